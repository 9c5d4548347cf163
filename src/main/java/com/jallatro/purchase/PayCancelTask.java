/*
 * Runs on the PayManager Handler after a cancelled payment: it clears the pay flags, shows the
 * cancel toast, then lets updatePayState decide whether the game asks for payment again.
 */
package com.jallatro.purchase;

import android.widget.Toast;

import com.jallatro.car3d4.track.MainActivity;

/**
 * 支付取消
 */
final class PayCancelTask implements Runnable {


    PayCancelTask(PayResultCallback callback) {
        super();
        this.callback = callback;
    }

    final PayResultCallback callback;

    @Override
    public void run() {
        PayManager.resetPayFlags();

        Toast.makeText(MainActivity.context, "支付取消！",
                Toast.LENGTH_SHORT).show();

        PayManager.updatePayState();
    }
}
