// Stand-in for the game-server SDK's config item model (the SDK is not available here).
package com.app.model;

public class ItemInfo {
	private final int id;
	private final int amount;
	private final String extra;

	public ItemInfo(int id, int amount, String extra) {
		this.id = id;
		this.amount = amount;
		this.extra = extra;
	}

	public int getId() {
		return id;
	}

	public int getAmount() {
		return amount;
	}

	public String getExtra() {
		return extra;
	}
}
