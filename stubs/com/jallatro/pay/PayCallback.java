// Stand-in for the pay SDK (not available here): the pay result callback.
package com.jallatro.pay;

public interface PayCallback {
    void payResult(int msgType, int code, String orderId, String type, String other);

    void payCardResult(String cardOrderID, String chongzhikaleixing, int moneytF, int cardCardState, String cardCardMsg);
}
