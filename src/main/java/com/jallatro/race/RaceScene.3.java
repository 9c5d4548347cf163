package com.jallatro.race;

import android.content.Context;
import android.util.Log;

import com.a.app.Game;
import com.gamecore.manager.ConfigProvider;
import com.gamecore.manager.GuardItemManager;
import com.gamecore.manager.ItemManager;
import com.gamecore.manager.TaskManager;
import com.gamecore.manager.race.RaceInfoProvider;
import com.gamecore.model.PlayerStats;
import com.gamecore.model.item.ItemInventory;
import com.gamecore.model.race.RaceInfo;
import com.gamecore.model.rival.TrackData;
import com.gamecore.model.task.PveTask;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Loader;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.Primitives;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.car3d4.track.SpriteAnimData;
import com.jallatro.car3d4.track.StatAgent;
import com.jallatro.car3d4.track.StatEventKeys;
import com.jallatro.data.Dispatcher;
import com.jallatro.data.Profile;
import com.jallatro.data.TextProvider;
import com.jallatro.device.SimInfo;
import com.jallatro.effect.EffectManager;
import com.jallatro.effect.ItemEffect;
import com.jallatro.log.Logger2;
import com.jallatro.effect2.CarModelManager;
import com.jallatro.effect2.SmokeEmitter;
import com.jallatro.effect2.Stage;
import com.jallatro.effect2.TextureLoader;
import com.jallatro.effect2.TrackRunner;
import com.jallatro.effect2.TurntableEffect;
import com.jallatro.sound.EventSender;
import com.jallatro.sound.SoundManager;
import com.jallatro.tools.FileUtils;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.RandomUtil;
import com.jallatro.tools.SpriteDrawer;
import com.jallatro.tools.TrackPoint;
import com.jallatro.ui.UiLayer;
import com.jallatro.ui.UiPanel;
import java.util.ArrayList;
import java.util.List;

public class RaceScene extends BaseScene {
	public static int spawnCounter;
	public static TrackData gameData;
	public static FrameBuffer frameBuffer;
	public static World world;
	public static Camera camera;
	public static TrackRunner playerCar;
	public static TrackRunner[] cars;
	public static Object3D[] trackObjects;
	public static SpriteAnimData mapData;
	static UiPanel uiPanel;
	static boolean racePrepared;
	public static Context context;
	static String messageKey;
	public static String bottomBannerImage;
	public static Object3D cameraObject;
	public static int fightMode;
	static String pendingMessage;
	static boolean initialized;
	static Long startTime;
	static int lapTarget;
	public static Object3D[] barrierObjects;
	static int[] rewardThresholds;
	static int introFrames;
	public static RaceInfo raceInfo;
	public static float steerSpeed;
	public static int shakeDirection;
	public static Matrix matrixA;
	public static Matrix matrixB;
	public static Matrix matrixC;
	public static Matrix matrixD;
	public static boolean canVictory;
	public static float shakeTime = 0.0F;
	public static Object3D boostObject = null;
	public static int panelDirection = 0;
	public static ItemInventory itemInventory = null;
	static UiLayer uiLayer = new UiLayer();
	static boolean raceRunning = false;
	public static boolean bonusEnabled = false;
	public static boolean hasBonus = false;
	public static boolean fastMode = false;
	public static int state = 0;
	static int carCount = 7;
	public static Object3D focusObject = null;
	static boolean loadFinished = false;
	public static int buttonLayout = 8;
	static int totalRacers = 8;
	public static int modeSingle = 1;
	public static int MODE_PVP = 2;
	public static int MODE_GUARD = 3;
	public static int MODE_CHALLENGE = 4;
	public static CollisionManager carPool = null;
	public static EffectManager effects = null;
	public static boolean debugTiming = false;
	public static RGBColor tintColor = new RGBColor(255, 255, 255, 255);
	static Long bannerShownAt = 0L;
	public static Long bannerShownAtB = 0L;
	static int stage = 0;
	static boolean stageLocked = false;
	static boolean cameraMoving = false;
	static long stageStartTime = 0L;
	public static int bombCount = 0;
	public static int electricCount = 0;
	public static int boostCount = 0;
	static Long usageTimer = 0L;
	static Long primaryTimeMs = 0L;
	static int comboLevel = 0;
	static Long timeLimitMs = 0L;
	public static Long lastTouchTime = -1L;
	static Long modeTwoTime = 0L;
	public static Long modeThreeTime = 0L;
	public static Long pendingTimeMs = 0L;
	public static Long modeSixTime = 0L;
	public static Long challengeTimeMs = 0L;
	public static int challengeCount = 0;
	public static Long boostGain = 0L;
	static Long frameTime = 0L;
	public static Long timeUnit = 1000L;
	static Long pvpDelay = 200L;
	static float pvpScale = 0.0F;
	public static int progress = 0;
	public static float progressRatio = 0.0F;
	static float pvpThreshold = 0.0F;
	public static boolean introDone = false;
	public static boolean ended = false;
	public static boolean overtakeDone = false;
	public static boolean pendingReset = false;
	public static int playerRating = 0;
	public static int npcRating = 0;
	static double npcPower = 0.0;
	public static boolean barrierActive = false;
	static int teamCountA = 0;
	static int teamCountB = 0;
	static int teamCountC = 0;
	public static boolean inGame = false;
	static boolean flagY = false;
	public static boolean[] disabledSlots;
	public static long guardCooldown;
	public static long skillCooldown;
	public static final String[] carFlowTextures;
	protected static boolean heavyStart;
	protected static boolean fastStart;
	static int lastSegment;
	private static boolean sessionFlag;
	private static boolean pendingStop;
	public static int rivalCount;
	public static int dialogOffsetY;
	public static int pendingAction;
	public static List pendingEvents;
	public static int gaugeValue;
	static boolean dialogShown;
	static boolean animating;
	static float yuanStep;
	static float ziti1Step;
	static float ziti2Step;
	static float yuanScale;
	static float ziti1Scale;
	static float ziti2Scale;
	public static int slideDirection;
	public static int bonusCoins;
	public static SmokeEmitter cameraController;
	private static TurntableEffect effectsController;
	public static final float[][] speedCurve;
	public static Stage eventHandler;
	public static int introFrameCounter;
	public static boolean guideVisible;
	public static boolean buyRequested;
	public static boolean exitDialog;
	public static int myCarIconIndex;
	protected static int mFrameNo;
	public static int counterValue;
	int laneWrenchIndex;
	int messageSlot;
	private float[] baseY2;
	Thread loaderThread = new Thread();
	Object3D sceneObject = null;
	Polyline polyA = null;
	Polyline polyB = null;
	private Object3D cachedObject = null;
	private Object3D headlightObject = null;
	int bonusSeconds = 0;
	boolean enabled = true;
	int carsReleased = 0;
	boolean auto = false;
	long trackId = 0L;
	int npcLaneA = 0;
	int npcLaneB = 1;
	private boolean open = true;
	boolean raceStarted = false;

