/*
 * Click handler that dismisses any open pay dialogs, creates PayManager on first use, and starts a
 * payment for the stored payCode and coin, then sets GameConfig.dialogsClosed.
 */
package com.jallatro.car3d4.track;

import android.view.View;

import com.jallatro.purchase.PayManager;
import com.jallatro.tools.GameConfig;

/**
 * Listener that closes both pay dialogs and then starts a payment.
 */
final class ReportPayListener implements View.OnClickListener {
    final int payCode;
    final String coin;

    ReportPayListener(int payCode, String coin) {
        this.payCode = payCode;
        this.coin = coin;
    }

    public final void onClick(View v) {
        if (MainActivity.payDialog != null) {
            MainActivity.payDialog.dismiss();
        }
        if (MainActivity.payInfoDialog != null) {
            MainActivity.payInfoDialog.dismiss();
        }
        if (PayManager.instance == null) {
            PayManager.instance = new PayManager();
        }
        // Unlike PurchaseClickListener, no result listener or cookie is passed.
        PayManager.instance.startPayment("", payCode, coin);
        GameConfig.dialogsClosed = true;
    }
}
