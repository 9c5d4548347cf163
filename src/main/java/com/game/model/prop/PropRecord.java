/*
 * Immutable pair of an item's skill level and count; ItemManager builds a new one on each call.
 */
package com.game.model.prop;

public final class PropRecord {
	private final int level;
	private final int count;

	public PropRecord(int level, int count) {
		this.level = level;
		this.count = count;
	}

	public int getLevel() {
		return level;
	}

	public int getCount() {
		return count;
	}
}
