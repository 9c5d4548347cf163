// Stand-in for the jPCT-AE 3D engine (not available here): the world's object registry and its camera;
// rendering does nothing.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.List;

public class World {
	private final List<Object3D> objects = new ArrayList<Object3D>();
	private final Camera camera = new Camera();

	public static void setDefaultThread(Thread thread) {
	}

	public int addObject(Object3D obj) {
		if (!objects.contains(obj)) {
			objects.add(obj);
		}
		obj.world = this;
		return obj.id;
	}

	public void removeObject(Object3D obj) {
		if (objects.remove(obj) && obj.world == this) {
			obj.world = null;
		}
	}

	public void removeAll() {
		for (Object3D obj : objects) {
			if (obj.world == this) {
				obj.world = null;
			}
		}
		objects.clear();
	}

	public Object3D getObjectByName(String name) {
		for (Object3D obj : objects) {
			if (obj.getName().equals(name)) {
				return obj;
			}
		}
		return null;
	}

	public Camera getCamera() {
		return camera;
	}

	public void removePolyline(Polyline line) {
	}

	public void setFogging(int mode) {
	}

	public void setAmbientLight(int r, int g, int b) {
	}

	public void setClippingPlanes(float near, float far) {
	}

	public void buildAllObjects() {
	}

	public void compileAllObjects() {
	}

	/**
	 * Renders and draws nothing, unlike jPCT, so only blits show up in the frame buffer's record.
	 */
	public void renderScene(FrameBuffer buffer) {
	}

	public void draw(FrameBuffer buffer) {
	}
}
