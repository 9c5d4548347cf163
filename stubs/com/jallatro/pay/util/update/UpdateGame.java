// Stand-in for the update SDK (not available here): reports no upgrade unless the system property "upgrade" gives one
// (mayClose;url;title;content;contentAlt;md5, start.sh passes it on from $UPGRADE); downloads do nothing.
package com.jallatro.pay.util.update;

import android.content.Context;

public class UpdateGame {
    private final IShowUpgrade receiver;

    public UpdateGame(Context context, IShowUpgrade receiver) {
        this.receiver = receiver;
    }

    public static int getBuyType() {
        return 0;
    }

    public void checkUpdate() {
        String[] u = System.getProperty("upgrade", "").split(";", -1);
        if (u.length == 6)
            receiver.showUpgrade(Boolean.parseBoolean(u[0]), u[1], u[2], u[3], u[4], u[5]);
    }

    public void updateDownLoad(String url, String md5, String appName) {
    }
}
