/*
 * Handles any unrecognised result code by clearing the pay flags only, with no toast and no state
 * update.
 */
package com.jallatro.purchase;

/**
 * 其他支付结果
 */
final class PayFinishTask implements Runnable {
    PayFinishTask(PayResultCallback callback) {
        super();
        this.callback = callback;
    }

    final PayResultCallback callback;

    @Override
    public void run() {
        PayManager.resetPayFlags();
    }
}
