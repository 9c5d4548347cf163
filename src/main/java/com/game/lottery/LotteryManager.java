/*
 * table and prices are parallel lists filled from the same rows, so index i of each comes from the
 * same line. They are static and filled once, on the first getInstance that finds the table empty.
 * getPrizes draws from table, getTotalPrice finds each prize's row to sum the prices, and
 * claimPrizes pays the prizes through Game.
 */
package com.game.lottery;

import com.a.app.Game;
import com.game.model.reward.RewardItem;
import com.jallatro.data.TextProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Prize draws from data/lottery.txt (type, item id, amount, price in yuan per row).
 */
public final class LotteryManager {
	private static final LotteryManager instance = new LotteryManager();
	private static final List<RewardItem> table = new ArrayList<RewardItem>();
	private static final List<Integer> prices = new ArrayList<Integer>();
	private final Random random = new Random();

	public static LotteryManager getInstance() {
		// An empty table is read again on every call. If the file gives no rows, the table stays
		// empty and getPrizes throws, because nextInt(0) throws.
		if (table.isEmpty()) {
			for (String[] row : TextProvider.readTable("data/lottery.txt")) {
				table.add(new RewardItem(Integer.parseInt(row[0]), Integer.parseInt(row[1]), Integer.parseInt(row[2])));
				prices.add(Integer.valueOf(row[3]));
			}
		}
		return instance;
	}

	/** Ten prizes drawn at random from the table. */
	public List getPrizes(int draw) {
		List<RewardItem> list = new ArrayList<RewardItem>();
		for (int i = 0; i < 10; i++) {
			// Each of the ten draws is independent, so the same table entry can appear more than
			// once.
			list.add(table.get(random.nextInt(table.size())));
		}
		return list;
	}

	public static int getTotalPrice(List prizes) {
		int sum = 0;
		for (Object prize : prizes) {
			// RewardItem does not override equals, so indexOf matches by identity. The prizes must
			// be the table's own objects, as getPrizes returns them. Each copy of a duplicate is
			// counted: a row priced 6 drawn twice adds 12.
			sum += prices.get(table.indexOf(prize)).intValue();
		}
		return sum;
	}

	public static void claimPrizes(List prizes) {
		for (Object o : prizes) {
			RewardItem prize = (RewardItem) o;
			// Type 5 passes the amount as the car id and type 9 uses the item id. Other types,
			// such as 7 or 8, are passed over.
			if (prize.getType() == 3) {
				Game.addCoins(prize.getAmount());
			} else if (prize.getType() == 4) {
				Game.addDiamonds(prize.getAmount());
			} else if (prize.getType() == 5) {
				Game.unlockCar(prize.getAmount());
			} else if (prize.getType() == 9) {
				Game.addItem(prize.getItemId(), prize.getAmount());
			}
		}
	}
}
