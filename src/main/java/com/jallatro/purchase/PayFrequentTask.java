/*
 * Handles result code 3 by clearing the pay flags and showing a toast; unlike the cancel task it
 * never calls updatePayState.
 */
package com.jallatro.purchase;

import android.widget.Toast;

import com.jallatro.car3d4.track.MainActivity;

/**
 * 支付频繁
 */
final class PayFrequentTask implements Runnable {
    PayFrequentTask(PayResultCallback callback) {
        super();
        this.callback = callback;
    }

    final PayResultCallback callback;

    @Override
    public void run() {
        PayManager.resetPayFlags();
        Toast.makeText(MainActivity.context, "支付太频繁！时间不够两秒",
                Toast.LENGTH_SHORT).show();
    }
}
