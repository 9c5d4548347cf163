// Stand-in for the currency-flow analytics reporter (an outside service): logs each event and
// keeps nothing the game reads.
package com.a.user.cache;

public final class Stats {
	private static final Stats instance = new Stats();

	public static Stats getInstance() {
		return instance;
	}

	public void logEvent(String id, int value) {
		System.out.println("[stats] " + id + " " + value);
	}
}
