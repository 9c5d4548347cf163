/*
 * Runnable that rebuilds a plain PayResultCallback from the listened callback's manager, index,
 * tag and key, then runs the ordinary fail task with it; the PayListener is not told.
 */
package com.jallatro.purchase;

/**
 * 支付失败
 */
final class ListenedPayFailTask implements Runnable {
    ListenedPayFailTask(ListenedPayResultCallback callback) {
        this.callback = callback;
    }

    final ListenedPayResultCallback callback;

    @Override
    public void run() {
        new PayFailTask(new PayResultCallback(callback.manager, callback.payIndex,
                callback.payTag, callback.payKey)).run();
    }
}
