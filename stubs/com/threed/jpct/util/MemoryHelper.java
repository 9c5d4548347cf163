// Stand-in for the jPCT-AE 3D engine (not available here): memory compaction does nothing.
package com.threed.jpct.util;

public class MemoryHelper {
	/**
	 * Empty body here, unlike jPCT-AE, which requests garbage collection.
	 */
	public static void compact() {
	}
}
