/*
 * Mutable value for one reward; getAmount and setCount read and write the same count field. The
 * class does not override equals, so looking one up in a list compares object identity.
 */
package com.game.model.reward;

/**
 * One reward: type 3 gold, 4 diamonds, 5 car (count = car id), 7 strength, 8 ladder score, 9 item
 * (itemId 0 rocket, 1 lightning, 2 dash).
 */
public class RewardItem {
	private int type;
	private int itemId;
	private int count;
	private int id;
	private String name;

	/**
	 * Leaves every number at 0 and name null.
	 */
	public RewardItem() {
	}

	public RewardItem(int type, int itemId, int count) {
		this.type = type;
		this.itemId = itemId;
		this.count = count;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public int getAmount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
