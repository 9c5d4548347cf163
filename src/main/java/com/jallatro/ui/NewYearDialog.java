/*
 * Full-screen dialog with a background and a single image button whose click action is the
 * listener passed to the constructor. It plays the scale window animation, and dismiss only
 * delegates to Dialog.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jallatro.car3d4.track.R;

public final class NewYearDialog extends Dialog {
    Context context;
    LinearLayout bgLayout;
    ImageButton getButton;
    View.OnClickListener getListener;

    public NewYearDialog(Context context, int theme,
                         View.OnClickListener getListener) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        this.getListener = getListener;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.newyear_dialog);
        this.bgLayout = ((LinearLayout) findViewById(R.id.newyear_bg));
        this.getButton = ((ImageButton) findViewById(R.id.newyear_get));
        this.getButton.setOnClickListener(this.getListener);
        // Set inside onCreate, which runs during the first show before the window is added, so the
        // animation already applies to that first appearance.
        getWindow().setWindowAnimations(R.style.scale);
    }
}
