/*
 * Alert dialog whose constructor keeps a title, message, hint and OK label along with two
 * listeners. onCreate inflates the shop layout and wires the cancel and OK buttons to the given
 * listeners, while the texts stay on the instance.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jallatro.car3d4.track.R;

public final class ShopAlertDialog extends Dialog {
    View.OnClickListener cancelListener;
    Button cancelButton;
    Context context;
    String hintText;
    String messageText;
    View.OnClickListener okListener;
    Button okButton;
    String okLabel;
    String titleText;

    public ShopAlertDialog(Context context, int theme,
                           String title, String message, String hint,
                           View.OnClickListener cancelListener, String okLabel,
                           View.OnClickListener okListener) {
        super(context, R.style.l_alert_dialog_DialogAlert);
        this.context = context;
        this.titleText = title;
        this.messageText = message;
        this.hintText = hint;
        this.cancelListener = cancelListener;
        this.okLabel = okLabel;
        this.okListener = okListener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.l_alert_dialog_shop);

        cancelButton = (Button) findViewById(R.id.ad_cancel);
        cancelButton.setOnClickListener(this.cancelListener);
        // A null listener leaves that button with no click action, and since this dialog stays
        // cancelable, back press can still close it.
        okButton = (Button) findViewById(R.id.ad_ok);
        okButton.setOnClickListener(this.okListener);
    }
}
