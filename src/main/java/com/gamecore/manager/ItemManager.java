/*
 * Counts are read from the store once and then kept in memory, and every change is written back
 * under "item<id>". Skill levels are read fresh from "itemLevel<id>", with 1 when none is stored.
 * selected remembers the id of the last item changed.
 */
package com.gamecore.manager;

import com.a.user.cache.UserData;
import com.game.model.prop.PropRecord;

/**
 * Normal-mode item inventory (0 rocket, 1 lightning, 2 dash, 3 start boost, 4 top speed, 5 quick
 * start) with each item's skill level, kept in "car4_user".
 */
public final class ItemManager {
	private static final ItemManager instance = new ItemManager();
	private final int[] counts = new int[6];
	private int selected = -1;
	private boolean loaded;

	public static ItemManager getInstance() {
		return instance;
	}

	public void load() {
		loaded = true;
		for (int i = 0; i < counts.length; i++) {
			counts[i] = UserData.getInstance().getInt("item" + i, 0);
		}
	}

	public int getCount(int id) {
		// Loads on the first read or change, so callers never need to call load themselves.
		if (!loaded) {
			load();
		}
		return counts[id];
	}

	/** Adds n (may be negative, never below 0) and stores the new count. */
	public void addItem(int id, int n) {
		if (!loaded) {
			load();
		}
		// id must be 0 to 5 for the array. With a count of 2, addItem(id, -1) stores 1.
		counts[id] = Math.max(0, counts[id] + n);
		UserData.getInstance().putInt("item" + id, counts[id]);
		// Set on every change, including spending, so getSelected reports the last item spent as
		// well as the last one added.
		selected = id;
	}

	public PropRecord getItem(int id) {
		return new PropRecord(UserData.getInstance().getInt("itemLevel" + id, 1), getCount(id));
	}

	/** The record of the item changed last, or null before any change. */
	public PropRecord getSelected() {
		return selected < 0 ? null : getItem(selected);
	}
}
