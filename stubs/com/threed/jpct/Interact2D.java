// Stand-in for the jPCT-AE 3D engine (not available here): projects an object's centre with its world's
// camera (perspective, jPCT's FOV) onto the frame buffer; null when behind the camera or off the frame.
package com.threed.jpct;

public class Interact2D {
	private static final float NEAR_PLANE = 1f;

	public static SimpleVector projectCenter3D2D(FrameBuffer buffer, Object3D obj) {
		if (obj.world == null) {
			return new SimpleVector();
		}
		Camera camera = obj.world.getCamera();
		SimpleVector v = camera.toCameraSpace(obj.getTransformedCenter());
		if (v.z < NEAR_PLANE) {
			return null;
		}
		int w = buffer.getWidth(), h = buffer.getHeight();
		float scale = w / camera.getFOV();
		float sx = w / 2f + v.x / v.z * scale;
		float sy = h / 2f + v.y / v.z * scale;
		if (sx < 0 || sx >= w || sy < 0 || sy >= h) {
			return null;
		}
		return new SimpleVector(sx, sy, 1f / v.z);
	}
}
