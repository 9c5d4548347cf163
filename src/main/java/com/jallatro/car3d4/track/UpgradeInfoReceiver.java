/*
 * Receives upgrade information through IShowUpgrade, logs all six arguments at verbose level, and
 * stores them in MyLogo's static upgrade fields.
 */
package com.jallatro.car3d4.track;

import android.util.Log;

import com.jallatro.pay.util.update.IShowUpgrade;

/**
 * Stores the reported upgrade information in MyLogo.
 */
final class UpgradeInfoReceiver implements IShowUpgrade {

    final MyLogo logo;

    UpgradeInfoReceiver(MyLogo l) {
        logo = l;
    }

    public final void showUpgrade(boolean mayClose, String downloadUrl, String title,
            String content, String contentAlt, String md5) {
        Log.v(" ", "arg0=" + mayClose + ",arg1=" + downloadUrl + ",arg2=" + title
                + ",arg3=" + content + ",arg4=" + contentAlt + ",arg5=" + md5);
        MyLogo.upgradeMayClose = mayClose;
        MyLogo.upgradeUrl = downloadUrl;
        MyLogo.upgradeTitle = title;
        MyLogo.upgradeContent = content;
        // Every "br" in contentAlt becomes a newline, so "AbrB" turns into "A\nB"; a null
        // contentAlt throws NullPointerException here, leaving the fields above already set and
        // upgradeMd5 unset.
        MyLogo.upgradeMessage = contentAlt.replace("br", "\n");
        MyLogo.upgradeMd5 = md5;
    }
}
