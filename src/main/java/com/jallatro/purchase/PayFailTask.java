/*
 * Reacts to a failed payment on the PayManager Handler: it always shows the failure toast, then
 * either reopens the pay dialog for a retry or clears the pay flags.
 */
package com.jallatro.purchase;

import android.widget.Toast;

import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.device.SimInfo;
import com.jallatro.race.PayDialog;
import com.jallatro.tools.GameConfig;

/**
 * 支付失败
 */
final class PayFailTask implements Runnable {

    PayFailTask(PayResultCallback callback) {
        super();
        this.callback = callback;
    }

    final PayResultCallback callback;

    @Override
    public void run() {
        // 支付失败

        Toast.makeText(MainActivity.context, "支付失败！",
                Toast.LENGTH_SHORT).show();

        // 允许重试时弹出重试对话框
        if (GameConfig.retryEnabled && (GameConfig.payChannelsEnabled[0] == 1 || GameConfig.payChannelsEnabled[1] == 1)
                && SimInfo.getOperatorType(MainActivity.activity) != 0) {
            // A retry needs the retry switch, one of the first two payChannelsEnabled entries at 1
            // and a nonzero operator type; flags stay set on this path so the purchase remains
            // open.
            PayDialog.touchConsumed = true;
            PayDialog.setPayInfo(callback.payTag, callback.payIndex, callback.payKey,
                    -1);
        } else {
            PayManager.resetPayFlags();
            PayManager.updatePayState();
        }
    }

}
