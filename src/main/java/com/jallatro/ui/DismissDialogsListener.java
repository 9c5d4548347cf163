/*
 * Click handler that dismisses whichever of MainActivity's static pay, recharge and offer dialogs
 * currently exist.
 */
package com.jallatro.ui;

import android.view.View;

import com.jallatro.car3d4.track.MainActivity;

final class DismissDialogsListener implements View.OnClickListener {
    final PayDialog payDialog;

    DismissDialogsListener(PayDialog payDialog) {
        this.payDialog = payDialog;
    }

    @Override
    public final void onClick(View view) {
        // Each dialog field is null-checked on its own, so any mix of the three may be open when
        // the click arrives.
        if (MainActivity.payDialog != null)
            MainActivity.payDialog.dismiss();
        if (MainActivity.rechargeDialog != null)
            MainActivity.rechargeDialog.dismiss();
        if (MainActivity.offerDialog != null)
            MainActivity.offerDialog.dismiss();

        int index = PayDialog.payIndex;
    }
}
