package com.jallatro.car3d4.track;

import com.jallatro.sound.EventSender;

/**
 * Shuts down the event sender, finishes the main activity and exits the process.
 */
final class ExitAppTask implements Runnable {
    public final void run() {
        EventSender.shutdown();
        System.out.println("client_loginOut");
        MainActivity.mainActivity.finish();
        // This ends the process right after finish, without waiting for activity teardown.
        System.exit(0);
    }
}
