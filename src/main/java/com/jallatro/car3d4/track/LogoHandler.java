package com.jallatro.car3d4.track;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for MyLogo message events (handleMessage returns immediately).
 */
final class LogoHandler extends Handler {
    final MyLogo logo;

    LogoHandler(MyLogo l) {
        logo = l;
    }

    /**
     * Every message is ignored; Runnables posted to this handler still run.
     */
    public final void handleMessage(Message msg) {
    }
}
