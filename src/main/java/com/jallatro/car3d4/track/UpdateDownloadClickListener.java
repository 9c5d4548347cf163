package com.jallatro.car3d4.track;

import android.view.View;

/**
 * Listener for the "update" button in the update dialog.
 * Dismisses the dialog if allowed, otherwise shows an updating message;
 * in both cases starts the download.
 */
final class UpdateDownloadClickListener implements View.OnClickListener {
    public final void onClick(View v) {
        // A non-dismissible dialog stays up with its button disabled and hidden, so it cannot be
        // pressed twice.
        if (MainActivity.updateDismissible) {
            MainActivity.updateDialog.dismiss();
        } else {
            MainActivity.updateDialog.contentView.setText("正在更新...\n请稍后。");
            MainActivity.updateDialog.okButton.setEnabled(false);
            MainActivity.updateDialog.okButton.setVisibility(View.INVISIBLE);
           
        }
        
        // The download starts on every click, after either branch.
        MyLogo.upgradeManager.updateDownLoad(MyLogo.upgradeUrl, MyLogo.upgradeMd5,
                MainActivity.getInstance().getString(R.string.app_name));
    }
}
