/*
 * Full-screen dialog for entering a redeem code. onCreate inflates the layout and stores the text
 * field in a static so ExchangeClickListener can read it. It wires the exchange button to the
 * shared static listener and the cancel button to the caller's listener.
 */
package com.jallatro.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jallatro.car3d4.track.R;

public final class ExchangeDialog extends Dialog {
    Button exchangeButton;
    public static View.OnClickListener exchangeListener = new ExchangeClickListener();
    View.OnClickListener exchangeClickListener;
    Button cancelButton;
    View.OnClickListener cancelClickListener;
    Context context;
    /**
     * Static, so it refers to the field of the most recently created dialog, and it is null until
     * some dialog's onCreate has run.
     */
    static EditText inputField;

    /**
     * The style argument is not read. The exchange button always uses the static exchangeListener.
     */
    public ExchangeDialog(Context context, int style, View.OnClickListener exchangeClickListener,
                          View.OnClickListener cancelClickListener) {
        super(context, R.style.FullScreenDialog);
        this.context = context;
        this.exchangeClickListener = exchangeClickListener;
        this.cancelClickListener = cancelClickListener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.duihuan);
        inputField = ((EditText) findViewById(R.id.i_alert_main_name));
        exchangeButton = ((Button) findViewById(R.id.i_alert_main_buy));
        exchangeButton.setOnClickListener(exchangeListener);
        cancelButton = ((Button) findViewById(R.id.i_alert_main_quxiao));
        // A null cancel listener leaves the cancel button with no click action.
        cancelButton.setOnClickListener(this.cancelClickListener);
    }
}
