/*
 * Upgrade prompt with a title and a scrollable content text, an OK button wired to okListener, and
 * a close button wired only when mayClose is true. updated becomes true once onCreate has built
 * the views and false on dismiss. onCreate makes the dialog non-cancelable, so it closes only
 * through dismiss, for example from the listeners.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallatro.car3d4.track.R;

public final class VersionUpgradeDialog extends Dialog {
    /**
     * The public view fields stay null until onCreate has run, so callers must show the dialog
     * before touching them.
     */
    public boolean updated = false;
    public boolean mayClose = false;
    public ImageView closeButton;
    public String contentString;
    Context context;
    public TextView contentView;
    TextView titleView;
    public String titleString;
    public ImageView okButton;

    View.OnClickListener okListener;
    View.OnClickListener closeListener;

    public VersionUpgradeDialog(Context context, int theme,
                                View.OnClickListener closeListener, View.OnClickListener okListener,
                                boolean mayClose, String title, String content) {
        super(context, R.style.l_alert_dialog_DialogAlert);
        this.context = context;
        this.closeListener = closeListener;
        this.okListener = okListener;
        this.mayClose = mayClose;
        this.titleString = title;
        this.contentString = content;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
        // Cleared after the window is dismissed, so a dialog shown again sets it true only when
        // onCreate runs once more.
        this.updated = false;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.version_upgrade_dialog);
        titleView = (TextView) findViewById(R.id.update_title);
        titleView.setText(this.titleString);
        contentView = (TextView) findViewById(R.id.update_content);
        contentView.setText(this.contentString);
        // Lets text longer than the view be scrolled by touch inside the TextView.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        closeButton = (ImageView) findViewById(R.id.version_upgrade_close);

        // Only a closable prompt gets the close image and closeListener. Otherwise the close button
        // keeps its layout look and has no click action.
        if (this.mayClose) {
            closeButton.setBackgroundResource(R.drawable.pay_mm_car_tanchuang_cha);
            closeButton.setOnClickListener(this.closeListener);
        }

        this.updated = true;
        okButton = (ImageView) findViewById(R.id.version_upgrade_ok);
        // The OK listener is attached whatever mayClose is, so OK is the one action a non-closable
        // prompt always offers.
        okButton.setOnClickListener(this.okListener);

        setCancelable(false);
    }
}
