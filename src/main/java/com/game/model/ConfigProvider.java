/*
 * Tracks cars 1 to 10 in arrays of 11 indexed by car id, with slot 0 never used. Ownership is
 * stored under "ownCar<id>" the moment addCar succeeds. The current car changes only in memory
 * through setCurrent and is written under "currentCar" only by save.
 */
package com.game.model;

import com.a.user.cache.UserData;

/**
 * The garage: which of cars 1 to 10 the player owns and which one is current, kept in "car4_user".
 */
public final class ConfigProvider {
	private static final ConfigProvider instance = new ConfigProvider();
	private final boolean[] owned = new boolean[11];
	private final CarConfig[] entries = new CarConfig[11];
	private int current = 1;

	private ConfigProvider() {
		for (int i = 0; i < entries.length; i++) {
			entries[i] = new CarConfig(i);
		}
	}

	public static ConfigProvider getInstance() {
		return instance;
	}

	/** First launch: the player starts with car 1. */
	public void init() {
		addCar(1);
		setCurrent(1);
	}

	public void load() {
		for (int i = 1; i < owned.length; i++) {
			// With no stored value, car 1 counts as owned and all others as not owned.
			owned[i] = UserData.getInstance().getBoolean("ownCar" + i, i == 1);
		}
		// The stored current car may not be owned; getDefaultConfig handles that case.
		current = UserData.getInstance().getInt("currentCar", 1);
	}

	/** The entry of an owned car, or null when the car is not owned. */
	public CarConfig findCar(int carId) {
		// Ids outside 1 to 10 give null instead of an array error.
		if (carId < 1 || carId >= owned.length || !owned[carId]) {
			return null;
		}
		return entries[carId];
	}

	/** Returns 1 when the car is newly added, 0 when it was already owned. */
	public int addCar(int carId) {
		// An id out of range or already owned returns 0 and writes nothing, so adding the same car
		// twice is harmless.
		if (carId < 1 || carId >= owned.length || owned[carId]) {
			return 0;
		}
		owned[carId] = true;
		UserData.getInstance().putBoolean("ownCar" + carId, true);
		return 1;
	}

	public int getCarCount() {
		int n = 0;
		for (int i = 1; i < owned.length; i++) {
			if (owned[i]) {
				n++;
			}
		}
		return n;
	}

	public void setCurrent(int carId) {
		current = carId;
	}

	public void save() {
		UserData.getInstance().putInt("currentCar", current);
	}

	public CarConfig getDefaultConfig() {
		// If the current car is 7 and car 7 is not owned, the entry of car 1 is returned.
		return findCar(current) != null ? entries[current] : entries[1];
	}

	/** The owned flags by car id, as handed to the Dispatcher after a change. */
	public boolean[] getConfig() {
		// Returns a copy, so a caller cannot change the owned flags.
		return owned.clone();
	}
}
