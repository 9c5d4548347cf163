/*
 * Draws a mode-selection screen of four cards over the HUD shared with StageSelectScreen, and
 * turns pointer input into focus flags and touches into state changes. updateHover sets static
 * focus and pressed flags by rectangle hit tests, drawModes reads them to pick the sprite call,
 * and handleTouch repeats the same rectangles, acts on a hit and clears the flags. Locked cards
 * get an overlay sprite drawn over them. Off the main thread, transitions are deferred by storing
 * pendingCode and posting message 1 to handler.
 */
package com.jallatro.race;

import com.a.app.Game;
import com.a.app.GameApp;
import com.game.progress.RankManager2;
import com.jallatro.car3d4.track.SpriteAnimData;
import com.jallatro.car3d4.track.StatEventKeys;
import com.jallatro.client.MessageManager;
import com.jallatro.log.Logger2;
import com.jallatro.device.SimInfo;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.SpriteDrawer;

import javax.microedition.khronos.opengles.GL10;

public final class ModeSelectScreen extends GameState {
	/**
	 * These focus flags are static and shared across calls: updateHover sets them, drawModes reads
	 * them, and handleTouch clears them after a touch.
	 */
	private static boolean careerFocused;
	private static boolean upperFocused;
	private static boolean grandPrixFocused;
	private static boolean advancedFocused;
	/**
	 * This is the back button's top-left corner; its hit area runs 64 pixels right and down, with
	 * edges excluded.
	 */
	private static int     backButtonX = 10;
	private static int     backButtonY = 6;

	protected ModeSelectScreen() {
		super( null, null);
	}

