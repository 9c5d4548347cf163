/*
 * Runs the crash race mode's HUD, touch input and win rules, all in static fields that it shares
 * with RaceScene. drawHud runs every frame: it animates the revive panel, decays the combo, and
 * draws the gauges, counters, timer and skills. It also recycles passed cars, steps the guide
 * dialogs, and decides the outcome by comparing destroyedCount with winThresholds. handleTouch
 * turns taps into pendingAction changes for the guide dialogs, or into diamond spending on the
 * revive panel. addHeat and setDestroyedCount take crash events, raising heat and combo and
 * opening guide dialogs. drawDialogText adds the dialog text in a separate GL pass.
 */
package com.jallatro.race;

import com.a.app.Game;
import com.a.app.GameApp;
import com.threed.jpct.Interact2D;
import com.jallatro.device.SimInfo;
import com.jallatro.car3d4.track.StatEventKeys;
import com.jallatro.log.Logger2;
import com.jallatro.purchase.PayManager;
import com.jallatro.sound.EventSender;
import com.jallatro.sound.SoundManager;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.RandomUtil;
import com.jallatro.tools.SpriteDrawer;
import com.jallatro.tools.TextDrawer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Static HUD and rules for the crash race mode, where the goal is to wreck enough cars before the
 * timer runs out. All state is static, so reset must run before each race.
 */
public final class CrashRaceScreen extends RaceScene
{
	/**
	 * Set by reset and cleared by drawHud once the intro dialog opens, so the intro appears at
	 * most once per race.
	 */
	static boolean pendingStart;
	/**
	 * Compared against winThresholds: index 2 is the lowest bar (one star and a win), index 1
	 * gives two stars and index 0 gives three.
	 */
	static int destroyedCount = 0;
	/**
	 * Chooses the combo info sprite band; drawHud zeroes it once currentTime passes comboDeadline,
	 * which hides that sprite.
	 */
	static int heat = 0;
	/**
	 * Kept in 0..10 by addHeat and drawHud; each level adds 3% to max speed and 14 px to the combo
	 * bar.
	 */
	static int combo = 0;
	static Long comboDeadline = 0L;
	/**
	 * Time at which drawHud next lowers combo by one; each decay re-arms it 2000 later.
	 */
	static Long boostDeadline = 0L;
	/**
	 * Allows one revive offer per race; cleared by drawHud when the revive panel finishes sliding
	 * out.
	 */
	static boolean reviveAvailable = true;
	static boolean resultShown = false;
	static int hudX = 2;
	static int hudY = 4;
	/**
	 * Last formatted timer string, kept so the intro dialog can redraw the timer above its dark
	 * overlay.
	 */
	static String timerText = "";
	static int skillX = 700;
	static int skillY = 280;
	static int speedX = 260;
	static int speedY = 380;
	static int speedBarLeft = 0;
	static int speedBarWidth = 0;
	/**
	 * Suffix of the pz_combo_info sprite, picked at random by addHeat from a band that depends on
	 * heat.
	 */
	static int comboInfoIndex = 0;
	/**
	 * Only chooses which of the two continue-button sprites the revive panel shows.
	 */
	private static boolean reviveAdWatched = false;
	/**
	 * Set after a paid revive so drawHud can end the race as a win as soon as winThresholds[2] is
	 * reached, without waiting for the new timer to run out.
	 */
	static boolean finishPending = false;
	/**
	 * True while the crash guide is due; cleared only after the item dialog is dismissed and intro
	 * 3 is marked done.
	 */
	static boolean crashGuideActive = false;
	static Long skillEndTime = -1L;
	/**
	 * Current guide dialog, one of the DIALOG_ values; -1 after a dialog closes.
	 */
	static int dialogState = 0;
	public static int DIALOG_INTRO = 1;
	public static int DIALOG_COMBO = 2;
	public static int DIALOG_DASH = 3;
	public static int DIALOG_ITEM = 4;
	public static int DIALOG_END = 5;
	/**
	 * Vertical offset of the revive panel: -480 is fully off screen and 0 fully shown; it moves by
	 * slideSpeed each frame.
	 */
	public static int reviveSlideY = -480;
	/**
	 * 0 lets the panel slide in while it is offered; -1 slides it out after the close button.
	 */
	public static int reviveSlideState = 0;
	/**
	 * Time added by a revive, 30 timeUnits; the blinking label shows it divided back into units as
	 * +30.
	 */
	static long extraTime;
	/**
	 * Whole second for which the countdown sound last played, so the sound fires once per second
	 * change.
	 */
	static int lastCountdownSecond;
	/**
	 * Counts dashes started from the dash guide dialog.
	 */
	static int dashCount;
	
