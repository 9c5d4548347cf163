/*
 * Singleton that holds the owned-car flags and a fixed table of 100 stage star counts.
 * getOwnedFlags fills the flags lazily from ConfigProvider the first time it sees null.
 */
package com.jallatro.data;

import com.game.model.ConfigProvider;

/**
 * Receives the garage after every car change and answers the owned flags and stage stars the
 * screens draw.
 */
public final class Dispatcher {
	private static final Dispatcher instance = new Dispatcher();
	private boolean[] ownedFlags;
	/**
	 * Starts all zero and is returned directly, so any write by a caller changes this shared
	 * table.
	 */
	private final int[] stageStars = new int[100];

	public static Dispatcher getInstance() {
		return instance;
	}

	public void dispatch(boolean[] owned) {
		// Stores the caller's array itself, so later writes by the caller show through. Passing
		// null makes the next getOwnedFlags reload from ConfigProvider.
		ownedFlags = owned;
	}

	public boolean[] getOwnedFlags() {
		if (ownedFlags == null) {
			dispatch(ConfigProvider.getInstance().getConfig());
		}
		return ownedFlags;
	}

	public int[] getStageStars() {
		return stageStars;
	}
}
