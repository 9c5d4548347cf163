/*
 * Service-pay click: clears GameConfig.payFlag, dismisses whichever of MainActivity's three
 * dialogs exist, then starts a card payment through PayManager for the pack in PayDialog.payIndex
 * with the first item key.
 */
package com.jallatro.ui;

import android.view.View;

import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.purchase.PayManager;
import com.jallatro.purchase.PayProducts;
import com.jallatro.tools.GameConfig;

final class PayServiceClickListener implements View.OnClickListener {
    final PayDialog payDialog;

    PayServiceClickListener(PayDialog payDialog) {
        this.payDialog = payDialog;
    }

    @Override
    public final void onClick(View view) {
        GameConfig.payFlag = false;
        if (MainActivity.payDialog != null)
            MainActivity.payDialog.dismiss();
        if (MainActivity.rechargeDialog != null)
            MainActivity.rechargeDialog.dismiss();
        if (MainActivity.offerDialog != null)
            MainActivity.offerDialog.dismiss();

        // PayManager.instance is created lazily on first use, so the call below always has an
        // instance.
        if (PayManager.instance == null)
            PayManager.instance = new PayManager();
        PayManager.instance.showCardPay("", PayDialog.payIndex, PayProducts.itemKeys[0]);
    }
}
