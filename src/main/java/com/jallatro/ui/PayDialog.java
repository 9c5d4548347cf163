/*
 * Purchase prompt for the pack picked by index, which goes into the static payIndex so the click
 * listeners can read it. onCreate builds the price and the diamond amount from image pieces: a
 * price image from priceImageIds and one digit image per decimal digit of
 * PayProducts.diamonds[payIndex]. These go in two rows or in one row, depending on
 * RandomUtil.isMultiplePay and Game.isSimplePay. The OK button closes the shared dialogs through
 * DismissDialogsListener, and the service button hands off to PayManager through
 * PayServiceClickListener.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.app.Game;
import com.jallatro.car3d4.track.R;
import com.jallatro.purchase.PayProducts;
import com.jallatro.race.GameState;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.RandomUtil;

public final class PayDialog extends Dialog {
    public boolean shown = false;

    LinearLayout dmLayout;
    ImageView closeButton;
    View.OnClickListener closeListener;
    View.OnClickListener extraListener;
    Context context;
    LinearLayout yuanLayout;
    ImageView serviceButton;
    TextView payInfoView;

    ImageView multipleNumView;
    RelativeLayout multipleBg;
    ImageView digitView;

    ImageView okButton;

    /**
     * Index i holds the image for digit i, so a digit character parsed with Integer.parseInt
     * indexes this array directly.
     */
    public static int[] digitImageIds;
    /**
     * Sized 16 and filled by onCreate at indices 0 to 5, 8 and 9, so payIndex must be one of those
     * for the price image lookup.
     */
    public static int[] priceImageIds;

    boolean extraEnabled;
    /**
     * Static and overwritten by every constructor call, so it reflects the most recently
     * constructed PayDialog; the listeners read it at click time, not at construction.
     */
    public static int payIndex = 0;

    static {
        digitImageIds = new int[]{
                R.drawable.car_zuanshi_shuzi0, R.drawable.car_zuanshi_shuzi1,
                R.drawable.car_zuanshi_shuzi2, R.drawable.car_zuanshi_shuzi3,
                R.drawable.car_zuanshi_shuzi4, R.drawable.car_zuanshi_shuzi5,
                R.drawable.car_zuanshi_shuzi6, R.drawable.car_zuanshi_shuzi7,
                R.drawable.car_zuanshi_shuzi8, R.drawable.car_zuanshi_shuzi9};
        priceImageIds = new int[16];
    }

    public PayDialog(Context context, int theme, int index,
                     View.OnClickListener closeListener, View.OnClickListener extraListener,
                     boolean flag) {
        super(context, R.style.l_alert_dialog_DialogAlert);
        this.context = context;
        payIndex = index;
        this.closeListener = closeListener;
        this.extraListener = extraListener;
        this.extraEnabled = false;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_mm2_dialog);

        // Filled here rather than in the static block, so the array holds these ids only after the
        // first onCreate.
        priceImageIds[0] = R.drawable.car_zuanshi_2yuan;
        priceImageIds[1] = R.drawable.car_zuanshi_6yuan;
        priceImageIds[2] = R.drawable.car_zuanshi_10yuan;
        priceImageIds[3] = R.drawable.car_zuanshi_15yuan;
        priceImageIds[4] = R.drawable.car_zuanshi_19yuan;
        priceImageIds[5] = R.drawable.car_zuanshi_29yuan;
        priceImageIds[8] = R.drawable.car_zuanshi_50yuan;
        priceImageIds[9] = R.drawable.car_zuanshi_100yuan;
        this.yuanLayout = ((LinearLayout) findViewById(R.id.yuan_txt));
        this.dmLayout = ((LinearLayout) findViewById(R.id.dm_txt));
        this.payInfoView = ((TextView) findViewById(R.id.pay_info));
        this.multipleBg = ((RelativeLayout) findViewById(R.id.duobei_bg));
        this.multipleNumView = ((ImageView) findViewById(R.id.duobei_num));
        int[] diamonds = PayProducts.diamonds;
        int i = payIndex;
        // Two-row layout, taken only for a pack that is not multiple-pay while simple pay is on.
        // If diamonds[payIndex] were 60, the dm row would get ziti5, digit 6, digit 0, ziti4.
        if ((!RandomUtil.isMultiplePay(payIndex)) && (Game.getInstance().isSimplePay())) {
            this.multipleBg.setVisibility(View.GONE);
            addDigitImage(this.yuanLayout, R.drawable.car_zuanshi_ziti7);
            addDigitImage(this.yuanLayout, priceImageIds[payIndex]);
            addDigitImage(this.dmLayout, R.drawable.car_zuanshi_ziti5);
            // The amount is turned into its decimal characters and each is parsed back to 0-9 to
            // index digitImageIds; a negative amount would make parseInt throw on the '-'
            // character.
            char[] chars = ("" + PayProducts.diamonds[payIndex]).toCharArray();
            for (int j = 0; j < chars.length; j += 1) {
                addDigitImage(this.dmLayout, digitImageIds[Integer.parseInt("" + chars[j])]);
            }
            addDigitImage(this.dmLayout, R.drawable.car_zuanshi_ziti4);
        } else {
            // Single-row layout: the price, a separator image, an empty 20x10 px TextView as a
            // gap, then the diamond amount built the same way as above.
            this.multipleBg.setVisibility(View.VISIBLE);
            if (RandomUtil.isMultiplePay(payIndex)) {
                // The badge image is picked by comparing this pack's multiple with the three
                // entries of GameConfig.multipleLevels; a value matching none leaves the view
                // without a new image.
                if (GameState.payMultiples[payIndex] == GameConfig.multipleLevels[0]) {
                    this.multipleNumView.setImageDrawable(BitmapUtil.loadBitmap(this.context, R.drawable.car_zuanshi_ziti1));
                } else if (GameState.payMultiples[payIndex] == GameConfig.multipleLevels[1]) {
                    this.multipleNumView.setImageDrawable(BitmapUtil.loadBitmap(this.context, R.drawable.car_zuanshi_ziti2));
                } else if (GameState.payMultiples[payIndex] == GameConfig.multipleLevels[2]) {
                    this.multipleNumView.setImageDrawable(BitmapUtil.loadBitmap(this.context, R.drawable.car_zuanshi_ziti3));
                }
            } else if (Game.getInstance().isSimplePay()) {
                payInfoView.setVisibility(View.GONE);
            }
            addDigitImage(this.yuanLayout, R.drawable.car_zuanshi_ziti7);
            addDigitImage(this.yuanLayout, priceImageIds[payIndex]);
            addDigitImage(this.yuanLayout, R.drawable.car_zuanshi_dian);
            TextView spacer = new TextView(this.context);
            this.yuanLayout.addView(spacer, 20, 10);
            addDigitImage(this.yuanLayout, R.drawable.car_zuanshi_ziti5);
            char[] chars = ("" + PayProducts.diamonds[payIndex]).toCharArray();
            i = 0;
            while (i < chars.length) {
                addDigitImage(this.yuanLayout, digitImageIds[Integer.parseInt("" + chars[i])]);
                i += 1;
            }
            addDigitImage(this.yuanLayout, R.drawable.car_zuanshi_ziti4);
        }

        closeButton = (ImageView) findViewById(R.id.pay_mm_close);
        closeButton.setOnClickListener(closeListener);
        shown = true;

        okButton = (ImageView) findViewById(R.id.pay_mm_ok);
        okButton.setImageDrawable(BitmapUtil.loadBitmap(this.context, R.drawable.car_chongzhika1));
        okButton.setOnClickListener(new DismissDialogsListener(this));
        serviceButton = ((ImageView) findViewById(R.id.pay_mm_service));
        serviceButton.setImageDrawable(BitmapUtil.loadBitmap(this.context, R.drawable.car_zhifubao1));
        serviceButton.setOnClickListener(new PayServiceClickListener(this));

        if (GameState.hideServicePay)
            serviceButton.setVisibility(View.GONE);
        this.multipleBg.setVisibility(View.GONE);
        this.multipleNumView.setVisibility(View.GONE);
        // Back press and outside touches do not close it, so it closes only through dismiss calls
        // such as those in the button listeners.
        setCancelable(false);
    }

    /**
     * Appends one image to layout. The bitmap's pixel size goes through BitmapUtil.dpToPx, is
     * multiplied by display density and divided by 1.8 for payIndex 8 or 9, else by 1.5. If dpToPx
     * gave 60 at density 2, the width would be (int) (60 * 2 / 1.5) = 80 px.
     */
    private void addDigitImage(LinearLayout layout, int resId) {
        this.digitView = null;
        digitView = new ImageView(this.context);
        BitmapDrawable drawable = BitmapUtil.loadBitmap(this.context, resId);
        this.digitView.setImageDrawable(drawable);
        int width = BitmapUtil.dpToPx(this.context, drawable.getBitmap().getWidth());
        int height = BitmapUtil.dpToPx(this.context, drawable.getBitmap().getHeight());
        // the two largest packs use smaller digits
        if ((payIndex == 8) || (payIndex == 9))
            layout.addView(this.digitView, (int) (width * this.context.getResources().getDisplayMetrics().density / 1.8F),
                    (int) (height * this.context.getResources().getDisplayMetrics().density / 1.8F));
        else
            layout.addView(this.digitView, (int) (width * this.context.getResources().getDisplayMetrics().density / 1.5F),
                    (int) (height * this.context.getResources().getDisplayMetrics().density / 1.5F));
    }

    @Override
    public final void dismiss() {
        // shown goes false here and true again at the next onCreate.
        super.dismiss();
        this.shown = false;
    }
}
