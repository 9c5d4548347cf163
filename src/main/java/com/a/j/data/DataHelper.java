/*
 * Returns one fixed nickname literal, the same on every call.
 */
package com.a.j.data;

public final class DataHelper {
	public static String defaultNickname() {
		return "高手";
	}
}
