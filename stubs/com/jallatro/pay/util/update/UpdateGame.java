// Stand-in for the update SDK (not available here): reports no upgrade unless a test hands it one; downloads do nothing.
package com.jallatro.pay.util.update;

import android.content.Context;

public class UpdateGame {
    private static Object[] offered;

    private final IShowUpgrade receiver;

    public UpdateGame(Context context, IShowUpgrade receiver) {
        this.receiver = receiver;
    }

    /** Only tests call this: the next checkUpdate reports this upgrade. */
    public static void offerUpgrade(boolean mayClose, String url, String title, String content, String contentAlt, String md5) {
        offered = new Object[]{mayClose, url, title, content, contentAlt, md5};
    }

    public static int getBuyType() {
        return 0;
    }

    public void checkUpdate() {
        if (offered != null)
            receiver.showUpgrade((Boolean) offered[0], (String) offered[1], (String) offered[2],
                    (String) offered[3], (String) offered[4], (String) offered[5]);
    }

    public void updateDownLoad(String url, String md5, String appName) {
    }
}
