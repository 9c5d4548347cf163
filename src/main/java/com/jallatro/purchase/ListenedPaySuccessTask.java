/*
 * Runnable that rebuilds a plain PayResultCallback from the listened callback's fields and runs
 * the ordinary success task. Only after that task's run returns does it report extraParam with
 * result code 0 to the PayListener.
 */
package com.jallatro.purchase;

/**
 * 支付成功，并通知监听
 */
final class ListenedPaySuccessTask implements Runnable {
    ListenedPaySuccessTask(ListenedPayResultCallback callback) {
        this.callback = callback;
    }

    final ListenedPayResultCallback callback;

    @Override
    public void run() {
        new PaySuccessTask(new PayResultCallback(callback.manager, callback.payIndex,
                callback.payTag, callback.payKey)).run();
        callback.listener.onPayResult(callback.extraParam, 0);
    }
}