	/**
	 * Every member is static; the constructor only satisfies RaceScene's two-argument constructor
	 * with nulls.
	 */
	protected CrashRaceScreen() {
		super(null, null);
	}

	/**
	 * Draws the crash counter, the next target and the stars earned. Example with winThresholds
	 * {30, 20, 10}: 15 crashes shows one star and target 20; 25 shows two stars and target 30; 30
	 * or more shows three stars and keeps 30 as the target.
	 */
	private static void drawStars()
	{
		SpriteDrawer.drawImage(frameBuffer, "pz_mb_bg", 604, 36, 0, 0, 255, false, null);
		SpriteDrawer.drawNumber(frameBuffer, destroyedCount + "", 714, 86, "pz_mb_num", 20);
		if (destroyedCount < winThresholds[2]) {
			SpriteDrawer.drawNumber(frameBuffer, winThresholds[2] + "", 714, 48, "pz_mb_num", 20);
		} else if ((destroyedCount >= winThresholds[2]) && (destroyedCount < winThresholds[1])) {
			SpriteDrawer.drawNumber(frameBuffer, winThresholds[1] + "", 714, 48, "pz_mb_num", 20);
			SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 604, 16, 0, 0, 255, false, null);
		} else if (destroyedCount >= winThresholds[1]) {
			if ((destroyedCount >= winThresholds[1]) && (destroyedCount < winThresholds[0])) {
				SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 604, 16, 0, 0, 255, false, null);
				SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 639, 16, 0, 0, 255, false, null);
			} else if (destroyedCount >= winThresholds[0]) {
				SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 604, 16, 0, 0, 255, false, null);
				SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 639, 16, 0, 0, 255, false, null);
				SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 674, 16, 0, 0, 255, false, null);
			}
			SpriteDrawer.drawNumber(frameBuffer, winThresholds[0] + "", 714, 48, "pz_mb_num", 20);
		}
	}

	/**
	 * Re-arms the revive offer, the first-frame intro check and the dash guide timer, and decides
	 * from Game.isIntroDue(3) whether guide dialogs run this race.
	 */
	public static void reset() {
		reviveAvailable = true;
		finishPending = false;
		Game.getInstance();
		crashGuideActive = Game.isIntroDue(3);
		skillEndTime = -1L;
		pendingStart = true;
		resultShown = false;
	}

	/**
	 * Coordinates are in the 800x480 layout that drawHud draws in.
	 */
	public static void handleTouch(float x, float y) {
		boolean canDrawDialog = false;
		touchHandled1 = false;
		touchHandled2 = false;
		// The first branch handles guide dialogs. The else branch handles the revive panel, shown
		// while reviveAvailable is set and state is 2.
		if ((reviveAvailable != true) || (RaceScene.state != 2)) {
			// Tap area of the dialog's continue prompt.
			if ((x >= 410.0F) && (x <= 600.0F) && (y >= 280.0F) && (y <= 360.0F)) {
				canDrawDialog = true;
			}
			// State 5 is set by drawHud whenever a guide dialog opens; setting pendingAction to -1
			// makes drawHud slide the dialog out and run its close action.
			if ((RaceScene.state == 5) && (crashGuideActive == true)) {
				if (dialogState == DIALOG_DASH) {
					// The dash dialog only closes from a tap on the dash skill icon at
					// skillX/skillY, and only once currentTime is above 0.
					if ((x >= 700.0F) && (x <= 770.0F) && (y >= 280.0F) && (y <= 340.0F) && (currentTime > 0L)) {
						pendingAction = -1;
					}
				} else if (canDrawDialog) {
					pendingAction = -1;
				}
			}
		} else {
			Logger2.warn("touch", "f2:--" + x +
					">=" + buttonX2 + "&&<=" + (buttonX2 + 140) + "f3>=" + y + "--" + baseY + dialogHeight + 185 + "&&<=" +
					(baseY + dialogHeight + 185 + 50));

			// The close button slides the revive panel out. After the slide, reviveAvailable drops and the
			// race moves on to the result screen.
			if ((x >= 620.0F) && (x <= 652.0F) && (y >= 108.0F) && (y <= 140.0F)) {
				// drawHud finishes the slide, then clears reviveAvailable so the result screen
				// takes over.
				reviveSlideState = -1;
			} else if ((x >= buttonX2) && (x <= buttonX2 + 140) && (y >= 345.0F)) {
				// Matches the continue button, drawn at buttonX2 and reviveSlideY + 345 with the
				// panel fully in.
				if ((y <= 395.0F)) {
					// Reviving costs 200 diamonds and grants 30 more time units
					if (GameState.canAfford(200)) {
						Game.getInstance();
						Game.addDiamonds(-200);
						// A paid revive goes back to racing (state 1) with a new end time
						// currentTime + extraTime; boostTimeLimit makes the +time label blink for
						// 5000.
						RaceScene.state = 1;
						RaceScene.resumeRace();
						finishPending = true;
						extraTime = 30L * timeUnit;
						modeThreeTime = RaceScene.currentTime + extraTime;
						RaceScene.boostTimeLimit = RaceScene.currentTime + 5000L;
						reviveAdWatched = false;
					} else {
						// Without enough diamonds the purchase flow opens on a lazily created
						// PayManager; the race stays in state 2 with the panel up.
						if (PayManager.instance == null) {
							PayManager.instance = new PayManager();
						}
						PayManager.instance.payDiamonds(200);
					}
				}
			}
		}
	}

	/**
	 * Zeroing heat hides the combo info sprite until the next addHeat.
	 */
	public static void resetHeat(int f) {
		heat = 0;
	}

	/**
	 * If heat has run out (heat above 0 and comboDeadline passed), heat drops to 0 and this amount
	 * is not added; otherwise amount is added. Combo still rises by one either way, capped at 10.
	 */
	public static void addHeat(int amount, boolean isScore) {
		if ((heat > 0) && (RaceScene.currentTime > comboDeadline))
			heat = 0;
		else
			heat += amount;
		int nextCombo = combo + 1;
		if (nextCombo > 10)
			nextCombo = 10;
		if (nextCombo < 0)
			nextCombo = 0;
		combo = nextCombo;

		// A scoring hit pushes boostDeadline 200000000 ahead, so combo effectively stops decaying;
		// other hits give both deadlines 3000.
		if (isScore) {
			comboDeadline = RaceScene.currentTime + 4000L;
			boostDeadline = RaceScene.currentTime + 200000000L;
		} else {
			comboDeadline = RaceScene.currentTime + 3000L;
			boostDeadline = RaceScene.currentTime + 3000L;
		}

		// Heat bands: up to 2 draws from randomInt(0, 2), 3 to 14 from randomInt(3, 5), above 14
		// from randomInt(6, 8).
		int interval = heat;
		if (heat <= 2) {
			interval = RandomUtil.randomInt(0, 2);
		} else if (heat > 2 && heat <= 14) {
			interval = RandomUtil.randomInt(3, 5);
		} else if (heat > 14) {
			interval = RandomUtil.randomInt(6, 8);
		}
		comboInfoIndex = interval;

		// Max speed is base speed times 1 + 0.03 × combo, for example 1.3 times at combo 10; the
		// speed limit follows as its integer part.
		playerCar.setMaxSpeed(playerCar.getBaseSpeed() * (1.0F + 0.03F * combo));
		playerCar.setSpeedLimit((int) playerCar.getMaxSpeed());
	}

	public static void setComboDeadline(Long deadline) {
		CrashRaceScreen.comboDeadline = deadline;
	}

	/**
	 * Called each frame; the order matters, since the outcome checks near the end read the state
	 * that the guide dialog steps set earlier.
	 */
	public static void drawHud(GL10 gl10) {
		// reviveSlideState -1 means the revive panel is sliding out.
		if (reviveSlideState == -1) {
			if (reviveSlideY > -480)
				reviveSlideY -= slideSpeed;
			else {
				reviveAvailable = false;
				reviveSlideY = -480;
				reviveSlideState = 0;
			}
		}
		drawSpeedGauge();
		// Combo decay: after a non-scoring hit, combo 5 first drops 3000 later and then once every
		// 2000, reaching 0 about 11000 after the last crash.
		if ((boostDeadline < RaceScene.currentTime) && (combo > 0)) {
			boostDeadline = RaceScene.currentTime + 2000L;
			int nextCombo = combo - 1;
			if (nextCombo > 10)
				nextCombo = 10;
			if (nextCombo < 0)
				nextCombo = 0;
			combo = nextCombo;
		}
		SpriteDrawer.drawImage(frameBuffer, "car_youxinei_jinbikuang", 20, 156, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_jiahao", 30, 165, 0, 0, 255, false, null, 0.8F);
		// Coins are drawn one digit sprite per character, 13 px apart; 125 gives sprites for 1, 2
		// and 5 at x 47, 60 and 73.
		if (String.valueOf(bonusCoins).length() == 1) {
			SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_" + String.valueOf(bonusCoins), 47, 165, 0, 0,
					255, false, null, 0.8F);
		} else {
			for (int i = 0; i < String.valueOf(bonusCoins).length(); i++) {
				SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_" + String.valueOf(bonusCoins).substring(i, i + 1),
						47 + i * 13, 165, 0, 0, 255, false, null, 0.8F);
			}
		}
		SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_jinbi", 115, 156, 0, 0, 255, false, null, 0.65F);
		// With a bonus, the car icon takes the right side and the candy counter moves left, from x
		// 652 to 522.
		if (hasBonus) {
			SpriteDrawer.drawImage(frameBuffer, "shijia", 655, 130, 0, 0, 255, false, null);
			SpriteDrawer.drawImage(frameBuffer, "my_car_iconpre_" + myCarIconIndex, 660 + myCarOffsetX, 125 + myCarOffsetY,
					0, 0, 255, false, null);
			if (GameConfig.candyEnabled) {
				SpriteDrawer.drawImage(frameBuffer, "car_youxinei_tanguo_di", 522, 125, 0, 0, 255, false, null);
				SpriteDrawer
						.drawImage(frameBuffer, "car_tangguowutanchuang_tangguo", 525, 130, 0, 0, 255, false, null, 0.8F);
				SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_jiahao", 565, 138, 0, 0, 255, false, null, 0.8F);
				if (String.valueOf(extraCount).length() == 1) {
					SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_" + String.valueOf(extraCount), 583, 137, 0,
							0, 255, false, null, 0.8F);
				} else {
					for (int i = 0; i < String.valueOf(extraCount).length(); i++) {
						SpriteDrawer.drawImage(frameBuffer,
								"daojuqianghua_" + String.valueOf(extraCount).substring(i, i + 1), 583 + i * 13, 137, 0, 0,
								255, false, null, 0.8F);
					}
				}
				drawCandyAnimation();
			}
		} else {
			if (GameConfig.candyEnabled) {
				SpriteDrawer.drawImage(frameBuffer, "car_youxinei_tanguo_di", 652, 125, 0, 0, 255, false, null);
				SpriteDrawer
						.drawImage(frameBuffer, "car_tangguowutanchuang_tangguo", 655, 130, 0, 0, 255, false, null, 0.8F);
				SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_jiahao", 695, 138, 0, 0, 255, false, null, 0.8F);
				if (String.valueOf(extraCount).length() == 1) {
					SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_" + String.valueOf(extraCount), 713, 137, 0,
							0, 255, false, null, 0.8F);
				} else {
					for (int i = 0; i < String.valueOf(extraCount).length(); i++) {
						SpriteDrawer.drawImage(frameBuffer,
								"daojuqianghua_" + String.valueOf(extraCount).substring(i, i + 1), 713 + i * 13, 137, 0, 0,
								255, false, null, 0.8F);
					}
				}
				drawCandyAnimation();
			}
		}
		hudX = 2;
		hudY = 4;
		SpriteDrawer.drawImage(frameBuffer, "jiasu_back", hudX, hudY, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "meinv_head_" + GameApp.getInstance().getProfile().getAvatar(), hudX + 21,
				hudY + 31, 90, 90, 255, false, null);
		// Gauge segment k lights when speed reaches k tenths of maxSpeed × gaugeScale; with
		// gaugeScale 1 and speed at 55% of max, segments 0 to 5 light.
		for (int k = 0; k < 10; k++) {
			if (playerCar.getSpeed() >= ((playerCar.getMaxSpeed() * GameConfig.gaugeScale) / 10.0F * k)) {
				SpriteDrawer.drawImage(frameBuffer, "jiasu_" + k, hudX, hudY, 0, 0, 255, false, null);
			}
		}
		int panelSpeed = 0;
		// The speed panel scale is raised 1.5 times while nitro is active.
		if (nitroActive) {
			panelSpeed = (int) (GameState.speedDisplayScale.doubleValue() * 1.5D);
		} else {
			panelSpeed = (int) (GameState.speedDisplayScale.doubleValue() * 1.0D);
		}

		SpriteDrawer.drawImage(frameBuffer, "sudu_text_back", hudX + 78, hudY + 120, 0, 0, 255, false, null);
		// The maxSpeed terms cancel, so this is panelSpeed times the combo bonus times speed / maxSpeed.
		// It is shown zero-padded to three digits, and negatives read 000.
		int shownSpeed = (int) (panelSpeed * (1.0F + 0.03F * combo) * (playerCar.getSpeed() / playerCar.getMaxSpeed())
				* (playerCar.getMaxSpeed() / playerCar.getMaxSpeed()));
		if (shownSpeed <= 0)
			shownSpeed = 0;
		String speed = "";
		// Pads the readout to three digits: 7 becomes 007 and 42 becomes 042.
		if (shownSpeed < 10) {
			speed = "00" + shownSpeed;
		} else if ((shownSpeed >= 10) && (shownSpeed < 100)) {
			speed = "0" + shownSpeed;
		} else
			speed = shownSpeed + "";
		SpriteDrawer.drawNumber(frameBuffer, speed + "", hudX + 110, hudY + 128, "game_quan_num", 12);
		SpriteDrawer.drawImage(frameBuffer, "game_km", hudX + 150, hudY + 128, 0, 0, 255, false, null);

		SpriteDrawer.drawImage(frameBuffer, "sudu_text_back", hudX + 112, hudY + 80, 0, 0, 255, false, null);
		Long timeLeft = 0L;
		timeLeft = modeThreeTime - elapsedTime;

		timerText = "";
		if (timeLeft > 0L) {
			// Fields are not zero-padded; with timeUnit 1000, 75300 left shows 1:15:3.
			int minutes = (int) (timeLeft / timeUnit / 60.0D);
			int seconds = (int) ((double) timeLeft / timeUnit.longValue()) % 60;
			int tenths = (int) ((double) timeLeft / (timeUnit / 10L)) % 10;
			timerText = minutes + ":" + seconds + ":" + tenths;
			SpriteDrawer.drawNumber(frameBuffer, timerText, hudX + 132 + 5, hudY + 90, "game_quan_num", 12);
		} else {
			timeLeft = 0L;
			SpriteDrawer.drawNumber(frameBuffer, "0:0:0", hudX + 132 + 5, hudY + 90, "game_quan_num", 12);
		}

		// Below 6000 a whole-second countdown (5 down to 0) is shown, and the sound plays each
		// time that second changes.
		if (timeLeft < 6000L) {
			SpriteDrawer.drawImage(frameBuffer, "time_tishi", 350, 100, 0, 0, 255, false, null);

			SpriteDrawer.drawNumber(frameBuffer, timeLeft.longValue() / 1000L + "", 522, 108, "djsh_", 12);

			if (lastCountdownSecond != (int) (timeLeft.longValue() / 1000L)) {
				EventSender.play(SoundManager.TIME_OUT, Long.valueOf(0L));
				lastCountdownSecond = (int) (timeLeft / 1000L);
			}
		}

		if (GameConfig.soundOn) {
			SpriteDrawer.drawImage(frameBuffer, "shengyin_kai", 300, 0, 0, 0, 255, false, null);
		} else {
			SpriteDrawer.drawImage(frameBuffer, "shengyin_guan", 300, 0, 0, 0, 255, false, null);
		}

		if (GameConfig.steerMode == 0) {
			SpriteDrawer.drawImage(frameBuffer, "caokong_chuping", 405, 0, 0, 0, 255, false, null);

			SpriteDrawer.drawImage(frameBuffer, "turn_left", 100, 350, 0, 0, 255, false, null);
			SpriteDrawer.drawImage(frameBuffer, "turn_right", 600, 350, 0, 0, 255, false, null);
		} else {
			SpriteDrawer.drawImage(frameBuffer, "caokong_zhongli", 405, 0, 0, 0, 255, false, null);
		}

		if (heat > 0)
			SpriteDrawer.drawImage(frameBuffer, "pz_combo_info" + comboInfoIndex, 167, 110, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g1", missileBaseX, missileBaseY, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "jineng_daodan", missileX, missileY, 0, 0, 255, false, null);
		SpriteDrawer.drawNumber(frameBuffer, bombCount + "", missileTextX, missileTextY, "game_quan_num", 12);
		SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g1", boltBaseX, boltBaseY, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "jineng_shandian", boltX, boltY, 0, 0, 255, false, null);
		SpriteDrawer.drawNumber(frameBuffer, electricCount + "", boltTextX, boltTextY, "game_quan_num", 12);

		skillX = 700;
		skillY = 280;
		SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g1", skillX - 9, skillY - 8, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "jineng_chongci", skillX, skillY, 0, 0, 255, false, null);
		SpriteDrawer.drawNumber(frameBuffer, boostCount + "", skillX + 40, skillY + 48 - 3, "game_quan_num", 12);
		// While boostTimeLimit is ahead, the +time label shows only in the second half of each
		// wall-clock second, so it blinks.
		if ((boostTimeLimit > currentTime) && (System.currentTimeMillis() % 1000L > 500L)) {
			SpriteDrawer.drawImage(frameBuffer, "time_jia", hudX + 120 + 100, hudY + 70, 0, 0, 255, false, null);
			SpriteDrawer.drawNumber(frameBuffer, "+" + extraTime / timeUnit, hudX + 145 + 100, hudY + 82, "djsh_",
					12);
		}

		// Cars left behind the player and no longer on screen are recycled
		for (int i = 0; i < cars.length; i++) {
			if (playerCar.getDistance() > cars[i].getDistance()
					&& Interact2D.projectCenter3D2D(RaceScene.frameBuffer, cars[i]) == null && !cars[i].isActive()) {
				cars[i].respawn();
			}
		}

		drawStars();
		speedX = 260;
		speedY = 380;
		speedBarLeft = 0;
		speedBarWidth = 0;
		// Each full combo level is 14 px; in the last 2000 before decay the top level shrinks by
		// 0.007 px per time unit (2000 × 0.007 = 14). Combo 3 with 1000 left gives 7 + 28 = 35 px.
		if (combo > 0) {
			if (boostDeadline - RaceScene.currentTime < 2000L) {
				speedBarWidth = (int) ((boostDeadline - RaceScene.currentTime) * 0.007F) + (combo - 1) * 14;
			} else {
				speedBarWidth = combo * 14;
			}
		}
		if (RaceScene.currentTime > comboDeadline) {
			heat = 0;
		}
		drawComboBar();
		// The intro dialog opens on the first frame; pendingAction 1 means idle, so it is set to 0
		// and the dialog starts from -480 to slide in.
		if ((secondCount == 0) && (currentTime <= 0L) && crashGuideActive && pendingStart) {
			dialogState = DIALOG_INTRO;
			RaceScene.state = 5;
			if (pendingAction == 1) {
				pendingAction = 0;
				dialogOffsetY = -480;
			}
			pendingStart = false;
		}
		if (crashGuideActive) {
			// The dash hint appears at secondCount 30, only within the first 60000 of the clock.
			// skillEndTime stays -1 until that dialog is dismissed.
			if ((skillEndTime < 0L) && (secondCount == 30)) {
				if (RaceScene.currentTime < 60000L) {
					dialogState = DIALOG_DASH;
					RaceScene.state = 5;
					if (pendingAction == 1) {
						pendingAction = 0;
						dialogOffsetY = -480;
					}
				}
			} else if ((skillEndTime > 0L) && (skillEndTime < RaceScene.currentTime)) {
				if (pendingAction == 1) {
					pendingAction = 0;
					dialogOffsetY = -480;
				}
				dialogState = DIALOG_ITEM;
				RaceScene.state = 5;
			}
			// pendingAction 0 slides the open dialog in and -1 slides it out; when the slide-out
			// completes, pendingAction returns to 1 and the dialog's close action runs.
			if (pendingAction == 0) {
				if (dialogOffsetY < 0)
					dialogOffsetY += slideSpeed;
				else
					dialogOffsetY = 0;
			} else if (pendingAction == -1) {
				if (dialogOffsetY > -480)
					dialogOffsetY -= slideSpeed;
				else {
					dialogOffsetY = -480;
					pendingAction = 1;
					if (dialogState == DIALOG_DASH) {
						Game.getInstance();
						Game.logEvent(StatEventKeys.clickItem, SimInfo.getOperatorType(context) + "", "2");
						// Dismissing the dash dialog fires the boost effect unless barrierActive
						// is already set, using up one boostCount if any remain; the item dialog
						// then opens 3000 later through skillEndTime.
						if (!barrierActive) {
							playerCar.triggerEffect(playerCar.getBoostEffect(), playerCar.getBoostDuration());
							dashCount += 1;
							barrierActive = true;
							if (boostCount > 0) {
								boostCount -= 1;
								Game.getInstance();
								Game.useDash(0);
							}
						}
						skillEndTime = RaceScene.currentTime + 3000L;
						RaceScene.state = 1;
						dialogState = -1;
					} else if (dialogState == DIALOG_ITEM) {
						dialogState = -1;
						Game.getInstance();
						Game.markIntroDone(3);
						crashGuideActive = false;
						RaceScene.state = 1;
					} else {
						RaceScene.state = 1;
						dialogState = -1;
					}
				}
			}
			// The intro redraws the timer and stars above its dark overlay so they stay readable.
			if (dialogState == DIALOG_INTRO) {
				SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
				SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 150, dialogOffsetY + 160, 400, 185, 255, false, null);
				SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 440, dialogOffsetY + 300, 0, 0, 255, false, null);

				SpriteDrawer.drawImage(frameBuffer, "sudu_text_back", hudX + 112, hudY + 80, 0, 0, 255, false, null);
				SpriteDrawer.drawNumber(frameBuffer, timerText, hudX + 132 + 5, hudY + 90, "game_quan_num", 12);
				drawStars();
			} else if (dialogState == DIALOG_COMBO) {
				SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
				SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 150, dialogOffsetY + 160, 400, 185, 255, false, null);
				SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 440, dialogOffsetY + 300, 0, 0, 255, false, null);
				drawStars();
				drawComboBar();
			} else if (dialogState == DIALOG_DASH) {
				SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
				SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 150, dialogOffsetY + 160, 400, 185, 255, false, null);

				SpriteDrawer.drawImage(frameBuffer, "jineng_chongci", skillX, skillY, 0, 0, 255, false, null);
				SpriteDrawer.drawNumber(frameBuffer, boostCount + "", skillX + 35, skillY + 48, "game_quan_num", 12);
				// Hand gesture sprite cycles through frames 0 to 2 every 200 ms.
				SpriteDrawer.drawImage(frameBuffer, "shoushi_" + System.currentTimeMillis() / 200L % 3L, 717, dialogOffsetY
						+ 297, 0, 0, 255, false, null);
			} else if (dialogState == DIALOG_ITEM) {
				SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
				SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 150, dialogOffsetY + 160, 400, 185, 255, false, null);
				SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 440, dialogOffsetY + 300, 0, 0, 255, false, null);
			}
		}
		if ((RaceScene.state == 5) && (exitDialogOpen)) {
			drawCloseButton();
		}
		// When time runs out while racing, a count below winThresholds[2] goes to state 2 (revive
		// offer or loss); otherwise the camera refocuses and state 3 marks a win.
		if ((elapsedTime > modeThreeTime) && (RaceScene.state == 1)) {
			if (destroyedCount < winThresholds[2]) {
				RaceScene.state = 2;
			} else {
				focusCamera();
				RaceScene.state = 3;
			}
		} else {
			if ((finishPending) && (destroyedCount >= winThresholds[2])) {
				focusCamera();
				RaceScene.state = 3;
				finishPending = false;
			}
		}
		if (((RaceScene.state == 2) || (RaceScene.state == 3))
				&& ((RaceScene.state == 2) || (RaceScene.state == 3))) {
			// In states 2 and 3 the revive panel is drawn while it is offered, then the result
			// banner for countdownFrames frames, then the result screen.
			if ((reviveAvailable == true) && (RaceScene.state == 2)) {
				if (reviveSlideState == 0) {
					if (reviveSlideY < 0)
						reviveSlideY += slideSpeed;
					else
						reviveSlideY = 0;
				}
				SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
				SpriteDrawer.drawImage(frameBuffer, "c_tankuang_1_lite", panelX, reviveSlideY + 102, 512, 46, 255, false, null);
				SpriteDrawer.drawImage(frameBuffer, "c_tankuang_2_lite", panelX, reviveSlideY + 150, 512, 190, 255, false, null);
				SpriteDrawer.drawImage(frameBuffer, "c_tankuang_3_lite", panelX, reviveSlideY + 339, 512, 55, 255, false, null);
				SpriteDrawer.drawImage(frameBuffer, "time_fuhuo_title", panelX + 80, reviveSlideY + 97, 0, 0, 255, false,
						null);

				SpriteDrawer.drawImage(frameBuffer, "set_closed_lite", 620, reviveSlideY + 108, 0, 0, 255, false, null);
				SpriteDrawer.drawImage(frameBuffer, "time_fuhuo_text", panelX + 15, reviveSlideY + 173, 0, 0, 255, false,
						null);

				if (reviveAdWatched) {
					SpriteDrawer.drawImage(frameBuffer, "fuhuo_go_on1", buttonX2, reviveSlideY + 345, 0, 0, 255, false, null);
				} else {
					SpriteDrawer.drawImage(frameBuffer, "fuhuo_go_on", buttonX2, reviveSlideY + 345, 0, 0, 255, false, null);
				}
			} else if (countdownFrames > 0) {
				countdownFrames -= 1;

				drawResultBanner();
			} else {
				resultShown = true;
				drawResultScreen(gl10);
			}
		}
	}

	public static int getDestroyedCount() {
		return destroyedCount;
	}

	public static void handleTouchDown(float x, float y) {
	}

	public static void resetCombo(int f) {
		combo = 0;
	}

	public static void setBoostDeadline(Long deadline) {
		boostDeadline = deadline;
	}

	/**
	 * Text is drawn in its own GL pass, and only while the guide dialog is fully slid in
	 * (dialogOffsetY 0), so it never drifts with the panel.
	 */
	public static void drawDialogText(GL10 gl10) {
		if ((RaceScene.state == 5) && (dialogOffsetY == 0) && crashGuideActive) {
			if (dialogState == DIALOG_INTRO) {
				TextDrawer.drawText(gl10, "欢迎来到破坏赛！", 180, 210, 20, 8);
				TextDrawer.drawText(gl10, "请在时间结束前，撞毁指定数量的赛车！", 180, 240, 20, 8);
			} else if (dialogState == DIALOG_COMBO) {
				TextDrawer.drawText(gl10, "干的漂亮！", 180, 190, 20, 8);
				TextDrawer.drawText(gl10, "破坏赛车能够提升怒气值，", 180, 220, 20, 8);
				TextDrawer.drawText(gl10, "怒气值越高，赛车速度越快！", 180, 250, 20, 8);
			} else if (dialogState == DIALOG_DASH) {
				TextDrawer.drawText(gl10, "使用冲刺可以连续撞毁更多的赛车哦！", 180, 220, 20, 8);
			} else if (dialogState == DIALOG_ITEM) {
				TextDrawer.drawText(gl10, "酷！", 180, 190, 20, 8);
				TextDrawer.drawText(gl10, "使用道具也能有效地摧毁赛车，", 180, 220, 20, 8);
				TextDrawer.drawText(gl10, "别忘了用用它们哦！", 180, 250, 20, 8);
			}
		}
	}

	/**
	 * The bar body stretches to speedBarWidth with its right cap following it; the tier sprite
	 * covers combo 0, 1–3, 4–6, 7–9 and 10, and the label shows combo × 3, for example +30% at
	 * combo 10, matching the 0.03 factor in addHeat.
	 */
	private static void drawComboBar() {
		SpriteDrawer.drawImage(frameBuffer, "pz_speed_bg", speedX, speedY, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "pz_speed_line_left", speedX + 42, speedY + 36, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "pz_speed_line", speedX + 52, speedY + 38, speedBarWidth, 64, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "pz_speed_line_right", speedX + 51 + speedBarWidth, speedY + 38, 0, 0, 255,
				false, null);

		if (combo == 0) {
			SpriteDrawer.drawImage(frameBuffer, "pz_combo_nu0", 477, 392, 0, 0, 255, false, null);
		} else if ((combo > 0) && (combo <= 3)) {
			SpriteDrawer.drawImage(frameBuffer, "pz_combo_nu1", 477, 392, 0, 0, 255, false, null);
		} else if ((combo > 3) && (combo <= 6)) {
			SpriteDrawer.drawImage(frameBuffer, "pz_combo_nu2", 477, 392, 0, 0, 255, false, null);
		} else if ((combo > 6) && (combo <= 9)) {
			SpriteDrawer.drawImage(frameBuffer, "pz_combo_nu3", 477, 392, 0, 0, 255, false, null);
		} else if (combo > 9) {
			SpriteDrawer.drawImage(frameBuffer, "pz_combo_nu4", 477, 392, 0, 0, 255, false, null);
		}

		SpriteDrawer.drawImage(frameBuffer, "pz_speed_numt", 325, 392, 0, 0, 255, false, null);
		SpriteDrawer.drawNumber(frameBuffer, "+" + combo * 3 + "%", 410, 392, "pz_speed_num", 14);
	}

	/**
	 * The first crash of a guided race, from 0 to a positive count, opens the combo dialog; the
	 * new count is stored in every case.
	 */
	public static void setDestroyedCount(int cnt) {
		if ((destroyedCount <= 0) && (cnt > 0) && crashGuideActive) {
			dialogState = DIALOG_COMBO;
			RaceScene.state = 5;
			if (pendingAction == 1) {
				pendingAction = 0;
				dialogOffsetY = -480;
			}
		}
		destroyedCount = cnt;
	}
}
