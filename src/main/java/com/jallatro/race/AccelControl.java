/*
 * Static state for the guard mode: an energy bar of up to MAX_ENERGY points, whether the guard is
 * engaged, the touch state and a throttled vibration. reset fills the active slot and engages the
 * guard, applyEnergyDelta changes a slot within bounds, and update disengages once the active slot
 * is empty. draw sizes the bar from the active slot's energy.
 */
package com.jallatro.race;

import android.content.Context;
import android.os.Vibrator;

import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.tools.SpriteDrawer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Guard-mode controls. The guard stays engaged while its energy lasts; hits drain it through
 * applyEnergyDelta. The guide picture stays up until the next touch.
 */
public final class AccelControl {
	public static final int MAX_ENERGY = 1000;
	public static boolean engaged = false;
	public static boolean guideShown = false;
	public static boolean pressed = false;
	public static long hitVibration = 200L;
	public static int energySlot = 0;
	public static long lastEnergyTime = 0L;
	/**
	 * The array has one slot, so energySlot and any slot passed in must be 0.
	 */
	public static int[] energy = new int[1];
	static int level = 0;
	private static long lastVibration = 0L;

	public static void reset() {
		energy[energySlot] = MAX_ENERGY;
		engaged = true;
		pressed = false;
		lastEnergyTime = 0L;
	}

	public static void setLevel(int value) {
		level = value;
	}

	public static void applyEnergyDelta(int slot, int delta) {
		// Clamped to 0 through MAX_ENERGY: 900 plus 300 gives 1000, and 100 minus 250 gives 0.
		energy[slot] = Math.max(0, Math.min(MAX_ENERGY, energy[slot] + delta));
	}

	public static void update() {
		// Disengaging happens only here, so energy that reaches 0 takes effect at the next update
		// call, not when it is drained.
		if (engaged && energy[energySlot] <= 0) {
			engaged = false;
		}
	}

	public static void handleTouchDown(float x, float y) {
		pressed = true;
	}

	public static void handleTouch(float x, float y) {
		// Every release clears both the press and the guide.
		pressed = false;
		guideShown = false;
	}

	public static void draw(GL10 gl) {
		if (guideShown) {
			SpriteDrawer.drawImage(RaceScene.frameBuffer, "dajiang_yindao", 0, 0, 800, 514, 255, false, null);
		}
		SpriteDrawer.drawImage(RaceScene.frameBuffer, "car_xuanguan_tilitiao_1", 320, 440, 0, 0, 255, false, null);
		// Multiplying before dividing keeps the integer width exact: 500 energy draws 81 of the
		// 162 pixels, and 0 draws none.
		SpriteDrawer.drawImage(RaceScene.frameBuffer, "car_xuanguan_tilitiao_2", 320, 442,
				energy[energySlot] * 162 / MAX_ENERGY, 12, 255, false, null);
	}

	/**
	 * Vibrates for millis unless the last vibration started less than gapMillis ago.
	 */
	public static void vibrate(long millis, int gapMillis) {
		long now = System.currentTimeMillis();
		// With a 300 ms gap, a call 200 ms after the last buzz started is dropped. The timestamp
		// only moves when a buzz actually starts.
		if (now - lastVibration >= gapMillis) {
			lastVibration = now;
			((Vibrator) MainActivity.appContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(millis);
		}
	}
}
