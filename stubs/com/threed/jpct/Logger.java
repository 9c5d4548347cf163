// Stand-in for the jPCT-AE 3D engine (not available here): the engine's log writes to standard error.
package com.threed.jpct;

public class Logger {
	public static void log(String msg, int type) {
		// Ignores the type: jPCT throws on errors by default, this only prints.
		System.err.println("jPCT: " + msg);
	}
}
