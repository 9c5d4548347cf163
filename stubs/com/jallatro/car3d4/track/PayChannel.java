// Stand-in for the phone-bill pay channel SDK (not available here): startPay answers unpaid (fail) unless a test sets resultCode.
package com.jallatro.car3d4.track;

import android.content.Context;

import com.jallatro.pay.PayCallback;

public final class PayChannel {
    /** Answer of startPay: 0 paid, 1 cancelled, 2 failed, 3 too frequent. Only tests change it. */
    public static int resultCode = 2;

    public static String getPayCode(Context context) {
        return "0";
    }

    public static String getChannelId(Context context) {
        return "0";
    }

    public static void startPay(String payCode, int amount, String coin, PayCallback callback) {
        callback.payResult(0, resultCode, "", "", "");
    }
}
