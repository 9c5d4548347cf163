package com.a.app;

import android.os.Handler;

import com.jallatro.race.GameState;

/**
 * Ticks the game ticker once, 50 ms after posting, then quits the looper it runs on.
 */
final class PeriodicTask implements Runnable {
    final Handler handler;
    final ResultHandler owner;

    PeriodicTask(ResultHandler owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
	public final void run() {
		GameState.ticker.tick();
		// Ends the reply thread's loop, so each reply ticks once and its thread returns.
		handler.getLooper().quitSafely();
    }
}
