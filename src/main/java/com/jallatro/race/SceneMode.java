/*
 * Holds one shared scene mode value; exiting from a race result sets it to 0.
 */
package com.jallatro.race;

public final class SceneMode {
	public static int current;

	private SceneMode() {
	}
}
