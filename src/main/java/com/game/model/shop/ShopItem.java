/*
 * Immutable price holder; only code in this package can create one.
 */
package com.game.model.shop;

public final class ShopItem {
	private final int price;

	ShopItem(int price) {
		this.price = price;
	}

	public int getPrice() {
		return price;
	}
}
