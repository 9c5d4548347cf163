/*
 * Holder class whose private constructor stops it from being instantiated.
 */
package com.jallatro.race;

public final class GameMode {
	private GameMode() {
	}
}