	/**
	 * Resets the race and loads the track, the cars and the items.
	 */
	private void reset() {
		MemoryHelper.compact();
		flagY = false;
		steerSpeed = 0.0F;
		shakeDirection = 0;
		racePrepared = true;
		raceRunning = false;
		CardLotteryScreen.updateScene();
		BonusPanel.updateScene();
		clearIntroFlag(false);
		clearPendingTrack(false);
		canVictory = true;
		RankPanel.updateScene();
		slideDirection = 0;
		RandomUtil.scrollOffset = 0.0F;
		RandomUtil.scrollVelocity = 0.0F;
		animating = false;
		yuanStep = 0.3F;
		ziti1Step = 0.3F;
		ziti2Step = 0.3F;
		yuanScale = 0.0F;
		ziti1Scale = 0.0F;
		ziti2Scale = 0.0F;
		// Both dialog offsets start at −480 and are paired with the reset scroll state.
		dialogOffsetY = -480;
		pendingAction = 0;
		MenuPanel.scrollY = -480;
		guideVisible = false;
		SpriteDrawer.offsetX = 0.0F;
		SpriteDrawer.offsetY = 0.0F;
		inGame = false;
		// keep the trial car while trials remain, otherwise fall back to an owned car
		boolean keepTrialCar = false;
		if (GameConfig.promoEnabled && GameState.selectedCar == 4) {
			Game.getInstance();
			if (Game.getTrialCount() > 0) {
				GameState.selectedCar = 4;
				keepTrialCar = true;
			}
		}
		// The trial car bypasses the ownership check. Any other car that is not owned is replaced
		// with the configured default.
		if (!keepTrialCar && !Dispatcher.getInstance().getOwnedFlags()[GameState.selectedCar]) {
			GameState.selectedCar = ConfigProvider.getInstance().getDefaultConfig().getCarId();
		}
		for (PveTask task : (List<PveTask>) TaskManager.getInstance().getTasks()) {
			System.out.println("Pvetask" + task.toString());
		}

		barrierActive = false;
		raceStarted = false;
		dialogShown = false;
		pendingStop = false;
		open = true;
		// introFrameCounter is −1 on progress level 0 and 140 otherwise. countdownStart below
		// follows the same split (−11 vs −6).
		if (GameConfig.progressLevel == 0) {
			introFrameCounter = -1;
		} else {
			introFrameCounter = 140;
		}

		GameConfig.resultShown = false;

		Long startMillis = System.currentTimeMillis();

		mFrameNo = 0;
		frameTime = 0L;
		pvpThreshold = 0.0F;
		trackId = 0L;
		GameConfig.cameraFactor = 1.5F;

		// The provider is keyed by chapter * 10 + stage + 1, while GameConfig.raceInfos below is
		// indexed without the +1. For chapter 2, stage 3 that means getRaceInfo(24) but
		// raceInfos.get(23).
		raceInfo = RaceInfoProvider.getInstance()
				.getRaceInfo(GameState.chapter * 10 + GameState.stage + 1);
		// Only single mode takes its fight mode from the race data. Guard and challenge overwrite
		// it below with 6 and 7.
		if (getMode() == modeSingle) {
			setFightMode(raceInfo.getFightMode());
		} else {
			setFightMode(0);
		}
		AccelControl.pressed = false;
		lastSegment = -1;
		if (GameConfig.progressLevel == 0) {
			Profile.putBoolean("Is_ZhongliPre", false);
			GameConfig.guideStep = 0;
		}
		if (getMode() == MODE_GUARD) {
			bombCount = GuardItemManager.getInstance().getCount(0);
			electricCount = GuardItemManager.getInstance().getCount(1);
			boostCount = GuardItemManager.getInstance().getCount(2);
			teamCountA = 0;
			teamCountB = 0;
			teamCountC = 0;
			guardCooldown = 0L;
			skillCooldown = 0L;
			System.out.println("item_guard_num" + bombCount);
			System.out.println("item_skill_num" + electricCount);
			System.out.println("item_boost_num" + boostCount);
		} else {
			bombCount = ItemManager.getInstance().getCount(0);
			electricCount = ItemManager.getInstance().getCount(1);
			boostCount = ItemManager.getInstance().getCount(2);
		}
		usageTimer = 0L;
		auto = false;
		introFrames = 240;
		introDone = false;
		ended = false;
		overtakeDone = false;
		pendingReset = false;

		// The skill textures are loaded only when progress is below 2 or no car models are cached.
		if (GameConfig.progressLevel >= 2
				&& CarModelManager.getInstance()
						.getCachedCars() != null) {
			System.out
					.println("M_object3D_Factory.GetIntance().getMain_Car_real().length"
							+ CarModelManager.getInstance()
									.getCachedCars().length);
			System.out
					.println("M_object3D_Factory.GetIntance().getMain_Car_real()"
							+ CarModelManager.getInstance()
									.getCachedCars());
		} else {
			TextureLoader.loadTexture(context.getResources(), "jineng_fanhudun",
					"game/jineng_fanhudun.png", true);
			TextureLoader.loadTexture(context.getResources(), "jineng_shandian",
					"game/jineng_shandian.png", true);
			TextureLoader.loadTexture(context.getResources(), "jineng_chongci",
					"game/jineng_chongci.png", true);
		}

		// The race list is loaded once and reused. Every raceInfos.get below needs it.
		if (GameConfig.raceInfos == null) {
			GameConfig.raceInfos = TextProvider.getInstance()
					.loadRaceInfos();
		}
		stage = 0;
		stageLocked = false;
		cameraMoving = false;
		stageStartTime = 0L;
		bonusSeconds = 0;
		buyRequested = false;
		if (GameConfig.progressLevel == 0) {
			countdownStart = -11;
			enabled = true;
		} else {
			countdownStart = -6;
		}

		lastTickTime = -1L;
		tickElapsed = 0L;
		tickCount = 0;
		touchCount = 0;
		hitCount = 0;
		lastHitTime = -1L;
		startTime = 0L;

		bannerShownAt = 0L;
		bannerShownAtB = 0L;
		messageKey = "";
		bottomBannerImage = "";
		messageSlot = 0;
		primaryTimeMs = 0L;
		comboLevel = 0;
		timeLimitMs = 0L;
		lastTouchTime = -1L;
		modeTwoTime = 0L;
		carsReleased = 5;
		modeThreeTime = 0L;
		pendingTimeMs = 0L;
		rewardThresholds = new int[] { 0, 0, 0 };
		challengeCount = 0;
		modeSixTime = 0L;
		// With timeUnit at 1000, this is 10,000 ms.
		boostGain = 10L * timeUnit;
		if (GameConfig.progressLevel >= 2) {
			lapTarget = ((RaceInfo) GameConfig.raceInfos.get(GameState.chapter
					* 10 + GameState.stage)).getLapCount();
		} else {
			lapTarget = 1;
		}
		// Fight modes 2 and 3 start from 100 laps. The mode branches below run later and can
		// override it: PVP takes it from the PVP config, and fight mode 3 raises it to 1000.
		if (getFightMode() == 3 || getFightMode() == 2) {
			lapTarget = 100;
		}
		carCount = 7;
		if (getMode() == MODE_PVP) {
			SteerControl.active = false;
			carCount = 1;
			RaceInfoProvider.getInstance();
			// PVP config slots read here: 0 is the scene, 1 the item type, 2 the lap target and 5
			// the item count.
			lapTarget = (Integer) RaceInfoProvider.getPvpConfig().get(2);
			pvpDelay = 200L;
			pvpScale = 0.0F;
			progress = 0;
			progressRatio = 0.0F;
			TextProvider.getInstance().refresh();
			playerRating = PlayerStats.getRating();
			npcRating = getGameData().getRating();

			npcPower = getGameData().getPower();
			// Outcome of the rating bands: 48 when player > 1.1 × npc. It is 360 when the two
			// differ by less than 10% either way. It is 600 when they are equal or npc ≥ 1.1 ×
			// player. Example: 1000 vs 800 gives 48, 1000 vs 1050 gives 360, and 1000 vs 1100
			// gives 600.
			if (playerRating > npcRating * 1.1) {
				pvpThreshold = 48.0F;
			} else if (npcRating <= playerRating
					&& npcRating * 1.1 < playerRating) {
				pvpThreshold = 180.0F;
			} else if (playerRating < npcRating
					&& npcRating < playerRating * 1.1) {
				pvpThreshold = 360.0F;
			} else if (!(playerRating * 1.1 <= npcRating)
					&& playerRating > npcRating) {
				pvpThreshold = 360.0F;
			} else
				pvpThreshold = 600.0F;
			// The ratings are read again after the refresh, but pvpThreshold keeps the value
			// computed from the first reading.
			TextProvider.getInstance().refresh();
			playerRating = PlayerStats.getRating();
			npcRating = getGameData().getRating();

			Logger2.warn("pvpNpcc", playerRating + "::" + npcRating + "--"
					+ pvpThreshold);
		} else if (getMode() == MODE_GUARD) {
			carCount = 7;
			lapTarget = 1000;
			setFightMode(6);
			modeSixTime = 120L * timeUnit;
			challengeCount = 0;
		} else if (getMode() == MODE_CHALLENGE) {
			carCount = 1;
			RaceScreen.updateScene();
			lapTarget = 1000;
			setFightMode(7);
			challengeTimeMs = 60L * timeUnit;
		} else if (getFightMode() == 4) {
			carCount = 1;
		} else if (getFightMode() == 1) {
			RaceScreen2.updateScene();
			primaryTimeMs = RaceScreen2.primaryLapTime
					* timeUnit;
			timeLimitMs = RaceScreen2.timeLimitSec
					* timeUnit;
			lapTarget = RaceScreen2.lapCount;
			TextureLoader
					.loadTimeTextures(MainActivity.activity
							.getResources());
		} else if (getFightMode() == 2) {
			modeTwoTime = 20L * timeUnit;
		} else if (getFightMode() == 3) {
			modeThreeTime = raceInfo.getTimeLimit()
					* timeUnit;
			rewardThresholds = new int[] {
					raceInfo.getFirstThreshold(),
					raceInfo.getSecondThreshold(),
					raceInfo.getThirdThreshold(), };
			lapTarget = 1000;
			CrashRaceScreen.updateScene();
			CrashRaceScreen.setDestroyedCount(0);
			CrashRaceScreen.setFightMode(0);
			CrashRaceScreen
					.setComboDeadline(Long.valueOf(0L));
			CrashRaceScreen.resetCombo(0);
			CrashRaceScreen.setBoostDeadline(Long.valueOf(0L));
			TextureLoader
					.loadCrashTextures(MainActivity.activity
							.getResources());
		} else {
			carCount = 7;
		}
		// This is computed before the scene selection below, which lowers carCount to 2 when
		// progressLevel is 0. The cars array follows the later value, but totalRacers keeps this
		// one.
		totalRacers = buttonLayout = carCount + 1;
		// The world is emptied before anything is reloaded. The item plane list is replaced with a
		// new one so that baseY2 only sees this race's planes.
		world.removeAll();
		pendingEvents.clear();
		if (ItemEffect.planes != null)
			ItemEffect.planes.clear();
		ItemEffect.planes = null;
		ItemEffect.planes = new ArrayList<>();
		if (polyA != null) {
			world.removePolyline(polyA);
			world.removePolyline(polyB);
		}

		world.setFogging(0);
		if (getMode() == MODE_PVP) {
			SpriteAnimData sceneCatalog = GameConfig.sceneCatalog;
			RaceInfoProvider.getInstance();
			mapData = sceneCatalog.selectFrame(((Integer) RaceInfoProvider
					.getPvpConfig().get(0)).intValue());
		} else if (getMode() == MODE_CHALLENGE) {
			if (GameConfig.sceneCatalog == null) {
				GameConfig.sceneCatalog = new SpriteAnimData();
			}
			mapData = GameConfig.sceneCatalog.selectFrame(2);
		} else {
			if (GameConfig.progressLevel >= 2) {
				if (getMode() == MODE_GUARD) {
					if (GameConfig.sceneCatalog == null) {
						GameConfig.sceneCatalog = new SpriteAnimData();
					}
					mapData = GameConfig.sceneCatalog.selectFrame(2);
				} else {
					// In story races the scene is also stored as the current scene in GameConfig.
					mapData = GameConfig.currentScene = GameConfig.sceneCatalog
							.selectFrame(((RaceInfo) GameConfig.raceInfos.get(GameState.chapter
									* 10 + GameState.stage)).getSceneId());
				}
				Log.w("getWeather", ""
						+ ((RaceInfo) GameConfig.raceInfos
								.get(GameState.chapter * 10 + GameState.stage)).getWeather());
			} else if (GameConfig.progressLevel == 0) {
				if (GameConfig.sceneCatalog == null) {
					GameConfig.sceneCatalog = new SpriteAnimData();
				}
				mapData = GameConfig.sceneCatalog.selectFrame(10);
				mapData.setPendingIndex(0);
				carCount = 2;
			}

			// Only single mode with progress above 0 takes the pending index from the race's
			// weather value.
			if (getMode() == modeSingle && GameConfig.progressLevel > 0) {
				mapData.setPendingIndex(((RaceInfo) GameConfig.raceInfos.get(GameState.chapter * 10
						+ GameState.stage)).getWeather());
			}
		}

		CarModelManager.getInstance();
		CarModelManager.loadWayPoints();
		effects = null;
		effects = new EffectManager(world);

		mapData.getCurrentIndex();
		Game.getInstance();
		Game.logEvent(
				StatEventKeys.useSd,
				""
						+ SimInfo.getSimId(context),
				"" + (GameState.chapter * 10 + GameState.stage));
		Game.getInstance();
		Game.logEvent(
				StatEventKeys.useCar,
				""
						+ SimInfo.getSimId(context),
				"" + GameState.selectedCar);

		focusObject = null;
		System.out.println(" sdInfo.getSdCjId()" + mapData.getCurrentIndex());
		// The track model path comes from the scene index, e.g. index 4 reads
		// models/sd/sd4/lu.ser.
		focusObject = Loader.loadSerializedObject(FileUtils.open("models/sd/sd" + mapData.getCurrentIndex() + "/lu.ser"));
		laneWrenchIndex = 0;
		pendingMessage = "";
		initialized = false;

		focusObject.setAdditionalColor(tintColor);

		if (debugTiming)
			GameConfig.addLoadProgress(15);
		world.addObject(focusObject);
		if (debugTiming)
			GameConfig.addLoadProgress(5);
		sceneObject = null;
		Object3D[] mainItemObjs = CarModelManager.getInstance()
				.loadPathModels(
						"models/sd/sd" + mapData.getCurrentIndex() + "/changjing",
						mapData.counts[mapData.getCurrentIndex()]);
		// The first loaded model is the main scene object, and attachWheels receives it along with
		// the full set.
		sceneObject = mainItemObjs[0];
		CarModelManager.getInstance();
		CarModelManager.attachWheels(sceneObject,
				mapData.getCurrentIndex(),
				mainItemObjs);

		// strip comes after build because it drops the mesh data that build needs. Each object is
		// added to the world only after it is fully prepared.
		for (int i = 0; i < mainItemObjs.length; i++) {
			mainItemObjs[i].setAdditionalColor(tintColor);
			mainItemObjs[i].getMesh().compress();
			mainItemObjs[i].compile();
			mainItemObjs[i].setCulling(true);
			mainItemObjs[i].build();
			mainItemObjs[i].strip();
			world.addObject(mainItemObjs[i]);
			if (debugTiming)
				GameConfig.addLoadProgress(2);
		}

		if (getMode() == MODE_GUARD) {
			AccelControl.reset();
			if (GameConfig.guardVariant == 0) {
				cachedObject = null;
				cachedObject = Loader.loadSerializedObject(FileUtils
						.open("models/dajiang/guanggaopai.ser"));
				cachedObject.setAdditionalColor(tintColor);
				cachedObject.setTexture("DAJIANGSAI.PNG");
				cachedObject.setTransparency(255);
				world.addObject(cachedObject);

				headlightObject = null;
				headlightObject = Loader.loadSerializedObject(FileUtils
						.open("models/dajiang/jianchaz.ser"));
				headlightObject.setAdditionalColor(tintColor);
				headlightObject.setTexture("DAJIANG_JIANCHAZ.PNG");
				headlightObject.setTransparency(255);
				world.addObject(headlightObject);
			}
		}

		// The 3DS parts are merged into one start-line object. updateStartLine positions it and
		// addStartLine adds it to the world.
		cameraObject = Object3D.mergeAll(Loader.load3DS(
				FileUtils.open("models/sd/start_line.3ds"), 1.0F));
		cameraObject.setAdditionalColor(tintColor);
		cameraObject.setTexture("start_line");
		MemoryHelper.compact();

		// The previous collision set is cleared and the old player car reset before new ones are
		// created.
		if (carPool != null) {
			carPool.clear();
		}
		carPool = null;
		carPool = new CollisionManager();
		if (playerCar != null) {
			resetCar(playerCar);
		}
		playerCar = null;

		if (getMode() == modeSingle) {
			if (hasBonus) {
				playerCar = CarModelManager.getInstance()
						.createCar(myCarIconIndex, world, mapData,
								1);
			} else {
				playerCar = CarModelManager.getInstance()
						.createCar(GameState.selectedCar, world, mapData,
								1);
			}
		} else {
			playerCar = CarModelManager
					.getInstance().createCar(
							GameState.selectedCar, world, mapData,
							1);
		}

		// barrierObjects is cleared here, so the boost parts are always loaded fresh below.
		barrierObjects = null;

		matrixA = null;
		matrixB = null;
		matrixC = null;
		matrixD = null;
		// The matrices are recreated before they are handed out as texture matrices. Every part
		// sharing one matrix moves its texture together when that matrix changes.
		matrixA = new Matrix();
		matrixB = new Matrix();
		matrixC = new Matrix();
		matrixD = new Matrix();
		if (barrierObjects == null) {
			barrierObjects = Loader
					.load3DS(FileUtils.open("models/item/speed.3ds"), 1.7f);

			barrierObjects[0].setTexture(carFlowTextures[1]);
			barrierObjects[0].setTextureMatrix(matrixC);
			barrierObjects[0].setTransparency(255);
			barrierObjects[0].setAdditionalColor(RGBColor.WHITE);
			barrierObjects[0].setVisibility(false);
			world.addObject(barrierObjects[0]);
			// Parts 3–5 use texture 0 with matrixB, and parts 1, 2 and 6 use texture 1 with
			// matrixD. Part 7, like part 0, uses texture 1 with matrixC. All parts start hidden as
			// children of part 0.
			for (int i = 1; i < barrierObjects.length; i++) {
				barrierObjects[i].setAdditionalColor(RGBColor.WHITE);
				barrierObjects[i].setTransparency(255);
				barrierObjects[i].setCulling(false);
				barrierObjects[i].setVisibility(false);
				barrierObjects[i].build();
				barrierObjects[0].addChild(barrierObjects[i]);
				if (i == 5 || i == 4) {
					barrierObjects[i].setTexture(carFlowTextures[0]);
					barrierObjects[i].setTextureMatrix(matrixB);
				}
				else if (i == 7) {
					barrierObjects[i].setTexture(carFlowTextures[1]);
					barrierObjects[i].setTextureMatrix(matrixC);
				}
				else if (i == 1 || i == 6 || i == 2) {
					barrierObjects[i].setTexture(carFlowTextures[1]);
					barrierObjects[i].setTextureMatrix(matrixD);
				}
				else if (i == 3) {
					barrierObjects[i].setTexture(carFlowTextures[0]);
					barrierObjects[i].setTextureMatrix(matrixB);
				}

				world.addObject(barrierObjects[i]);
			}
			// Part 0 is turned −90° and offset before it is attached, so the whole group sits in
			// place on the player car.
			barrierObjects[0].rotateY(
					RandomUtil.toRadians(-90.0f));
			barrierObjects[0].translate(3.3f, 0.3f, 35f);
			playerCar.addChildMesh(barrierObjects[0]);
		}

		// The mesh is finished only after the boost parts are attached.
		playerCar.finishMesh();

		playerCar.resetBoost(0);
		playerCar.setSpeedLimit(0);
		playerCar.setScoreA(0);

		playerCar.setScoreB(0);
		playerCar.setComboCount(0);
		if (GameConfig.progressLevel >= 2) {
			playerCar.setScoreA(ItemManager.getInstance()
					.getItem(0)
					.getLevel());
			playerCar.setScoreB(ItemManager.getInstance()
					.getItem(2)
					.getLevel());
			playerCar.setComboCount(ItemManager.getInstance().getItem(1).getLevel());
		}
		playerCar.setReloadTime(playerCar.getBonusA());
		playerCar.setFadeTime(playerCar.getBonusB());
		playerCar.setDashTiming(playerCar.getCombo());
		playerCar.isPlayer = true;

		playerCar.track = CarModelManager.wayPoints;
		playerCar.getHitTarget().track = CarModelManager.wayPoints;
		playerCar.createGlowEffects();
		playerCar.addToWorld(world);

		if (GameConfig.progressLevel >= 2) {
			if (getMode() == MODE_GUARD) {
				Game.getInstance();
				// Challenge applies 0.85 twice for base speed and base scale. An event max of 2.0
				// gives max 1.7 and base 1.445, about 72% of the event value.
				playerCar.setMaxSpeed((float) Game.getEventMaxSpeed());
				Game.getInstance();
				playerCar.setWidth((float) Game.getEventAccel());
				playerCar.setBaseSpeed(playerCar.getMaxSpeed());
				playerCar.setBaseScale(playerCar.getMaxSpeed());
			} else if (getMode() == MODE_CHALLENGE) {
				Game.getInstance();
				playerCar.setMaxSpeed((float) Game.getEventMaxSpeed() * 0.85f);
				Game.getInstance();
				playerCar.setWidth((float) Game.getEventAccel() * 0.85f);
				playerCar.setBaseSpeed(playerCar.getMaxSpeed() * 0.85f);
				playerCar.setBaseScale(playerCar.getMaxSpeed() * 0.85f);
			} else {
				float speedMax = (float) GameState.maxSpeed
						.doubleValue();
				// Using item 4 consumes it for a 15% higher top speed, e.g. 2.0 → 2.3. Base speed
				// and base scale then follow the raised value.
				if (ItemManager.getInstance().getCount(4) > 0) {
					Game.getInstance();
					Game.consumeItem(4);
					playerCar.setMaxSpeed(speedMax * 1.15f);
					heavyStart = true;
				} else {
					playerCar.setMaxSpeed(speedMax);
					heavyStart = false;
				}

				float width = (float) GameState.accel
						.doubleValue();
				playerCar.setWidth(width);

				playerCar.setBaseSpeed(playerCar.getMaxSpeed());

				playerCar.setBaseScale(playerCar.getMaxSpeed());
				fastStart = false;
				SteerControl.steerDelay = 200;
				// Item 5 is only consumed in PVP, where it shortens steerDelay from 200 to 160.
				if (getMode() == MODE_PVP && ItemManager.getInstance()
						.getCount(5) > 0) {
					Game.getInstance();
					Game.consumeItem(5);
					fastStart = true;
					SteerControl.steerDelay = 160;
				}
			}
		} else if (GameConfig.progressLevel == 0) {
			playerCar.setMaxSpeed(2.0f);
			playerCar.setWidth(0.08f);
			playerCar.setBaseSpeed(playerCar.getMaxSpeed());
		}

		if (debugTiming)
			GameConfig.addLoadProgress(5);

		effects.addTarget(playerCar);
		// The cooldown is only applied in guard mode and the default branch. It is 2000, or 500 in
		// fight mode 3.
		int interval = 2000;
		if (getFightMode() == 3) {
			interval = 500;
		}
		if (getMode() == modeSingle) {
			playerCar.resetMaxDistance(5000);
			playerCar.setRank(3000);
			playerCar.setSectionId(11);
			playerCar.setTrackId(0);
			playerCar.setLapCount(8);
			playerCar.setAppearTime(60000L);
			playerCar.setHideTime(60000L);
			playerCar.setExpireTime(30000L);
		} else if (getMode() == MODE_CHALLENGE) {
			playerCar.resetMaxDistance(5000);
			playerCar.setRank(3000);
			playerCar.setSectionId(11);
			playerCar.setTrackId(0);
			playerCar.setLapCount(8);
			playerCar.setAppearTime(60000L);
			playerCar.setHideTime(60000L);
			playerCar.setExpireTime(30000L);
		} else if (getMode() == MODE_GUARD) {
			playerCar.resetMaxDistance(5000);
			playerCar.setCooldown(interval);
			playerCar.setRank(3000);
			playerCar.setSectionId(11);
			playerCar.setTrackId(0);
			playerCar.setLapCount(8);
			playerCar.setAppearTime(60000L);
			playerCar.setHideTime(60000L);
			playerCar.setExpireTime(30000L);
		} else {
			playerCar.resetMaxDistance(5000);
			playerCar.setCooldown(interval);
			playerCar.setRank(3000);
			playerCar.setSectionId(9);
			playerCar.setTrackId(0);
			playerCar.setLapCount(4);
			playerCar.setAppearTime(30000L);
			playerCar.setHideTime(25000L);
			playerCar.setExpireTime(2L);
		}
		carPool.addObject(playerCar);
		playerCar.setAdditionalColor(tintColor);

		buttonLayout = 8;
		if (getMode() == MODE_PVP) {
			playerCar.offscreen = false;
			buttonLayout = 2;
		}
		// trackObjects is sized only under the same conditions the marker code in the loop checks.
		// This keeps trackObjects[i] in range wherever it is written.
		if (getFightMode() == 3) {
			Game.getInstance();
			if (Game.hasFeature(3)) {
				trackObjects = null;
				trackObjects = new Object3D[carCount];
			}
		} else if (getFightMode() == 7) {
			trackObjects = null;
			trackObjects = new Object3D[carCount];
		}
		cars = null;
		cars = new TrackRunner[carCount];

		for (int i = 0; i < cars.length; i++) {
			if (cars[i] != null) {
				resetCar(cars[i]);
			}
			if (getMode() == MODE_PVP) {
				cars[i] = CarModelManager
						.getInstance()
						.createCar(
								gameData.getCarId(),
								world,
								mapData,
								2);
				cars[i].finishMesh();
				cars[i].resetMaxDistance(5000);
				cars[i].setRank(0);
				cars[i].setReloadTime(0);
				cars[i].setSectionId(9);
				cars[i].setTrackId(-1);
				cars[i].setLapCount(-1);

				// PVP opponents appear after 30 s plus a random 0–2 s.
				cars[i].setAppearTime((RandomUtil.randomInt(0, 2) + 30) * 1000L);
				cars[i].setHideTime(4000000000L);
				cars[i].setExpireTime(15000L);
				float speed = (float) getGameData().getMaxSpeed();

				cars[i].setMaxSpeed(speed);
				float width = (float) getGameData().getAccel();
				cars[i].setWidth(width);
				cars[i].setBaseSpeed(cars[i].getMaxSpeed());
				cars[i].setBaseScale(cars[i].getMaxSpeed());
				// Only the first PVP opponent gets boost. npcPower grows by 5% per boost point,
				// e.g. 2 points give ×1.1.
				if (i == 0) {
					cars[i].addBoost(2);
					npcPower *= (double) (1.0f + cars[i].getBoost() * 0.05f);
				}
			} else {
				// On progress level 0, opponent 0 uses car type 7 and the rest use type 0.
				if (GameConfig.progressLevel == 0) {
					if (i == 0)
						cars[i] = CarModelManager.getInstance()
								.createCar(
										7,
										world,
										mapData,
										2);
					else
						cars[i] = CarModelManager.getInstance()
								.createCar(
										0,
										world,
										mapData,
										2);
				} else {
					int carType = RandomUtil.npcCarType(i,
							GameState.chapter * 10 + GameState.stage);
					cars[i] = CarModelManager
							.getInstance()
							.createCar(
									carType,
									world,
									mapData,
									2);
				}
				cars[i].setAppearTime(1000000000000L);
				cars[i].setHideTime(1000000000000L);
				cars[i].setExpireTime(1000000000000L);
			}
			cars[i].track = CarModelManager.wayPoints;
			effects.addTarget(cars[i]);
			if (getMode() == modeSingle) {
				// Opponent 1 is kept visible and still with its translation cleared. The others
				// are hidden, slowed and lifted 100 units out of the way.
				if (GameConfig.progressLevel == 0) {
					if (i == 1) {
						cars[1].setAllVisible(true);
						cars[1].setMaxSpeed(0.0f);
						cars[1].setWidth(0.0f);
						cars[1].clearTranslation();
					}
					else {
						cars[i].setAllVisible(false);
						cars[i].setMaxSpeed(1.0f);
						cars[i].setWidth(0.05f);
						cars[i].translateBy(new SimpleVector(0.0f, 100.0f, 0.0f));
					}
				} else {
					// npcMaxSpeeds and npcAccels are indexed per opponent and must hold carCount
					// entries.
					float speed = (float) ((Double) GameState.npcMaxSpeeds
							.get(i)).doubleValue();
					cars[i].setMaxSpeed(speed);
					float width = (float) ((Double) GameState.npcAccels
							.get(i)).doubleValue();
					cars[i].setWidth(width);
				}
				// The speed factor is applied before base speed and base scale are copied, so both
				// follow it.
				if (getFightMode() == 3) {
					cars[i].setMaxSpeed(cars[i].getMaxSpeed()
							* (float) raceInfo.getNpcSpeedFactor());
				}
				cars[i].setBaseSpeed(cars[i].getMaxSpeed());
				cars[i].setBaseScale(cars[i].getMaxSpeed());
				cars[i].setDrag(getNpcSpeed(
						npcLaneA, i, GameState.chapter
								* 10 + GameState.stage));
				cars[i].setAccel(getNpcSpeed(
						npcLaneB, i, GameState.chapter
								* 10 + GameState.stage));
				Logger2.warn("speed",
						"" + cars[i].getMaxSpeed());
			} else if (getMode() == MODE_GUARD) {
				cars[i].setMaxSpeed(RandomUtil.randomFloat(1.3f,
						2.0f));
				cars[i].setBaseSpeed(cars[i].getMaxSpeed());

				cars[i].setWidth(0.05f);
			} else if (getMode() == MODE_CHALLENGE) {
				cars[i].setMaxSpeed(RandomUtil.randomFloat(1.3f,
						2.0f));
				cars[i].setBaseSpeed(cars[i].getMaxSpeed());

				cars[i].setWidth(0.05f);
			}
			// This is a small random heading offset, given in degrees and converted to radians. It
			// is negated when the second roll is 4 or more.
			float offset = RandomUtil
					.toRadians((float) RandomUtil.randomInt(
							0, 1));
			if (RandomUtil.randomInt(0, 8) >= 4) {
				offset = -offset;
			}
			cars[i].pendingDelta = offset;

			cars[i].isPlayer = false;
			cars[i].offscreen = true;
			cars[i].setAdditionalColor(tintColor);
			carPool.addObject(cars[i]);

			// arrow marker above each opponent
			boolean markerAdded = false;
			if (getFightMode() == 3) {
				Game.getInstance();
				if (Game.hasFeature(3)) {
					// A y offset of −2 places the marker above the car, because jPCT's y axis
					// points down. As a child of the car it follows the car's movement.
					trackObjects[i] = Primitives.getPlane(1, 2.0f);
					trackObjects[i].setAdditionalColor(new RGBColor(255, 255, 255));
					trackObjects[i].setTexture("obj_jiantou");
					trackObjects[i].setTransparency(255);
					SimpleVector simpleVector = cars[i]
							.getTransformedCenter();
					trackObjects[i].translate(simpleVector.x, simpleVector.y - 2.0f,
							simpleVector.z);

					trackObjects[i].setBillboarding(true);
					world.addObject(trackObjects[i]);

					cars[i].addChild(trackObjects[i]);
					markerAdded = true;
				}
			}
			if (!markerAdded && getFightMode() == 7) {
				trackObjects[i] = Primitives.getPlane(1, 2.0f);
				trackObjects[i].setAdditionalColor(new RGBColor(255, 255, 255));
				trackObjects[i].setTexture("obj_jiantou");
				trackObjects[i].setTransparency(255);
				SimpleVector simpleVector = cars[i]
						.getTransformedCenter();
				trackObjects[i].translate(simpleVector.x, simpleVector.y - 2.0f,
						simpleVector.z);

				trackObjects[i].setBillboarding(true);
				// In fight mode 7 the marker starts hidden.
				trackObjects[i].setVisibility(false);
				world.addObject(trackObjects[i]);

				cars[i].addChild(trackObjects[i]);
			}
			if (debugTiming)
				GameConfig.addLoadProgress(3);
			if (getMode() == MODE_CHALLENGE) {
				cars[i].setAllVisible(false);
			}
		}
		Logger2.warn("quan", "0.0");
		if (!debugTiming)
			GameConfig.addLoadProgress(5);
		if (GameConfig.progressLevel <= 0) {
			// 216,000,000 ms is 60 hours, so on progress level 0 these timers do not expire during
			// a race.
			playerCar.setAppearTime(216000000L);
			playerCar.setHideTime(216000000L);
			playerCar.setExpireTime(216000000L);
			playerCar.setFadeEndTime(216000000L);
			playerCar.setGlowEndTime(216000000L);
			playerCar.setGuardEndTime(216000000L);
			for (int i = 0; i < cars.length; i++) {
				cars[i].setAppearTime(216000000L);
				cars[i].setHideTime(216000000L);
				cars[i].setExpireTime(216000000L);
				cars[i].setFadeEndTime(216000000L);
				cars[i].setGlowEndTime(216000000L);
				cars[i].setGuardEndTime(216000000L);
			}
		}

		EventSender.playSound(SoundManager.WAIT);
		int groupIndex = ((RaceInfo) GameConfig.raceInfos
				.get(GameState.chapter * 10 + GameState.stage))
				.getItemGroup();
		boostObject = Loader.loadSerializedObject(FileUtils.open("models/item/jiasudai.ser"));
		((RaceInfo) GameConfig.raceInfos
				.get(GameState.chapter * 10 + GameState.stage))
				.getItemGroup();

		if (getMode() == modeSingle) {
			if (GameConfig.progressLevel >= 2) {
				if (getFightMode() != 3) {
					effects.spawnBatch(
							groupIndex,
							((RaceInfo) GameConfig.raceInfos
									.get(GameState.chapter
											* 10 + GameState.stage))
									.getItemCount());
				}
			} else if (GameConfig.progressLevel == 0) {
				effects.spawnBatch(0, 0);
			}
		} else if (getMode() == MODE_GUARD) {
			initModeObjects();
			effects.spawnBatch(groupIndex, 15);
		} else if (getMode() == MODE_PVP) {
			RaceInfoProvider.getInstance();
			int itemTypeB = (Integer) RaceInfoProvider.getPvpConfig().get(1);
			RaceInfoProvider.getInstance();
			((Integer) RaceInfoProvider.getPvpConfig().get(4)).intValue();

			CarModelManager.getInstance().getItemModels();
			RaceInfoProvider.getInstance();
			effects.spawnBatch(
					itemTypeB,
					((Integer) RaceInfoProvider.getPvpConfig().get(5)).intValue());
		} else if (getMode() == MODE_CHALLENGE) {
			effects.spawnBatch(2, 1);
			effects.spawnBatch(65, 1);
			effects.spawnBatch(654, 1);
			effects.spawnBatch(897, 1);
			effects.spawnBatch(1008, 1);

			effects.spawnBatch(1281, 1);
			effects.spawnBatch(1392, 1);
			effects.spawnBatch(1577, 1);
			effects.spawnBatch(1722, 1);
			initModeObjects();
		}
		if (mapData.getCurrentIndex() == 10) {
			effects.spawnGroup(869, 5, true);
		}
		else if (mapData.getCurrentIndex() == 4) {
			effects.spawnGroup(696, 7, true);
		}
		else if (mapData.getCurrentIndex() == 2) {
			effects.spawnGroup(334, 7, true);
		}
		else if (mapData.getCurrentIndex() == 0) {
			effects.spawnGroup(643, 7, true);
		}

		cameraObject.clearRotation();
		cameraObject.clearTranslation();

		updateStartLine();
		addStartLine();

		if (!debugTiming)
			GameConfig.addLoadProgress(5);

		// Building and compiling cover the objects added so far. Objects added after this, such as
		// the turntable effect, are not part of this pass.
		world.buildAllObjects();
		world.compileAllObjects();
		MemoryHelper.compact();

		camera = null;
		camera = world.getCamera();
		// The camera is aligned to the player car. Outside progress level 0 it is then moved
		// behind it, using the x and z of camera point 4 at distance 25 and 10 above the height of
		// point 4 at distance 14.
		camera.align(playerCar);

		if (GameConfig.progressLevel != 0) {
			camera.setPosition(RandomUtil.getCameraPoints(playerCar, 25.0f)[4].x,
					RandomUtil.getCameraPoints(playerCar, 14.0f)[4].y - 10.0f,
					RandomUtil.getCameraPoints(playerCar, 25.0f)[4].z);
			camera.lookAt(playerCar.getTransformedCenter());
		}
		// && binds tighter than ||, so the random track music plays unless the race is guard mode
		// with variant 1, 2 or 3.
		if (GameConfig.guardVariant != 1 && GameConfig.guardVariant != 2 && GameConfig.guardVariant != 3
				|| getMode() != MODE_GUARD) {
			String[] animName = new String[] { "bg14.ogg",
					"car3d_saidao1.ogg" };
			EventSender.playMusic(animName[RandomUtil
					.randomInt(0, animName.length - 1)]);
			EventSender.getPlayer()
					.setVolume(0.8f, 0.8f);
		} else {
			EventSender.playMusic("music_sd_chris.ogg");
			EventSender.getPlayer()
					.setVolume(0.8f, 0.8f);
		}

		AccelControl.setLevel(0);
		Logger2.warn("playerSpeed",
				playerCar.getSpeed() + "--" + playerCar.getMaxSpeed() + "--"
						+ playerCar.getBaseSpeed());
		loadFinished = true;
		// The state is set to 1 first. The first guard race then switches to state 5 to show the
		// guide, and the profile flag keeps that guide to one showing.
		setState(1);
		Logger2.warn("mTime",
				"" + (System.currentTimeMillis() - startMillis.longValue()));

		System.out.println("player.getSpeedMax" + playerCar.getMaxSpeed());
		if (getMode() == MODE_GUARD && !Profile.getBoolean("djFirst", false)) {
			Profile.putBoolean("djFirst", true);
			AccelControl.guideShown = true;
			SpriteDrawer.drawImage(frameBuffer, "dajiang_yindao", 0, 0, 800, 514,
					255, false, null);
			setState(5);
		}
		if (getFightMode() == 1) {
			initModeObjects();
		}

		// place the cars on their start positions
		playerCar.resetToTrackStart();
		// Row 0 of speedCurve is the player and row i + 1 is opponent i, so speedCurve needs
		// carCount + 1 rows. The lateral value is scaled by the track's sideFactor.
		playerCar.placeOnTrack(speedCurve[0][0],
				playerCar.track.sideFactor * speedCurve[0][1], 0.0f);
		for (int i = 0; i < cars.length; i++) {
			cars[i].resetToTrackStart();
			// On progress level 0, opponent 1 is parked 4100 along the track, matching the
			// stationary, visible car set up in the loop.
			if (i == 1 && GameConfig.progressLevel == 0) {
				cars[i].placeOnTrack(4100.0f, 0.0f, 0.0f);
			} else
				cars[i].placeOnTrack(
						speedCurve[i + 1][0],
						playerCar.track.sideFactor * speedCurve[i + 1][1],
						0.0f);
		}
		updatePositions();

		cameraController = null;
		cameraController = new SmokeEmitter();
		cameraController.initParticles(world, 1.5f, 10, playerCar);
		effectsController = null;
		effectsController = new TurntableEffect(
				context.getResources());
		effectsController.addToWorld(world);
		playerCar.addChild(effectsController);
		effectsController.rotateY(3.14f);
		effectsController.setScale(0.6f);
		effectsController.translate(0.02f, 0.6f, -1.5f);
		effectsController.setCulling(true);
		playerCar.clearCachedMesh(effectsController);
		TurntableEffect.setFrameBuffer(frameBuffer);

		StatAgent.init(MainActivity.appContext);
		StatAgent.onEventStart(MainActivity.appContext, StatEventKeys.umFGame);
		StatAgent.init(MainActivity.appContext);
		StatAgent.onEventEnd(MainActivity.appContext, StatEventKeys.umLGame);
		eventHandler = new Stage(this);
		eventHandler.load("test");

		// This records each item plane's starting height. It must run after every spawn above,
		// because its size is fixed to the plane count at this point.
		baseY2 = new float[ItemEffect.planes.size()];
		for (int i = 0; i < ItemEffect.planes.size(); i++) {
			baseY2[i] = ((Object3D) ItemEffect.planes.get(i)).getTransformedCenter().y;
		}
		for (int i = 0; i < cars.length; i++) {
			System.out.println("npcSpeed" + cars[i].getSpeed() + "--" + cars[i].getMaxSpeed() + "--" + cars[i].getBaseSpeed());
		}
		gaugeValue = 0;
		bonusCoins = 0;

		if (getGameData() != null) {
			rivalCount = getGameData().getRivalCount();
		}

		// spread extra pickups evenly along the track
		if (GameConfig.promoEnabled && getMode() == modeSingle && GameConfig.progressLevel >= 2) {
			int pickupCount = RandomUtil.randomInt(10, 15);
			for (int i = 1; i <= pickupCount; i++) {
				// Pickups are spaced evenly over the track minus its last 200 units. Example:
				// length 4200 with 10 pickups puts them at 400, 800 … 4000.
				effects.spawnWithModel((playerCar.track.length - 200) / pickupCount * i,
						13,
						CarModelManager
						.getInstance()
						.getItemModels()[21].cloneObject(), i);
			}
			spawnCounter = 0;
		}
	}

