// Stand-in for the jPCT-AE 3D engine (not available here): the camera's position and back matrix
// (world to camera; its columns are the camera's x, y and z axes in world space), with jPCT's move modes.
package com.threed.jpct;

public class Camera {
	private Matrix back = new Matrix();
	private final SimpleVector position = new SimpleVector();
	private float fov = 1.25f;

	public void setPosition(float x, float y, float z) {
		position.set(x, y, z);
	}

	public void setPosition(SimpleVector pos) {
		position.set(pos);
	}

	float getFOV() {
		return fov;
	}

	// Odd modes move forwards along the axis, even ones backwards: 1/2 z, 3/4 y, 5/6 x.
	public void moveCamera(int mode, float speed) {
		float d = (mode & 1) == 1 ? speed : -speed;
		int axis = 2 - ((mode + 1) / 2 - 1);
		position.x += back.mat[0][axis] * d;
		position.y += back.mat[1][axis] * d;
		position.z += back.mat[2][axis] * d;
	}

	// Looks along (target - position) with the y axis pointing down as far as possible.
	public void lookAt(SimpleVector target) {
		SimpleVector z = target.calcSub(position);
		if (z.x == 0f && z.z == 0f) {
			z.x += 1e-20f;
		}
		z = z.normalize();
		SimpleVector x = new SimpleVector(z.z, 0f, -z.x).normalize();
		SimpleVector y = z.calcCross(x).normalize();
		Matrix m = new Matrix();
		m.mat[0][0] = x.x;
		m.mat[1][0] = x.y;
		m.mat[2][0] = x.z;
		m.mat[0][1] = y.x;
		m.mat[1][1] = y.y;
		m.mat[2][1] = y.z;
		m.mat[0][2] = z.x;
		m.mat[1][2] = z.y;
		m.mat[2][2] = z.z;
		back = m;
	}

	public void align(Object3D obj) {
		back = obj.getRotationMatrix().invert3x3();
	}

	public SimpleVector getZAxis() {
		return back.getZAxis();
	}

	// Camera space of a world point: (p - position) * back.
	SimpleVector toCameraSpace(SimpleVector p) {
		SimpleVector v = p.calcSub(position);
		v.rotate(back);
		return v;
	}
}
