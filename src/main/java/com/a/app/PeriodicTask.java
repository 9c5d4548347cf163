package com.a.app;

import android.os.Handler;

import com.jallatro.race.GameState;

/**
 * Ticks the game ticker, first 50 ms after posting, then every 100 ms.
 */
final class PeriodicTask implements Runnable {
    final Handler handler;
    final ResultHandler owner;

    PeriodicTask(ResultHandler resulthandler, Handler handler) {
        owner = resulthandler;
        this.handler = handler;
    }

    @Override
	public final void run() {
		GameState.ticker.tick();
		// Reposts itself every time, so it stops only if removed from the handler.
		handler.postDelayed(this, 100L);
    }
}
