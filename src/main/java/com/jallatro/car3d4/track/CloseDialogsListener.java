/*
 * Click handler that dismisses whichever of MainActivity's payDialog and payInfoDialog exist,
 * skipping null ones, then sets GameConfig.dialogsClosed.
 */
package com.jallatro.car3d4.track;

import android.view.View;

import com.jallatro.tools.GameConfig;

final class CloseDialogsListener implements View.OnClickListener {
    public final void onClick(View v) {
        if (MainActivity.payDialog != null) {
            MainActivity.payDialog.dismiss();
        }
        if (MainActivity.payInfoDialog != null) {
            MainActivity.payInfoDialog.dismiss();
        }
        // Set even when neither dialog existed.
        GameConfig.dialogsClosed = true;
    }
}
