/*
 * Full-screen loading screen with a pointer over a dial image, an icon, a percentage text and two
 * fixed tip lines. onCreate loads the images through BitmapUtil and sizes the views from
 * GameConfig.scaleX and scaleY, using negative top margins to stack them on top of each other. It
 * then posts ProgressUpdater, which reposts itself on the same handler to turn the pointer and
 * update the text. dismiss stops that loop and recycles the three images.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallatro.car3d4.track.R;
import com.jallatro.tools.GameConfig;

public final class LoadingScreenDialog extends Dialog {
    Context context;
    ImageView backView;
    ImageView iconView;
    TextView loadingText;
    ImageView pointerView;
    TextView tipsView;
    TextView tipsView2;
    String tipText;
    String tipText2;

    public RotateAnimation spinAnimation;
    /**
     * Bound to the looper of the thread that constructs the dialog, and ProgressUpdater touches
     * views from it, so the dialog must be constructed on the UI thread.
     */
    final Handler handler = new Handler();
    /**
     * One runnable instance is posted and later removed by identity, which is how removeCallbacks
     * in dismiss finds it.
     */
    final Runnable progressRunnable = new ProgressUpdater(this);
    public int progress = 0;

    public LoadingScreenDialog(Context context, int style, String message) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.tipText = "抵制不良游戏，拒绝盗版游戏，注意自我保护，谨防受骗上当";
        this.tipText2 = "适度游戏益脑，沉迷游戏伤身，合理安排时间，享受健康生活";
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Removing the callback ends the self-reposting ProgressUpdater; without it the runnable
        // would keep firing every 50 ms after the dialog is gone.
        this.handler.removeCallbacks(this.progressRunnable);
        // Any Exception from recycling or starting the cleanup thread is discarded, so dismiss
        // still returns normally after the window is closed.
        try {
            BitmapUtil.recycleImage(this.pointerView);
            BitmapUtil.recycleImage(this.backView);
            BitmapUtil.recycleImage(this.iconView);
            new Thread(new LoadingCleanupTask()).start();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loading);
        this.pointerView = ((ImageView) findViewById(R.id.loading_iv_zhizhen));
        this.pointerView.setBackgroundDrawable(BitmapUtil.loadBitmap(this.context, R.drawable.load_zhizhen));
        this.backView = ((ImageView) findViewById(R.id.loading_iv_back));
        this.backView.setBackgroundDrawable(BitmapUtil.loadBitmap(this.context, R.drawable.load_back));
        this.iconView = ((ImageView) findViewById(R.id.loading_icon));
        this.iconView.setBackgroundDrawable(BitmapUtil.loadBitmap(this.context, R.drawable.load_icon));
        this.loadingText = ((TextView) findViewById(R.id.loading_tv));
        this.tipsView = ((TextView) findViewById(R.id.loading_tips));
        this.tipsView2 = ((TextView) findViewById(R.id.loading_tips2));
        // The casts truncate, so with scaleX 1.5 the dial width is (int) 502.5 = 502 px.
        LinearLayout.LayoutParams backParams = (LinearLayout.LayoutParams) this.backView.getLayoutParams();
        backParams.width = (int) (GameConfig.scaleX * 335.0F);
        backParams.height = (int) (GameConfig.scaleY * 335.0F);
        backParams.topMargin = (int) (GameConfig.scaleY * 120.0F);
        this.backView.setLayoutParams(backParams);
        LinearLayout.LayoutParams pointerParams = (LinearLayout.LayoutParams) this.pointerView.getLayoutParams();
        pointerParams.width = (int) (GameConfig.scaleX * 335.0F);
        pointerParams.height = (int) (GameConfig.scaleY * 335.0F);
        // A top margin of -330 pulls the pointer up over the 335-high dial, so the two images
        // overlap except for 5 scaled pixels.
        pointerParams.topMargin = (int) (GameConfig.scaleY * -330.0F);
        this.pointerView.setLayoutParams(pointerParams);
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) this.loadingText.getLayoutParams();
        textParams.width = (int) (GameConfig.scaleX * 800.0F);
        textParams.height = (int) (GameConfig.scaleY * 480.0F);
        // The text box is pulled up by its own 480 height, so it overlays the views above it
        // instead of stacking below them.
        textParams.topMargin = (int) (GameConfig.scaleY * -480.0F);
        // Text size is in sp and is not multiplied by the scale factors, unlike the view bounds.
        this.loadingText.setTextSize(18.0F);
        this.loadingText.getPaint().setFakeBoldText(true);
        this.loadingText.setLayoutParams(textParams);
        LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) this.iconView.getLayoutParams();
        iconParams.width = (int) (GameConfig.scaleX * 431.0F);
        iconParams.height = (int) (GameConfig.scaleY * 131.0F);
        iconParams.topMargin = (int) (GameConfig.scaleY * -190.0F);
        iconParams.leftMargin = (int) (GameConfig.scaleX * 25.0F);
        this.iconView.setLayoutParams(iconParams);
        LinearLayout.LayoutParams tipsParams = (LinearLayout.LayoutParams) this.tipsView.getLayoutParams();
        tipsParams.topMargin = (int) (GameConfig.scaleY * -50.0F);
        this.tipsView.setText(this.tipText);
        LinearLayout.LayoutParams tips2Params = (LinearLayout.LayoutParams) this.tipsView2.getLayoutParams();
        tips2Params.topMargin = (int) (GameConfig.scaleY * -8.0F);
        this.tipsView2.setText(this.tipText2);
        // The loop is posted rather than run directly, so the first progress update happens after
        // onCreate returns.
        this.handler.post(this.progressRunnable);
    }
}
