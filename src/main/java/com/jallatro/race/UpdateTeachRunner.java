/*
 * Logs a marker and then calls Game.getInstance().updateTeach() on whichever thread runs this
 * runnable.
 */
package com.jallatro.race;

import com.a.app.Game;

final class UpdateTeachRunner implements Runnable {
	UpdateTeachRunner() {
		super();
	}

	@Override
	public final void run() {
		System.out.println("login_Updateteach");
		Game.getInstance().updateTeach();
	}
}
