/*
 * Stores a sign-in callback's count, text and availability in GameState.
 */
package com.a.app;

import com.app.callback.signin.SignInCallback;
import com.jallatro.race.GameState;

final class SignInListener implements SignInCallback {
	final Game game;

	SignInListener(Game game) {
		this.game = game;
	}

	@Override
	public final void onSignIn(int signTimes,String msg,int raceId) {
		System.out.println("---签到信息---" + signTimes + "----" + msg);
		// 1 fills the today fields, any other value the last sign-in fields
		if (raceId == 1) {
			GameState.todaySignCount = signTimes;
			// Availability needs both a non-empty msg and a positive count; for example, signTimes
			// 0 with msg "ok" gives false.
			if (!"".equals(msg) && signTimes > 0) {
				GameState.todaySignAvailable = true;
			} else {
				GameState.todaySignAvailable = false;
			}
			if (signTimes <= 0)
				GameState.todaySignAvailable = false;
		} else {
			GameState.lastSignCount = signTimes;
			GameState.lastSignText = msg;
			// A null msg counts as non-empty here, so only the count check below can make it
			// unavailable.
			if (!"".equals(msg)) {
				GameState.lastSignAvailable = true;
			} else {
				GameState.lastSignAvailable = false;
			}
			if (signTimes <= 0)
				GameState.lastSignAvailable = false;
		}
	}

}
