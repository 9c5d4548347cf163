/*
 * Holds the game's global settings and state as public static fields that other classes read and
 * write directly; the class is never instantiated. Besides the render scale, the clear colour and
 * the scene data, it keeps many feature switches, counters and pay settings, most of which start
 * at false or 0 unless a value is given here. Three helpers act on that state: addProgress adds to
 * the loading counter, isCooldownOver limits an action by wall-clock time, and hasTelecomSupport
 * tests the operator type.
 */
package com.jallatro.tools;

import com.jallatro.car3d4.track.SpriteAnimData;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Virtualizer;

import java.util.List;

public final class GameConfig {
	public static Virtualizer virtualizer;
	public static String logPrefix = "Texture";
	/**
	 * Factors from the 800x480 layout to the real screen; SpriteDrawer and TextDrawer multiply
	 * every position and size by them, so 1 means the screen matches the layout size.
	 */
	public static float scaleX = 1.0F;
	public static float scaleY = 1.0F;
	public static RGBColor clearColor = new RGBColor(0, 0, 0);

	/**
	 * Running total that only addProgress advances here; it has no bound.
	 */
	public static int loadProgress;
	/**
	 * Time in ms of the last isCooldownOver call that returned true. It starts at 0, so the first
	 * call passes for any ms no greater than the current time.
	 */
	private static long lastCooldownTime;

	public static List raceInfos;
	public static SpriteAnimData sceneCatalog;
	public static SpriteAnimData currentScene;

	public static int bodyTag;
	public static int partTag;
	public static int effectTag;
	public static int defaultType;
	public static int effectScale;
	public static int objectType;
	public static String missileName = "missile";

	public static int[] payChannelsEnabled = { 1, 1 };
	public static int[] multipleLevels = new int[3];
	public static int[] retryFlags = new int[2];
	public static int[] valueArray;
	public static String loginAccount;
	public static String loginPassword;

	public static int steerMode;
	public static int channelType;
	public static int cardMode;
	public static int guardVariant;
	public static int progressLevel;
	public static int level;
	public static int readyStep;
	public static int skinType;
	public static int themeMode;
	public static int tutorialState;
	public static int gameMode;
	public static int adTier;
	public static int fightLevel;
	public static int playCount;
	public static int rewardMultiplier;
	/**
	 * Number of car models; npcCarType in RandomUtil takes its remainder by this value, so it must
	 * stay above 0.
	 */
	public static int carCount = 11;
	public static int carTextureCount = 11;
	public static int operatorType;
	public static int resetFlag;
	public static int apValue;
	public static int atValue;
	public static int extraCount;
	public static int bonusCoins;
	public static int guideStep;

	public static float gaugeScale = 1.0F;
	public static float cameraFactor;
	public static boolean fastStart;

	public static boolean soundOn = true;
	public static boolean bonusPanelClosed;
	public static boolean taskClaimReady = true;
	public static boolean noMoneyPopup = true;
	public static boolean giftPopupEnabled = true;
	public static boolean promoEnabled;
	public static boolean upperUnlocked = true;
	public static boolean grandPrixUnlocked;
	public static boolean continueEnabled = true;
	public static boolean guideEnabled = true;
	public static boolean candyEnabled = true;
	public static boolean bonusEnabled = true;
	public static boolean autoReward = true;
	public static boolean adDisabled;
	public static boolean skipIntro;
	public static boolean tipShown;
	public static boolean payPopupEnabled;
	public static boolean cardPayReady = true;
	public static boolean simCardSupported = true;
	public static boolean retryEnabled = true;
	public static boolean dialogsClosed;
	public static boolean payFlag;
	public static boolean pendingRetry;
	public static boolean rewardPending;
	public static boolean resultPending;
	public static boolean resultShown;
	public static boolean showTutorial;
	public static boolean vipEnabled;
	public static boolean chargeEnabled;
	public static boolean rewardEnabled;
	public static boolean fastMode;
	public static boolean shopOpen;
	public static boolean rankOpen;
	public static boolean dailyEnabled;
	public static boolean tutorialOn;
	public static boolean eventOn;
	public static boolean hasItem47;
	public static boolean hardMode;
	public static boolean extraFlag;
	public static boolean extraActive;
	public static boolean hasValues;
	public static boolean arFlag;
	public static boolean asFlag;

	private GameConfig() {
	}

	/**
	 * A negative step is accepted and lowers the total.
	 */
	public static void addProgress(int step) {
		loadProgress += step;
	}

	/**
	 * For example, with ms 500 and a pass at time 1000, a call at 1300 gives false, and one at
	 * 1500 gives true and moves the mark to 1500. Every caller shares the one mark, whatever ms
	 * each passes.
	 */
	public static boolean isCooldownOver(int ms) {
		long now = System.currentTimeMillis();
		if (now - lastCooldownTime >= ms) {
			lastCooldownTime = now;
			return true;
		}
		return false;
	}

	/**
	 * Only operatorType 3 counts.
	 */
	public static boolean hasTelecomSupport() {
		return operatorType == 3;
	}
}
