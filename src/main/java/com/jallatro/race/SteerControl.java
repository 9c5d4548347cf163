/*
 * Static fields carry the steering state between calls: touch arms holdActive, update advances
 * barState once per call while holding, and draw renders the bar from barState.
 */
package com.jallatro.race;

import com.jallatro.tools.SpriteDrawer;

import javax.microedition.khronos.opengles.GL10;

/**
 * PVP controls. A touch while steering is active starts holding, which fills the bar by one step
 * per frame up to 100; update also keeps the player's current and base speed for the item rules.
 */
public final class SteerControl {
	public static float currentSpeed = 0.0F;
	public static float baseSpeed = 0.0F;
	public static int maxLevel = 10;
	public static boolean active = false;
	public static boolean controlEnabled = true;
	public static boolean holdActive = false;
	public static int barState = 0;
	public static int steerDelay = 200;

	public static void update() {
		currentSpeed = RaceScene.playerCar.getSpeed();
		baseSpeed = RaceScene.playerCar.getBaseSpeed();
		if (holdActive && barState < 100) {
			barState++;
		}
	}

	public static void touch(float x, float y) {
		// The coordinates are ignored, so any touch counts once both active and controlEnabled are
		// set.
		if (active && controlEnabled) {
			holdActive = true;
		}
	}

	public static void draw(GL10 gl) {
		SpriteDrawer.drawImage(RaceScene.frameBuffer, "car_xuanguan_tilitiao_1", 320, 440, 0, 0, 255, false, null);
		// The fill width is barState times 1.62, so a full bar of 100 is 162 px wide and 50 gives
		// 81 px.
		SpriteDrawer.drawImage(RaceScene.frameBuffer, "car_xuanguan_tilitiao_2", 320, 442, (int) (barState * 1.62F), 12,
				255, false, null);
	}
}
