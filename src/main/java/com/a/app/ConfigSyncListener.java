/*
 * Applies a config sync to the game's global state. It rebuilds the game's item map from itemList,
 * then turns the integer switches in configMap into static GameConfig and GameState flags, and
 * copies the remaining arguments into GameConfig and ExchangePanel. The item map must be rebuilt
 * first because switches 47 and 52 read values from it. Switch 25 can also grant a one-time reward
 * through UserData.
 */
package com.a.app;

import com.app.callback.config.ConfigListener;
import com.app.model.ItemInfo;
import com.a.user.cache.UserData;
import com.jallatro.log.Logger2;
import com.jallatro.race.ExchangePanel;
import com.jallatro.race.GameState;
import com.jallatro.tools.GameConfig;

import java.util.List;
import java.util.Map;

final class ConfigSyncListener implements ConfigListener {
	final Game game;

	ConfigSyncListener(Game game) {
		this.game = game;
	}

	@Override
	public final void onConfigSync(Map configMap, boolean flag, List valList, int apValue, boolean arFlag, boolean asFlag,
			int atValue, int resetFlag, String exchangeStartText, String exchangeTotalText, List itemList) {
		// The map is cleared before refilling, so ids missing from this sync are dropped; a later
		// item with a duplicate id replaces an earlier one.
		game.itemInfoMap.clear();
		for (int i = 0; i < itemList.size(); i++) {
			game.itemInfoMap.put(((ItemInfo) itemList.get(i)).getId(), itemList.get(i));
		}
		// each switch is keyed by its id and is on when it maps to 1
		if (configMap.get(1) == null
				|| ((Integer) configMap.get(1)).intValue() != 1) {
			GameConfig.vipEnabled = false;
		} else {
			GameConfig.vipEnabled = true;

		}
		// Switches 2, 3 and 4 are only ever set true here; when a switch is absent or not 1, its
		// flag keeps the value it had before.
		if (configMap.get(2) != null
				&& ((Integer) configMap.get(2)).intValue() == 1) {
			GameState.bonusUnlocked = true;
		}
		if (configMap.get(3) != null
				&& ((Integer) configMap.get(3)).intValue() == 1) {
			GameConfig.chargeEnabled = true;
		}
		if (configMap.get(4) != null
				&& ((Integer) configMap.get(4)).intValue() == 1) {
			GameConfig.rewardEnabled = true;
		}
		if (configMap.get(18) == null
				|| ((Integer) configMap.get(18)).intValue() != 1) {
			GameConfig.promoEnabled = false;
		} else {
			GameConfig.promoEnabled = true;
		}
		if (configMap.get(19) == null
				|| ((Integer) configMap.get(19)).intValue() != 1) {
			GameConfig.fastMode = false;
		} else {
			GameConfig.fastMode = true;

		}
		if (configMap.get(20) == null
				|| ((Integer) configMap.get(20)).intValue() != 1) {
			GameConfig.payPopupEnabled = false;
		} else {
			GameConfig.payPopupEnabled = true;
		}
		if (configMap.get(17) == null
				|| ((Integer) configMap.get(17)).intValue() != 1) {
			GameConfig.shopOpen = false;
		} else {
			GameConfig.shopOpen = true;
		}
		if (configMap.get(15) == null
				|| ((Integer) configMap.get(15)).intValue() != 1) {
			GameConfig.rankOpen = false;
		} else {
			GameConfig.rankOpen = true;
		}
		if (configMap.get(39) != null
				&& ((Integer) configMap.get(39)).intValue() == 1) {
			GameConfig.dailyEnabled = true;
		} else {
			GameConfig.dailyEnabled = false;
		}
		if(configMap.get(42) != null
				&& ((Integer)configMap.get(42)).intValue() == 1) {
		    GameConfig.tutorialOn = true;
		} else {
		    GameConfig.tutorialOn = false;
		}
		if(configMap.get(31) != null
				&& ((Integer)configMap.get(31)).intValue() == 1) {
		    GameConfig.eventOn = true;
		} else {
		    GameConfig.eventOn = false;
		}
		if(configMap.get(47) != null
				&& ((Integer)configMap.get(47)).intValue() == 1) {
		    GameConfig.hasItem47 = true;
		    // If switch 47 is on but no item 47 came in this sync, item47Value keeps its earlier
		    // value.
		    if(game.itemInfoMap.containsKey(47))
		    	GameState.item47Value = ((ItemInfo) game.itemInfoMap.get(47)).getExtra();
		} else {
		    GameConfig.hasItem47 = false;
		}
		if(configMap.get(35) != null
				&& ((Integer)configMap.get(35)).intValue() == 1) {
		    GameConfig.hardMode = true;
		} else {
		    GameConfig.hardMode = false;
		}
		if(configMap.get(24) != null
				&& ((Integer)configMap.get(24)).intValue() == 1) {
		    GameConfig.extraFlag = true;
		} else {
		    GameConfig.extraFlag = false;
		}
		// Switch 52 on with no item 52 leaves extraActive and extraCount unchanged; switch 52 off
		// clears extraActive but leaves extraCount as it was.
		if(configMap.get(52) != null
				&& ((Integer)configMap.get(52)).intValue() == 1) {
		    if(game.itemInfoMap.containsKey(52)) {
		    	GameConfig.extraCount = ((ItemInfo) game.itemInfoMap.get(52)).getAmount();
		    	GameConfig.extraActive = true;
		    }
		} else {
		    GameConfig.extraActive = false;
		}
		// The empty branch does nothing when switch 25 is 1 or the teach state is already 2 or
		// more; with a teach state of 0 and switch 25 absent, the gold reward is granted, the
		// daily flags are reset and markTeachDone(2) is called.
		if((configMap.get(25) != null
				&& ((Integer)configMap.get(25)).intValue() == 1) || UserData.getInstance().getTeachState() >= 2) {
		} else {
			UserData.getInstance().addGoldReward();
			UserData.getInstance().resetDailyFlags();
			UserData.getInstance().markTeachDone(2);
		}
		// resetFlag is only raised to 1 here, never cleared.
		if (flag) {
			GameConfig.resetFlag = 1;
		}
		// A null or empty list leaves hasValues and valueArray as they were.
		if (valList != null && valList.size() > 0) {
			GameConfig.hasValues = true;
			// Each sync allocates a fresh three-slot array; entries must be Integer and number at
			// most three, and fewer entries leave the trailing slots at 0.
			GameConfig.valueArray = new int[3];
			for (int i = 0; i < valList.size(); i++) {
				GameConfig.valueArray[i] = ((Integer) valList.get(i))
						.intValue();
			}
		}
		GameConfig.apValue = apValue;

		GameConfig.arFlag = arFlag;

		GameConfig.asFlag = asFlag;

		GameConfig.atValue = atValue;

		ExchangePanel.startText = exchangeStartText;
		ExchangePanel.totalText = exchangeTotalText;
		System.out.println("----doSystemMsgInfo--------"
				+ configMap.get(3) + "==>" + apValue);
		Logger2.warn("payPopChoujiang", "" + GameConfig.payPopupEnabled);
	}
}
