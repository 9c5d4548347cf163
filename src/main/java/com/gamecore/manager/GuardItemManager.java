/*
 * Guard-mode counts are read from the store on every call under "djItem<id>". Nothing is kept in
 * memory, so the counts never overlap the normal items' "item<id>" keys.
 */
package com.gamecore.manager;

import com.a.user.cache.UserData;

/**
 * Guard-mode item inventory (0 rocket, 1 lightning, 2 dash), kept apart from the normal items.
 */
public final class GuardItemManager {
	private static final GuardItemManager instance = new GuardItemManager();

	public static GuardItemManager getInstance() {
		return instance;
	}

	public int getCount(int id) {
		return UserData.getInstance().getInt("djItem" + id, 0);
	}

	public void addItem(int id, int n) {
		// The count never goes below 0: with a count of 1, addItem(id, -3) stores 0.
		UserData.getInstance().putInt("djItem" + id, Math.max(0, getCount(id) + n));
	}
}
