package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallatro.car3d4.track.R;

/**
 * One process-wide progress dialog. show reuses the instance and dismissProgress drops it.
 */
public final class ProgressDialog extends Dialog {
    private static ProgressDialog instance = null;
    private Context context = null;

    private ProgressDialog(Context context, int theme) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
    }

    public static void dismissProgress() {
        // The instance is released only while it is showing. One hidden some other way is kept and
        // shown again by the next show from the same context, with its first message.
        if (instance != null && instance.isShowing()) {
            instance.dismiss();
            instance = null;
        }
    }

    public static void show(Context context, String message) {
        // The message is applied only when the instance is created. Later calls from the same
        // context with another message keep the first text; another context gets a new instance.
        if (instance == null || instance.context != context) {
            instance = new ProgressDialog(context, R.style.CustomProgressDialog);
            instance.setContentView(R.layout.customprogressdialog);
            instance.getWindow().getAttributes().gravity = Gravity.CENTER;
            WindowManager.LayoutParams lp = instance.getWindow().getAttributes();
            // dimAmount only takes effect once the attributes are written back by setAttributes.
            lp.dimAmount = 0.8F;
            instance.getWindow().setAttributes(lp);
            instance.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            TextView messageView = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);
            if (messageView != null)
                messageView.setText(message);
        }

        if (!instance.isShowing())
            instance.show();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Starts the frame animation once the window exists, on both focus gain and loss. The
        // background must be an AnimationDrawable or the cast throws.
        if (instance != null)
            ((AnimationDrawable) ((ImageView) instance.findViewById(R.id.loadingImageView)).getBackground()).start();
    }
}
