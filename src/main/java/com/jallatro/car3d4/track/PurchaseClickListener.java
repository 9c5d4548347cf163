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
    final int slot;
    final String label;
    final PayListener purchaseItem;
    final int price;

    /**
     * price, slot, label and the PayListener pass unchanged to startPaymentWithListener.
     */
    PurchaseClickListener(int s, String l, PayListener pl, int p) {
        slot = s;
        label = l;
        purchaseItem = pl;
        price = p;
    }

    public final void onClick(View v) {
        if (MainActivity.payDialog != null) {
            MainActivity.payDialog.dismiss();
        }
        if (MainActivity.payInfoDialog != null) {
            MainActivity.payInfoDialog.dismiss();
        }
        // The shared PayManager is created on first use.
        if (PayManager.instance == null) {
            PayManager.instance = new PayManager();
        }
        PayManager.instance.startPaymentWithListener("", slot, label, purchaseItem, price);
        // This is set after payment starts, so an exception from startPaymentWithListener leaves
        // the flag unchanged.
        GameConfig.dialogsClosed = true;
    }
}
