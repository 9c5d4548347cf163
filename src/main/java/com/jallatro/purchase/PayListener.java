/*
 * Purchase outcome callback; ListenedPaySuccessTask passes its extra parameter as payID and 0 as
 * the result code.
 */
package com.jallatro.purchase;

/**
 * 支付结果监听
 */
public interface PayListener {
    void onPayResult(int payID, int resultCode);
}