	/**
	 * Draw order matters because later sprites land on top: backgrounds and HUD first, then cards,
	 * then any overlay. A focused card passes an extra 0.9f argument to the same sprite call.
	 */
	static void drawModes() {
		SpriteDrawer.drawImage(frameBuffer, "goumaidaoju_bk", 0, 0, 800, 480,255, false, null);
			SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480,
					255, false, null);
			StageSelectScreen.drawHud();
		if (careerFocused) {
			SpriteDrawer.drawImage(frameBuffer, "car_moshi_zhiyeshengya", 18, 91, 0, 0, 255,
					false, null, 0.9f);
		} else {
			SpriteDrawer.drawImage(frameBuffer, "car_moshi_zhiyeshengya", 18, 91, 0, 0, 255,
					false, null);
		}
		boolean advancedUnlocked; 
		// A profile level of 5 or more unlocks the card at x 276; at level 4 it is drawn with the
		// overlay.
		if (GameApp.getInstance().getProfile().getLevel() >= 5) {
			advancedUnlocked = true;
		} else {
			advancedUnlocked = false;
		}
		if (advancedUnlocked){
			if (advancedFocused) {
				SpriteDrawer.drawImage(frameBuffer, "car_moshi_jinjisai",276, 91, 0, 0, 255, false,null, 0.9f);
			} else {
				SpriteDrawer.drawImage(frameBuffer, "car_moshi_jinjisai",276, 91, 0, 0, 255, false,null);
			} } else {
			// locked: draw the dark overlay on top
			SpriteDrawer.drawImage(frameBuffer, "car_moshi_jinjisai", 276, 91, 0, 0, 255, false,null);
			// The 245 by 367 overlay size equals this card's hit rectangle in updateHover, 276 to
			// 521 by 91 to 458.
			SpriteDrawer.drawImage(frameBuffer, "car_moshi_menghei", 276, 91, 245, 367,255, false, null);
		}
		if (GameConfig.grandPrixUnlocked) {
			if (grandPrixFocused) {
				SpriteDrawer.drawImage(frameBuffer, "car_moshi_dajaingsai",531, 91, 0, 0, 255, false,null, 0.9f);
			} else {
				SpriteDrawer.drawImage(frameBuffer, "car_moshi_dajaingsai",531, 91, 0, 0, 255, false, null);
			}
		} else {  
			SpriteDrawer.drawImage(frameBuffer, "car_moshi_dajaingsai", 531, 91, 0, 0, 255, false,null);
			// The 245 by 180 overlay equals the rectangle 531 to 776 by 91 to 271.
			SpriteDrawer.drawImage(frameBuffer, "car_moshi_menghei", 531, 91, 245, 180,255, false, null);
		}
		// This card counts as unlocked only when GameConfig.upperUnlocked is true and there is
		// either a free pass or at least one ticket. For example, with the flag true, no pass and
		// 0 tickets, the overlay is drawn.
		boolean unlocked; 
		if (GameConfig.upperUnlocked) {
			Game.getInstance();
			if (!Game.hasFreePass()) {
				Game.getInstance();
				if (Game.getTicketCount() <= 0) {
					unlocked = false;
				} else {
					unlocked = true;
				}
			} else {
				unlocked = true;
			}
		} else {
			unlocked = false;
		}
		if (unlocked) {
			if (upperFocused) {
				SpriteDrawer.drawImage(frameBuffer, "car_moshi_shangjinsai",531, 280, 0, 0, 255, false,null, 0.9f);
			} else {
				SpriteDrawer.drawImage(frameBuffer, "car_moshi_shangjinsai",531, 280, 0, 0, 255, false,null);
			}
		} else {
			SpriteDrawer.drawImage(frameBuffer, "car_moshi_shangjinsai", 531, 280, 0, 0, 255,false,null);
			SpriteDrawer.drawImage(frameBuffer, "car_moshi_menghei", 531, 280, 245, 180,255, false, null);
		}
	}

	/**
	 * Comparisons are strict, so a point exactly on an edge is outside. Every flag is recomputed
	 * on each call, so moving off a card clears its focus.
	 */
	protected static void updateHover(float x, float y) {
		if (x > StageSelectScreen.menuButtonX
				&& y > StageSelectScreen.menuButtonY
				&& x < StageSelectScreen.menuButtonX + 75
				&& y < StageSelectScreen.menuButtonY + 45) {
			StageSelectScreen.menuPressed = true;
		} else {
			StageSelectScreen.menuPressed = false;
		}
		if (x > StageSelectScreen.addEnergyX
				&& y > StageSelectScreen.addEnergyY
				&& x < StageSelectScreen.addEnergyX + 45
				&& y < StageSelectScreen.addEnergyY + 45) {
			StageSelectScreen.addEnergyPressed = true;
		} else {
			StageSelectScreen.addEnergyPressed = false;
		}
		if (x > StageSelectScreen.addDiamondX
				&& y > StageSelectScreen.addDiamondY
				&& x < StageSelectScreen.addDiamondX + 45
				&& y < StageSelectScreen.addDiamondY + 45) {
			StageSelectScreen.addDiamondPressed = true;
		} else {
			StageSelectScreen.addDiamondPressed = false;
		}
		// These rectangles mirror the sprite positions in drawModes and the tests in handleTouch,
		// so all three places must change together.
		if (x > 18F && y > 91F && x < 263F && y < 458F) {
			careerFocused = true;
		} else {
			careerFocused = false;
		}
		if (x > 276F && y > 91F && x < 521F && y < 458F) {
			advancedFocused = true;
		} else {
			advancedFocused = false;
		}
		if (x > 531F && y > 280F && x < 776F && y < 460F) {
			upperFocused = true;
		} else {
			upperFocused = false;
		}
		if (x > 531F && y > 91F && x < 776F && y < 271F) {
			grandPrixFocused = true;
		} else {
			grandPrixFocused = false;
		}
	}

	protected static void drawPlayerInfo(GL10 gl) {
		StageSelectScreen.drawPlayerInfo(gl);
	}

	/**
	 * Each region is tested in turn with no early return, and each focus or pressed flag is reset
	 * after its test whether or not it was hit.
	 */
	protected static void handleTouch(float x, float y) {
		if (x > backButtonX
				&& y > backButtonY
				&& x < backButtonX + 64
				&& y < backButtonY + 64) {
			// Off the main thread, the target goes into pendingCode and the handler performs the
			// change; on the main thread changeState runs directly.
			if (!isMainThread) {
				pendingCode = 16;
				handler.sendEmptyMessage(1);
			} else {
				changeState(16);
			}
		}
		if (x > StageSelectScreen.addEnergyX
				&& y > StageSelectScreen.addEnergyY
				&& x < StageSelectScreen.addEnergyX + 45
				&& y < StageSelectScreen.addEnergyY + 45) {
			// nextState is set before changeState(1); buyEnergy is true for the energy button and
			// false for the diamond button.
			nextState = 23;
			changeState(1);
			buyEnergy = true;
		}
		StageSelectScreen.addEnergyPressed = false;
		if (x > StageSelectScreen.addDiamondX
				&& y > StageSelectScreen.addDiamondY
				&& x < StageSelectScreen.addDiamondX + 45
				&& y < StageSelectScreen.addDiamondY + 45) {
			nextState = 23;
			changeState(1);
			buyEnergy = false;
		}
		StageSelectScreen.addDiamondPressed = false;
		if (x > StageSelectScreen.menuButtonX
				&& y > StageSelectScreen.menuButtonY
				&& x < StageSelectScreen.menuButtonX + 75
				&& y < StageSelectScreen.menuButtonY + 45) {
			changeState(6);
		}
		StageSelectScreen.menuPressed = false;
		if (x > 18F && y > 91F && x < 263F && y < 458F) {
			Game.getInstance();
			Game.logEvent(StatEventKeys.clickInterface, "" + SimInfo.getOperatorType(context),
					"" + StatEventKeys.slot0);
			MessageManager.getInstance().postMsg("4", "", "", "0");
			careerFocused = false;
			// sceneCatalog is created lazily, only if still null, before entering state 11.
			if (GameConfig.sceneCatalog == null) {
				GameConfig.sceneCatalog = new SpriteAnimData();
			}
			changeState(11);
			Logger2.warn("gate", "" + RankManager2.getInstance().getUnlockedStages().size());
			// selectStage receives the number of unlocked stages; for example, 3 unlocked stages
			// give selectStage(3).
			StageSelectScreen.selectStage(RankManager2.getInstance().getUnlockedStages().size());
		} else {
			careerFocused = false;
		}
		if (x > 276F && y > 91F && x < 521F && y < 458F) {
			// This uses the same level gate as drawModes; below level 5 the touch only clears
			// focus.
			if (GameApp.getInstance().getProfile().getLevel() >= 5) {
				if (GameApp.getInstance().isReady()) {
					if (!isMainThread) {
						pendingCode = 13;
						handler.sendEmptyMessage(1);
					} else {
						pendingCode = 13;
						processPending();
					}
				} else {
					// When the app is not ready, remember the requested mode in subScene and go
					// to state 18 instead.
					subScene = 11;
					changeState(18);
				}
			}
			advancedFocused = false;
		} else {
			advancedFocused = false;
		}
		if (x > 531F && y > 280F && x < 776F && y < 460F) {
			if (GameConfig.upperUnlocked) {
				Game.getInstance();
				// The free-pass path spends no ticket and calls saveDayBhDate before switching
				// scene.
				if (Game.hasFreePass()) {
					com.a.user.cache.UserData.getInstance().saveDayBhDate();
					// The bounty card starts the challenge mode (RaceScreen).
					switchScene("gogame");
					RaceScene.setGameMode(RaceScene.MODE_CHALLENGE);
					SceneMode.current = 1;
					raceOver = false;
				} else {
					Game.getInstance();
					if (Game.getTicketCount() > 0) {
						Game.getInstance();
						// Without a free pass, one ticket is spent before switching, so 2 tickets
						// become 1. At 0 tickets, subScene becomes 27 and the state changes to 18.
						Game.addTickets(-1);
						switchScene("gogame");
						RaceScene.setGameMode(RaceScene.MODE_CHALLENGE);
						SceneMode.current = 1;
						raceOver = false;
					} else {
						subScene = 27;
						changeState(18);
					}
				}
			}
			upperFocused = false;
		} else {
			upperFocused = false;
		}
		if (x > 531F && y > 91F && x < 776F && y < 271F) {
			if (GameConfig.grandPrixUnlocked) {
				// This repeats the readiness and thread handling of the x 276 card, but with
				// pendingCode 20.
				if (GameApp.getInstance().isReady()) {
					if (!isMainThread) {
						pendingCode = 20;
						handler.sendEmptyMessage(1);
					} else {
						pendingCode = 20;
						processPending();
					}
				} else {
					subScene = 11;
					changeState(18);
				}
			}
			grandPrixFocused = false;
		} else {
			grandPrixFocused = false;
		}
	}
}
