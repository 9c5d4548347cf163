/*
 * Click handler for a purchase button: it dismisses any open pay dialogs, makes sure the
 * PayManager singleton exists, starts a payment carrying the stored code, coin, listener and
 * cookie, and then marks dialogs closed.
 */
package com.jallatro.car3d4.track;

import android.view.View;

import com.jallatro.purchase.PayListener;
import com.jallatro.purchase.PayManager;
import com.jallatro.tools.GameConfig;

/**
 * Listener for the purchase button.
 * Closes confirmation dialogs, then starts the payment flow.
 */
final class PurchaseClickListener implements View.OnClickListener {
    final int payCode;
    final String coin;
    final PayListener listener;
    final int cookie;

    /**
     * payCode, coin, listener and cookie pass unchanged to startPaymentWithListener.
     */
    PurchaseClickListener(int payCode, String coin, PayListener listener, int cookie) {
        this.payCode = payCode;
        this.coin = coin;
        this.listener = listener;
        this.cookie = cookie;
    }

    public final void onClick(View v) {
        if (MainActivity.payDialog != null) {
            MainActivity.payDialog.dismiss();
        }
        if (MainActivity.payInfoDialog != null) {
            MainActivity.payInfoDialog.dismiss();
        }
        // Creates the shared PayManager on first use; later clicks from any listener reuse the
        // same instance.
        if (PayManager.instance == null) {
            PayManager.instance = new PayManager();
        }
        // The dialogs are already dismissed here, so a payment UI opened by this call is not
        // stacked under them.
        PayManager.instance.startPaymentWithListener("", payCode, coin, listener, cookie);
        // Set only after the payment call, so it is reached only if startPaymentWithListener
        // returns without throwing.
        GameConfig.dialogsClosed = true;
    }
}
