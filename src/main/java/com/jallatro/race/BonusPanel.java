/*
 * Shows a purchase-offer panel over the race scene and handles taps on it. A tap inside the buy
 * button marks stage progress and starts a payment for product slot 6, creating the shared
 * PayManager first if needed. A tap on the close button, or a call to close(), hides the overlay
 * flags. Only the first close after reset() also sets cardLotteryShown and records the close in
 * GameConfig, which isReady() then requires before checking GameState.isBonusUnlocked().
 */
package com.jallatro.race;

import com.jallatro.tools.GameConfig;
import com.jallatro.tools.SpriteDrawer;
import com.jallatro.ui.StageProgress;
import com.jallatro.purchase.PayManager;
import com.jallatro.purchase.PayProducts;

import javax.microedition.khronos.opengles.GL10;

public final class BonusPanel extends RaceScene {
	static int panelX2 = 25;
	static int panelY2 = 20;
	/**
	 * The buy button's hit box is 200 by 90 pixels from this corner, and the close button's is 29
	 * by 29 from its own; both use inclusive bounds.
	 */
	static int buyButtonX2 = 315;
	static int buyButtonY2 = 365;
	static int closeButtonX2 = 715;
	static int closeButtonY2 = 80;

	static void reset() {
		GameConfig.bonusPanelClosed = false;
	}

	public static void handleTouch(float x, float y) {
		if (x >= buyButtonX2 && x <= buyButtonX2 + 200
				&& y >= buyButtonY2 && y <= buyButtonY2 + 90) {
			StageProgress.mark(StageProgress.bonusPurchase);
			// The payment manager is created lazily here and stored in the shared static, so later
			// taps reuse it.
			if(PayManager.instance == null){
				PayManager.instance = new PayManager();
			}
			PayManager.instance.startPayment("", 6, PayProducts.itemKeys[6]);
		} else if (x >= closeButtonX2
				&& x <= closeButtonX2 + 29 && y >= closeButtonY2
				&& y <= closeButtonY2 + 29) {
			overlayShown = false;
			continueClicked = false;
			bonusPanelShown = false;
			// cardLotteryShown is set only on the first close after reset clears the flag.
			if (!GameConfig.bonusPanelClosed) {
				cardLotteryShown = true;
				GameConfig.bonusPanelClosed = true;
			}
		}

	}

	public static void drawHud(GL10 gl) {
		SpriteDrawer.drawImage(frameBuffer, "car_yousheng_diban", panelX2, panelY2, 0, 0,255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "car_yousheng_xiangou", panelX2 + 650,panelY2 + 160, 0, 0, 255, false, null);
		// The sprite suffix cycles 0 to 4, changing every 200 ms; for example, a clock of
		// 1,000,900 ms gives 5004 % 5 = 4.
		SpriteDrawer.drawImage(frameBuffer, "car_yousheng_goumai" + System.currentTimeMillis() / 200L % 5L, buyButtonX2, buyButtonY2, 0, 0,255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "car_yousheng_x", closeButtonX2, closeButtonY2, 0, 0, 255, false, null);
	}

	public static void close() {
		overlayShown = false;
		continueClicked = false;
		bonusPanelShown = false;
		if (!GameConfig.bonusPanelClosed) {
			cardLotteryShown = true;
			GameConfig.bonusPanelClosed = true;
		}

	}

	public static boolean isReady() {
		// This returns false until the panel has been closed once since reset(), whatever the
		// unlock state.
		return !GameConfig.bonusPanelClosed ? false : GameState.isBonusUnlocked();
	}

	protected BonusPanel() {
		super(null, null);
	}
}
