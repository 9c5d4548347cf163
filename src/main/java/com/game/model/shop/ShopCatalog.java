/*
 * Built on the first getInstance call. Each of the 11 slots starts at price 0, and then every
 * table row sets the slot named by its first column. Indexes with no row keep price 0.
 */
package com.game.model.shop;

import com.jallatro.data.TextProvider;

import java.util.List;

/**
 * Prices by index (0-2 items, 4-10 cars), read from data/shop.txt.
 */
public final class ShopCatalog {
	private static ShopCatalog instance;
	private final ShopItem[] items = new ShopItem[11];

	private ShopCatalog() {
		for (int i = 0; i < items.length; i++) {
			items[i] = new ShopItem(0);
		}
		List<String[]> rows = TextProvider.readTable("data/shop.txt");
		for (String[] row : rows) {
			// A row whose index is outside 0 to 10 throws. If two rows share an index, the later
			// row wins.
			items[Integer.parseInt(row[0])] = new ShopItem(Integer.parseInt(row[1]));
		}
	}

	public static ShopCatalog getInstance() {
		if (instance == null) {
			instance = new ShopCatalog();
		}
		return instance;
	}

	public ShopItem getItem(int index) {
		return items[index];
	}
}
