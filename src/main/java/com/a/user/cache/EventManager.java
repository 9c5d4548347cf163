/*
 * Singleton whose load does nothing, so calling it has no effect.
 */
package com.a.user.cache;

public final class EventManager {
	private static final EventManager instance = new EventManager();

	public static EventManager getInstance() {
		return instance;
	}

	public void load() {
	}
}
