// Stand-in for the jPCT-AE 3D engine (not available here): primitives are plain objects without geometry.
package com.threed.jpct;

public class Primitives {
	/**
	 * Builds no plane geometry, unlike jPCT.
	 */
	public static Object3D getPlane(int quads, float scale) {
		return new Object3D(quads * quads * 2);
	}
}
