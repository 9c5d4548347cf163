/*
 * Angle helpers in radians: normalizeAngle brings any angle into [-pi, pi] by adding or
 * subtracting whole turns, and toRadians converts from degrees.
 */
package com.jallatro.tools;

public final class MathUtil {

	public static float normalizeAngle(float angle) {
		while (angle > Math.PI) {
			angle -= (float) (Math.PI * 2.0d);
		}
		while (angle < -Math.PI) {
			angle += (float) (Math.PI * 2.0d);
		}
		return angle;
	}

	public static float toRadians(float degrees) {
		return (float) (degrees * Math.PI / 180.0d);
	}
}
