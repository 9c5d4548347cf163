/*
 * Runnable that rebuilds a plain PayResultCallback from the listened callback's manager, index,
 * tag and key, then runs the ordinary cancel task with it; the PayListener is not told.
 */
package com.jallatro.purchase;

/**
 * 支付取消
 */
final class ListenedPayCancelTask implements Runnable {
    ListenedPayCancelTask(ListenedPayResultCallback callback) {
        this.callback = callback;
    }

    final ListenedPayResultCallback callback;

    @Override
    public void run() {
        new PayCancelTask(new PayResultCallback(callback.manager, callback.payIndex,
                callback.payTag, callback.payKey)).run();
    }
}
