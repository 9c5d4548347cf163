package com.jallatro.car3d4.track;

import android.view.View;

import com.jallatro.tools.GameConfig;

/**
 * Listener that closes both pay dialogs and sets the closed flag.
 */
final class CloseDialogsFlagListener implements View.OnClickListener {
    public final void onClick(View v) {
        if (MainActivity.payDialog != null) {
            MainActivity.payDialog.dismiss();
        }
        if (MainActivity.payInfoDialog != null) {
            MainActivity.payInfoDialog.dismiss();
        }
        // The steps match CloseDialogsListener; the flag is set whether or not any dialog existed.
        GameConfig.dialogsClosed = true;
    }
}
