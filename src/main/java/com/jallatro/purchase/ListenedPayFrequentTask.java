/*
 * Runnable that rebuilds a plain PayResultCallback from the listened callback's manager, index,
 * tag and key, then runs the ordinary frequent-payment task with it; the PayListener is not told.
 */
package com.jallatro.purchase;

/**
 * 支付频繁
 */
final class ListenedPayFrequentTask implements Runnable {
    ListenedPayFrequentTask(ListenedPayResultCallback callback) {
        this.callback = callback;
    }

    final ListenedPayResultCallback callback;

    @Override
    public void run() {
        new PayFrequentTask(new PayResultCallback(callback.manager, callback.payIndex,
                callback.payTag, callback.payKey)).run();
    }
}