	private static void updateStartLine() {
		// Opponents return to the start only in fight modes 1, 3 and 6.
		if (fightMode != 0) {
			for (int k = 0; k < cars.length; k++) {
				if (fightMode == 3 || fightMode == 6 || fightMode == 1)
					cars[k].resetToStart();
			}
		}

		int mapIdx = GameConfig.progressLevel;
		SimpleVector tpos = ((TrackPoint) playerCar.track.get(0)).position;

		cameraObject.setTransparency(255);
		cameraObject.clearTranslation();
		cameraObject.clearRotation();
		// The start line is turned to face along the first track point: π/2 − angle + π, e.g.
		// angle 0 gives 3π/2.
		cameraObject.rotateY((float) (Math.PI / 2 - ((TrackPoint) playerCar.track
				.get(0)).angle + Math.PI));
		cameraObject.scale(0.43f);
		// setScale replaces the 0.43 factor, so scene 10 ends up at 0.32.
		if (mapData.getCurrentIndex() == 10)
			cameraObject.setScale(0.32f);
		// The line sits 0.1 above the first track point.
		cameraObject.translate(tpos.x, tpos.y - 0.1f, tpos.z);
		playerCar.resetToTrackStart();
		playerCar.placeOnTrack(speedCurve[0][0], speedCurve[0][1]
				* playerCar.track.sideFactor, 0.0f);
		updatePositions();
	}

