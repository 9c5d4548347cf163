package com.jallatro.car3d4.track;

/**
 * Timer task for the splash delay.
 * Re-posts itself after one second until the count reaches 2,
 * then calls logo.onCountdownFinished() and finish().
 */
final class LogoCountdownTask implements Runnable {
    final MyLogo logo;

    LogoCountdownTask(MyLogo l) {
        logo = l;
    }

    @Override
    public final void run() {
        try {
            logo.tickCount++;
            // Starting from 0, the first run reposts after one second and the second run finishes.
            // Counts above 2 do nothing.
            if (logo.tickCount < 2) {
                logo.handler.postDelayed(logo.countdownTask, 1000L);
            } else if (logo.tickCount == 2) {
                // Any still-queued copy is removed before finishing so it cannot fire again.
                logo.handler.removeCallbacks(logo.countdownTask);
                logo.onCountdownFinished();
                logo.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
