/*
 * Turns message codes into show and dismiss calls for the race dialogs, which live in static
 * fields on RaceScene and GameState. Code 0 builds and shows the full-screen loading dialog and
 * code 3 closes it. Codes 4 and 5 open and close the settlement progress dialog, and code 6 raises
 * the alert and moves RaceScene to state 5. The loadingShown and alertShown flags keep a dialog
 * from being stacked twice; any other code is ignored.
 */
package com.jallatro.race;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.car3d4.track.R;
import com.jallatro.tools.GameConfig;
import com.jallatro.ui.AlertPopup;
import com.jallatro.ui.LoadingScreenDialog;
import com.jallatro.ui.ProgressDialog;

final class DialogHandler extends Handler {
	DialogHandler() {
		// Binding to the main looper makes handleMessage run on the UI thread, so background
		// threads can ask for dialogs by sending a code.
		super(Looper.getMainLooper());
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 0:
				// A second code 0 while the loading dialog is up does nothing, so exactly one
				// loading dialog exists until code 3 clears the flag.
				if (!GameState.loadingShown) {
					System.out.println("loading");
					// Progress restarts at 0 with each new loading dialog, and code 3 zeroes it
					// again on close.
					GameConfig.loadProgress = 0;
					RaceScene.popupView = new LoadingScreenDialog(MainActivity.context, R.style.FullScreenDialog, "");
					RaceScene.popupView.setCancelable(false);
					RaceScene.popupView.getWindow().setLayout(1280, 720);
					RaceScene.popupView.show();
					GameState.loadingShown = true;
				}
				return;
			case 4:
				ProgressDialog.show(MainActivity.context, "结算中......");
				return;
			case 3:
				GameConfig.loadProgress = 0;
				// Clearing the flag before dismissing lets the next code 0 build a fresh dialog.
				GameState.loadingShown = false;
				RaceScene.popupView.dismiss();
				return;
			case 5:
				ProgressDialog.dismissProgress();
				return;
			case 6:
				// The alert flag is never cleared here, so after the first code 6 later ones show
				// nothing.
				if (!RaceScene.alertShown) {
					RaceScene.alertDialog = new AlertPopup(MainActivity.activity, R.style.l_alert_dialog_DialogAlert);
					RaceScene.alertDialog.setCancelable(false);
					RaceScene.alertDialog.show();
					RaceScene.setState(5);
					RaceScene.alertShown = true;
				}
			default:
		}
	}
}
