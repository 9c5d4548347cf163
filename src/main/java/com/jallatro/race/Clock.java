/*
 * Counts ticks in one static counter shared by all instances; GameState ticks it once per menu
 * frame.
 */
package com.jallatro.race;

public final class Clock {
	public static Long ticks = 0L;

	public void tick() {
		ticks = ticks + 1L;
	}
}
