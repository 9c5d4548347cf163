/*
 * Runnable that rebuilds a plain PayResultCallback from the listened callback's manager, index,
 * tag and key, then runs the ordinary finish task with it; the PayListener is not told.
 */
package com.jallatro.purchase;

/**
 * 其他支付结果
 */
final class ListenedPayFinishTask implements Runnable {
    ListenedPayFinishTask(ListenedPayResultCallback callback) {
        this.callback = callback;
    }

    final ListenedPayResultCallback callback;

    @Override
    public void run() {
        new PayFinishTask(new PayResultCallback(callback.manager, callback.payIndex,
                callback.payTag, callback.payKey)).run();
    }
}
