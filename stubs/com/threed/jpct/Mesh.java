// Stand-in for the jPCT-AE 3D engine (not available here): a mesh holds no geometry here.
package com.threed.jpct;

public class Mesh {
	int triangles;

	/**
	 * Does nothing here, unlike jPCT.
	 */
	public void compress() {
	}
}