	private static void addStartLine() {
		world.addObject(cameraObject);
	}

	private static void checkFinish() {
		// A pause request opens the exit dialog unless the state is already 5, 3 or 2. Switching
		// to state 5 keeps it from opening again.
		if (state != 5 && state != 3 && state != 2 && MainActivity.pauseRequested) {
			state = 5;
			exitDialog = true;
			MainActivity.getInstance().overlay.show();
			panelDirection = 1;
		}
	}

	private float getNpcSpeed(int lane, int carIndex, int levelIndex) {
		float[][] speedData = null;
		// levelIndex must be non-negative. 0–5 picks the early table, 6–15 the middle one and 16
		// or more the late one, but below 0 no table is chosen.
		if (levelIndex >= 0 && levelIndex <= 5) {
			speedData = npcTableEarly;
		} else if (levelIndex >= 6 && levelIndex <= 15) {
			speedData = npcTableMiddle;
		} else if (levelIndex >= 16) {
			speedData = npcTableLate;
		}
		// Rows are read in reverse of car index, so car 6 uses row 0 and car 0 uses row 6. With
		// seven opponents every row from 0 to 6 is used, and the table needs at least seven rows.
		// Column 0 is the ratio for lane A and column 1 the ratio for lane B.
		float speedRatio = lane == npcLaneA ? speedData[Math.abs(carIndex - 6)][0] : speedData[Math.abs(carIndex - 6)][1];
		// This sets stage and luck on the car as a side effect. Drag and accel each call this
		// method, so the same row is written twice.
		cars[carIndex].setStage((int) speedData[Math.abs(carIndex - 6)][2]);
		cars[carIndex].setLuck((int) speedData[Math.abs(carIndex - 6)][3]);
		// This needs the player's base scale and this car's base scale to be set first. reset()
		// configures the player before the opponent loop and sets each car's base scale just
		// before calling here.
		float npcDefaultSpeed = playerCar.getBaseScale() * speedRatio;
		// Lane A never returns less than the car's own base scale, and lane B never returns more.
		// Example: player base scale 2.0 and ratio 0.9 give 1.8. Against a car base of 1.6, lane A
		// gives 1.8 and lane B gives 1.6.
		if (lane == npcLaneA) {
			if (!(npcDefaultSpeed > cars[carIndex].getBaseScale())) {
				npcDefaultSpeed = cars[carIndex].getBaseScale();
			}
		} else if (!(npcDefaultSpeed < cars[carIndex].getBaseScale())) {
			npcDefaultSpeed = cars[carIndex].getBaseScale();
		}
		return npcDefaultSpeed;
	}
}
