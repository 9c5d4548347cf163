/*
 * Random numbers from one shared generator, plus small race helpers: interpolation between points,
 * a ring of points around a car in its own frame, a chase camera built on that ring, and reward
 * lookups in GameState and PayProducts. followCamera calls pointsAroundSelf, which calls
 * pointsAround with the object's transformed centre.
 */
package com.jallatro.tools;

import com.a.app.Game;
import com.jallatro.purchase.PayProducts;
import com.jallatro.race.GameState;
import com.threed.jpct.Camera;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.Random;

public final class RandomUtil {
	public static boolean cameraOverride = false;
	public static float scrollOffset = 0.0F;
	public static float scrollVelocity = 0.0F;
	private static final Random random = new Random();

	/**
	 * Both ends are included.
	 */
	public static int randomInt(int min, int max) {
		// For example, min 2 and max 4 multiply a float in [0, 1) by 3, so the cast gives 0, 1 or
		// 2 and the result is 2 to 4.
		return min + (int) (random.nextFloat() * (max - min + 1));
	}

	public static float randomFloat(float min, float max) {
		return min + random.nextFloat() * (max - min);
	}

	public static float randomFloat(float max) {
		return random.nextFloat() * max;
	}

	public static boolean randomBoolean() {
		return random.nextBoolean();
	}

	public static int npcCarType(int car, int stage) {
		// Steps forward through the car list by stage places and wraps around: with carCount 11,
		// car 9 and stage 4 give 2.
		return (car + stage) % GameConfig.carCount;
	}

	public static SimpleVector interpolate(SimpleVector a, SimpleVector b, float t) {
		return new SimpleVector(a.x + (b.x - a.x) * t, a.y + (b.y - a.y) * t, a.z + (b.z - a.z) * t);
	}

	/**
	 * Eight points at distance d around centre in the object's rotated frame, 45 degrees apart:
	 * 0 ahead, 2 and 6 the sides, 4 behind.
	 */
	public static SimpleVector[] pointsAround(Object3D object, float d, SimpleVector centre) {
		SimpleVector[] points = new SimpleVector[8];
		for (int i = 0; i < 8; i++) {
			double a = i * Math.PI / 4.0d;
			// Before rotation, angle 0 gives (0, 0, d) and pi/2 gives (d, 0, 0), so the ring lies
			// flat in the object's x-z plane.
			SimpleVector offset = new SimpleVector((float) (Math.sin(a) * d), 0.0F, (float) (Math.cos(a) * d));
			// Only the object's rotation is applied here; adding the centre next supplies the
			// position.
			offset.rotate(object.getRotationMatrix());
			points[i] = new SimpleVector(centre.x + offset.x, centre.y + offset.y, centre.z + offset.z);
		}
		return points;
	}

	public static SimpleVector[] pointsAroundSelf(Object3D object, float d) {
		return pointsAround(object, d, object.getTransformedCenter());
	}

	/**
	 * Puts the camera offset.y behind the target and offset.x above it, looking at the target.
	 */
	public static void followCamera(Camera camera, Object3D target, SimpleVector offset) {
		SimpleVector eye = pointsAroundSelf(target, offset.y)[4];
		// Subtracting from y raises the eye, because y grows downward in jPCT.
		eye.y -= offset.x;
		camera.setPosition(eye);
		camera.lookAt(target.getTransformedCenter());
	}

	public static boolean isMultiplePay(int payIndex) {
		return GameState.payMultiples[payIndex] > 1;
	}

	public static void grantRandomReward(int payIndex) {
		Game.getInstance();
		// The coins granted are the product's diamond count times its pay multiple, truncated to
		// an int.
		Game.addCoins((int) (PayProducts.diamonds[payIndex] * GameState.payMultiples[payIndex]));
	}
}
