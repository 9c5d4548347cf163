/*
 * Receives the outcome of a payment started by PayManager.startPayment and converts it into a
 * Runnable posted to the manager's Handler, so the success, cancel, fail, frequent or finish
 * reaction runs on that Handler's thread. Before posting it logs the order id, then reports the
 * amount for payIndex, the numeric pay code, the operator type and the result code to
 * GameApp.recordPayment.
 */
package com.jallatro.purchase;

import com.a.app.GameApp;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.car3d4.track.PayChannel;
import com.jallatro.log.Logger2;
import com.jallatro.pay.PayCallback;
import com.jallatro.tools.GameConfig;

/**
 * 回调类，处理相应回调
 *
 */
final class PayResultCallback implements PayCallback {
    final PayManager manager;
    /**
     * Index into the PayProducts arrays; PaySuccessTask reads it to pick the amount and diamond
     * count, and PayFailTask passes it back to PayDialog.
     */
    final int payIndex;
    final String payTag;
    final String payKey;

    PayResultCallback(PayManager manager, int payIndex,String payTag,String payKey) {
        this.manager = manager;
        this.payIndex = payIndex;
        this.payTag = payTag;
        this.payKey = payKey;
    }

    @Override
    public void payResult(int msgType, int code, String orderId, String type,
                          String other) {
        Logger2.warn("payNumber",msgType+":"+orderId);

        GameApp.getInstance();
        // Runs before the dispatch below; a non-numeric pay code makes parseInt throw, and then no
        // task is posted.
        GameApp.recordPayment(
                PayProducts.amounts[payIndex],
                Integer.parseInt(PayChannel.getPayCode(MainActivity.activity)),
                GameConfig.operatorType + "", code, null);

        System.out.println("MyPayCommons.rmb[PayIndex]+ Commons.PHONE_GSMTYPE+ RESULT" + PayProducts.amounts[payIndex] + GameConfig.operatorType + code);
        if (code == 0) {
            // 支付成功
            manager.handler.post(new PaySuccessTask(this));
        } else if (code == 1) {
            // 取消支付
            manager.handler.post(new PayCancelTask(this));
        } else if (code == 2) {
            // 支付失败提示
            manager.handler.post(new PayFailTask(this));
        } else if (code == 3) {
            // 频繁支付
            manager.handler.post(new PayFrequentTask(this));
        } else {
            // 其他支付结果
            manager.handler.post(new PayFinishTask(this));
        }
    }

    @Override
    public void payCardResult(String cardOrderID, String chongzhikaleixing,
                              int moneytF, int cardCardState, String cardCardMsg) {
    }
}
