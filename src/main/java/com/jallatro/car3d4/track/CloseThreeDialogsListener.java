/*
 * Click handler that dismisses each non-null pay dialog of MainActivity, payExtraDialog included,
 * then sets GameConfig.dialogsClosed.
 */
package com.jallatro.car3d4.track;

import android.view.View;

import com.jallatro.tools.GameConfig;

/**
 * Listener that closes the three pay dialogs and sets the closed flag.
 */
final class CloseThreeDialogsListener implements View.OnClickListener {
    public final void onClick(View v) {
        if (MainActivity.payDialog != null) {
            MainActivity.payDialog.dismiss();
        }
        if (MainActivity.payInfoDialog != null) {
            MainActivity.payInfoDialog.dismiss();
        }
        if (MainActivity.payExtraDialog != null) {
            MainActivity.payExtraDialog.dismiss();
        }
        // The flag is set even when all three dialogs were null.
        GameConfig.dialogsClosed = true;
    }
}
