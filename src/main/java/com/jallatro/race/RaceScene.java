/*
 * Runs one race in a jPCT world. On its first frames, draw shows a loading image and calls reset,
 * which builds the track, scenery, player car, opponents and items for the current gameMode and
 * subMode. After that, each frame renders the world and draws the intro camera, countdown, HUD,
 * tutorial and guide dialogs and result screens, then steps the cars through updateRace and
 * applies the end-of-race rules. Touch, key and command handlers change the same static fields the
 * frame loop reads. The main one is state: 1 running, 5 held behind a dialog or panel, 2 lost, 3
 * won.
 */
package com.jallatro.race;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.threed.jpct.Camera;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.netgame.model.track.TrackData;
import com.jallatro.car3d4.track.SpriteAnimData;
import com.jallatro.effect2.SmokeEmitter;
import com.jallatro.effect2.Stage;
import com.jallatro.effect2.TrackRunner;
import com.jallatro.effect2.TurntableEffect;
import com.jallatro.log.Logger2;
import com.jallatro.sound.EventSender;
import com.jallatro.sound.SoundManager;
import com.jallatro.prefs.PreferenceStore;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.RandomUtil;
import com.jallatro.tools.MathUtil;
import com.jallatro.tools.SpriteDrawer;
import com.jallatro.effect.ItemEffect;
import com.a.app.Game;
import com.a.user.cache.UserData;
import com.game.model.ConfigProvider;
import com.gamecore.manager.GuardItemManager;
import com.gamecore.manager.ItemManager;
import com.a.g.TaskManager;
import com.gamecore.manager.race.RaceInfoProvider;
import com.gamecore.model.PlayerStats;
import com.gamecore.model.race.RaceInfo;
import com.a.i.i.TaskEntry;
import com.threed.jpct.Loader;
import com.threed.jpct.Primitives;
import com.threed.jpct.util.MemoryHelper;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.car3d4.track.StatAgent;
import com.jallatro.car3d4.track.StatEventKeys;
import com.jallatro.data.Dispatcher;
import com.jallatro.data.TextProvider;
import com.jallatro.device.SimInfo;
import com.jallatro.effect.EffectManager;
import com.jallatro.effect2.CarModelManager;
import com.jallatro.effect2.TextureLoader;
import com.jallatro.tools.FileUtils;
import com.game.model.prop.PropRecord;
import com.a.app.GameApp;
import com.netgame.model.pve.TrackFinishInfo;
import com.netgame.model.pvp.PvpFinishInfo;
import com.game.model.stage.StageConfig;
import com.game.progress.RankManager2;
import com.game.model.shop.ShopCatalog;
import com.jallatro.client.MessageManager;
import com.jallatro.purchase.PayManager;
import com.jallatro.ui.AlertPopup;
import com.jallatro.ui.LoadingScreenDialog;
import com.threed.jpct.Logger;
import com.jallatro.tools.TextDrawer;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import javax.microedition.khronos.opengles.GL10;

/**
 * The frame-clock fields used below (frameBuffer, secondCount, minuteCount, msIntoSecond, nowMs,
 * windowStartMs, frameDeltaMs, frameDeltaTenths) are not declared here and are reached unqualified
 * from the superclass. Almost every field is static, so the world, cars, counters and dialog flags
 * live at class level. reset rewrites most of them at the start of each race, and a new instance
 * does not clear them.
 */
public class RaceScene extends BaseScene {
    public static int sceneMode;
    /**
     * Opponent data for PVP races. reset reads its car id, top speed, acceleration, rating and
     * power; uploadResult sends its id; reset reads its rival count when it is present. It is set
     * only through setTrackData.
     */
    public static TrackData trackData;
    /**
     * Created in initWorld only while MainActivity.activeInstance is null, so later scenes reuse
     * it. reset empties it with removeAll and fills it again for every race, and each exit path
     * empties it once more before leaving.
     */
    public static World world;
	/** 场景摄像机 */
	public static Camera camera;
	/** 赛车 */
	public static TrackRunner playerCar;
    /**
     * Billboarded arrow planes, one per opponent and parented to that car. They are built only in
     * subMode 3 when Game.isIntroDue(3) holds, and in subMode 7, where they start hidden. reset
     * sizes the array under exactly those two conditions, and drawResultScreen removes and nulls
     * them in subMode 3.
     */
    public static Object3D[] carMarkers;
    public static SpriteAnimData spriteAnim;
    static boolean tipShown;
    /**
     * Stored by the constructor. It supplies resources for texture loading and the SIM operator
     * type written into logged events.
     */
    public static Context context;
    public static String tipText;
    public static Object3D skyObject;
    static String pendingMessage;
    static boolean messagePending;
    static Long messageTime;
    static int messageType;
    static int countdownStep;
    static int bonusCount;
    public static Object3D[] itemObjects;
    static int itemIndex;
    static float[] itemAngles;
    static float itemAngle;
    static int[] itemCounts;
    static int itemType;
    public static Matrix rotationMatrix;
    public static Matrix tempMatrix;
    public static Matrix carMatrix;
    public static Matrix cameraMatrix;
    public static int touchX;
    public static int touchY;
    public static int touchStartX;
    public static int touchStartY;
    static int pauseTimer;
    public static boolean candyFlying;
    public static boolean candyCollected;
    public static boolean candyShown;
    static int pauseState;
    /**
     * Candy icon animation state shared by startCandyAnimation and drawCandyAnimation: the current
     * position, the target the icon flies to, and the pulse scale with its grow or shrink
     * direction.
     */
    private static int candyX;
    private static int candyY;
    private static int candyTargetX;
    private static int candyTargetY;
    private static boolean candyPulsing;
    private static float candyScale;
    private static boolean candyGrowing;
    public static int score = 0;
    public static float distance = 0.0F;
    public static Object3D finishLine = null;
    public static int bannerX = -480;
    public static int bannerY = 0;
    public static int bannerSpeed = 30;
    static boolean hudVisible = false;
    public static boolean paused = false;
    static int leftButtonX = 56;
    static int leftButtonY = 240;
    static int leftIconX = RaceScene.leftButtonX + 12;
    static int leftIconY = RaceScene.leftButtonY + 6;
    static int leftButtonRight = RaceScene.leftButtonX + 45;
    static int leftButtonBottom = RaceScene.leftButtonY + 45;
    static int itemButtonX = 10;
    static int itemButtonY = 350;
    static int itemIconX = RaceScene.itemButtonX + 18;
    static int itemIconY = RaceScene.itemButtonY + 8;
    static int itemButtonRight = RaceScene.itemButtonX + 45;
    static int itemButtonBottom = RaceScene.itemButtonY + 45;
    /**
     * drawHud sets this to true whenever secondCount is 0. Together with currentTime > 0 it lets
     * the skill guides show, and each guide clears it when it finishes.
     */
    public static boolean raceStarted = false;
    public static boolean raceFinished = false;
    static int cameraPresetCount = 7;
    public static Object3D shadowObject = null;
    public static int elapsedSeconds = 0;
    static int coinCount = 0;
    static int coinValue = 10;
    static int fontSize = 24;
    public static float cameraTilt = 0.0F;
    static boolean cameraShaking = false;
    public static int controlButtons = 1;
    public static int controlWheel = 2;
    public static int controlTouch = 4;
    public static boolean soundOn = false;
    public static boolean musicOn = false;
    public static boolean vibrateOn = false;
    /**
     * Slow motion on the training course. While it is set in stages 16 to 19 or 120 to 125, draw
     * pins the player and the lead opponents at speed 0.10, and in stages 16 to 19 it also moves
     * the camera out to watch.
     */
    public static boolean slowMotion = false;
    public static RGBColor textColor = new RGBColor(255, 255, 255, 255);
    static float flashAlpha = 0.0F;
    static boolean flashing = false;
    static boolean flashUp = false;
    public static Long tipShowTime = 0L;
    static int comboCount = 0;
    static int comboTimer = 0;
    static boolean comboActive = false;
    static boolean comboShown = false;
    static long comboTime = 0L;
    public static int hitCount = 0;
    public static int overtakeCount = 0;
    public static int driftCount = 0;
    static Long driftStartTime = 0L;
    public static boolean boostActive = false;
    public static boolean shieldActive = false;
    public static boolean magnetActive = false;
    public static boolean missileReady = false;
    public static boolean nitroReady = false;
    public static boolean itemLocked = false;
    static Long boostEndTime = 0L;
    static int boostLevel = 0;
    static Long shieldEndTime = 0L;
    public static Long countdownStart = -1L;
    static Long magnetEndTime = 0L;
    public static Long lastHitTime = 0L;
    public static Long lastOvertakeTime = 0L;
    public static Long lastItemTime = 0L;
    public static Long lastBonusTime = 0L;
    public static int bonusScore = 0;
    public static Long raceTime = 0L;
    static Long pauseStart = 0L;
    static float blinkAlpha = 0.0F;
    public static int countdownValue = 0;
    public static float countdownScale = 0.0F;
    static float countdownAlpha = 0.0F;
    public static boolean countdownDone = false;
    public static boolean goShown = false;
    public static boolean countdownPlaying = false;
    public static boolean tutorialActive = false;
    public static int tutorialStep = 0;
    public static int tutorialTimer = 0;
    static double speedometerAngle = 0.0;
    public static boolean crashed = false;
    static int shakeX = 0;
    static int shakeY = 0;
    static int shakeTimer = 0;
    static boolean lightsOn = false;
    static boolean lightsBlink = false;
    static boolean lightsDone = false;
    public static float camX = 0.0F;
    public static float camY = 0.0F;
    public static float camZ = 0.0F;
    public static float camLookX = 0.0F;
    public static float camLookY = 0.0F;
    public static float camLookZ = 0.0F;
    public static float camFov = 0.0F;
    public static float[] flowSpeeds = {10.0F, 10.0F, 10.0F};
    public static boolean[] flowVisible = {false, false, false};
    public static int[] flowFrames = {0, 0, 0};
    public static int flowIndex = 0;
    static float flowStep = 0.15F;
    static float flowAlpha = 0.5F;
    public static long lastFrameTime;
    public static long frameDelta;
    protected static boolean guideShown;
    protected static boolean guideActive;
    private static boolean guideTouched;
    private static boolean guideWaiting;
    private static boolean guideDone;
    public static boolean resultReady;
    public static boolean resultSaved;
    public static int rewardCoins;
    public static int rewardExp;
    static boolean rewardShown;
    static boolean rewardClaimed;
    public static int selectedItem;
    public static int messageIndex;
    static boolean messageVisible;
    public static int bannerTargetX;
    public static int bannerTargetY;
    public static int turntableAngle;
    public static int speedBarWidth;
    public static SimpleVector cameraTarget;
    public static int cameraMode;
    public static boolean cameraFollow;
    public static boolean cameraFree;
    public static int teachStep;
    public static boolean teachActive;
    public static int teachTimer;
    public static int teachFrame;
    public static int teachPage;
    public static int teachPageCount;
    public static int teachArrowY;
    public static boolean teachShown;
    public static boolean teachPaused;
    public static boolean teachDone;
    public static boolean teachSkipped;
    public static boolean teachWaiting;
    public static int levelIndex;
    public static int levelStars;
    public static int levelProgress;
    public static int levelCount;
    protected static int giftTimer;
    protected static int giftState;
    protected static int giftType;
    public static boolean giftShown;
    protected static boolean giftPending;
    protected static boolean giftAvailable;
    protected static int giftX;
    protected static int giftY;
    protected static boolean giftVisible;
    protected static int giftFrame;
    protected static boolean giftOpened;
    protected static boolean giftClosable;
    static int barX;
    static int barY;
    static int barWidth;
    static int barPadding;
    static int barHeight;
    static boolean barVisible;
    public static int speedLow;
    public static int speedMid;
    public static int boostMin;
    public static int boostMax;
    public static int gaugeLeft;
    public static int gaugeRight;
    public static boolean gaugeVisible;
    public static boolean gaugeBlink;
    public static int gaugeX;
    public static int gaugeY;
    public static int gaugeSize;
    int viewWidth;
    public Resources resources;
    int viewHeight;
    public boolean carsUpdated;
    int touchId;
    long pressTime;
    long releaseTime;
    private float[] lightColor;
    /**
     * An empty thread handed to World.setDefaultThread in initWorld.
     */
    Thread loaderThread = new Thread();
    int pedalWidth = 125;
    int pedalHeight = 160;
    int offsetX = 0;
    int offsetY = 0;
    Object3D selectedObject = null;
    int speedTextY = 40;
    int speedTextX = 650;
    int speedTextSize = 29;
    boolean loaded = false;
    Polyline leftTrail = null;
    Polyline rightTrail = null;
    private Object3D leftWheel = null;
    private Object3D rightWheel = null;
    boolean touching = false;
    int touchDownX = 0;
    int touchDownY = 0;
    int leftPointer = 1;
    int rightPointer = 2;
    Long[] lapTimes = new Long[10];
    int lapIndex = 0;
    boolean firstFrame = true;
    int hintIndex = 0;
    boolean hintShown = false;
    long hintDuration = 1000L;
    long hintStart = 0L;
    int pageCount = 1;
    private boolean canPause = true;
    boolean accelPressed = false;
    boolean brakePressed = false;
    boolean itemPressed = false;
    boolean pausePressed = false;
    boolean hornPressed = false;
    long accelPressTime = 0L;
    long brakePressTime = 0L;
    int accelLevel = 1;
    int brakeLevel = 1;
    /**
     * Each table has seven rows of four values, one row per opponent car; getNpcSpeed picks a
     * table by stage.
     */
    float[][] npcTableEarly = {{1.02F, 1.0F, -5.0F, 100.0F}, {0.95F, 0.95F, -5.0F, 80.0F}, {0.9F, 0.9F, -5.0F, 50.0F},
            {0.8F, 0.5F, -50.0F, 50.0F}, {0.7F, 0.5F, -50.0F, 50.0F}, {0.6F, 0.5F, -50.0F, 50.0F},
            {0.5F, 0.5F, -50.0F, 50.0F}};
    /**
     * Columns in each row are the speed ratio for npcLaneA, the ratio for npcLaneB, and the stage
     * and luck values that getNpcSpeed passes to setStage and setLuck. getNpcSpeed reads row
     * |carIndex − 6|, so row 0 belongs to car 6. This table serves level indices 6 to 15.
     */
    float[][] npcTableMiddle = {{1.05F, 1.05F, 10.0F, 100.0F}, {0.95F, 0.98F, 10.0F, 80.0F}, {0.9F, 0.9F, 10.0F, 50.0F},
            {0.8F, 0.8F, -50.0F, 50.0F}, {0.7F, 0.7F, -50.0F, 50.0F}, {0.6F, 0.6F, -50.0F, 50.0F},
            {0.5F, 0.5F, -50.0F, 50.0F}};
    /**
     * Used from level index 16 up. Its first row gives car 6 the highest ratio of the three
     * tables, 1.08 of the player's base scale.
     */
    float[][] npcTableLate = {{1.08F, 1.05F, 10.0F, 50.0F}, {0.95F, 1.0F, 10.0F, 50.0F}, {0.9F, 0.92F, 10.0F, 50.0F},
            {0.8F, 0.8F, -50.0F, 50.0F}, {0.7F, 0.7F, -50.0F, 50.0F}, {0.6F, 0.6F, -50.0F, 50.0F},
            {0.5F, 0.5F, -50.0F, 50.0F}};
    public float steerSensitivity = 0.4F;
   /**
    * Vertical slide offset of the purchase panel and the exit dialog. −480 is fully off screen and
    * 0 is fully shown. draw moves it by slideSpeed each frame in the direction set by
    * panelDirection.
    */
   public static int buttonOffset = -480;
   /**
    * Mode ids compared with gameMode. modeGuard and modeChallenge hold the same values as
    * MODE_GUARD and MODE_CHALLENGE. modeSingle selects single-player setup: the trial car,
    * table-driven opponent speeds and the training course.
    */
   public static int modeSingle = 1;
   public static int modeGuard = 3;
   public static int modeChallenge = 4;
	/** 游戏任务 */
	public static int gameMode;

   /**
    * Starting y of each item-effect plane, captured at the end of reset after every spawn.
    * animateArrows bobs each plane against its own entry, so the array needs one entry for each
    * plane in ItemEffect.planes.
    */
   private float[] planeBaseY;

   /**
    * Slot count for the victory star particles. Every particle array below has this length.
    */
   public static int bufferSize = 10;
   /**
    * Per-particle travel counters. particleTimeUp grows by 5 a frame for stars that drift right
    * and particleTimeDown shrinks by 5 for stars that drift left. The two offset arrays hold the
    * matching parabolic y shift for each counter.
    */
   public static float[] particleTimeDown = new float[10];
   public static float[] particleOffsetDown = new float[bufferSize];
   public static float[] particleTimeUp = new float[bufferSize];
   public static float[] particleOffsetUp = new float[bufferSize];
   // particles[i][0] 粒子初始x
   // particles[i][1] 粒子初始y
   // particles[i][2] 粒子类型
   // particles[i][3] 粒子大小
   // particles[i][4] 向右还是向左
   // particles[i][5] 下落最低点
   // particles[i][6] 粒子显示时间计时器
   public static float[][] particles;
   /**
    * true marks a free particle slot. updateParticles refills each free slot with a new random
    * star, and resetResultScreen frees all of them so the next settlement starts clean.
    */
   public static boolean[] particleDone;

   /**
    * Guards the one-time sizing of rewardAlpha inside drawRewards.
    */
   static boolean rewardsInitialized = false;
   /**
    * Number of reward icons faded in: 2 in single mode, 1 in challenge mode and 3 otherwise.
    */
   static int rewardCount;
   static float rewardAlpha[];
   /**
    * Alpha of the reward title. It rises 0.05 a frame to 1, and the reward icons wait until it is
    * exactly 1.
    */
   static float titleAlpha;
   /**
    * Set when the last reward icon reaches full alpha. drawButtons draws the result buttons only
    * while it is set, and onTouch only accepts the exit and replay taps while it is set.
    */
   protected static boolean buttonsEnabled;
   static boolean rewardsShown = false;

   /**
    * Layout of the purchase, revenge and result dialogs: panelX is the left edge, baseY the body
    * top, buttonX2 the confirm button and closeX the close cross. Touch rectangles in onTouch and
    * onTouchDownOrMove use the same values.
    */
   public static int panelX = 150;
   public static int panelY;
   public static int baseY = 100;
   public static int buttonX2 = 410;
   public static int closeX = 600;
   public static boolean buttonHighlighted;
   public static boolean closeSelected;

	/** 其他车辆 */
	public static TrackRunner[] cars;
	public static SpriteAnimData mapData;	 // 关卡参数
	static boolean racePrepared;
	/**
	 * Image drawn at (250, 100) while bannerEndTime is at or after currentTime. Missile hits, area
	 * hits, shield blocks and the final-lap banner set it, each with a one-second deadline.
	 */
	static String bannerImage;
	public static String bottomBannerImage;
	/**
	 * Start-line model. updateStartLine orients and places it at the first track point, and both
	 * mini maps use its centre as the start dot.
	 */
	public static Object3D startLine;
	/** 是否已经初始化界面 */
	static boolean initialized = false;
	/** 界面出现时间 */
	static Long startTime;
	/**
	 * Laps needed to finish. It is 1 by default, comes from the race info at progress level 2 and
	 * above, is 100 for subModes 2 and 3, 1000 for guard, challenge and crash races, and the PVP
	 * config value in PVP. The HUD hides the lap counter at 100 or more.
	 */
	static int lapTarget;
	/**
	 * Meshes loaded from speed.3ds. Part 0 is parented to the player car and every other part
	 * hangs off part 0. updateUnit shows all of them while barrierActive is set and hides them
	 * when the boost ends.
	 */
	public static Object3D[] speedFlowParts;
	/**
	 * Destroyed-car counts for crash mode (subMode 3), from raceInfo. At least the first value
	 * gives rank 1, at least the second gives rank 2, and anything less gives rank 3.
	 */
	static int[] winThresholds;
	static int introFrames;
	/**
	 * Race info for the current level, looked up by level id chapter × 10 + stage + 1.
	 */
	public static RaceInfo raceInfo;
	public static float steerSpeed;
	/** 方向控制条指针移动的方向 1：增加 0：不移动  -1：减小 */
	public static int steerDirection = 0;
	/**
	 * Texture matrices assigned to the speed-flow parts. Each boosted frame, updateUnit translates
	 * B by −0.02 in u and C and D by 0.02 in v, so the flow textures scroll.
	 */
	public static Matrix matrixA;
	public static Matrix matrixB;
	public static Matrix matrixC;
	public static Matrix matrixD;
	/**
	 * Set in reset. The rank panel appears only when this is set, the race is won, canContinue is
	 * set and the race is not a trial.
	 */
	public static boolean canVictory;
	/**
	 * Cleared once the player's last-hit time has passed the race clock.
	 */
	public static float bountyBonusRate = 0.0F;
	public static Object3D boostObject = null;
	/**
	 * Slide command for buttonOffset. 1 slides it down to 0, −1 slides it up to −480 and then
	 * closes the exit dialog and the purchase panel, and 0 holds it still.
	 */
	public static int panelDirection = 0;
	static boolean raceRunning = false;
	/**
	 * Selects the ranked upload path in uploadResult and the triple-reward image in showResult. It
	 * also lets a lost PVP race upload, where without it the revenge panel opens instead.
	 */
	public static boolean bonusEnabled = false;
	/**
	 * Trial-car race. The player drives myCarIconIndex, the HUD shows the trial badge and car
	 * icon, and the rank panel is skipped.
	 */
	public static boolean hasBonus = false;
	// 游戏状态
	public static boolean fastMode = false;
	/**
	 * Besides the race clock, updateTimers turns time spent in state 5 into paused time. setState
	 * and many handlers write it directly.
	 */
	public static int state = 0;
	/**
	 * Opponent count built by reset: 7 by default, 1 in PVP, challenge and subMode 4, and 2 on the
	 * training course (progress level 0).
	 */
	static int carCount = 7;
	public static Object3D roadObject = null;
	public static int playerRank = 8;// 当前排名
	/**
	 * Set together with playerRank from the rank each frame while not inGame. It starts at
	 * carCount + 1.
	 */
	static int totalRacers = 8;
	/**
	 * Mode ids. PVP runs a single opponent under SteerControl, guard uses AccelControl and
	 * guard-item stock, and challenge hands the HUD and touches to RaceScreen.
	 */
	public static int MODE_PVP = 2;
	public static int MODE_GUARD = 3;
	public static int MODE_CHALLENGE = 4;
	/**
	 * Every car in the race, with the player added first. Missile hits, neighbour lookups, car
	 * collisions and the elimination order all read it. reset replaces it each race.
	 */
	public static CollisionManager carPool = null;
	/**
	 * Item and pickup manager for the world. reset replaces it, adds every car as a target and
	 * spawns the item batches for the mode. updateRace lets it check pickups each frame.
	 */
	public static EffectManager effects = null;
	/**
	 * Loading-path flag. It is false for the first reset and set true after it. reset reports
	 * different loading-progress steps depending on its value, and draw loads textures only once
	 * when it is true.
	 */
	public static boolean debugTiming = false;
	/**
	 * Extra colour applied to the road, scenery, start line and every car.
	 */
	public static RGBColor tintColor = new RGBColor(255, 255, 255, 255);
	/**
	 * Race-clock deadline for the top banner. draw shows the banner while the deadline is at or
	 * after currentTime.
	 */
	static Long bannerEndTime = 0L;
	public static Long bottomBannerEndTime = 0L;
	// 新手引导流程
	static int stage = 0;
	static boolean stageLocked = false;
	static boolean cameraMoving = false;
	static long stageStartTime = 0l;
	public static int bombCount = 0;// 导弹数量
	public static int electricCount = 0;// 闪电数量
	/**
	 * Stock of the dash item (slot 2). It is read from GuardItemManager in guard mode and from
	 * ItemManager otherwise. Each use or purchase updates it to match the store.
	 */
	public static int boostCount = 0;
	static Long usageTimer = 0L;
	static Long primaryTimeMs = 0L;
	static int comboLevel = 0;
	static Long timeLimitMs = 0L;
	public static Long lastTouchTime = -1L;
	/**
	 * Race-clock time of the next elimination in subMode 2. After each drop it moves to 20 s past
	 * elapsedTime. The HUD counts down against it.
	 */
	static Long modeTwoTime = 0L;
	/**
	 * Time limit for crash mode in milliseconds. The HUD counts it down against elapsedTime.
	 */
	public static Long modeThreeTime = 0L;
	public static Long pendingTimeMs = 0L;
	/**
	 * Guard-mode time limit, 120 s. The HUD counts it down against currentTime.
	 */
	public static Long modeSixTime = 0L;
	public static Long challengeTimeMs = 0L;
	public static int challengeCount = 0;
	/**
	 * Added-time bonus of 10 s, shown as +10 while currentTime is before boostTimeLimit.
	 */
	public static Long boostGain = 0L;
	/**
	 * Copy of currentTime taken at the end of each running frame once secondCount has reached 0.
	 * Elimination timing and the subMode 2 and 3 countdowns read it.
	 */
	static Long elapsedTime = 0L;
	/**
	 * Milliseconds per second, used to scale every time value written in seconds.
	 */
	public static Long timeUnit = 1000l;
	static Long pvpDelay = 200L;
	static float pvpScale = 0.0F;
	public static int progress = 0;
	public static float progressRatio = 0.0F;
	/**
	 * PVP value set from the two ratings: 48, 360 or 600.
	 */
	static float pvpThreshold = 0.0F;
	public static boolean introDone = false;
	public static boolean ended = false;
	public static boolean overtakeDone = false;
	public static boolean pendingReset = false;
	public static int playerRating = 0;
	public static int npcRating = 0;
	static double npcPower = 0.0;
	/**
	 * Set while a dash boost runs. It turns off the drift effect in endDrift, shows and scrolls
	 * the speed-flow parts, and blocks another dash until updateUnit sees the boost sprite's end
	 * time pass.
	 */
	public static boolean barrierActive = false;
	static int teamCountA = 0;
	static int teamCountB = 0;
	static int teamCountC = 0;
	/**
	 * Set when the result screen first initialises. While it is set, the rank stops updating and
	 * the coin stage stops following the player.
	 */
	public static boolean inGame = false;
	static boolean flagY = false;
	public static boolean[] disabledSlots;
	public static long guardCooldown;
	public static long skillCooldown;
	/**
	 * Speed-flow texture names. Index 0 goes on parts 3, 4 and 5. Index 1 goes on parts 0, 1, 2, 6
	 * and 7.
	 */
	public static final String[] carFlowTextures;
	/**
	 * heavyStart records that item 4 was spent for a 15% higher top speed. fastStart records that
	 * item 5 was spent in PVP to shorten the steer delay.
	 */
	protected static boolean heavyStart;
	protected static boolean fastStart;
	static int lastSegment;
	private static boolean sessionFlag;
	private static boolean pendingStop;
	public static int rivalCount;
	//弹出框偏移
	public static int dialogOffsetY = 0; 
	/**
	 * Dialog slide command shared with the touch handlers. 0 slides dialogOffsetY down to 0, and
	 * −1 slides it up to −480 and then runs the step's follow-up. updateScene then sets it to 1 to
	 * mark a finished slide-out.
	 */
	public static int pendingAction = 0;
	public static List pendingEvents;
	/**
	 * Nitro bar value in the range −355 to 355, kept by drawSpeedGauge.
	 */
	public static int gaugeValue;
	static boolean dialogShown;
	static boolean animating;// 特效停步标志
	/**
	 * Bounce steps for the three result-banner images used by drawResultBanner. Each starts at 0.3
	 * and decays by fadeDecay on every downward turn. An image settles once its step is at most
	 * 0.05.
	 */
	static float yuanStep;
	static float ziti1Step;
	static float ziti2Step;
	static float yuanScale;
	static float ziti1Scale;
	static float ziti2Scale;
	/** 购买面板的滑动方向 */
	public static int slideDirection;
	/**
	 * Coins picked up during the race. The HUD shows the count, settlement adds it through
	 * Game.addCoins, and it is added to the server counts in the result text.
	 */
	public static int bonusCoins;
	public static SmokeEmitter smokeEmitter;
	private static TurntableEffect turntableEffect;
	/**
	 * Start grid. Row 0 places the player and row i + 1 places opponent i, as a distance along the
	 * track and a side offset multiplied by track.sideFactor. Rows step 20 apart and alternate
	 * sides, and the eight rows cover the player plus seven opponents.
	 */
	public static final float[][] speedCurve;
	/**
	 * Created after reset has loaded everything. It follows the player each frame until the result
	 * screen sets inGame.
	 */
	public static Stage coinStage;
	public static int introFrameCounter;
	public static boolean guideVisible;
	public static boolean resultReceived;
	public static boolean exitDialog;
	/**
	 * Car id the player drives in a trial race. The HUD also uses it to pick the trial icon image.
	 */
	public static int myCarIconIndex;
	protected static int mFrameNo;
	public static int counterValue;
	int laneWrenchIndex;
	int messageSlot;
	Object3D sceneObject = null;
	Polyline polyA = null;
	Polyline polyB = null;
	private Object3D billboardObject = null;
	private Object3D checkpointObject = null;
	int bonusSeconds = 0;
	boolean enabled = true;
	int carsReleased = 0;//追尾模式已发车辆数
	boolean auto = false;
	long trackId = 0L;
	/**
	 * Lane selectors passed to getNpcSpeed. npcLaneA reads column 0 and its result feeds setDrag.
	 * npcLaneB reads column 1 and its result feeds setAccel.
	 */
	int npcLaneA = 0;
	int npcLaneB = 1;
	private boolean open = true;

	public static int slideSpeed = 30;// 面板滑动速度

	/**
	 * Lightning skill slot. The icon and count are drawn at fixed offsets from it, and taps within
	 * 90 by 80 of it use the skill.
	 */
	static int boltBaseX = 10;
	static int boltBaseY = 350;
	static int boltX = boltBaseX + 18;
	static int boltY = boltBaseY + 8;

	int dialogX = 125;
	int dialogY = 160;
	static boolean sceneReady;
	/** 游戏模式 */
	public static int subMode;
	/**
	 * Steer angle compared against thresholds: 20 for the turntable effect and to hide the
	 * exhaust, 40 or 60 for the drift effect.
	 */
	public static float steerAngle;
	public static int panelOffset = -480;
	public static boolean started = false;
	static int iconSize = 56;
	static int itemCount = 7;
	public static Long bannerDelay = 1000L;
	/**
	 * Both are built in the static block. The handler receives messages 0 and 3 during loading, 4
	 * before uploads and 5 when a server result arrives. The runnable is posted when the training
	 * course ends.
	 */
	public static Handler uiHandler;
	int renderCount;
	public boolean active;
	/**
	 * Cars returned by carPool.findNeighbors for an area hit. Each one that is unshielded and not
	 * already affected gets the attacker's status sprite.
	 */
	ArrayList nearbyUnits;
	Polyline leftBorder = null;
	Polyline rightBorder = null;
	private Object3D markerObject = null;

	/** 对话框滑动速度 */
	public static int dialogSlideSpeed = 30;
	
	/**
	 * Frame-rate threshold for steering input. With 40, 60 / fpsThreshold is 1 in integer
	 * division.
	 */
	int fpsThreshold = 40;
	// 技能引导对话框状态
	boolean skillGuideDone = false;
	boolean boostGuideActive = false;
	boolean missileGuideActive = false;
	boolean lightningGuideActive = false;
	long lightningGuideStart = 0;
	long missileGuideStart = 0;

	// 技能按钮的坐标
	static int missileBaseX = 56;
	
	static int missileBaseY = 240;
	static int missileX = missileBaseX + 12;
	static int missileY = missileBaseY + 6;
	static int missileTextX = missileBaseX + 45;
	static int missileTextY = missileBaseY + 45;
	static int boltTextX = boltBaseX + 45;
	static int boltTextY = boltBaseY + 45;
	/**
	 * Steps of the level-3 guide, running from 1 to 4. After step 4 it is 0, which draws nothing.
	 * lightningGuideStep plays the same role for level 4, running from 1 to 3.
	 */
	int missileGuideStep = 1;
	int lightningGuideStep = 1;
    /**
     * Starting count for the elimination mode (subMode 2); one is taken off per car dropped.
     */
    static int opponentsLeft = 7;
	/**
	 * Race-clock time before which the missile and lightning slots ignore taps. A missile sets it
	 * 1 s ahead, and advanceStage sets it 2 s ahead.
	 */
	static Long cooldownEnd = 0l;
	/**
	 * The added-time badge blinks until currentTime passes this.
	 */
	public static Long boostTimeLimit = -1l;

	/**
	 * While set, the speed readout is scaled by 1.15.
	 */
	protected static boolean nitroActive;
	public static int myCarOffsetX;
	public static int myCarOffsetY;
	/**
	 * Frames left of the end banner. drawHud counts it down before drawing the result screen, and
	 * the finish sequence runs while it is above 0.
	 */
	public static int countdownFrames;
	/**
	 * Purchase panel open. It routes taps to the buy, close and extra buttons and blocks command
	 * 4.
	 */
	public static boolean exitDialogOpen;
	/**
	 * Candy pickups collected in this race. It is shown beside the candy icon and passed to
	 * Game.setRound at settlement.
	 */
	public static int extraCount;

    static boolean overlayShown = false;
	/** 结算的结果界面图片 */
	static String resultImage;
    /**
     * Finish info from the last PVE upload. Its counts are drawn beside the reward icons once the
     * rank panel shows.
     */
    public static TrackFinishInfo pveFinishInfo = null;
    public static int roundId;
    /**
     * Placing uploaded at settlement. For wins it is 1 to 3 and draws 4 − carIndex stars. A loss
     * that carried over a placing of 1 to 3 is uploaded as 10 instead.
     */
    static int carIndex;
    /**
     * Press highlights for the result buttons. onTouchDownOrMove sets them under the finger, and
     * drawButtons draws a pressed button at alpha 2 instead of 255.
     */
    public static boolean exitPressed = false;
    public static boolean nextPressed = false;
    public static boolean retryPressed = false;
    public static boolean backPressed = false;
    public static boolean luxuryAvailable = false;
    public static boolean luxuryPressed = false;
    static boolean continueClicked = false;
	
	/** 是否能够继续 **/
	static boolean canContinue = false;
    private static boolean pendingFlag;
    public static boolean testDriveExitPressed;
    /**
     * Test-drive result. It swaps the title and turns the right-hand button into a test-drive exit
     * that reloads the stage.
     */
    public static boolean replayMode;
    /**
     * Counter that drawMiniMap raises by 5 a frame up to 255.
     */
    int fadeAlpha;
    static boolean cardLotteryShown;
    static boolean bonusPanelShown;
    /**
     * PVP result counts shown beside the reward icons. itemCountA gets bonusCoins added when it is
     * shown.
     */
    public static int itemCountB;
    public static int pendingTicks;
    public static int itemCountA;
    public static int itemCountC;
    public static int trackSpeed;
    public static int trackPlace;
    /**
     * Set when the PVE finish info carries a box gift (a type other than −1). While it is set,
     * result taps only play the coin sound.
     */
    public static boolean boxGiftPending;
    public static boolean resultDialogPending;
    /**
     * Set while the rank panel shows. onTouch then sends taps to RankResultPanel, and draw shows
     * the reward counters.
     */
    public static boolean rankPanelShown;
    protected static int scrollOffset;
    public static boolean fadeOut;
    protected static int buttonY2;
    protected static int buttonX;
    protected static boolean buttonsShown;

	private static boolean running;

	/** 是否可以控制方向 */
	public static boolean isSteering = false;
	/** 关闭按钮的纵坐标 */
	static int closeButtonY;
	static float fadeDecay;// 扩展到1时的衰减率
	

	static int closeButtonX;

	/**
	 * Page index stepped by commands 8 and 9.
	 */
	public static int pageIndex = 0;
	/** 要显示的面板序号 */
	public static int buyItemIndex;
	/**
	 * Blocks command 4 while set.
	 */
	public static boolean attackDisabled;
	public static boolean actionPending;

	/** 购买面板的纵向偏移 */
	public static int slideY;
	/**
	 * Revenge purchase panel visible. It opens for an unranked PVP loss and slides by slideY.
	 */
	static boolean panelVisible;
	/**
	 * Height of the body of the current dialog: 150 for the revenge panel, 80 for the result
	 * dialog and 100 when the rank list opens. Several touch rectangles add it to baseY.
	 */
	public static int dialogHeight;
	
	/**
	 * Steer offset from setSteerCommand. updateRace applies it every frame while hasSteerCommand
	 * is set.
	 */
	private static float steerOffset;
	private static boolean initialized2;
	/**
	 * Set by setSteerCommand and cleared by endDrift. onTouch calls endDrift on any tap while it
	 * is set.
	 */
	public static boolean hasSteerCommand;
	
	/**
	 * One-second window and frame count behind fpsCurrent and fpsScale.
	 */
	public static long fpsWindowStart = System.currentTimeMillis();
	public static int fpsFrameCount = 0;
	
	static boolean settlementStarted = false;
	static boolean settlementFinished = false;
	
	/**
	 * Progress of each settlement piece. Each grows by animSpeed a frame to 1, and each waits for
	 * the one before it: badge, then circle, piece, ribbon, text, name and star frame.
	 */
	public static float badgeProgress = 0.0F;
	public static float circleProgress = 0.0F;
	public static float pieceProgress = 0.0F;
	public static float ribbonProgress = 0.0F;
	public static float textProgress = 0.0F;
	public static float nameProgress = 0.0F;
	public static float starFrameProgress = 0.0F;
	/**
	 * Star scales start at 10 and are multiplied by starShrink (0.5) each frame while above 1.
	 * That gives 5, 2.5, 1.25 and 0.625, after which the scale snaps to 1 and the sound plays, so
	 * four shrinking frames per star.
	 */
	public static float[] starScales = {10.0F, 10.0F, 10.0F};
	public static boolean[] starTriggered = {false, false, false};
	/**
	 * After a star lands, its timer counts 10 frames down and drives a screen shake. The next star
	 * waits for the timer to reach 0.
	 */
	public static int[] starTimers = {0, 0, 0};
	/**
	 * Shake phase cycling through 0 to 3. It maps to offsets −10, −10, 10 and 10.
	 */
	public static int pulseIndex = 0;
	static float animSpeed = 0.15F;
	static float starShrink = 0.5F;
	/**
	 * Camera end point stored by focusCamera. draw moves the camera there during the end countdown
	 * of a won race outside guard mode.
	 */
	public static SimpleVector cameraEndPosition;
	public static int cameraIndex;
	protected static int scrollX;
	protected static int scrollY;
	protected static boolean dialogClosed;
	protected static int dialogTimer;
	protected static boolean dialogConfirmed;
	static int dialogLeft;
	static int dialogRight;
	static int dialogBottom;
	static int dialogMargin;


	public static int resultCode;
	static LoadingScreenDialog popupView;
    /**
     * When set, leaving through the exit dialog also marks a reload as pending.
     */
    public static boolean gameOver = false;  
	static boolean touchHandled1 = false;
	static boolean touchHandled2 = false;
	static boolean boltLocked = false;
	public static boolean rankButtonShown = false;
	public static boolean replayPressed;
	public static boolean gameOver2;
	public static boolean rankListShown;
	public static boolean noticeShown;	
	
	public static int replayIndex;	
	
	
	protected static boolean rewardCollected;
	protected static boolean rewardPending;
	
	
	/**
	 * Row of the exit dialog's continue and exit buttons, at buttonY + buttonHeight and 50 px
	 * tall.
	 */
	public static int buttonY;
	public static int buttonHeight;
	/**
	 * Posted by uiHandler 10 ms after the training result is tapped.
	 */
	public static Runnable uiRunnable;
    public static boolean countersSuppressed;
    /**
     * Frame-rate tracking. Each second fpsCurrent takes the frame count, and fpsScale becomes 40 /
     * fps between 11 and 39 fps, or 1.0 otherwise.
     */
    static int fpsCurrent = 0;
    static int fpsMin = 10;
    static int fpsMax = 24;
    /**
     * For example, 20 fps gives an fpsScale of 2.0 and 45 fps gives 1.0.
     */
    public static float fpsScale = 0.0F;
    /**
     * While false, draw takes the loading path and calls reset. reset sets it to true at the end,
     * and restartStage clears it again.
     */
    static boolean resourcesLoaded = false;
    public static boolean texturesLoaded = false;
    public static int dialogPhase;
    public static boolean occupied;
    public static boolean carPurchased;
    public static int dialogY2;

    /**
     * Start of the current frame. After running frames, draw sleeps the rest of 28 ms measured
     * from this.
     */
    long frameStartTime;
    long frameElapsed;
    /**
     * Last secondCount that had its one-off actions. Camera cuts and countdown sounds fire once
     * per second change, not once per frame.
     */
    int lastPhase = 0;
    Long[] frameTimes = new Long[10];
    /**
     * Stops the final-lap banner from showing more than once per race.
     */
    boolean finalLapShown = false;
    /**
     * Lets the start boost item be offered only once, on the first running frame at secondCount 0.
     */
    private boolean startBoostPending = true;
	/**
	 * Last side steered with touch or keys. With autoSteer off, a heading change to one side
	 * applies only when lastDirection holds the other side, so presses must alternate sides.
	 */
	int lastDirection;
	
	static boolean autoSteer = false;
	
	int dirLeft = 1;
	int dirRight = 2;
	
	/**
	 * When set, isInputEnabled returns false and command 4 is ignored.
	 */
	static boolean inputBlocked = false;
	public static boolean replayButtonPressed;
	public static boolean promoPanelShown;
	public static boolean confirmDialogOpen;

    /**
     * Race clock in milliseconds: now − raceStartTime − pausedTime. It is recomputed only in state
     * 1. Banners, cooldowns and effect end times compare against it.
     */
    public static long currentTime = 0L;
    /**
     * −1 after reset. The first updateRaceState call sets it to the wall-clock time.
     */
    public static long raceStartTime = 0L;
    /**
     * Wall-clock time outside the race, kept so currentTime does not advance while the race is
     * held.
     */
    public static long pausedTime = 0L;
    public static int priceScale = 10;
    public static boolean raceSoundsLoaded = false;
    static AlertPopup alertDialog;
    static boolean alertShown = false;
    public static boolean autoRace = false;
    public static float cameraScale = 1.0F;
    public static boolean lightningMode = false;
    public static boolean hitCountReset = false;
    public static long nextEnergyTime = 0L;
    public static long nextTimeDeltaTime = 0L;

    static {
        // This static block runs after the field initialisers above it, so bufferSize is
        // already 10. The result is a float[10][7], the same as new float[bufferSize][7].
        int[] dimensions = {bufferSize, 7};
        particles = (float[][]) Array.newInstance(float.class, dimensions);
        particleDone = new boolean[bufferSize];
        lastFrameTime = 0L;
        frameDelta = 0L;
        carFlowTextures = new String[]{"car_speed_flow_front.png", "car_speed_flow_inner.png", "car_speed_flow_outer.png"};
        guideShown = false;
        guideActive = false;
        lastSegment = -1;
        guideTouched = false;
        guideWaiting = false;
        guideDone = false;
        resultReady = false;
        resultSaved = false;
        rewardCoins = 0;
        rewardExp = 0;
        rewardShown = false;
        rewardClaimed = false;
        selectedItem = -1;
        // Dialogs start fully above the screen, so the first one slides in.
        dialogOffsetY = -480;
        pendingAction = 0;
        pendingEvents = new ArrayList<>();
        messageIndex = 0;
        messageVisible = false;
        animating = false;
        yuanStep = 0.3F;
        ziti1Step = 0.3F;
        ziti2Step = 0.3F;
        fadeDecay = 0.8F;
        yuanScale = 0.0F;
        ziti1Scale = 0.0F;
        ziti2Scale = 0.0F;
        bannerTargetX = -480;
        bannerTargetY = 0;
        turntableAngle = 0;
        turntableEffect = null;
        smokeEmitter = null;
        speedCurve = new float[][]{{0.0F, 0.0F}, {10.0F, 0.667F}, {30.0F, -0.667F}, {50.0F, 0.667F}, {70.0F, -0.667F},
                {90.0F, 0.667F}, {110.0F, -0.667F}, {130.0F, 0.667F}};
        coinStage = null;
        speedBarWidth = 140;
        cameraTarget = null;
        cameraMode = 0;
        cameraFollow = true;
        cameraFree = false;
        teachStep = 0;
        teachActive = false;
        teachTimer = 0;
        teachFrame = 0;
        teachPage = 1;
        teachPageCount = 1;
        teachArrowY = 0;
        teachShown = false;
        teachPaused = false;
        teachDone = false;
        teachSkipped = false;
        teachWaiting = false;
        levelIndex = 0;
        levelStars = 1;
        levelProgress = 0;
        levelCount = 9;
        giftTimer = 0;
        giftState = 0;
        giftType = 0;
        giftShown = false;
        giftPending = false;
        giftAvailable = true;
        giftX = 405;
        giftY = 90;
        giftVisible = true;
        giftFrame = 0;
        giftOpened = false;
        giftClosable = true;
        barX = 79;
        barY = 268;
        barWidth = 268;
        barPadding = 8;
        barHeight = 27;
        barVisible = false;
        speedLow = 60;
        speedMid = 150;
        boostMin = 50;
        boostMax = 100;
        gaugeLeft = 350;
        gaugeRight = 620;
        gaugeVisible = false;
        gaugeBlink = false;
        gaugeX = 140;
        gaugeY = 190;
        gaugeSize = 80;
        // The handler and runnable are created once per class load and shared by every scene
        // instance.
        uiHandler = new DialogHandler();
        uiRunnable = new UpdateTeachRunner();
    }

    /**
     * Only the context is kept. gameMode is a static field set through setGameMode, and the
     * constructor argument is not stored.
     */
    public RaceScene(Context context, GameMode gameMode) {
        RaceScene.context = context;
    }

    // Ends a drift; a long enough drift triggers the player's effect before the drift state is reset.
    public static void endDrift() {
        // Touch steering (steerMode 0) needs a steer angle over 40 and tilt steering (steerMode 1)
        // over 60. The drift effect runs as effect 2 for 1500 and is skipped while a dash boost is
        // active.
        if (GameConfig.steerMode == 0 && isSteering && Math.abs(steerAngle) > 40.0F && !barrierActive) {
            playerCar.triggerEffect(2, 1500);
        } else if (GameConfig.steerMode == 1 && isSteering && !barrierActive && Math.abs(steerAngle) > 60.0F) {
            playerCar.triggerEffect(2, 1500);
        }
        // The reset comes after the check because the check reads steerAngle and isSteering before
        // they are cleared. The state is reset whether or not the effect fired.
        hasSteerCommand = false;
        steerOffset = 0.0F;
        steerSpeed = 0.0F;
        steerAngle = 0.0F;
        steerDirection = 0;
        isSteering = false;
    }

    // Moves the candy icon toward its target, then pulses it up and back down once.
    public static void drawCandyAnimation() {
        if (candyFlying) {
            // Arrival means within 10 px on both axes. The pulse then starts from the 0.8 scale
            // that startCandyAnimation set.
            if (Math.abs(candyX - candyTargetX) < 10 && Math.abs(candyY - candyTargetY) < 10) {
                candyFlying = false;
                candyPulsing = true;
            } else {
                candyPulsing = false;
                // Each frame closes 12% of the remaining gap. Flying from x 400 toward 670, the
                // first step lands at 432, and steps get smaller as it nears the target.
                candyX = (int) (candyX * 0.88F + candyTargetX * 0.12F);
                candyY = (int) (candyY * 0.88F + candyTargetY * 0.12F);
                SpriteDrawer.drawImage(frameBuffer, "car_tangguowutanchuang_tangguo", candyX, candyY, 0, 0, 255, false, null, 0.8F);
            }
        }
        if (candyPulsing) {
            // The scale grows by 0.05 a frame until it passes 1.4, then shrinks until it drops
            // below 0.8, which ends the pulse. That is about a dozen frames each way.
            if (candyGrowing) {
                candyScale += 0.05F;
                SpriteDrawer.drawImage(frameBuffer, "car_tangguowutanchuang_tangguo", candyX, candyY, 0, 0, 255, false, null, candyScale);
                if (candyScale > 1.4F) {
                    candyGrowing = false;
                }
            } else {
                candyScale -= 0.05F;
                SpriteDrawer.drawImage(frameBuffer, "car_tangguowutanchuang_tangguo", candyX, candyY, 0, 0, 255, false, null, candyScale);
                if (candyScale < 0.8F) {
                    candyPulsing = false;
                }
            }
        }
    }

    /**
     * Every animation starts from (400, 240). The target depends on subMode first and then on
     * hasBonus. It also resets the scale and growth direction the pulse leaves behind.
     */
    public static void startCandyAnimation() {
        candyX = 400;
        candyY = 240;
        candyFlying = true;
        candyScale = 0.8F;
        candyGrowing = true;
        if (subMode == 0) {
            candyTargetX = 670;
            candyTargetY = 60;
        } else if (hasBonus) {
            candyTargetX = 535;
            candyTargetY = 130;
        } else {
            candyTargetX = 665;
            candyTargetY = 130;
        }
    }

    /**
     * Per-frame simulation. draw calls it once secondCount has reached 0, and it keeps running
     * while the race is held. It moves the player and opponents, updates effects and sprites,
     * resolves missile hits and car collisions, advances the race clock through updateRaceState
     * and recomputes the player's rank from distances.
     */
    private void updateRace() {
        int k = 0;
        // A pending touch-steer command is applied every frame until endDrift clears it.
        if (hasSteerCommand) {
            playerCar.steer(steerOffset);
        }
        // Speed rises by acceleration each frame. It can overshoot maxSpeed for one frame and is clamped
        // on the next.
        if (playerCar.speed < playerCar.maxSpeed) {
            playerCar.speed += playerCar.acceleration;
        } else if (playerCar.speed > playerCar.maxSpeed) {
            playerCar.speed = playerCar.maxSpeed;
        }
        // While steering, any speed above 90% of base is cut by 10% each frame, so a car at 2.0
        // over a base of 2.0 drops to 1.8. A steer angle over 20 also starts the turntable effect,
        // and releasing the steer stops it.
        if (isSteering) {
            if (playerCar.speed > playerCar.baseSpeed * 0.9F) {
                playerCar.speed *= 0.9F;
            }
            if (Math.abs(steerAngle) > 20.0F) {
                turntableEffect.start(0);
            }
        } else {
            turntableEffect.stop();
        }
        // Touching the track edge without edgeImmune cuts speed by 40% per frame while it stays
        // above 80% of base. From 1.0 × base, one frame leaves 0.6 × base and the cut stops.
        if (playerCar.reachedEdge && !playerCar.edgeImmune && playerCar.speed > playerCar.baseSpeed * 0.8F) {
            playerCar.speed *= 0.6F;
        }
        // The player advances by its speed with no lateral offset. Opponents below advance with
        // their own lateralOffset.
        playerCar.updateDistance(playerCar.speed, 0.0F);
        // Each opponent runs the same acceleration and clamp as the player, then its effects
        // through updateUnit, then spins its wheels.
        for (int i = 0; i < cars.length; i++) {
            if (cars[i].speed < cars[i].maxSpeed) {
                cars[i].speed += cars[i].acceleration;
            } else if (cars[i].speed > cars[i].maxSpeed) {
                cars[i].speed = cars[i].maxSpeed;
            }
            cars[i].updateDistanceAt(cars[i].speed, cars[i].lateralOffset);
            // Opponents go through updateUnit inside this loop. The player's call comes after the
            // effect updates below.
            updateUnit(cars[i]);
            cars[i].spinWheels();
        }
        // While inGame, the stage no longer follows the player.
        if (coinStage != null && !inGame) {
            coinStage.follow(0.0F, playerCar);
        }
        // turntableEffect and smokeEmitter are created late in reset. They advance here with the
        // capped frame time.
        if (turntableEffect != null) {
            turntableEffect.update(frameDeltaTenths);
        }
        if (smokeEmitter != null) {
            smokeEmitter.update();
        }
        updateUnit(playerCar);
        // Local alias of the pool. Its startTime and lastTime stamps are set on each side of the
        // hit and collision checks.
        CollisionManager carPool = RaceScene.carPool;
        carPool.startTime = System.currentTimeMillis();
        // A visible missile that comes within reach of another car hits that car.
        for (int i = 0; i < carPool.objects.size(); i++) {
            if (((TrackRunner) carPool.objects.get(i)).getMissileSprite() != null && ((TrackRunner) carPool.objects.get(i)).getMissileSprite().getVisibility()) {
                for (int j = 0; j < carPool.objects.size(); j++) {
                    // The i != j test stops a car's own missile from hitting itself. The
                    // reach is a distance of less than 7 between transformed centres.
                    if (((TrackRunner) carPool.objects.get(i)).getMissileSprite().getTransformedCenter()
                            .distance(((TrackRunner) carPool.objects.get(j)).getTransformedCenter()) < 7.0F && i != j) {
                        ((TrackRunner) carPool.objects.get(i)).getMissileSprite().setVisibility(false);
                        if (((TrackRunner) carPool.objects.get(j)).getShield() != null) {
                            if (((TrackRunner) carPool.objects.get(j)).getShield().getVisibility()) {
                                if (((TrackRunner) carPool.objects.get(j)).equals(playerCar)) {
                                    // A visible shield absorbs the hit. Only the player sees the
                                    // tip, shown until elapsedTime + bannerDelay.
                                    bannerEndTime = elapsedTime + bannerDelay;
                                    bannerImage = "tsh_wanmeifanghu";
                                    TrackRunner.warmUp();
                                }
                            } else {
                                // An unshielded victim gets spawnBomb. The bomb sound is louder
                                // the closer the victim is to the player in track segments: a gap
                                // of 30 plays at volume 0.7, and a gap of 100 or more plays
                                // nothing.
                                CollisionManager.spawnBomb((TrackRunner) carPool.objects.get(j));
                                int segmentGap = Math.abs(((TrackRunner) carPool.objects.get(j)).segmentIndex - playerCar.segmentIndex);
                                Logger2.warn("Volume", "" + segmentGap);
                                if (segmentGap < 100 && GameConfig.soundOn) {
                                    EventSender.play(SoundManager.BOMB, (100 - segmentGap) * 0.01F, 0, Long.valueOf(0L));
                                }
                                // Banners, guard-mode vibration and the crash-mode counters only
                                // come from shots fired by the player or by an opponent that is on
                                // screen.
                                if (((TrackRunner) carPool.objects.get(i)).isPlayer || !((TrackRunner) carPool.objects.get(i)).offscreen) {
                                    if (gameMode == MODE_GUARD) {
                                        AccelControl.vibrate(AccelControl.hitVibration, 1000);
                                    }
                                    bannerEndTime = elapsedTime + bannerDelay;
                                    bannerImage = "tsh_chenggongmingzhong";
                                    // In subMode 3, the victim takes a random hit and the crash
                                    // screen's counters are raised.
                                    if (subMode == 3) {
                                        ((TrackRunner) carPool.objects.get(j))
                                                .knockOut(RandomUtil.randomInt(1, 3), TrackRunner.MODE_LEFT);
                                        CrashRaceScreen.setDestroyedCount(CrashRaceScreen.getDestroyedCount() + 2);
                                        CrashRaceScreen.addHeat(1, true);
                                    }
                                    // A shooter whose getMissileLevel() is 15 or more gets the same
                                    // effect 2 used for long drifts.
                                    if (((TrackRunner) carPool.objects.get(i)).getMissileLevel() >= 15) {
                                        ((TrackRunner) carPool.objects.get(i)).triggerEffect(2, ((TrackRunner) carPool.objects.get(i)).getCooldown());
                                    }
                                }
                            }
                        }
                        // This runs whenever the player is within reach of a missile, whether
                        // shielded or not.
                        if (((TrackRunner) carPool.objects.get(j)).isPlayer) {
                            PreferenceStore.recordHit();
                        }
                    }
                }
            }
        }
        // Collect the cars close enough to the first one for the collision check.
        int size = carPool.objects.size();
        // The anchor is the first car in the pool's current order. reset adds the player first,
        // but updatePositions sorts the pool right afterwards.
        int firstSegment = ((TrackRunner) carPool.objects.get(0)).segmentIndex;
        carPool.candidates.add(carPool.objects.get(0));
        for (int i = 1; i < size; i++) {
            // Cars within 60 track segments of the anchor are checked for collisions. A car 61
            // segments away is skipped this frame.
            if (Math.abs(((TrackRunner) carPool.objects.get(i)).segmentIndex - firstSegment) < 60) {
                carPool.candidates.add(carPool.objects.get(i));
            }
        }
        // At least two candidates are needed for a collision check. With only the anchor, the
        // candidate list is cleared instead.
        if (carPool.candidates.size() > 1) {
            carPool.checkCollisions();
        } else {
            carPool.clearCandidates();
        }
        carPool.lastTime = System.currentTimeMillis();
        playerCar.spinWheels();
        // updateRaceState advances currentTime only in state 1. In any other state it rebases
        // pausedTime, so the clock resumes where it stopped.
        updateRaceState();
        carsUpdated = true;
        // Opponent distances feed SpriteDrawer.computeRank below, together with the player's
        // distance.
        int[] distances = new int[cars.length];
        for (; k < cars.length; k++) {
            distances[k] = cars[k].getDistance();
        }
        // Pickup and item collisions are checked after every car has moved this frame.
        effects.checkCollisions();
        // While inGame, playerRank and totalRacers keep their last values.
        if (!inGame) {
            totalRacers = playerRank = SpriteDrawer.computeRank(playerCar.getDistance(), distances);
        }
    }

   /**
    * Bobs each item-effect plane up and down and swaps its arrow texture every half second. The
    * direction is kept in the shared static ItemEffect.MODE_SINGLE, so the direction one plane
    * ends with is where the next plane in the loop starts.
    */
   private void animateArrows() {
      if (ItemEffect.planes != null && ItemEffect.planes.size() > 0) {
         for (int i = 0; i < ItemEffect.planes.size(); ++i) {
            SimpleVector center = ((Object3D)ItemEffect.planes.get(i)).getTransformedCenter();
            // Two thresholds give hysteresis. Below planeBaseY-2 the plane turns to rise, and at or
            // above planeBaseY it turns to sink. In between, the last direction is kept, so each plane
            // bobs over a 2-unit band. planeBaseY needs an entry for every plane.
            if (center.y <= this.planeBaseY[i] - 2.0F) {
               ItemEffect.MODE_SINGLE = ItemEffect.MODE_TRIPLE;
            } else if (center.y >= this.planeBaseY[i] - 0.0F) {
               ItemEffect.MODE_SINGLE = ItemEffect.MODE_DOUBLE;
            }

            if (ItemEffect.MODE_SINGLE == ItemEffect.MODE_TRIPLE) {
               ((Object3D)ItemEffect.planes.get(i)).translate(0.0F, 0.15F, 0.0F);
            } else if (ItemEffect.MODE_SINGLE == ItemEffect.MODE_DOUBLE) {
               ((Object3D)ItemEffect.planes.get(i)).translate(0.0F, -0.15F, 0.0F);
            }

            // The texture follows the wall clock: 501 to 999 ms into a second shows one arrow
            // image, and 0 to 500 ms shows the other.
            if (System.currentTimeMillis() % 1000L > 500L) {
               ((Object3D)ItemEffect.planes.get(i)).setTexture("obj_jiantou");
            } else {
               ((Object3D)ItemEffect.planes.get(i)).setTexture("obj_jiantou1");
            }
         }
      }

   }

   /**
    * Draws the lightning purchase panel over a dimmed screen, shifted by buttonOffset so it slides
    * with panelDirection. Guard races show the guard-item art. The confirm button's lit image
    * follows buttonHighlighted, which onTouchDownOrMove sets over the rectangle onTouch uses to
    * buy.
    */
   private static void drawSkillPanelShandian() {
      panelY = 60;
      SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 125, false, null);
      SpriteDrawer.drawImage(frameBuffer, "c_tankuang_1_lite", panelX, panelY + buttonOffset, 512,
            50, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "c_tankuang_2_lite", panelX, panelY + 49 + buttonOffset,
            512, 180, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "c_tankuang_3_lite", panelX, panelY + 50 + 173
            + buttonOffset, 512, 56, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "props_gift_packs_lite", panelX + 185, panelY + 8
            + buttonOffset, 0, 0, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "props_gift_packs_bk", panelX + 12, panelY + 4 * 9
            + buttonOffset, 486, 180, 255, false, null);
      if (gameMode == modeGuard) {
         SpriteDrawer.drawImage(frameBuffer, "skill_5_introduce_lite", panelX + 65 + 130,
               panelY + 5 + 60 + buttonOffset, 0, 0, 255, false, null);
         SpriteDrawer.drawImage(frameBuffer, "jineng_shandian_dj", panelX + 200, panelY + 140
               + buttonOffset, 0, 0, 255, false, null);
      } else {
         SpriteDrawer.drawImage(frameBuffer, "skill_2_introduce_lite", panelX + 65 + 130,
               panelY + 5 + 60 + buttonOffset, 0, 0, 255, false, null);
         SpriteDrawer.drawImage(frameBuffer, "jineng_shandian_lite", panelX + 200, panelY + 150
               + buttonOffset, 0, 0, 255, false, null);
      }
      // This panel uses the 350 price image, matching the 350 diamonds onTouch checks for slots 1
      // and 4.
      SpriteDrawer.drawImage(frameBuffer, "diamond_350", panelX + 340, panelY + 6 * 30
            + buttonOffset, 0, 0, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "text_multiply_ten_lite", panelX + 25 + 240, panelY + 190
            + buttonOffset, 0, 0, 255, false, null);
      if (buttonHighlighted) {
         SpriteDrawer.drawImage(frameBuffer, "c_btn_queding_2_lite", buttonX2, baseY + 5 * 36 + 5
               + buttonOffset, 0, 0, 255, false, null);
      } else {
         SpriteDrawer.drawImage(frameBuffer, "c_btn_queding_1_lite", buttonX2, baseY + 5 * 36 + 5
               + buttonOffset, 0, 0, 255, false, null);
      }

      SpriteDrawer.drawImage(frameBuffer, "set_closed_lite", closeX, panelY + 10 + buttonOffset, 0,
            0, 255, false, null);
   }

   /**
    * Missile purchase panel with the same layout as the lightning panel. Guard and non-guard races
    * pick different skill art.
    */
   private static void drawSkillPanelDaodan() {
      panelY = 60;
      SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 125, false, null);
      SpriteDrawer.drawImage(frameBuffer, "c_tankuang_1_lite", panelX, panelY + buttonOffset, 512,
            50, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "c_tankuang_2_lite", panelX, panelY + 49 + buttonOffset,
            512, 180, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "c_tankuang_3_lite", panelX, panelY + 50 + 173
            + buttonOffset, 512, 56, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "props_gift_packs_lite", panelX + 185, panelY + 8
            + buttonOffset, 0, 0, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "props_gift_packs_bk", panelX + 12, panelY + 4 * 9
            + buttonOffset, 486, 180, 255, false, null);
      if (gameMode == modeGuard) {
         SpriteDrawer.drawImage(frameBuffer, "skill_4_introduce_lite", panelX + 65 + 130,
               panelY + 5 + 60 + buttonOffset, 0, 0, 255, false, null);
         SpriteDrawer.drawImage(frameBuffer, "jineng_daodan_dj", panelX + 200, panelY + 150
               + buttonOffset, 0, 0, 255, false, null);
      } else {
         SpriteDrawer.drawImage(frameBuffer, "skill_1_introduce_lite", panelX + 65 + 130,
               panelY + 5 + 60 + buttonOffset, 0, 0, 255, false, null);
         SpriteDrawer.drawImage(frameBuffer, "jineng_fanhudun_lite", panelX + 200, panelY + 150
               + buttonOffset, 0, 0, 255, false, null);
      }

      // The 200 price image matches the 200 diamonds onTouch checks for slots 0 and 3.
      SpriteDrawer.drawImage(frameBuffer, "diamond_200", panelX + 340, panelY + 6 * 30
            + buttonOffset, 0, 0, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "text_multiply_ten_lite", panelX + 25 + 240, panelY + 190
            + buttonOffset, 0, 0, 255, false, null);
      if (buttonHighlighted) {
         SpriteDrawer.drawImage(frameBuffer, "c_btn_queding_2_lite", buttonX2, baseY + 5 * 36 + 5
               + buttonOffset, 0, 0, 255, false, null);
      } else {
         SpriteDrawer.drawImage(frameBuffer, "c_btn_queding_1_lite", buttonX2, baseY + 5 * 36 + 5
               + buttonOffset, 0, 0, 255, false, null);
      }

      SpriteDrawer.drawImage(frameBuffer, "set_closed_lite", closeX, panelY + 10 + buttonOffset, 0,
            0, 255, false, null);
   }

   /**
    * Dash purchase panel with the same layout. It uses the 200 price image, which matches slots 2
    * and 5 in onTouch.
    */
   private static void drawSkillPanelChongci() {
      panelY = 60;
      SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 125, false, null);
      SpriteDrawer.drawImage(frameBuffer, "c_tankuang_1_lite", panelX, panelY + buttonOffset, 512,
            50, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "c_tankuang_2_lite", panelX, panelY + 49 + buttonOffset,
            512, 180, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "c_tankuang_3_lite", panelX, panelY + 50 + 173
            + buttonOffset, 512, 56, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "props_gift_packs_lite", panelX + 185, panelY + 8
            + buttonOffset, 0, 0, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "props_gift_packs_bk", panelX + 12, panelY + 4 * 9
            + buttonOffset, 486, 180, 255, false, null);
      if (gameMode == modeGuard) {
         SpriteDrawer.drawImage(frameBuffer, "skill_6_introduce_lite", panelX + 65 + 130,
               panelY + 5 + 60 + buttonOffset, 0, 0, 255, false, null);
         SpriteDrawer.drawImage(frameBuffer, "jineng_chongci_dj", panelX + 200, panelY + 150
               + buttonOffset, 0, 0, 255, false, null);
      } else {
         SpriteDrawer.drawImage(frameBuffer, "skill_3_introduce_lite", panelX + 65 + 130,
               panelY + 5 + 60 + buttonOffset, 0, 0, 255, false, null);
         SpriteDrawer.drawImage(frameBuffer, "jineng_chongci_lite", panelX + 200, panelY + 150
               + buttonOffset, 0, 0, 255, false, null);
      }

      SpriteDrawer.drawImage(frameBuffer, "diamond_200", panelX + 340, panelY + 6 * 30
            + buttonOffset, 0, 0, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "text_multiply_ten_lite", panelX + 25 + 240, panelY + 190
            + buttonOffset, 0, 0, 255, false, null);
      if (buttonHighlighted) {
         SpriteDrawer.drawImage(frameBuffer, "c_btn_queding_2_lite", buttonX2, baseY + 5 * 36 + 5
               + buttonOffset, 0, 0, 255, false, null);
      } else {
         SpriteDrawer.drawImage(frameBuffer, "c_btn_queding_1_lite", buttonX2, baseY + 5 * 36 + 5
               + buttonOffset, 0, 0, 255, false, null);
      }

      SpriteDrawer.drawImage(frameBuffer, "set_closed_lite", closeX, panelY + 10 + buttonOffset, 0,
            0, 255, false, null);
   }

   /**
    * Victory star burst. Each call refills every free slot with a new random star, then moves each
    * live star whose delay has run out along a parabola, fading as it drops. A star is freed once
    * it falls to its lowest point.
    */
   private static void updateParticles() {
      for (int i = 0; i < bufferSize; i++) {
         if (particleDone[i]) {
            // Each new star gets x 328 to 467, y 100 to 149, and image 1 to 3 in roughly equal
            // thirds. It also gets a scale of 0.3 to 1.0 of 44 px, direction 1 (right) or 2
            // (left), a lowest point of 160 to 310, and a start delay of 0 to 100 frames.
            float[] star = new float[7];
            // 计算x
            star[0] = (int) (Math.random() * 140) + 328;
            // 计算y
            star[1] = (int) (Math.random() * 50) + 100;
            // 计算图片
            double type = Math.random();
            if (type < 0.33F) {
               star[2] = 1;
            } else if (type < 0.66F) {
               star[2] = 2;
            } else {
               star[2] = 3;
            }
            // 计算图片大小
            star[3] = (float) Math.random() * 0.7f + 0.3f;
            // 计算向右或向左
            if (Math.random() < 0.5) {
               // 向右
               star[4] = 1;
            } else {
               // 向左
               star[4] = 2;
            }
            // 下落最低点
            star[5] = (float) (Math.random() * 150) + 160;
            // 显示前的计时
            star[6] = (float) (Math.random() * 100);

            // A reused slot starts with both travel counters at zero, so each star begins at its
            // own start point.
            particles[i] = star;
            particleTimeUp[i] = 0;
            particleTimeDown[i] = 0;
            particleDone[i] = false;
         }
      }
      for (int i = 0; i < bufferSize; i++) {
         if (!particleDone[i]) {
            // The delay counts down one per frame. Motion starts once it drops below 10, so a
            // delay of 60 waits about 50 frames.
            particles[i][6] -= 1;
            // Once moving, the star shifts 5 px sideways per frame. Its y offset is 80 × (t −
            // 100)² / 10000 − 80, which is 0 at t = 0, −60 at t = 50 and −80 at t = 100 before it
            // comes back down.
            if (particles[i][6] < 10) {
               particleTimeUp[i] += 5;
               particleOffsetUp[i] = (particleTimeUp[i] - 100) * (particleTimeUp[i] - 100)
                     * (float) 80 / (100 * 100) - 80;
               particleTimeDown[i] -= 5;
               particleOffsetDown[i] = (particleTimeDown[i] + 100) * (particleTimeDown[i] + 100)
                     * (float) 80 / (100 * 100) - 80;
               // The star is drawn while its y stays above its lowest point. Past that point the
               // slot is freed and refilled on the next call.
               if (particles[i][1] + particleOffsetUp[i] < particles[i][5]) {
                  // Fades as the star drops. For y=100 and lowest point 200, alpha is 0.5, which
                  // is passed as 127 on the drawer's 0..255 scale.
                  float alpha = 1 - (particles[i][1] + particleOffsetUp[i]) / particles[i][5];
                  if (particles[i][4] == 1) {
                     SpriteDrawer.drawImage(frameBuffer,
                           "jiesuan_shengli_texiao_star" + (int) particles[i][2],
                           (int) (particles[i][0] + particleTimeUp[i]),
                           (int) (particles[i][1] + particleOffsetUp[i]), (int) (44 * particles[i][3]),
                           (int) (44 * particles[i][3]), (int) (alpha * 255), false, null);
                  } else {
                     SpriteDrawer.drawImage(frameBuffer,
                           "jiesuan_shengli_texiao_star" + (int) particles[i][2],
                           (int) (particles[i][0] + particleTimeDown[i]),
                           (int) (particles[i][1] + particleOffsetDown[i]), (int) (44 * particles[i][3]),
                           (int) (44 * particles[i][3]), (int) (alpha * 255), false, null);
                  }
               } else {
                  particleDone[i] = true;
               }
            }
         }
      }
   }

   /**
    * Fades in the settlement reward icons. The title fades first, then each icon once the one
    * before it is fully opaque. When the last icon of the mode reaches full alpha, rewardsShown
    * and buttonsEnabled are set.
    */
   private static void drawRewards() {
      if (!rewardsInitialized) {
         if (gameMode == modeSingle) {
            rewardCount = 2;
         } else if (gameMode == modeChallenge) {
            rewardCount = 1;
         } else {
            rewardCount = 3;
         }
         rewardAlpha = new float[rewardCount];
         for (int i = 0; i < rewardCount; ++i) {
            // Alphas start at 0.01 and rise by 0.05. On the frame after one passes 1 (at 1.01) it
            // is set to exactly 1.0, which the equality checks below rely on.
            rewardAlpha[i] = 0.01F;
         }

         rewardsInitialized = true;
      }

      // titleAlpha rises to exactly 1.0 the same way. The icons only start once it gets there.
      if (titleAlpha < 1.0F) {
         titleAlpha += 0.05F;
      } else {
         titleAlpha = 1.0F;
      }

      SpriteDrawer.drawImage(frameBuffer, "jiesuan_shengli_ziti_jiangli", 61, 298, 0, 0, 255, false,
            null, titleAlpha);
      if (titleAlpha == 1.0F) {
         if (gameMode == modeSingle) {
            for (int i = 0; i < rewardCount; ++i) {
               if (i == 0) {
                  if (rewardAlpha[i] < 1.0F) {
                     rewardAlpha[i] += 0.05F;
                  } else {
                     rewardAlpha[i] = 1.0F;
                  }
               } else if (rewardAlpha[i - 1] == 1.0F) {
                  if (rewardAlpha[i] < 1.0F) {
                     rewardAlpha[i] += 0.05F;
                  } else {
                     rewardAlpha[i] = 1.0F;
                  }
               }

               if (i == 0) {
                  SpriteDrawer.drawImage(frameBuffer, "jiesuan_jiangli_jinbi", 209, 289, 0, 0, 255,
                        false, null, rewardAlpha[i]);
               } else if (i == 1) {
                  SpriteDrawer.drawImage(frameBuffer, "jiesuan_jiangli_jingyan", 511, 289, 0, 0, 255,
                        false, null, rewardAlpha[i]);
                  // In single mode the second icon is the last one, so it enables the buttons.
                  if (rewardAlpha[i] == 1.0F) {
                     rewardsShown = true;
                     buttonsEnabled = true;
                  }
               }
            }
         } else {
            for (int i = 0; i < rewardCount; ++i) {
               if (i == 0) {
                  if (rewardAlpha[i] < 1.0F) {
                     rewardAlpha[i] += 0.05F;
                  } else {
                     rewardAlpha[i] = 1.0F;
                  }
               } else if (rewardAlpha[i - 1] == 1.0F) {
                  if (rewardAlpha[i] < 1.0F) {
                     rewardAlpha[i] += 0.05F;
                  } else {
                     rewardAlpha[i] = 1.0F;
                  }
               }

               // Challenge mode has one icon, and it enables the buttons itself.
               if (gameMode == modeChallenge) {
                  if (i == 0) {
                     SpriteDrawer.drawImage(frameBuffer, "jiesuan_jiangli_jinbi", 209, 289, 0, 0, 255,
                           false, null, rewardAlpha[i]);
                     if (rewardAlpha[i] == 1.0F) {
                        rewardsShown = true;
                        buttonsEnabled = true;
                     }
                  }
               } else {
                  if (i == 0) {
                     SpriteDrawer.drawImage(frameBuffer, "jiesuan_jiangli_jinbi", 200, 289, 0, 0, 255,
                           false, null, rewardAlpha[i]);
                  } else if (i == 1) {
                     SpriteDrawer.drawImage(frameBuffer, "jiesuan_jiangli_jingyan", 350, 289, 0, 0, 255,
                           false, null, rewardAlpha[i]);
                  } else if (i == 2) {
                     SpriteDrawer.drawImage(frameBuffer, "jiesuan_jiangli_jifen", 500, 289, 0, 0, 255,
                           false, null, rewardAlpha[i]);
                     if (rewardAlpha[i] == 1.0F) {
                        rewardsShown = true;
                        buttonsEnabled = true;
                     }
                  }
               }
            }
         }
      }
   }

	/**
	 * Resets the race and loads the track, the cars and the items.
	 */
	private void reset() {
		// Memory is compacted before the old models are replaced and again after the start line
		// loads.
		MemoryHelper.compact();
		flagY = false;
		steerSpeed = 0.0F;
		steerDirection = 0;
		racePrepared = true;
		raceRunning = false;
		// Closes the card lottery, bonus and rank panels left over from the previous settlement.
		CardLotteryScreen.reset();
		BonusPanel.reset();
		hideCardLottery(false);
		hideRankPanel(false);
		canVictory = true;
		RankResultPanel.reset();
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
		// Dialogs start off screen and the promo panel starts hidden, so nothing from the last
		// race stays on screen.
		dialogOffsetY = -480;
		pendingAction = 0;
		PromoPanel.slideOffset = -480;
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
		// A car the player does not own falls back to the default config's car. A trial car kept
		// above skips this check.
		if (!keepTrialCar && !Dispatcher.getInstance().getOwnedFlags()[GameState.selectedCar]) {
			GameState.selectedCar = ConfigProvider.getInstance().getDefaultConfig().getCarId();
		}
		for (TaskEntry task : (List<TaskEntry>) TaskManager.getInstance().getTasks()) {
			System.out.println("Pvetask" + task.toString());
		}

		barrierActive = false;
		raceStarted = false;
		dialogShown = false;
		pendingStop = false;
		open = true;
		// introFrameCounter is −1 on progress level 0 and 140 otherwise. secondCount below
		// follows the same split (−11 vs −6).
		if (GameConfig.progressLevel == 0) {
			introFrameCounter = -1;
		} else {
			introFrameCounter = 140;
		}

		GameConfig.resultShown = false;

		// Start time of the load, used only for the duration log near the end.
		Long startMillis = System.currentTimeMillis();

		mFrameNo = 0;
		elapsedTime = 0L;
		pvpThreshold = 0.0F;
		trackId = 0L;
		GameConfig.cameraFactor = 1.5F;

		// Looked up by level id chapter × 10 + stage + 1, so chapter 1 stage 2 gives 13. Only
		// single mode takes its subMode from the race info's fight mode. Every other mode starts
		// at subMode 0 and may set its own below.
		raceInfo = RaceInfoProvider.getInstance()
				.getRaceInfo(GameState.chapterIndex * 10 + GameState.stageIndex + 1);
		if (getMode() == modeSingle) {
			setSubMode(raceInfo.getFightMode());
		} else {
			setSubMode(0);
		}
		AccelControl.pressed = false;
		lastSegment = -1;
		// On the training course (progress level 0) the tilt-steering preference is cleared and
		// the guide restarts at step 0.
		if (GameConfig.progressLevel == 0) {
			PreferenceStore.putBoolean("Is_ZhongliPre", false);
			GameConfig.guideStep = 0;
		}
		// Guard races take item stock from GuardItemManager and reset their team counts and
		// cooldowns. Other races use ItemManager. Slots 0, 1 and 2 fill bombCount, electricCount
		// and boostCount.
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

		// At progress level 2 and above with cached car models, this branch only logs. Otherwise
		// the three skill textures are loaded here.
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

		// Race infos are loaded once and kept in GameConfig for later races.
		if (GameConfig.raceInfos == null) {
			GameConfig.raceInfos = TextProvider.getInstance()
					.loadRaceInfos();
		}
		stage = 0;
		stageLocked = false;
		cameraMoving = false;
		stageStartTime = 0L;
		bonusSeconds = 0;
		resultReceived = false;
		// The pre-race count starts at −11 on the training course and −6 otherwise. draw raises it
		// once a second in state 1, and the race begins when it reaches 0.
		if (GameConfig.progressLevel == 0) {
			secondCount = -11;
			enabled = true;
		} else {
			secondCount = -6;
		}

		raceStartTime = -1L;
		currentTime = 0L;
		pausedTime = 0;
		minuteCount = 0;
		hitCount = 0;
		lastHitTime = -1L;
		startTime = 0L;

		bannerEndTime = 0L;
		bottomBannerEndTime = 0L;
		bannerImage = "";
		bottomBannerImage = "";
		messageSlot = 0;
		primaryTimeMs = 0L;
		comboLevel = 0;
		timeLimitMs = 0L;
		lastTouchTime = -1L;
		modeTwoTime = 0L;
		// Elimination ends when opponentsLeft reaches cars.length − carsReleased. With seven
		// opponents that is 7 − 5 = 2, reached after five drops.
		opponentsLeft = 7;
		cooldownEnd = 0L;
		boostTimeLimit = 0L;
		carsReleased = 5;
		modeThreeTime = 0L;
		pendingTimeMs = 0L;
		winThresholds = new int[] { 0, 0, 0 };
		challengeCount = 0;
		modeSixTime = 0L;
		// 10 s expressed in milliseconds.
		boostGain = 10L * timeUnit;
		// GameConfig.raceInfos is indexed from 0 (chapter × 10 + stage), unlike the 1-based id
		// used with RaceInfoProvider above.
		if (GameConfig.progressLevel >= 2) {
			lapTarget = ((RaceInfo) GameConfig.raceInfos.get(GameState.chapterIndex
					* 10 + GameState.stageIndex)).getLapCount();
		} else {
			lapTarget = 1;
		}
		// Elimination and crash modes run on time or count, so their lap target is set high enough
		// that laps never end them.
		if (getSubMode() == 3 || getSubMode() == 2) {
			lapTarget = 100;
		}
		// Each branch below may change carCount, lapTarget and subMode. The values at the end of
		// the chain are the ones used for the race.
		carCount = 7;
		// PVP uses one opponent and takes laps from PVP config entry 2. pvpThreshold comes from
		// the ratings. With the player at 1000, an opponent at 900 gives 48, 950 or 1050 gives
		// 360, and 1000 or 1200 gives 600.
		if (getMode() == MODE_PVP) {
			SteerControl.active = false;
			carCount = 1;
			RaceInfoProvider.getInstance();
			lapTarget = RaceInfoProvider.getPvpConfig().get(2);
			pvpDelay = 200L;
			pvpScale = 0.0F;
			progress = 0;
			progressRatio = 0.0F;
			TextProvider.getInstance().refresh();
			playerRating = PlayerStats.getRating();
			npcRating = getTrackData().getRating();

			npcPower = getTrackData().getPower();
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
			TextProvider.getInstance().refresh();
			playerRating = PlayerStats.getRating();
			npcRating = getTrackData().getRating();

			Logger2.warn("pvpNpcc", playerRating + "::" + npcRating + "--"
					+ pvpThreshold);
		} else if (getMode() == MODE_GUARD) {
			carCount = 7;
			lapTarget = 1000;
			setSubMode(6);
			modeSixTime = 120L * timeUnit;
			challengeCount = 0;
		} else if (getMode() == MODE_CHALLENGE) {
			carCount = 1;
			RaceScreen.reset();
			lapTarget = 1000;
			setSubMode(7);
			challengeTimeMs = 60L * timeUnit;
		} else if (getSubMode() == 4) {
			carCount = 1;
		} else if (getSubMode() == 1) {
			TimeTrialScreen.reset();
			primaryTimeMs = TimeTrialScreen.primaryLapTime
					* timeUnit;
			timeLimitMs = TimeTrialScreen.timeLimitSec
					* timeUnit;
			lapTarget = TimeTrialScreen.lapCount;
			TextureLoader
					.loadTimeTrialTextures(MainActivity.activity
							.getResources());
		} else if (getSubMode() == 2) {
			modeTwoTime = 20L * timeUnit;
		} else if (getSubMode() == 3) {
			modeThreeTime = raceInfo.getTimeLimit()
					* timeUnit;
			winThresholds = new int[] {
					raceInfo.getFirstThreshold(),
					raceInfo.getSecondThreshold(),
					raceInfo.getThirdThreshold(), };
			lapTarget = 1000;
			CrashRaceScreen.reset();
			CrashRaceScreen.setDestroyedCount(0);
			CrashRaceScreen.resetHeat(0);
			CrashRaceScreen
					.setComboDeadline(Long.valueOf(0L));
			CrashRaceScreen.resetCombo(0);
			CrashRaceScreen.setBoostDeadline(Long.valueOf(0L));
			TextureLoader
					.loadCollisionTextures(MainActivity.activity
							.getResources());
		} else {
			carCount = 7;
		}
		// playerRank and totalRacers start at last place, carCount + 1. The playerRank = 8
		// assignment further down then sets playerRank again (2 in PVP).
		totalRacers = playerRank = carCount + 1;
		// The world is emptied before anything is reloaded. The item plane list is replaced with a
		// new one so that planeBaseY only sees this race's planes.
		world.removeAll();
		pendingEvents.clear();
		if (ItemEffect.planes != null)
			ItemEffect.planes.clear();
		ItemEffect.planes = null;
		ItemEffect.planes = new ArrayList<>();
		// Polylines from an earlier race are removed from the world.
		if (polyA != null) {
			world.removePolyline(polyA);
			world.removePolyline(polyB);
		}

		world.setFogging(0);
		// The scene comes from PVP config entry 0 in PVP, is fixed at 2 in challenge and guard,
		// and comes from the race info's scene id otherwise.
		if (getMode() == MODE_PVP) {
			SpriteAnimData sceneCatalog = GameConfig.sceneCatalog;
			RaceInfoProvider.getInstance();
			mapData = sceneCatalog.selectFrame(RaceInfoProvider
					.getPvpConfig().get(0).intValue());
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
					mapData = GameConfig.currentScene = GameConfig.sceneCatalog
							.selectFrame(((RaceInfo) GameConfig.raceInfos.get(GameState.chapterIndex
									* 10 + GameState.stageIndex)).getSceneId());
				}
				Log.w("getWeather", ""
						+ ((RaceInfo) GameConfig.raceInfos
								.get(GameState.chapterIndex * 10 + GameState.stageIndex)).getWeather());
			} else if (GameConfig.progressLevel == 0) {
				if (GameConfig.sceneCatalog == null) {
					GameConfig.sceneCatalog = new SpriteAnimData();
				}
				mapData = GameConfig.sceneCatalog.selectFrame(10);
				mapData.setPendingIndex(0);
				carCount = 2;
			}

			// Single races at progress level 1 and above take their weather from the race info.
			if (getMode() == modeSingle && GameConfig.progressLevel > 0) {
				mapData.setPendingIndex(((RaceInfo) GameConfig.raceInfos.get(GameState.chapterIndex * 10
						+ GameState.stageIndex)).getWeather());
			}
		}

		// Waypoints are loaded before any car is created, because every car's track is set to
		// CarModelManager.wayPoints.
		CarModelManager.getInstance();
		CarModelManager.loadWayPoints();
		effects = null;
		effects = new EffectManager(world);

		mapData.getCurrentIndex();
		Game.getInstance();
		Game.logEvent(
				StatEventKeys.useSd,
				""
						+ SimInfo.getOperatorType(context),
				"" + (GameState.chapterIndex * 10 + GameState.stageIndex));
		Game.getInstance();
		Game.logEvent(
				StatEventKeys.useCar,
				""
						+ SimInfo.getOperatorType(context),
				"" + GameState.selectedCar);

		roadObject = null;
		System.out.println(" sdInfo.getSdCjId()" + mapData.getCurrentIndex());
		// The road model path is built from the scene index. Scene 4, for example, loads
		// models/sd/sd4/lu.ser.
		roadObject = Loader.loadSerializedObject(FileUtils.open("models/sd/sd" + mapData.getCurrentIndex() + "/lu.ser"));
		laneWrenchIndex = 0;
		pendingMessage = "";
		initialized = false;

		roadObject.setAdditionalColor(tintColor);

		if (debugTiming)
			GameConfig.addProgress(15);
		world.addObject(roadObject);
		if (debugTiming)
			GameConfig.addProgress(5);
		sceneObject = null;
		// The scenery pieces for the scene are loaded in one batch. The count comes from
		// mapData.counts, and piece 0 anchors the wheel attachments.
		Object3D[] mainItemObjs = CarModelManager.getInstance()
				.loadPathModels(
						"models/sd/sd" + mapData.getCurrentIndex() + "/changjing",
						mapData.counts[mapData.getCurrentIndex()]);
		sceneObject = mainItemObjs[0];
		CarModelManager.getInstance();
		CarModelManager.attachWheels(sceneObject,
				mapData.getCurrentIndex(),
				mainItemObjs);

		// Each scenery mesh is compressed, compiled, set to cull, built and stripped before it is
		// added to the world.
		for (int i = 0; i < mainItemObjs.length; i++) {
			mainItemObjs[i].setAdditionalColor(tintColor);
			mainItemObjs[i].getMesh().compress();
			mainItemObjs[i].compile();
			mainItemObjs[i].setCulling(true);
			mainItemObjs[i].build();
			mainItemObjs[i].strip();
			world.addObject(mainItemObjs[i]);
			if (debugTiming)
				GameConfig.addProgress(2);
		}

		// Guard variant 0 adds a billboard and a checkpoint prop with their own textures.
		if (getMode() == MODE_GUARD) {
			AccelControl.reset();
			if (GameConfig.guardVariant == 0) {
				billboardObject = null;
				billboardObject = Loader.loadSerializedObject(FileUtils
						.open("models/dajiang/guanggaopai.ser"));
				billboardObject.setAdditionalColor(tintColor);
				billboardObject.setTexture("DAJIANGSAI.PNG");
				billboardObject.setTransparency(255);
				world.addObject(billboardObject);

				checkpointObject = null;
				checkpointObject = Loader.loadSerializedObject(FileUtils
						.open("models/dajiang/jianchaz.ser"));
				checkpointObject.setAdditionalColor(tintColor);
				checkpointObject.setTexture("DAJIANG_JIANCHAZ.PNG");
				checkpointObject.setTransparency(255);
				world.addObject(checkpointObject);
			}
		}

		startLine = Object3D.mergeAll(Loader.load3DS(
				FileUtils.open("models/sd/start_line.3ds"), 1.0F));
		startLine.setAdditionalColor(tintColor);
		startLine.setTexture("start_line");
		MemoryHelper.compact();

		// The old collision pool is cleared before it is replaced, and the previous player car
		// drops its sprite references through resetCar.
		if (carPool != null) {
			carPool.clear();
		}
		carPool = null;
		carPool = new CollisionManager();
		if (playerCar != null) {
			resetCar(playerCar);
		}
		playerCar = null;

		// A trial race drives myCarIconIndex. Every other case drives GameState.selectedCar.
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

		// speedFlowParts is cleared here, so the boost parts are always loaded fresh below.
		speedFlowParts = null;

		matrixA = null;
		matrixB = null;
		matrixC = null;
		matrixD = null;
		matrixA = new Matrix();
		matrixB = new Matrix();
		matrixC = new Matrix();
		matrixD = new Matrix();
		// Part 0 of speed.3ds is the root. It is added to the world and later parented to the car.
		// Every other part becomes its child with a texture and scrolling matrix picked by index.
		// All parts start hidden.
		if (speedFlowParts == null) {
			speedFlowParts = Loader
					.load3DS(FileUtils.open("models/item/speed.3ds"), 1.7f);

			speedFlowParts[0].setTexture(carFlowTextures[1]);
			speedFlowParts[0].setTextureMatrix(matrixC);
			speedFlowParts[0].setTransparency(255);
			speedFlowParts[0].setAdditionalColor(RGBColor.WHITE);
			speedFlowParts[0].setVisibility(false);
			world.addObject(speedFlowParts[0]);
			for (int i = 1; i < speedFlowParts.length; i++) {
				speedFlowParts[i].setAdditionalColor(RGBColor.WHITE);
				speedFlowParts[i].setTransparency(255);
				speedFlowParts[i].setCulling(false);
				speedFlowParts[i].setVisibility(false);
				speedFlowParts[i].build();
				speedFlowParts[0].addChild(speedFlowParts[i]);
				if (i == 5 || i == 4) {
					speedFlowParts[i].setTexture(carFlowTextures[0]);
					speedFlowParts[i].setTextureMatrix(matrixB);
				}
				else if (i == 7) {
					speedFlowParts[i].setTexture(carFlowTextures[1]);
					speedFlowParts[i].setTextureMatrix(matrixC);
				}
				else if (i == 1 || i == 6 || i == 2) {
					speedFlowParts[i].setTexture(carFlowTextures[1]);
					speedFlowParts[i].setTextureMatrix(matrixD);
				}
				else if (i == 3) {
					speedFlowParts[i].setTexture(carFlowTextures[0]);
					speedFlowParts[i].setTextureMatrix(matrixB);
				}

				world.addObject(speedFlowParts[i]);
			}
			// The root is turned −90° about y and moved to (3.3, 0.3, 35) before it is attached to
			// the car.
			speedFlowParts[0].rotateY(
					MathUtil.toRadians(-90.0f));
			speedFlowParts[0].translate(3.3f, 0.3f, 35f);
			playerCar.addChildMesh(speedFlowParts[0]);
		}

		// The car's mesh is finished only after the speed-flow root has been added as a child
		// mesh.
		playerCar.finishMesh();

		// Item levels start at 0. From progress level 2 they take the upgrade levels of
		// ItemManager items 0, 2 and 1 for missile, dash and lightning. The apply calls then push
		// these levels onto the car.
		playerCar.clearBoost(0);
		playerCar.setSpeedLimit(0);
		playerCar.setMissileLevel(0);

		playerCar.setDashLevel(0);
		playerCar.setLightningLevel(0);
		if (GameConfig.progressLevel >= 2) {
			playerCar.setMissileLevel(ItemManager.getInstance()
					.getItem(0)
					.getLevel());
			playerCar.setDashLevel(ItemManager.getInstance()
					.getItem(2)
					.getLevel());
			playerCar.setLightningLevel(ItemManager.getInstance().getItem(1).getLevel());
		}
		playerCar.applyMissileLevel(playerCar.getMissileLevel());
		playerCar.applyDashLevel(playerCar.getDashLevel());
		playerCar.applyLightningLevel(playerCar.getLightningLevel());
		playerCar.isPlayer = true;

		playerCar.track = CarModelManager.wayPoints;
		playerCar.getMissileSprite().track = CarModelManager.wayPoints;
		playerCar.createGlowSprites();
		playerCar.addToWorld(world);

		if (GameConfig.progressLevel >= 2) {
			if (getMode() == MODE_GUARD) {
				Game.getInstance();
				// Challenge applies 0.85 twice for base speed and base scale. A top speed of 2.0
				// gives max 1.7 and base 1.445, about 72% of that value.
				playerCar.setMaxSpeed((float) Game.getTopSpeed());
				Game.getInstance();
				playerCar.setAcceleration((float) Game.getAcceleration());
				playerCar.setBaseSpeed(playerCar.getMaxSpeed());
				playerCar.setBaseScale(playerCar.getMaxSpeed());
			} else if (getMode() == MODE_CHALLENGE) {
				Game.getInstance();
				playerCar.setMaxSpeed((float) Game.getTopSpeed() * 0.85f);
				Game.getInstance();
				playerCar.setAcceleration((float) Game.getAcceleration() * 0.85f);
				playerCar.setBaseSpeed(playerCar.getMaxSpeed() * 0.85f);
				playerCar.setBaseScale(playerCar.getMaxSpeed() * 0.85f);
			} else {
				// Other modes take top speed and acceleration from GameState. Holding item 4
				// spends one and raises top speed by 15%, so 2.0 becomes 2.3. Base speed and base
				// scale follow the new top speed.
				float speedMax = (float) GameState.maxSpeed
						.doubleValue();
				if (ItemManager.getInstance().getCount(4) > 0) {
					Game.getInstance();
					Game.useItem(4);
					playerCar.setMaxSpeed(speedMax * 1.15f);
					heavyStart = true;
				} else {
					playerCar.setMaxSpeed(speedMax);
					heavyStart = false;
				}

				float acceleration = (float) GameState.accel
						.doubleValue();
				playerCar.setAcceleration(acceleration);

				playerCar.setBaseSpeed(playerCar.getMaxSpeed());

				playerCar.setBaseScale(playerCar.getMaxSpeed());
				fastStart = false;
				SteerControl.steerDelay = 200;
				// In PVP, holding item 5 spends one and shortens SteerControl.steerDelay from 200
				// to 160.
				if (getMode() == MODE_PVP && ItemManager.getInstance()
						.getCount(5) > 0) {
					Game.getInstance();
					Game.useItem(5);
					fastStart = true;
					SteerControl.steerDelay = 160;
				}
			}
		} else if (GameConfig.progressLevel == 0) {
			playerCar.setMaxSpeed(2.0f);
			playerCar.setAcceleration(0.08f);
			playerCar.setBaseSpeed(playerCar.getMaxSpeed());
		}

		if (debugTiming)
			GameConfig.addProgress(5);

		effects.addTarget(playerCar);
		// The cooldown is 2000 by default and 500 in crash mode. Only the guard branch and the
		// last branch below pass it to the car.
		int interval = 2000;
		if (getSubMode() == 3) {
			interval = 500;
		}
		// Single, challenge and guard share the same distance, boost, section and timer settings.
		// The last branch, used for PVP, uses section 9, 4 laps and shorter timers.
		if (getMode() == modeSingle) {
			playerCar.resetMaxDistance(5000);
			playerCar.setBoostDuration(3000);
			playerCar.setSectionId(11);
			playerCar.setBoostEffect(0);
			playerCar.setLapCount(8);
			playerCar.setAppearTime(60000L);
			playerCar.setHideTime(60000L);
			playerCar.setExpireTime(30000L);
		} else if (getMode() == MODE_CHALLENGE) {
			playerCar.resetMaxDistance(5000);
			playerCar.setBoostDuration(3000);
			playerCar.setSectionId(11);
			playerCar.setBoostEffect(0);
			playerCar.setLapCount(8);
			playerCar.setAppearTime(60000L);
			playerCar.setHideTime(60000L);
			playerCar.setExpireTime(30000L);
		} else if (getMode() == MODE_GUARD) {
			playerCar.resetMaxDistance(5000);
			playerCar.setCooldown(interval);
			playerCar.setBoostDuration(3000);
			playerCar.setSectionId(11);
			playerCar.setBoostEffect(0);
			playerCar.setLapCount(8);
			playerCar.setAppearTime(60000L);
			playerCar.setHideTime(60000L);
			playerCar.setExpireTime(30000L);
		} else {
			playerCar.resetMaxDistance(5000);
			playerCar.setCooldown(interval);
			playerCar.setBoostDuration(3000);
			playerCar.setSectionId(9);
			playerCar.setBoostEffect(0);
			playerCar.setLapCount(4);
			playerCar.setAppearTime(30000L);
			playerCar.setHideTime(25000L);
			playerCar.setExpireTime(2L);
		}
		carPool.addObject(playerCar);
		playerCar.setAdditionalColor(tintColor);

		// Rank starts at 8, or 2 in PVP. In PVP the player is also marked as on screen.
		playerRank = 8;
		if (getMode() == MODE_PVP) {
			playerCar.offscreen = false;
			playerRank = 2;
		}
		// carMarkers is sized only under the same conditions the marker code in the loop checks.
		// This keeps carMarkers[i] in range wherever it is written.
		if (getSubMode() == 3) {
			Game.getInstance();
			if (Game.isIntroDue(3)) {
				carMarkers = null;
				carMarkers = new Object3D[carCount];
			}
		} else if (getSubMode() == 7) {
			carMarkers = null;
			carMarkers = new Object3D[carCount];
		}
		cars = null;
		cars = new TrackRunner[carCount];

		for (int i = 0; i < cars.length; i++) {
			if (cars[i] != null) {
				resetCar(cars[i]);
			}
			// The PVP opponent uses the track data's car, top speed and acceleration. Car 0 gets
			// two boosts, and npcPower grows by 5% per boost, which is 1.1 times for a boost of 2.
			if (getMode() == MODE_PVP) {
				cars[i] = CarModelManager
						.getInstance()
						.createCar(
								getTrackData().getCarId(),
								world,
								mapData,
								2);
				cars[i].finishMesh();
				cars[i].resetMaxDistance(5000);
				cars[i].setBoostDuration(0);
				cars[i].applyMissileLevel(0);
				cars[i].setSectionId(9);
				cars[i].setBoostEffect(-1);
				cars[i].setLapCount(-1);

				// Appear time is 30 s plus RandomUtil.randomInt(0, 2) seconds. The hide time is
				// very long and the expire time is 15 s.
				cars[i].setAppearTime((RandomUtil.randomInt(0, 2) + 30) * 1000L);
				cars[i].setHideTime(4000000000L);
				cars[i].setExpireTime(15000L);
				float speed = (float) getTrackData().getMaxSpeed();

				cars[i].setMaxSpeed(speed);
				float acceleration = (float) getTrackData().getAccel();
				cars[i].setAcceleration(acceleration);
				cars[i].setBaseSpeed(cars[i].getMaxSpeed());
				cars[i].setBaseScale(cars[i].getMaxSpeed());
				if (i == 0) {
					cars[i].addBoost(2);
					npcPower *= (double) (1.0f + cars[i].getBoost() * 0.05f);
				}
			} else {
				// On the training course, car 0 uses model 7 and the other cars use model 0.
				// Elsewhere RandomUtil.npcCarType picks a model per car and level.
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
							GameState.chapterIndex * 10 + GameState.stageIndex);
					cars[i] = CarModelManager
							.getInstance()
							.createCar(
									carType,
									world,
									mapData,
									2);
				}
				// Non-PVP opponents get very long timers.
				cars[i].setAppearTime(1000000000000L);
				cars[i].setHideTime(1000000000000L);
				cars[i].setExpireTime(1000000000000L);
			}
			cars[i].track = CarModelManager.wayPoints;
			effects.addTarget(cars[i]);
			if (getMode() == modeSingle) {
				// On the training course, car 1 stays visible and parked at speed 0. The others
				// are hidden and lifted 100 in y, moving slowly.
				if (GameConfig.progressLevel == 0) {
					if (i == 1) {
						cars[1].setAllVisible(true);
						cars[1].setMaxSpeed(0.0f);
						cars[1].setAcceleration(0.0f);
						cars[1].clearTranslation();
					}
					else {
						cars[i].setAllVisible(false);
						cars[i].setMaxSpeed(1.0f);
						cars[i].setAcceleration(0.05f);
						cars[i].moveBy(new SimpleVector(0.0f, 100.0f, 0.0f));
					}
				} else {
					float speed = (float) ((Double) GameState.npcMaxSpeeds
							.get(i)).doubleValue();
					cars[i].setMaxSpeed(speed);
					float acceleration = (float) ((Double) GameState.npcAccels
							.get(i)).doubleValue();
					cars[i].setAcceleration(acceleration);
				}
				// Crash mode scales each opponent's top speed by the race info's NPC speed factor
				// before base speed is copied from it.
				if (getSubMode() == 3) {
					cars[i].setMaxSpeed(cars[i].getMaxSpeed()
							* raceInfo.getNpcSpeedFactor());
				}
				cars[i].setBaseSpeed(cars[i].getMaxSpeed());
				cars[i].setBaseScale(cars[i].getMaxSpeed());
				// Drag and acceleration come from the level's NPC table, relative to the player's
				// base scale. See getNpcSpeed.
				cars[i].setDrag(getNpcSpeed(
						npcLaneA, i, GameState.chapterIndex
								* 10 + GameState.stageIndex));
				cars[i].setAccel(getNpcSpeed(
						npcLaneB, i, GameState.chapterIndex
								* 10 + GameState.stageIndex));
				Logger2.warn("speed",
						"" + cars[i].getMaxSpeed());
			} else if (getMode() == MODE_GUARD) {
				cars[i].setMaxSpeed(RandomUtil.randomFloat(1.3f,
						2.0f));
				cars[i].setBaseSpeed(cars[i].getMaxSpeed());

				cars[i].setAcceleration(0.05f);
			} else if (getMode() == MODE_CHALLENGE) {
				cars[i].setMaxSpeed(RandomUtil.randomFloat(1.3f,
						2.0f));
				cars[i].setBaseSpeed(cars[i].getMaxSpeed());

				cars[i].setAcceleration(0.05f);
			}
			// The pending heading delta is RandomUtil.randomInt(0, 1) degrees in radians. It is
			// negated when a second roll of RandomUtil.randomInt(0, 8) is 4 or more.
			float offset = MathUtil
					.toRadians((float) RandomUtil.randomInt(
							0, 1));
			if (RandomUtil.randomInt(0, 8) >= 4) {
				offset = -offset;
			}
			cars[i].pendingDelta = offset;

			// Opponents start off screen. Banners and the guard vibration only react to shots from
			// opponents that are on screen.
			cars[i].isPlayer = false;
			cars[i].offscreen = true;
			cars[i].setAdditionalColor(tintColor);
			carPool.addObject(cars[i]);

			// arrow marker above each opponent
			boolean markerAdded = false;
			if (getSubMode() == 3) {
				Game.getInstance();
				if (Game.isIntroDue(3)) {
					carMarkers[i] = Primitives.getPlane(1, 2.0f);
					carMarkers[i].setAdditionalColor(new RGBColor(255, 255, 255));
					carMarkers[i].setTexture("obj_jiantou");
					carMarkers[i].setTransparency(255);
					SimpleVector carCenter = cars[i]
							.getTransformedCenter();
					carMarkers[i].translate(carCenter.x, carCenter.y - 2.0f,
							carCenter.z);

					carMarkers[i].setBillboarding(true);
					world.addObject(carMarkers[i]);

					cars[i].addChild(carMarkers[i]);
					markerAdded = true;
				}
			}
			// Subject to the subMode 3 marker not being added, subMode 7 gets the same arrow
			// marker, hidden at first.
			if (!markerAdded && getSubMode() == 7) {
				carMarkers[i] = Primitives.getPlane(1, 2.0f);
				carMarkers[i].setAdditionalColor(new RGBColor(255, 255, 255));
				carMarkers[i].setTexture("obj_jiantou");
				carMarkers[i].setTransparency(255);
				SimpleVector carCenter = cars[i]
						.getTransformedCenter();
				carMarkers[i].translate(carCenter.x, carCenter.y - 2.0f,
						carCenter.z);

				carMarkers[i].setBillboarding(true);
				carMarkers[i].setVisibility(false);
				world.addObject(carMarkers[i]);

				cars[i].addChild(carMarkers[i]);
			}
			if (debugTiming)
				GameConfig.addProgress(3);
			// In challenge mode the opponents stay invisible.
			if (getMode() == MODE_CHALLENGE) {
				cars[i].setAllVisible(false);
			}
		}
		Logger2.warn("quan", "0.0");
		if (!debugTiming)
			GameConfig.addProgress(5);
		// On the training course every timer on every car is pushed far out, so no timed effect
		// expires during the course.
		if (GameConfig.progressLevel <= 0) {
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

		EventSender.play(SoundManager.WAIT);
		// The race info's item group picks which item batch spawns.
		int groupIndex = ((RaceInfo) GameConfig.raceInfos
				.get(GameState.chapterIndex * 10 + GameState.stageIndex))
				.getItemGroup();
		boostObject = Loader.loadSerializedObject(FileUtils.open("models/item/jiasudai.ser"));
		((RaceInfo) GameConfig.raceInfos
				.get(GameState.chapterIndex * 10 + GameState.stageIndex))
				.getItemGroup();

		// Single races at progress 2+ spawn the race info's item batch, except in crash mode. The
		// training course uses batch (0, 0). Guard races spawn their pickups and 15 items, PVP
		// uses config entries 1 and 5, and challenge places fixed batches plus its pickups.
		if (getMode() == modeSingle) {
			if (GameConfig.progressLevel >= 2) {
				if (getSubMode() != 3) {
					effects.spawnBatch(
							groupIndex,
							((RaceInfo) GameConfig.raceInfos
									.get(GameState.chapterIndex
											* 10 + GameState.stageIndex))
									.getItemCount());
				}
			} else if (GameConfig.progressLevel == 0) {
				effects.spawnBatch(0, 0);
			}
		} else if (getMode() == MODE_GUARD) {
			spawnEffects();
			effects.spawnBatch(groupIndex, 15);
		} else if (getMode() == MODE_PVP) {
			RaceInfoProvider.getInstance();
			int itemTypeB = RaceInfoProvider.getPvpConfig().get(1);
			RaceInfoProvider.getInstance();
			RaceInfoProvider.getPvpConfig().get(4).intValue();

			CarModelManager.getInstance().getItemModels();
			RaceInfoProvider.getInstance();
			effects.spawnBatch(
					itemTypeB,
					RaceInfoProvider.getPvpConfig().get(5).intValue());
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
			spawnEffects();
		}
		// Scenes 10, 4, 2 and 0 each get one extra effect group at a fixed position.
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

		// Rotation and translation are cleared first, so updateStartLine builds the start line's
		// placement from scratch.
		startLine.clearRotation();
		startLine.clearTranslation();

		updateStartLine();
		addStartLine();

		if (!debugTiming)
			GameConfig.addProgress(5);

		// Every object is built and compiled once, after all of them have been added to the world.
		world.buildAllObjects();
		world.compileAllObjects();
		MemoryHelper.compact();

		camera = null;
		camera = world.getCamera();
		camera.align(playerCar);

		// Outside the training course, x and z come from point 4 of RandomUtil.pointsAroundSelf at
		// radius 25 and y from the same point at radius 14 minus 10. The camera then looks at the
		// player.
		if (GameConfig.progressLevel != 0) {
			camera.setPosition(RandomUtil.pointsAroundSelf(playerCar, 25.0f)[4].x,
					RandomUtil.pointsAroundSelf(playerCar, 14.0f)[4].y - 10.0f,
					RandomUtil.pointsAroundSelf(playerCar, 25.0f)[4].z);
			camera.lookAt(playerCar.getTransformedCenter());
		}
		// Guard variants 1 to 3 in guard mode play their own music. Every other race picks one of
		// two tracks at random. Both play at volume 0.8.
		if (GameConfig.guardVariant != 1 && GameConfig.guardVariant != 2 && GameConfig.guardVariant != 3
				|| getMode() != MODE_GUARD) {
			String[] animName = new String[] { "bg14.ogg",
					"car3d_saidao1.ogg" };
			EventSender.playMusic(animName[RandomUtil
					.randomInt(0, animName.length - 1)]);
			EventSender.getMusicPlayer()
					.setVolume(0.8f, 0.8f);
		} else {
			EventSender.playMusic("music_sd_chris.ogg");
			EventSender.getMusicPlayer()
					.setVolume(0.8f, 0.8f);
		}

		AccelControl.setLevel(0);
		Logger2.warn("playerSpeed",
				playerCar.getSpeed() + "--" + playerCar.getMaxSpeed() + "--"
						+ playerCar.getBaseSpeed());
		// From the next frame draw takes the race path, and the race begins in state 1.
		resourcesLoaded = true;
		setState(1);
		Logger2.warn("mTime",
				"" + (System.currentTimeMillis() - startMillis.longValue()));

		System.out.println("player.getSpeedMax" + playerCar.getMaxSpeed());
		// The first guard race shows the guard guide image and holds the race in state 5. The
		// djFirst preference keeps this to once per install.
		if (getMode() == MODE_GUARD && !PreferenceStore.getBoolean("djFirst", false)) {
			PreferenceStore.putBoolean("djFirst", true);
			AccelControl.guideShown = true;
			SpriteDrawer.drawImage(frameBuffer, "dajiang_yindao", 0, 0, 800, 514,
					255, false, null);
			setState(5);
		}
		if (getSubMode() == 1) {
			spawnEffects();
		}

		// place the cars on their start positions
		playerCar.resetToStart();
		playerCar.setStartPosition(speedCurve[0][0],
				playerCar.track.sideFactor * speedCurve[0][1], 0.0f);
		for (int i = 0; i < cars.length; i++) {
			cars[i].resetToStart();
			// On the training course car 1 is placed 4100 along the track with no side offset,
			// ahead of the player. The other cars use the start grid.
			if (i == 1 && GameConfig.progressLevel == 0) {
				cars[i].setStartPosition(4100.0f, 0.0f, 0.0f);
			} else
				cars[i].setStartPosition(
						speedCurve[i + 1][0],
						playerCar.track.sideFactor * speedCurve[i + 1][1],
						0.0f);
		}
		updatePositions();

		// Smoke and turntable effects are created fresh each race. The turntable is parented to
		// the player car, turned half a turn, scaled to 0.6 and moved behind it.
		smokeEmitter = null;
		smokeEmitter = new SmokeEmitter();
		smokeEmitter.initParticles(world, 1.5f, 10, playerCar);
		turntableEffect = null;
		turntableEffect = new TurntableEffect(
				context.getResources());
		turntableEffect.addToWorld(world);
		playerCar.addChild(turntableEffect);
		turntableEffect.rotateY(3.14f);
		turntableEffect.setScale(0.6f);
		turntableEffect.translate(0.02f, 0.6f, -1.5f);
		turntableEffect.setCulling(true);
		// The turntable is removed from the car's cached mesh after it is attached.
		playerCar.clearCachedMesh(turntableEffect);
		TurntableEffect.setFrameBuffer(frameBuffer);

		StatAgent.init(MainActivity.appContext);
		StatAgent.onEventStart(MainActivity.appContext, StatEventKeys.umFGame);
		StatAgent.init(MainActivity.appContext);
		StatAgent.onEventEnd(MainActivity.appContext, StatEventKeys.umLGame);
		// The coin stage is created once everything else has loaded and loads its "test" entry.
		coinStage = new Stage(this);
		coinStage.load("test");

		// planeBaseY is sized and filled here, after every spawn above, so it has one entry per
		// item-effect plane.
		planeBaseY = new float[ItemEffect.planes.size()];
		for (int i = 0; i < ItemEffect.planes.size(); i++) {
			planeBaseY[i] = ((Object3D) ItemEffect.planes.get(i)).getTransformedCenter().y;
		}
		for (int i = 0; i < cars.length; i++) {
			System.out.println("npcSpeed" + cars[i].getSpeed() + "--" + cars[i].getMaxSpeed() + "--" + cars[i].getBaseSpeed());
		}
		gaugeValue = 0;
		bonusCoins = 0;

		if (getTrackData() != null) {
			rivalCount = getTrackData().getRivalCount();
		}

		// spread extra pickups evenly along the track
		if (GameConfig.promoEnabled && getMode() == modeSingle && GameConfig.progressLevel >= 2) {
			// 10 to 15 extra pickups are spaced (pointCount − 200) / count points apart. With 1200
			// points and 10 pickups they sit every 100 points from 100 to 1000.
			int pickupCount = RandomUtil.randomInt(10, 15);
			for (int i = 1; i <= pickupCount; i++) {
				effects.spawnWithModelAlt((playerCar.track.pointCount - 200) / pickupCount * i,
						13,
						CarModelManager
						.getInstance()
						.getItemModels()[21].cloneObject(), i);
			}
			extraCount = 0;
		}
	}

	/**
	 * Resets subMode 1, 3 and 6 opponents to the start. It turns the start line relative to the
	 * first track point's angle, scales it and puts it at that point. Then it places the player on
	 * grid row 0 and re-sorts the pool.
	 */
	private static void updateStartLine() {
		if (subMode != 0) {
			for (int k = 0; k < cars.length; k++) {
				// Only subModes 3, 6 and 1 reset opponents here. Other subModes leave them to
				// reset.
				if (subMode == 3 || subMode == 6 || subMode == 1)
					cars[k].resetToStart();
			}
		}

		int mapIdx = GameConfig.progressLevel;
		SimpleVector startPoint = playerCar.track.get(0).position;

		startLine.setTransparency(255);
		startLine.clearTranslation();
		startLine.clearRotation();
		// The yaw is π/2 − angle + π. A first point with angle 0 gives 3π/2.
		startLine.rotateY((float) (Math.PI / 2 - playerCar.track
				.get(0).angle + Math.PI));
		// Scale 0.43, or 0.32 on scene 10. setScale sets the scale outright rather than
		// multiplying the earlier one.
		startLine.scale(0.43f);
		if (mapData.getCurrentIndex() == 10)
			startLine.setScale(0.32f);
		// The line sits 0.1 lower in y than the first track point.
		startLine.translate(startPoint.x, startPoint.y - 0.1f, startPoint.z);
		playerCar.resetToStart();
		playerCar.setStartPosition(speedCurve[0][0], speedCurve[0][1]
				* playerCar.track.sideFactor, 0.0f);
		updatePositions();
	}

	private static void addStartLine() {
		world.addObject(startLine);
	}

	/**
	 * Acts only on MainActivity.pauseRequested. Outside states 2, 3 and 5 it enters state 5, opens
	 * the exit dialog, shows the pause ad view and starts the panel sliding in.
	 */
	private static void checkFinish() {
		if (state != 5 && state != 3 && state != 2 && MainActivity.pauseRequested) {
			state = 5;
			exitDialog = true;
			MainActivity.getInstance().pauseAdView.show();
			panelDirection = 1;
		}
	}

	/**
	 * Returns an opponent's speed target from the level's table, row |carIndex − 6|, and sets its
	 * stage and luck from columns 2 and 3. npcLaneA returns the larger of ratio × player base
	 * scale and the car's base scale, npcLaneB the smaller. For a player at 2.0 and row {1.02,
	 * 1.0}, a car at 1.9 gets 2.04 and 1.9.
	 */
	private float getNpcSpeed(int lane, int carIndex, int levelIndex) {
		float[][] speedData = null;
		// Level indices 0 to 5 use the early table, 6 to 15 the middle table, and 16 and up the
		// late table.
		if (levelIndex >= 0 && levelIndex <= 5) {
			speedData = npcTableEarly;
		} else if (levelIndex >= 6 && levelIndex <= 15) {
			speedData = npcTableMiddle;
		} else if (levelIndex >= 16) {
			speedData = npcTableLate;
		}
		float speedRatio = lane == npcLaneA ? speedData[Math.abs(carIndex - 6)][0] : speedData[Math.abs(carIndex - 6)][1];
		cars[carIndex].setStage((int) speedData[Math.abs(carIndex - 6)][2]);
		cars[carIndex].setLuck((int) speedData[Math.abs(carIndex - 6)][3]);
		float npcDefaultSpeed = playerCar.getBaseScale() * speedRatio;
		if (lane == npcLaneA) {
			if (!(npcDefaultSpeed > cars[carIndex].getBaseScale())) {
				npcDefaultSpeed = cars[carIndex].getBaseScale();
			}
		} else if (!(npcDefaultSpeed < cars[carIndex].getBaseScale())) {
			npcDefaultSpeed = cars[carIndex].getBaseScale();
		}
		return npcDefaultSpeed;
	}

	


	
	/**
	 * Runs the training-course and story dialogs while progress is below 2 or a tip shows. It
	 * slides the dialog as pendingAction says, runs the follow-up for the current stage or story
	 * step when a slide-out finishes, then draws the overlay for that stage and step.
	 */
	private void updateScene() {
		
		//对话框滑动方向
		//0：向下滑入  -1：向上滑出  1：已滑出
		

		if (pendingAction == 0) {
			// With slideSpeed 30, a slide from −480 to 0 takes 16 frames.
			if (dialogOffsetY < 0) {
				dialogOffsetY += slideSpeed;
			} else {
				dialogOffsetY = 0;
				
			}
		
			//正在弹窗消失
		} else if (pendingAction == -1) {
			if (dialogOffsetY > -480) {
				dialogOffsetY -= slideSpeed;
			} else {
				dialogOffsetY = -480;
				// 标记滑出完成
				pendingAction = 1;
				
				//需要处理剧情对话
				if (GameState.storyActive) {
					// Story step 17 finishes guide 11, gives steering back and resumes the race.
					if (GameState.storyStep == 17) {
		
						com.a.app.Game.getInstance().markGuideDone( 11 );
						
						GameState.storyActive = false;
						SteerControl.controlEnabled = true;

						state = 1;
						
						
					} else if (GameState.storyStep == 19) {
						
						GameState.storyStep = 20;
						// 重新滑入对话框
						pendingAction = 0;
					} else if (GameState.storyStep == 20) {
						
						GameState.storyActive = false;					
						com.a.app.Game.getInstance().markGuideDone( 12 );
						state = 1;
						
					} else if (GameState.storyStep == 21) {
						// 进度落在判定区内时触发效果
						if (progress >=72 && progress <= 128) {
							// Inside the 72 to 128 window the player gets the lap-count effect for
							// its max distance, and its guard end time becomes currentTime plus
							// its expire time. Outside the window only the step ends.
							playerCar.triggerEffect(playerCar.getLapCount(), playerCar.getMaxDistance());
							playerCar.setGuardEndTime(currentTime + playerCar.getExpireTime());
						}
						
						com.a.app.Game.getInstance().markGuideDone( 13 );
						
						SteerControl.holdActive = false;
						
						progress = 0;
						progressRatio = 0.0f;
						
						state = 1;
						if (com.a.app.GameApp.getInstance().getProfile().getGuideFlags().get(14)) {
							
							com.a.app.Game.getInstance().setGuideFlag(13 , false);
						}
						
						GameState.storyActive = false;
						
					} else if (GameState.storyStep == 22)  {
						
						com.a.app.Game.getInstance().markGuideDone( 14);
						
						com.a.app.Game.getInstance().setGuideFlag(13 , false);
						
	
						SteerControl.controlEnabled = true;
						state = 1;
						
						GameState.storyActive = false;
					} else if (GameState.storyStep == 28)  {
						com.a.app.Game.getInstance().markGuideDone(17 );
						
						GameState.storyActive = false;

						SteerControl.controlEnabled = true;
						state = 1;
					} else if (GameState.storyStep == 29)  {
						com.a.app.Game.getInstance().markGuideDone(18 );
						GameState.storyActive = false;
						SteerControl.controlEnabled = true;
						state = 1;
					}
		

				} else {
					// 新手教程
					if (GameConfig.tutorialState == 0) {
						if (stage == 12) {
							stage = 13;

							state = 1;
							//锁定镜头到玩家车辆
							cameraMode = -4;
							camera.setPosition(
									RandomUtil.pointsAroundSelf(playerCar, 9.0f)[0].x,
									RandomUtil.pointsAroundSelf(playerCar, 9.0f)[0].y - 2,
									RandomUtil.pointsAroundSelf(playerCar, 9.0f)[0].z);
							camera.lookAt(playerCar.getTransformedCenter());
						} else if (stage == 14) {
							
							// After the steering tip (stage 14) the course moves to stage 9, which
							// shows the turn arrows.
							stage = 9;
							
						}  else if (stage == 112) {
							
							stage = 113;
							
						} else if (stage == 115) {
							stage = 116;
							// 重新滑入对话框
							pendingAction = 0;
							
							//教学完毕后标签设为true
						} else if (stage == 116) {
							PreferenceStore.putBoolean("Is_ZhongliPre" , true);
							GameConfig.steerMode = 1;
							stage = 117;
							// 重新滑入对话框
							pendingAction = 0;
						} else if (stage == 121) {
							
							stage = 122;
							
							
						}

					}

				}
			}

		}

		// Overlays by training stage. Dialog stages draw the panel and character offset by
		// dialogOffsetY. Hint stages blink an icon in the second half of each second, with a
		// three-frame hand animation at 200 ms per frame.
		if(GameConfig.tutorialState == 0 ){
			switch (stage) {
					
				case 16:
					// Stage 16 opens its dialog and holds the race once more than 1 whole second
					// has passed since stageStartTime, which means 2000 ms or more.
					bonusSeconds = (int) ((System.currentTimeMillis() - stageStartTime) / 1000);
					if (bonusSeconds > 1)
					{
						state = 5;
						SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0,800, 480, 0xff, false, null);
						SpriteDrawer.drawImage(frameBuffer, "duihua_bg", dialogX, dialogY,
								400, 185, 0xff, false, null);
						
						SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 415,
								300, 0, 0, 0xff, false, null);
						
						
						
						SpriteDrawer.drawImage(frameBuffer, "car_xinshou_meizi", dialogX - 80
								, dialogY - 95 + dialogOffsetY, 0, 0, 0xff,
								false, null);
					}
					
					break;
				case 17:
					// Stage 17 opens its dialog 500 ms after stageStartTime.
					if (System.currentTimeMillis() - stageStartTime > 500) {
						state = 5;
						SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0,800, 480, 0xff, false, null);
						SpriteDrawer.drawImage(frameBuffer, "duihua_bg", dialogX, dialogY,
								400, 185, 0xff, false, null);
						
						SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 415,300, 0, 0, 0xff, false, null);
						
						
						
						SpriteDrawer.drawImage(frameBuffer, "car_xinshou_meizi",  dialogX - 80
								, dialogY - 95 + dialogOffsetY, 0, 0, 0xff,
								false, null);
					}
					break;
				case 12:
					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					
					SpriteDrawer.drawImage(frameBuffer, "duihua_bg", dialogX, dialogY + dialogOffsetY,
							400, 185, 0xff, false, null);
					
					SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 415,
							300 + dialogOffsetY, 0, 0, 0xff, false, null);
					
					
					
					SpriteDrawer.drawImage(frameBuffer, "car_xinshou_meizi", dialogX - 80
							, dialogY - 95 + dialogOffsetY, 0, 0, 0xff,
							false, null);
	
					break;
					
				case 14:

					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_bg", dialogX, dialogY + dialogOffsetY,
							400, 185, 0xff, false, null);
			
					SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 415,
							300 + dialogOffsetY, 0, 0, 0xff, false, null);
				
					
					
					SpriteDrawer.drawImage(frameBuffer, "car_xinshou_meizi", dialogX - 80
							, dialogY - 95 + dialogOffsetY, 0, 0, 0xff,
							false, null);
					break;
					
					case 18:
					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					
					if (System.currentTimeMillis() % 1000 > 500) {
						SpriteDrawer.drawImage(frameBuffer, "jineng_fanhudun", 15, 170, 0, 0, 0xff, false, null);
					}
					
				    // The hand image index is (ms / 200) mod 3, so it cycles through 0, 1 and 2
				    // every 600 ms.
				    SpriteDrawer.drawImage(frameBuffer,
							"shoushi_" + System.currentTimeMillis() / 200L % 3L, 32,
							187, 0, 0, 0xff, false,
							null);
						break;
					
					case 113:
						
						SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
								false, null);
						if (System.currentTimeMillis() % 1000 > 500) {
							
							SpriteDrawer.drawImage(frameBuffer, "jineng_chongci", 700, 280, 0, 0, 0xff, false, null);
							
						}
						
					    SpriteDrawer.drawImage(frameBuffer,
								"shoushi_" + System.currentTimeMillis() / 200L % 3L, 717,
								297, 0, 0, 0xff, false,
								null);
						
						break;
						
					case 116:
						
						SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
								false, null);
						
						
						if (System.currentTimeMillis() % 1000 > 500) {
							if (GameConfig.steerMode == 0) {
								SpriteDrawer.drawImage(frameBuffer, "caokong_chuping", 395, 0+dialogOffsetY, 0, 0, 0xff, false, null);
							} else {
								SpriteDrawer.drawImage(frameBuffer, "caokong_zhongli", 395, 0+dialogOffsetY, 0, 0, 0xff, false, null);
								
							}
							
							
						}
						
					    SpriteDrawer.drawImage(frameBuffer,
								"shoushi_" + System.currentTimeMillis() / 200L % 3L, 427,
								9 + dialogOffsetY, 0, 0, 0xff, false,
								null);
						
						break;
						
					
					case 111:
						
						SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
								false, null);
						SpriteDrawer.drawImage(frameBuffer, "duihua_bg", dialogX, dialogY,
								400, 185, 0xff, false, null);
				
						SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 415,
								300, 0, 0, 0xff, false, null);
					
						
						
						SpriteDrawer.drawImage(frameBuffer, "car_xinshou_meizi", dialogX - 80
								, dialogY - 95 + dialogOffsetY, 0, 0, 0xff,
								false, null);
						break;
						
					case 115:
						
						SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
								false, null);
						SpriteDrawer.drawImage(frameBuffer, "duihua_bg", dialogX, dialogY + dialogOffsetY,
								400, 185, 0xff, false, null);
				
						SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 415,
								300 + dialogOffsetY, 0, 0, 0xff, false, null);
					
						
						
						SpriteDrawer.drawImage(frameBuffer, "car_xinshou_meizi", dialogX - 80
								, dialogY - 95 + dialogOffsetY, 0, 0, 0xff,
								false, null);
						break;
						
						
					case 9:
						
						
						SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0,800, 480, 0xff, false, null);
						SpriteDrawer.drawImage(frameBuffer, "turn_left", 100, 350, 0, 0, 0xff,
							false, null);
							
						if (System.currentTimeMillis() % 1000 > 500) {
							SpriteDrawer.drawImage(frameBuffer, "turn_right", 600, 350, 0,
									0, 0xff, false, null);
												
						}
						
						break;
						
					case 112:

						SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0,800, 480, 0xff, false, null);
						SpriteDrawer.drawImage(frameBuffer, "duihua_bg", dialogX,dialogY + dialogOffsetY,
								400, 185, 0xff, false, null);
				
						SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 415,
								300+dialogOffsetY, 0, 0, 0xff, false, null);
						
						
						
						SpriteDrawer.drawImage(frameBuffer, "car_xinshou_meizi", dialogX - 80
								, dialogY - 95 + dialogOffsetY, 0, 0, 0xff,
								false, null);
						break;

				case 121:
	
					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_bg", dialogX, dialogY + dialogOffsetY,
							400, 185, 0xff, false, null);
			
					SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 415,
							300 + dialogOffsetY, 0, 0, 0xff, false, null);
				
					
					
					SpriteDrawer.drawImage(frameBuffer, "car_xinshou_meizi", dialogX - 80
							, dialogY - 95 + dialogOffsetY, 0, 0, 0xff,
							false, null);
					break;
								
				case 122:

					// 引导玩家点击闪电冲刺
					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					
						if (System.currentTimeMillis() % 1000 > 500) {
							SpriteDrawer.drawImage(frameBuffer, "jineng_shandian", boltX, boltY, 0,
									0, 0xff, false, null);
						}
									
				    SpriteDrawer.drawImage(frameBuffer,
							"shoushi_" + System.currentTimeMillis() / 200L % 3L, boltBaseX + 20,
							boltBaseY + 20, 0, 0, 0xff, false,
							null);

					break;
					
					
					case 117:
						
						SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff, false, null);
						// The tip image alternates between 0 and 1 every 500 ms.
						int tipFrame = (int) (System.currentTimeMillis() / 500 % 2);
						
						SpriteDrawer.drawImage(frameBuffer, "caozuotishi_" + tipFrame, 224, 122 + dialogOffsetY, 0, 0, 255, false, null);

						break;
				default:
					break;

				}
	
		}
			
			
			

		// 剧情对话框
		if (GameState.storyActive) {
			// Story overlays, by story step. Steps that slide follow dialogOffsetY, and steps 19
			// and 20 also reset SteerControl.barState.
			if (GameState.storyActive) {

				switch (GameState.storyStep) {
					
				case 10:



					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 185, 160, 400, 185, 0xff,
							false, null);
			
					SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 185 + 290,
							160 + 140, 0, 0, 0xff, false, null);
					
					
					SpriteDrawer.drawImage(frameBuffer, "jineng_shandian", boltX, boltY, 0, 0, 0xff,
							false, null);
					
					SpriteDrawer.drawImage(frameBuffer, "zuanshi_duihuan", 28, 317, 20, 20, 0xff,
							false, null);
					// The price shown is the shop price of item 1.
					int cost = com.game.model.shop.ShopCatalog.getInstance().getItem(1).getPrice();
					SpriteDrawer.drawNumber(frameBuffer, cost + "", 48,
							316, "game_quan_num", 12);
					
					SpriteDrawer.drawImage(frameBuffer, "jineng_kuang0", 900 - 209,
							272, 0, 0, 0xff, false, null);
					SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g1", 900 - 209,
							272, 0, 0, 0xff, false, null);

					SpriteDrawer.drawImage(frameBuffer, "jineng_chongci", 700, 280, 0, 0, 0xff, false, null);

					SpriteDrawer.drawNumber(frameBuffer, boostCount + "", 740,
							328, "game_quan_num", 12);

					break;
				case 11:

					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 185, 160, 400, 185, 0xff,
							false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 185 + 290,
							160 + 140, 0, 0, 0xff, false, null);
					
					SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g2", 6, 162, 0, 0, 0xff,
							false, null);

					SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g22", 6, 162, 0, 0, 0xff,
							false, null);

					SpriteDrawer.drawImage(frameBuffer, "jineng_fanhudun", 15, 170, 0, 0, 0xff,
							false, null);
					break;
				case 17:

					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 185, dialogOffsetY + 160,
							400, 185, 0xff, false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 475, dialogOffsetY + 300,
							0, 0, 0xff, false, null);
					break;
					
				case 18:

					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					
					TextProvider.getInstance().refresh();
					PropRecord record = ItemManager.getInstance().getSelected();
					SpriteDrawer.drawNumber(
							frameBuffer,
							""
									+ (record == null ? 0 : record.getCount()),
							50, 171, "show2_num", 10);
					
					SpriteDrawer.drawImage(frameBuffer, "jiasu_back_text", 582, 35, 192, 52, 0xff,
							false, null);

					break;
					
				case 19:


					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 215, dialogOffsetY + 190,
							400, 185, 0xff, false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 505, dialogOffsetY + 330,
							0, 0, 0xff, false, null);
					
					// The steer control bar resets to 0 while this dialog shows.
					SteerControl.barState = 0;
					
					break;
					
				case 20:


					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 185, dialogOffsetY + 190,
							400, 185, 0xff, false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 475, dialogOffsetY + 330,
							0, 0, 0xff, false, null);
					
					SteerControl.barState = 0;
					
					
					SpriteDrawer.drawImage(frameBuffer, "pvp_fy_bg0", 300,
							dialogOffsetY + 179, 0, 0, 0xff, false,
							null);
					
		
					 SpriteDrawer.drawImage(frameBuffer, "pvp_fy_bg1", 300+72, dialogOffsetY + 179, 0, 0, 0xff, false, null);

					 // The marker image is drawn at x progress + 290, so a progress of 100 puts it
					 // at 390.
					 SpriteDrawer.drawImage(frameBuffer, "pvp_fy_bg2", progress
					 + 290, dialogOffsetY + 172, 0, 0, 0xff, false, null);
					
					break;
					
				case 21:

					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 110, dialogOffsetY + 227,
							400, 185, 0xff, false, null);
			
					
					SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g2", 6, dialogOffsetY+272, 0, 0, 0xff,
							false, null);

					SpriteDrawer.drawImage(frameBuffer, "jineng_kuang9", 6, dialogOffsetY+272 - 6, 0, 0, 0xff,
							false, null);

					
						if (System.currentTimeMillis() % 1000 > 500) {
							SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g22", 6, dialogOffsetY+272, 0, 0, 0xff, false, null);
						}
					SpriteDrawer.drawImage(frameBuffer, "jineng_fanhudun", 20, dialogOffsetY+282, 0, 0, 0xff,
							false, null);
					
				    SpriteDrawer.drawImage(frameBuffer,
							"shoushi_" + System.currentTimeMillis() / 200L % 3L, 32,
							dialogOffsetY+297, 0, 0, 0xff, false,
							null);
					
					
					SpriteDrawer.drawImage(frameBuffer, "pvp_fy_bg0", 300,
							dialogOffsetY + 179, 0, 0, 0xff, false,
							null);
					
		
					 SpriteDrawer.drawImage(frameBuffer, "pvp_fy_bg1", 300+72, dialogOffsetY + 179, 0, 0, 0xff, false, null);

					 SpriteDrawer.drawImage(frameBuffer, "pvp_fy_bg2", progress
					 + 290, dialogOffsetY + 172, 0, 0, 0xff, false, null);
					
					
					break;
				
				

				case 22:

					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					
					
					SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 185, dialogOffsetY + 160,
							400, 185, 0xff, false, null);
			
					SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 475, dialogOffsetY + 300,
							0, 0, 0xff, false, null);
					break;

				case 23:

					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 185, 160,
							400, 185, 0xff, false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 475, 300,
							0, 0, 0xff, false, null);
					break;

				case 25:

					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 185, 160,
							400, 185, 0xff, false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 475, 300,
							0, 0, 0xff, false, null);
					break;
					
				case 28:

					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					
					
					SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 185, dialogOffsetY + 160,
							400, 185, 0xff, false, null);
			
					SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 475, dialogOffsetY + 300,
							0, 0, 0xff, false, null);
					
					SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g2", 900 - 209,
							dialogOffsetY + 272, 0, 0, 0xff, false, null);
					
					SpriteDrawer.drawImage(frameBuffer, "jineng_kuang9", 900 - 209,
							dialogOffsetY + 266, 0, 0, 0xff, false, null);
					
						if (System.currentTimeMillis() % 1000 > 500) {
							SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g22", 900 - 209,
									dialogOffsetY + 272, 0, 0, 0xff, false, null);
						}
	
					SpriteDrawer.drawImage(frameBuffer, "jineng_chongci", 705, dialogOffsetY + 282, 0, 0, 0xff, false, null);

					// The boost image index is boost / 3 + 1, so a boost of 7 shows image 3. The
					// ten pips light for each boost level below the current one.
					SpriteDrawer.drawImage(frameBuffer, "game_speed_" + (playerCar.getBoost() / 3 + 1), 250,
							dialogOffsetY + 410, 0, 0, 0xff, false, null);

					for (int i = 0; i < 10; i++) {
						String pipImage = "";
						if (playerCar.getBoost() > i) {
							pipImage = "game_speed_biao_2";
						} else {
							pipImage = "game_speed_biao_1";
						}
						SpriteDrawer.drawImage(frameBuffer, pipImage,
										315 + i * 18,
										dialogOffsetY + 420, 0, 0, 0xff, false,
										null);
					}
					
					break;
				case 29:

					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					
					
					SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 185, dialogOffsetY + 160,
							400, 185, 0xff, false, null);
			
					SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 475, dialogOffsetY + 300,
							0, 0, 0xff, false, null);
					
					
					SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g2", 900 - 209,
							dialogOffsetY + 272, 0, 0, 0xff, false, null);
					
					SpriteDrawer.drawImage(frameBuffer, "jineng_kuang9", 900 - 209,
							dialogOffsetY + 272 - 6, 0, 0, 0xff, false, null);
					
						if (System.currentTimeMillis() % 1000 > 500) {
							SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g22", 900 - 209,
									dialogOffsetY + 272, 0, 0, 0xff, false, null);
						}
	
					SpriteDrawer.drawImage(frameBuffer, "jineng_chongci", 705, dialogOffsetY + 282, 0, 0, 0xff, false, null);

					SpriteDrawer.drawImage(frameBuffer, "game_speed_" + (playerCar.getBoost() / 3 + 1), 250,
							dialogOffsetY + 410, 0, 0, 0xff, false, null);

					for (int i = 0; i < 10; i++) {
						String pipImage = "";
						if (playerCar.getBoost() > i) {
							pipImage = "game_speed_biao_2";
						} else {
							pipImage = "game_speed_biao_1";
						}
						SpriteDrawer.drawImage(frameBuffer, pipImage,
										315 + i * 18,
										dialogOffsetY + 420, 0, 0, 0xff, false,
										null);
					}
					
					
					
					
					break;

								
				default:
					break;

				

				
				}

			}
		}

	}

	private static void setSubMode(int subMode) {
		RaceScene.subMode = subMode;
	}

	/**
	 * Sends UI message 4 before handing the PVE result to Game.uploadResult.
	 */
	protected static void uploadTrackResult(
            int trackId, long trackTime, int trackStar,int trackGold,boolean isNewResult
    ) {
        System.out.println("开始pve上传  结算！");
        System.out.println("trackId"+trackId+"trackStar"+trackStar+"trackGold"+trackGold);
        RaceScene.uiHandler.sendEmptyMessage(4);
        Game.getInstance();
        Game.uploadResult(
                trackId, trackTime, trackStar,trackGold,isNewResult
        );
    }

	public static void setTrackData(TrackData trackData) {
		RaceScene.trackData = trackData;
	}

	/**
	 * Per-car effect handling, run each frame. It animates area effects in PVP and guard races,
	 * applies a finished hurt animation's hit to its targets, and expires or applies the car's
	 * status sprite, shield, boost and missile. It also eases a raised top speed back to base.
	 */
	private void updateUnit(TrackRunner car) {
		if (gameMode == MODE_PVP || gameMode == MODE_GUARD) {
			EffectManager effectManager = effects;
			// Effect types 7 and 8 animate their children, and types 9 and 10 animate themselves.
			for (int i = 0; i < effectManager.effects.size(); i++) {
				int t = ((ItemEffect) effectManager.effects.get(i)).getType();
				if (t == 7 || t == 8)
					((ItemEffect) effectManager.effects.get(i)).animateChildren();
				if (t == 10 || t == 9)
					((ItemEffect) effectManager.effects.get(i)).animate();
			}
		}
		// At most one spark updates per frame. The right spark is only updated when the left one
		// is hidden.
		if (car.getLeftSpark() != null) {
			if (car.getLeftSpark().getVisibility())
				car.getLeftSpark().update(0.2f, 1, 1);
			else {
				if (car.getRightSpark().getVisibility())
					car.getRightSpark().update(0.2f, 1, 1);
			}
		}
		if (car.getHurtSprite().getVisibility()) {
			// update returns true when the hurt animation finishes. Only then is its hit applied
			// and the sprite removed.
			if (car.getHurtSprite().update(0.04f, 0, 1)) {
				TrackRunner target = null;

				// Effect type 3 hits a single target. In PVP that is the other car; otherwise it
				// is playerCar.findTarget(9).
				if (car.getHurtSprite().getEffectType() == 3) {
					if (gameMode == MODE_PVP) {
						if (!car.equals(playerCar)) {
							target = playerCar;
						} else {
							target = cars[0];
						}
					} else {
						target = playerCar.findTarget(9);
					}
					// A target that already shows a status sprite is skipped, and so is the
					// attacker itself.
					if (target != null && !target.getLastSprite().getVisibility()
							&& target != car) {
						if (target.equals(playerCar)
								&& target.getShield().getVisibility()) {
							bannerEndTime = currentTime + bannerDelay;
							bannerImage = "tsh_wanmeifanghu";
							TrackRunner.warmUp();
							// A player who blocks this hit before guide flag 14 is set gets story
							// step 22, and the race holds in state 5.
							boolean guideSeen = GameApp.getInstance()
									.getProfile().getGuideFlags().get(14);
							if (!guideSeen) {
								GameState.storyActive = true;
								GameState.storyStep = 22;
								state = 5;
								pendingAction = 0;
							}
						} else {
							if (target.getShield().getVisibility() == false) {
								if (!target.equals(playerCar)) {
									bannerEndTime = currentTime + bannerDelay;
									bannerImage = "tsh_chenggongmingzhong";
								}
								// The model manager is created on demand before item models are
								// cloned from it.
								if (CarModelManager.instance == null) {
									CarModelManager.instance = new CarModelManager();
								}
								Object3D bombModel = CarModelManager
										.instance.itemModels[9]
										.cloneObject();
								target
										.setLastSprite(new TrackRunner(bombModel,
												GameConfig.effectScale, "bomb"));
								target.getLastSprite()
										.setAdditionalColor(255, 255, 0);

								target
										.getLastSprite()
										.setEffectType(
												car.getHurtSprite().getEffectType());
								target.addChildMesh(target.getLastSprite());
								world.addObject(target.getLastSprite());
								target.getLastSprite().clearFadeTimer(0.0f);

								target
										.getLastSprite()
										.setEffectEnd(car.getHurtSprite().getEffectEnd());
								target.getLastSprite().setVisibility(true);
							}
						}
					}
				} else {

					// Other effect types hit every neighbour that carPool.findNeighbors returns.
					// The area banner, and crash mode's extra 5 destroyed and 7 heat, only follow
					// attacks by the player or by an on-screen car.
					nearbyUnits = carPool.findNeighbors(car);

					if (nearbyUnits != null
							&& (car.isPlayer || car.offscreen == false)
							&& nearbyUnits.size() >= 0) {

						if (gameMode == MODE_PVP) {
							if (!cars[0].getShield().getVisibility()) {
								bannerEndTime = currentTime + bannerDelay;
								bannerImage = "tsh_hengsaoquanchang";
							}
						} else {
							if (subMode == 3) {
								CrashRaceScreen
										.setDestroyedCount(CrashRaceScreen.getDestroyedCount()
												+ 5);
								CrashRaceScreen.addHeat(7, true);
							}
							bannerEndTime = currentTime + bannerDelay;
							bannerImage = "tsh_hengsaoquanchang";
						}
					}
					if (nearbyUnits != null) {
						for (int i = 0; i < nearbyUnits.size(); i++) {
							target = (TrackRunner) nearbyUnits.get(i);
							if (!target.getLastSprite().getVisibility() && !car.equals(target)) {
								if (target.getShield() == null || !target.getShield().getVisibility()) {
									// 0 is a white flash, 1 is ice, and any other type is a
									// yellow-tinted bomb. On subMode 3 a flash also gives the
									// target a random left command.
									switch (car.getHurtSprite().getEffectType()) {
										case 0: {
											if (CarModelManager.instance == null) {
												CarModelManager.instance = new CarModelManager();
											}
											target.setLastSprite(new TrackRunner(
													CarModelManager
															.instance.itemModels[10]
															.cloneObject(),
													GameConfig.effectScale, "flash"));
											target.getLastSprite()
													.setAdditionalColor(
															255, 255, 255);
											if (subMode == 3) {
												target.knockOut(
														RandomUtil
																.randomInt(
																		1,
																		3),
														TrackRunner.MODE_LEFT);
											}
											break;
										}
										case 1: {
											if (CarModelManager.instance == null) {
												CarModelManager.instance = new CarModelManager();
											}
											target.setLastSprite(new TrackRunner(
													CarModelManager
															.instance.itemModels[8]
															.cloneObject(),
													GameConfig.effectScale, "ice"));
											break;
										}

										default: {
											if (CarModelManager.instance == null) {
												CarModelManager.instance = new CarModelManager();
											}
											target.setLastSprite(new TrackRunner(
													CarModelManager
															.instance.itemModels[9]
															.cloneObject(),
													GameConfig.effectScale, "bomb"));
											target
													.getLastSprite()
													.setAdditionalColor(
															255, 255, 0);
											break;
										}
									}
									target.getLastSprite().setEffectType(
											car.getHurtSprite().getEffectType());
									target.addChildMesh(target.getLastSprite());
									world
											.addObject(target.getLastSprite());
									target.getLastSprite()
											.clearFadeTimer(0.0f);
									target.getLastSprite()
											.setEffectEnd(car
													.getHurtSprite().getEffectEnd());

									target
											.getLastSprite().setVisibility(
													true);

								} else {
									if (target.equals(playerCar)) {
										bannerEndTime = currentTime
												+ bannerDelay;
										bannerImage = "tsh_wanmeifanghu";
										TrackRunner.warmUp();
									}
								}
							}
						}
					}
				}
				// 设置动画关闭
				car.getHurtSprite().setVisibility(false);
				car.getHurtSprite().clearObject();

				// The hurt sprite is removed from the world only if the world still holds it by
				// name.
				if (world.getObjectByName(car.getHurtSprite().getName()) != null)
					world
							.removeObject(car.getHurtSprite());

			}
		}
		// ---完成自己身体的动画 life cycle hurt

		if (car.getLastSprite().getVisibility()) {
			// The status sprite expires once its end time reaches the race clock. When a flash
			// expires in single mode outside crash mode, the car gets a shieldEnd.
			if (car.getLastSprite().getEffectEnd() <= currentTime) {
				car.getLastSprite().setVisibility(false);
				car.getLastSprite().clearObject();
				// When a flash expires in single mode below subMode 3, the car gets shieldEnd =
				// now + the player's invincible time. The speed boost further down then applies
				// until that time.
				if (car.getLastSprite().getEffectType() == 0
						&& gameMode == modeSingle
						&& subMode != 3) {
					car.setShieldEnd(Long.valueOf(playerCar.getInvincibleTime() + currentTime));
				}
				if (world.getObjectByName(car.getLastSprite().getName()) != null) {
					world.removeObject(car.getLastSprite());
				}
			} else {
				// While a status is active, a flash or type 3 holds the car at speed 0. Ice caps
				// speed at 30% of max, 0.6 for a max of 2.0. Any other type stops the car and
				// cycles six bomb frames at 50 ms each.
				switch (car.getLastSprite().getEffectType()) {
					case 0: // flash
						car.setSpeedClamped(0.0f);
						car.getLastSprite().update(0.2f, 100, 1);
						if (gameMode == modeSingle
								&& subMode != 3) {
							car.turnAside();
						}

						break;
					case 1: // ice
						if (car.getSpeed() > car.getMaxSpeed() * 0.3f) {
							car.setSpeedClamped(car.getMaxSpeed() * 0.3f);
						}
						car.getLastSprite().update(0.02f, 100, 2);
						break;
					case 3:
						car.setSpeedClamped(0.0f);
						car.getLastSprite().update(0.04f, 0, 1);
						break;
					default: // bomb
						car.setSpeedClamped(0.0f);
						car
								.getLastSprite().setTexture(
										"car_bomb"
												+ (System.currentTimeMillis()
												/ 50 % 6));
						break;
				}

			}
		}
		// Shield visual mode 1 grows until update reports it is done, then switches to mode 2. The
		// shield expires at its end time, but an end time of 1 or less never expires.
		if (car.getShield() != null && car.getShield().getVisibility()) {
			car.getShield().update(car.getShield().getShieldScale(),
					100, car.getShield().getVisualMode());
			if (car.getShield().getVisualMode() == 1) {
				if (car.getShield().update(
						car.getShield().getShieldScale(), 0,
						car.getShield().getVisualMode())) {
					car.getShield().setVisibility(true);
					car.clearFadeTimer(0.0f);
					car.getShield().switchVisualMode(2);
				}
			} else if (car.getShield().getVisualMode() == 2) {
				car.getShield().update(car.getShield().getShieldScale(),
						100, car.getShield().getVisualMode());

			}

			if (car.getShield().getEffectEnd() <= currentTime
					&& car.getShield().getEffectEnd() > 1L) {
				car.getShield().setVisibility(false);
				car.getShield().clearObject();
				if (world.getObjectByName(car.getShield().getName()) != null) {
					world
							.removeObject(car.getShield());
				}
				if (car.isPlayer)
					Logger2.warn("Guard", car.getShield().getEffectEnd() + ":::::" + currentTime);

			}
		}
		// A non-negative boost end time that has passed ends the boost. A landed car hides its
		// exhaust, clears the landed flag and tells the listener. For the player, the speed-flow
		// parts hide and barrierActive is released.
		if (car.getBoostSprite().getEffectEnd() <= currentTime && car.getBoostSprite().getEffectEnd() >= 0L) {

			if (car.isLanded()) {
				car.getBoostSprite().setVisibility(false);
				car.clearLanded(false);
				if (car.isPlayer && RaceScene.playerCar.getEventListener() != null)
					car.getEventListener()
							.onFinished();
			}

			if (barrierActive == true && car.isPlayer == true) {
				if (speedFlowParts[0].getVisibility()) {
					for (int n = 0; n < speedFlowParts.length; n++) {
						speedFlowParts[n].setVisibility(false);
					}
				}
				car.isSpecialJump = false;
				barrierActive = false;
				car.getBoostSprite().setVisibility(false);
			}
		} else {
			// 落地时显示
			if (car.isLanded()) {
				// The exhaust is hidden while steerAngle is more than 20 degrees either way.
				if (Math.abs(steerAngle) > 20) {
					car.getBoostSprite().setVisibility(false);
				} else {
					car.getBoostSprite().setVisibility(true);
				}
			}
			// The exhaust texture alternates every 50 ms between two frames.
			car.getBoostSprite().update(0.02f, 100, 1);

			car.getBoostSprite().setTexture(
					"penqi"
							+ (System.currentTimeMillis() / 50 % 2));

			// While the player's dash runs, all speed-flow parts show and their texture matrices
			// scroll 0.02 per frame.
			if (car.isPlayer && barrierActive == true) {
				for (int n = 0; n < speedFlowParts.length; n++) {
					speedFlowParts[n].setVisibility(true);
				}
				matrixA.translate(-0.02f, 0, 0);
				matrixB.translate(-0.02f, 0, 0);
				matrixC.translate(0, 0.02f, 0);
				matrixD.translate(0, 0.02f, 0);
			}
		}
		// Until shieldEnd passes, the car's speed is held at its max times the player's turn
		// boost.
		if (car.getShieldEnd() >= currentTime) {
			car.setSpeedClamped(car.getMaxSpeed()
					* playerCar.getTurnBoost());
		}
		// 像击中时的 持续推进效果
		if (car.getMissileSprite() != null) {
			// The missile keeps being pushed while it still moves and the partner is absent or
			// hidden. Once it expires it is stopped, hidden and moved 50 down, out of bounds.
			if (car.getMissileSprite().getSpeed() > 0 && (car.getPartner() == null
					|| !car.getPartner().getVisibility())) {
				car.getMissileSprite().updateDistanceAt(car.getMissileSprite().speed,
						car.savedLateralOffset);
				if (car.getMissileSprite().getEffectEnd() <= currentTime) {
					car.getMissileSprite().setSpeedClamped(0.0f);
					car.getMissileSprite().setVisibility(false);
					// 设置为移出bound外
					car.getMissileSprite().move(0.0f, -50.0f, 0.0f);
				}
			}
			if (car.getMissileSprite().getVisibility()) {
				car.getMissileSprite().update(0.04f, 50, 1);
			}
		}
		// A raised top speed eases back by 0.05 a frame and is raised to base if it falls below
		// it, so 2.3 over a base of 2.0 returns in about six frames. For the player this only
		// happens when not landed and with no dash running.
		if (car.isPlayer) {

			if (!car.isLanded() && barrierActive == false) {// 落地状态下不产生 速度恢复的效果
				if (!playerCar.airborne) {
					// 把位置修正回去
					playerCar.targetOffset.set(
							playerCar.offsetPresets[0][0],
							playerCar.offsetPresets[0][1],
							playerCar.offsetPresets[0][2]);
				}

				// 还原车辆运动状态 加速
				if (car.getMaxSpeed() > car.getBaseSpeed()) {
					car.setMaxSpeed(car.getMaxSpeed() - 0.05f);
				} else if (car.getMaxSpeed() < car.getBaseSpeed()) {
					car.setMaxSpeed(car.getBaseSpeed());
				}
			}
		} else {
			if (car.isLanded() == false) {
				// 还原车辆运动状态 加速
				if (car.getMaxSpeed() > car.getBaseSpeed()) {
					car.setMaxSpeed(car.getMaxSpeed() - 0.05f);
				} else if (car.getMaxSpeed() < car.getBaseSpeed()) {
					car.setMaxSpeed(car.getBaseSpeed());
				}
			}
		}
		// 清除左右晃动
		if (car.isPlayer && car.getLastHitTime() <= currentTime) {
			bountyBonusRate = 0.0f;
		}
	}

	/**
	 * Draws the single-race HUD: speed gauge and bars, avatar, coins, candy, trial badge, skill
	 * slots, time, speed, rank, sound and steer toggles, laps, dash slot and mini map. In states 2
	 * and 3 it adds the end banner or result screen, and it shows the purchase panel when open. It
	 * also runs the skill guides for levels 1, 3 and 4.
	 */
	private void drawHud(GL10 gl) {
		// 画速度表
		drawSpeedGauge();
		// 画速度计
		SpriteDrawer.drawImage(frameBuffer, "jiasu_back", 2, 4, 0, 0, 255, false,
				null);
		
		SpriteDrawer.drawImage(frameBuffer, "meinv_head_"
				+ GameApp.getInstance().getProfile().getAvatar(), 23, 35, 90, 90, 255, false, null);
		
		// Speed segment j shows when speed reaches j / 10 of base × gaugeScale. Segment 0 always
		// shows, and at base × gaugeScale all ten show.
		for (int j = 0; j < 10; j++) {
			if (playerCar.getSpeed() >= playerCar.getBaseSpeed() * GameConfig.gaugeScale
					/ 10.0F
					* j) {
				SpriteDrawer.drawImage(frameBuffer, "jiasu_" + j, 2, 4, 0, 0,
						255, false, null);
			}
		}

		// 画金币
		SpriteDrawer.drawImage(frameBuffer, "car_youxinei_jinbikuang",
				20, 156, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer,
				"daojuqianghua_jiahao", 30, 165, 0, 0, 255, false, null,
				0.8F);
		// Counts are drawn one digit image at a time, 13 px apart. A count of 27 draws a 2 at x 47
		// and a 7 at x 60.
		if (String.valueOf(bonusCoins).length() == 1)
			SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_"
					+ String.valueOf(bonusCoins), 47, 165, 0, 0, 255,
					false, null, 0.8F);
		else {
			for (int j = 0; j < String.valueOf(bonusCoins).length(); j++) {
				SpriteDrawer.drawImage(frameBuffer,
						"daojuqianghua_"
								+ String.valueOf(bonusCoins)
										.substring(j, j + 1), 47 + j
								* 13, 165, 0, 0, 255, false, null, 0.8F);
			}
		}
		SpriteDrawer.drawImage(frameBuffer,
				"car_xuanguan_jinbi", 115,
				156, 0, 0, 255, false, null, 0.65F);
		
		// 画糖果数量
		if (GameConfig.candyEnabled) {
			SpriteDrawer.drawImage(frameBuffer, "car_youxinei_tanguo_di", 657, 55, 0, 0, 255, false, null);
			SpriteDrawer.drawImage(frameBuffer, "car_tangguowutanchuang_tangguo", 660, 60, 0, 0, 255, false, null, 0.8F);
			SpriteDrawer.drawImage(frameBuffer,
					"daojuqianghua_jiahao", 700, 68, 0, 0, 255, false, null,
					0.8F);
			
			if (String.valueOf(extraCount).length() == 1) 
				SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_" + String.valueOf(extraCount),
						718, 67, 0, 0, 255, false, null, 0.8F);
			else {
				for (int j = 0; j < String.valueOf(extraCount).length(); j++) {
					SpriteDrawer.drawImage(frameBuffer,"daojuqianghua_"+ String.valueOf(extraCount).substring(j, j + 1), 718 + j* 13,
									67, 0, 0, 255, false, null, 0.8F);
				}
			}
			
			drawCandyAnimation();
		}
		
		// 试驾时显示使用的赛车图标
		if (hasBonus){
			SpriteDrawer.drawImage(frameBuffer, "shijia", 515, 10, 0, 0, 255,
					false, null);
			SpriteDrawer.drawImage(frameBuffer, "my_car_iconpre_"+myCarIconIndex,
					myCarOffsetX + 520, myCarOffsetY+5, 0, 0, 255,
					false, null);
		}
		
		// 画技能部分
		SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g1", missileBaseX,
				missileBaseY, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "jineng_daodan", missileX,
				missileY, 0, 0, 255, false, null);
		SpriteDrawer.drawNumber(frameBuffer, "" + bombCount, missileTextX,
				missileTextY, "game_quan_num", 12);
		
		SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g1", boltBaseX,
				boltBaseY, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "jineng_shandian", boltX, boltY,
				0, 0, 255, false, null);
		SpriteDrawer.drawNumber(frameBuffer, "" + electricCount, boltTextX,
				boltTextY, "game_quan_num", 12);
		// 技能购买框
		SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g1", missileBaseX, missileBaseY, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "jineng_daodan", missileX, missileY, 0, 0, 255, false, null);
		SpriteDrawer.drawNumber(frameBuffer, "" + bombCount, missileTextX, missileTextY,"game_quan_num", 12);
		
		// 画剩余时间
		SpriteDrawer.drawImage(frameBuffer, "sudu_text_back", 114, 84, 0, 0,
				255, false, null);
		// Only modes 2, 3 and 6 show a countdown. Mode 6 counts against currentTime; modes 2 and 3
		// count against elapsedTime.
		if ((subMode == 2) || (subMode == 3) || (subMode == 6)) {
			Long leftTime = 0l;
			if (subMode == 2) {
				leftTime = modeTwoTime - elapsedTime;
			} else if (subMode == 3) {
				leftTime = modeThreeTime - elapsedTime;
			} else if (subMode == 6) {
				leftTime = modeSixTime - currentTime;
			}
			if (leftTime > 0) {
				// Time left shows as minutes, whole seconds mod 60 and tenths, so 83,450 ms shows
				// 1:23:4. Under 6 s a warning also shows the whole seconds left.
				String millisecond = (int) ((double) leftTime / (timeUnit / 10L)) % 10 + "";
				String leftTimeString = (int) (leftTime / timeUnit / 60.0) + ":"
							+ (int) ((double) leftTime / timeUnit.longValue()) % 60
								+":"+millisecond;
				SpriteDrawer.drawNumber(frameBuffer,
						leftTimeString, 139, 94, "game_quan_num", 12);
			} else {
				SpriteDrawer.drawNumber(frameBuffer, "0:0:0",
										139, 94, "game_quan_num", 12);
			}
			
			if(leftTime >0 && leftTime < 6*1000){
				SpriteDrawer.drawImage(frameBuffer, "time_tishi", 350, 100, 0, 0, 255,
						false, null);
				SpriteDrawer.drawNumber(frameBuffer, leftTime.longValue()/1000+"",522, 108, "djsh_", 12);
			}

			// Elimination shows drops so far over the drop target, so two drops of five shows 2/5.
			if (subMode == 2) {
				SpriteDrawer.drawNumber(frameBuffer, (cars.length - opponentsLeft)
								+ "/" + carsReleased, 234, 94, "game_quan_num", 12);
			} else if(subMode == 6){//加时图标
				// The added-time badge blinks, showing during the second half of each second, and
				// only until currentTime passes boostTimeLimit.
				if ((boostTimeLimit>currentTime)&&(System.currentTimeMillis() % 1000 > 500)) {//超过闪光时间不再显示
					SpriteDrawer.drawImage(frameBuffer, "time_jia", 222, 74, 0, 0,255, false, null);
					SpriteDrawer.drawNumber(frameBuffer, "+"+boostGain.longValue()/timeUnit.longValue(),247, 86, "djsh_", 12);
				}
			}
		} else {
			// 画已用时间
			String second = secondCount < 10 ? "0" + secondCount : "" + secondCount;
			// Elapsed time is minuteCount, secondCount padded to two digits, and the tenth from
			// msIntoSecond. 1 minute, 5 s and 730 ms shows 1:05:7.
			String usedTimeString = minuteCount + ":" + second + ":" + msIntoSecond / 100 % 10;
			SpriteDrawer.drawNumber(frameBuffer, usedTimeString, 131, 91, "game_quan_num", 12);
		}

		// 画当前速度
		SpriteDrawer.drawImage(frameBuffer, "sudu_text_back", 80, 124, 0, 0,
				255, false, null);
		
		// The speed shown is the display scale times speed / base, because speed / max × max /
		// base reduces to that. A scale of 200 at speed 1.5 over a base of 2.0 shows 150. Values
		// are padded to three digits, so 7 shows as 007.
		int speed = 0;
		if(playerCar.getSpeed()> playerCar.getMaxSpeed()){
			System.out.println("player.getSpeed()"+ playerCar.getSpeed());
		}
		// 氮气加速时速度显示放大 1.15 倍
		speed = (int)((nitroActive ? (int) (GameState.speedDisplayScale.doubleValue() * 1.15F)
				: (int) (GameState.speedDisplayScale.doubleValue() * 1.0))
				*(playerCar.getSpeed() / playerCar.getMaxSpeed())
				*(playerCar.getMaxSpeed()/playerCar.getBaseSpeed()));
		if(speed <=0) speed =0;
		
		String speedText ="";
		if(speed<10){
			speedText = "00"+speed;
		}else if(speed >=10 && speed<100){
			speedText = "0"+speed;
		}else{
			speedText = speed + "";
		}
		SpriteDrawer.drawNumber(frameBuffer, speedText, 112, 132, "game_quan_num", 12);
		SpriteDrawer.drawImage(frameBuffer, "game_km", 152, 132, 0, 0, 255,
				false, null);

		// 画排名
		SpriteDrawer.drawImage(frameBuffer, "car4_youxinei_ziti_paiming", 142, 9, 0,
				0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "game_mc_num" + playerRank,
				150, 41, 0, 0, 255, false, null);

		SpriteDrawer.drawImage(frameBuffer, "game_quan_num/", 177, 59, 0, 0,
				255, false, null);
		// Rank is shown as playerRank out of opponentsLeft + 1 cars; with opponentsLeft 7 that is
		// "/8".
		SpriteDrawer.drawImage(frameBuffer, "game_quan_num" + (opponentsLeft+1),192,
				59, 0, 0, 255, false, null);

		// 音乐开关
		if (GameConfig.soundOn)
			SpriteDrawer.drawImage(frameBuffer, "shengyin_kai", 300, 0, 0, 0,
											255, false, null);
		else
			SpriteDrawer.drawImage(frameBuffer, "shengyin_guan", 300, 0, 0, 0,
											255, false, null);
		
		if (GameConfig.steerMode == 0) {
			SpriteDrawer.drawImage(frameBuffer, "caokong_chuping", 405, 0, 0, 0,
											255, false, null);
			SpriteDrawer.drawImage(frameBuffer, "turn_left", 100, 350, 0, 0, 255, false, null);
			SpriteDrawer.drawImage(frameBuffer, "turn_right", 600, 350, 0, 0, 255, false, null);
		} else {
			SpriteDrawer.drawImage(frameBuffer, "caokong_zhongli", 405, 0, 0, 0,
											255, false, null);
		}
		
		// 圈数显示
		if(lapTarget < 100){
			SpriteDrawer.drawImage(frameBuffer, "quanshu", 635, 0, 0, 0, 255,
					false, null);
			SpriteDrawer.drawNumber(frameBuffer, (Math.min(playerCar.getLapIndex() + 1, lapTarget) + "/" + lapTarget),
					715, 15, "game_quan_num", 16);
		}
		// 冲刺按钮
		SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g1", 691, 272, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "jineng_chongci", 705, 278, 0, 0, 255, false, null);
		SpriteDrawer.drawNumber(frameBuffer, "" + boostCount, 740, 325,
				"game_quan_num", 12);

		// 画小地图
		int mapY = SpriteAnimData.miniMapPositions[mapData.getCurrentIndex()][1] + 40;
		int originY = SpriteAnimData.miniMapOrigins[mapData.getCurrentIndex()][1] + 40;
		String mapName = "mini_map_" + mapData.getCurrentIndex();
		int mapX = SpriteAnimData.miniMapPositions[mapData.getCurrentIndex()][0];
		int mapWidth = SpriteAnimData.miniMapSizes[mapData.getCurrentIndex()][0];
		SpriteDrawer.drawImage(frameBuffer, mapName, mapX, mapY + 29, mapWidth,
				SpriteAnimData.miniMapSizes[mapData.getCurrentIndex()][1], 255, false, null);
		SimpleVector transformedCenter = startLine.getTransformedCenter();
		int originX = SpriteAnimData.miniMapOrigins[mapData.getCurrentIndex()][0] + 70;
		// The start-line dot scales world x/z by 1/9. z is subtracted because screen y grows downward,
		// so an x of 900 lands 100 px right of the origin.
		int dotX = (int) (transformedCenter.x / 9.0F) + originX;
		int dotY = originY + 57 - (int) (transformedCenter.z / 9.0F);
		SpriteDrawer.drawImage(frameBuffer, "start_dot", dotX, dotY, 0, 0, 255, false, null);
		// 地图缩放比例
		int mapScale;
		// Car dots use a coarser scale than the start dot, 17 on scenes 0 and 1 and 12 elsewhere,
		// with a 54 px offset instead of 57.
		if (mapData.getCurrentIndex() == 0) {
			mapScale = 17;
		} else if (mapData.getCurrentIndex() == 1) {
			mapScale = 17;
		} else {
			mapScale = 12;
		}
		// 其他车辆位置
		for (int j = 0; j < cars.length; j++) {
			if (cars[j].segmentPosition != null) {
				SpriteDrawer.drawImage(frameBuffer, "yellow",
						SpriteAnimData.miniMapOrigins[mapData.getCurrentIndex()][0] + 70 + (int) cars[j].segmentPosition.x / mapScale,
						originY + 54 - (int) cars[j].segmentPosition.z / mapScale, 0, 0, 255, false, null);
			}
		}
		// 玩家位置
		if (playerCar.segmentPosition != null) {
			SpriteDrawer.drawImage(frameBuffer, "red",
					SpriteAnimData.miniMapOrigins[mapData.getCurrentIndex()][0] + 70 + (int) playerCar.segmentPosition.x / mapScale,
					originY + 54 - (int) playerCar.segmentPosition.z / mapScale, 0, 0, 255, false, null);
		}

		// In states 2 and 3 the end banner plays while countdownFrames counts down each frame, and
		// then the result screen takes over.
		if (state == 2 || state == 3) {
			if (countdownFrames > 0) {
				countdownFrames--;
				drawResultBanner();
			} else {
				drawResultScreen(gl);
			}
		}
		if (exitDialogOpen) {
			drawCloseButton();
		}
		// raceStarted turns on while secondCount is 0. The skill guides below wait for it.
		if (secondCount == 0) {
			raceStarted = true;
		}

		// 技能引导
		if (raceStarted && currentTime > 0L && !exitDialogOpen) {
			// Level id is chapter * 10 + stage, so chapter 0 stage 3 is 3. Only ids 1, 3 and 4
			// carry a guide, and each runs until Game.onGuideFinished saves its flag.
			int levelId = GameState.chapterIndex * 10 + GameState.stageIndex;
			if (levelId == 1) {
				skillGuideDone = UserData.getInstance().getBoolean("daojuchci1", false);
			} else if (levelId == 3) {
				skillGuideDone = UserData.getInstance().getBoolean("djhjci2", false);
			} else if (levelId == 4) {
				skillGuideDone = UserData.getInstance().getBoolean("djsdchci3", false);
			}
			if (!skillGuideDone && (levelId == 1 || levelId == 3 || levelId == 4)) {
				// While a guide shows, dialogShown sends taps to the guide checks in onTouch, and
				// state 5 holds the race clock.
				dialogShown = true;
				if (levelId == 1) {
					state = 5;
					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 205, dialogOffsetY + 160, 400, 185, 255, false, null);
					if (System.currentTimeMillis() % 1000L > 500L) {
						SpriteDrawer.drawImage(frameBuffer, "jineng_chongci", 705, 278, 0, 0, 255, false, null);
					}
					SpriteDrawer.drawImage(frameBuffer, "shoushi_" + System.currentTimeMillis() / 200L % 3L, 717,
							dialogOffsetY + 297, 0, 0, 255, false, null);
					boostGuideActive = true;
				} else if (levelId == 3) {
					// The level-3 guide steps through missileGuideStep. Step 1 is missile. Step 2 is
					// missile again, after 2 s. Step 3 is boost, after 2 s. Step 4 is a continue
					// panel, after 3 s. Step 0 matches no branch, so nothing more is drawn.
					if (missileGuideStep == 1) {
						state = 5;
						SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
						SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 205, dialogOffsetY + 160, 400, 185, 255, false, null);
						if (System.currentTimeMillis() % 1000L > 500L) {
							SpriteDrawer.drawImage(frameBuffer, "jineng_daodan", missileX, missileY, 0, 0, 255, false, null);
						}
						SpriteDrawer.drawImage(frameBuffer, "shoushi_" + System.currentTimeMillis() / 200L % 3L, missileBaseX + 20,
								missileBaseY + 20 + dialogOffsetY, 0, 0, 255, false, null);
						missileGuideActive = true;
					} else if (missileGuideStep == 2) {
						// Steps after the first wait 2 s of race clock since the previous step. If
						// the dialog has finished sliding out, they pull it back in.
						if (currentTime - missileGuideStart >= 2000L) {
							if (pendingAction == 1) {
								pendingAction = 0;
							}
							state = 5;
							SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
							SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 205, dialogOffsetY + 160, 400, 185, 255, false, null);
							if (System.currentTimeMillis() % 1000L > 500L) {
								SpriteDrawer.drawImage(frameBuffer, "jineng_daodan", missileX, missileY, 0, 0, 255, false, null);
							}
							SpriteDrawer.drawImage(frameBuffer, "shoushi_" + System.currentTimeMillis() / 200L % 3L, missileBaseX + 20,
									missileBaseY + 20 + dialogOffsetY, 0, 0, 255, false, null);
						}
					} else if (missileGuideStep == 3) {
						if (currentTime - missileGuideStart >= 2000L) {
							if (pendingAction == 1) {
								pendingAction = 0;
							}
							state = 5;
							SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
							SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 205, dialogOffsetY + 160, 400, 185, 255, false, null);
							if (System.currentTimeMillis() % 1000L > 500L) {
								SpriteDrawer.drawImage(frameBuffer, "jineng_chongci", 700, dialogOffsetY + 280, 0, 0, 255, false, null);
							}
							SpriteDrawer.drawImage(frameBuffer, "shoushi_" + System.currentTimeMillis() / 200L % 3L, 717,
									dialogOffsetY + 297, 0, 0, 255, false, null);
						}
					} else if (missileGuideStep == 4 && currentTime - missileGuideStart >= 3000L) {
						if (pendingAction == 1) {
							pendingAction = 0;
						}
						state = 5;
						SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
						SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 205, dialogOffsetY + 160, 400, 185, 255, false, null);
						SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 415, dialogOffsetY + 300, 0, 0, 255, false, null);
					}
				} else if (levelId == 4) {
					// The level-4 guide steps through lightningGuideStep. Step 1 is lightning. Step 2
					// is boost, after 2 s. Step 3 is a continue panel, after 3 s.
					if (lightningGuideStep == 1) {
						state = 5;
						SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
						SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 205, dialogOffsetY + 160, 400, 185, 255, false, null);
						if (System.currentTimeMillis() % 1000L > 500L) {
							SpriteDrawer.drawImage(frameBuffer, "jineng_shandian", boltX, boltY, 0, 0, 255, false, null);
						}
						SpriteDrawer.drawImage(frameBuffer, "shoushi_" + System.currentTimeMillis() / 200L % 3L, boltX + 20,
								boltY + 20 + dialogOffsetY, 0, 0, 255, false, null);
						lightningGuideActive = true;
					} else if (lightningGuideStep == 2) {
						if (currentTime - lightningGuideStart >= 2000L) {
							if (pendingAction == 1) {
								pendingAction = 0;
							}
							state = 5;
							SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
							SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 205, dialogOffsetY + 160, 400, 185, 255, false, null);
							if (System.currentTimeMillis() % 1000L > 500L) {
								SpriteDrawer.drawImage(frameBuffer, "jineng_chongci", 700, dialogOffsetY + 280, 0, 0, 255, false, null);
							}
							SpriteDrawer.drawImage(frameBuffer, "shoushi_" + System.currentTimeMillis() / 200L % 3L, 717,
									dialogOffsetY + 297, 0, 0, 255, false, null);
						}
					} else if (lightningGuideStep == 3 && currentTime - lightningGuideStart >= 3000L) {
						if (pendingAction == 1) {
							pendingAction = 0;
						}
						state = 5;
						SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
						SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 205, dialogOffsetY + 160, 400, 185, 255, false, null);
						SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 415, dialogOffsetY + 300, 0, 0, 255, false, null);
					}
				}
				// 对话框滑入滑出
				if (pendingAction == 0) {
					if (dialogOffsetY < 0) {
						dialogOffsetY += dialogSlideSpeed;
					} else {
						dialogOffsetY = 0;
					}
				} else if (pendingAction == -1) {
					if (dialogOffsetY > -480) {
						dialogOffsetY -= dialogSlideSpeed;
					} else {
						dialogOffsetY = -480;
						// Guide actions run once the slide-out completes. The dash guide calls
						// Game.useItem(2) and fires the boost whether or not any dash is in stock,
						// and only decrements boostCount when stock is positive.
						if (boostGuideActive) {
							state = 1;
							Game.getInstance();
							Game.logEvent(StatEventKeys.clickItem, "" + SimInfo.getOperatorType(context), "2");
							if (!playerCar.getBoostSprite().getVisibility()) {
								if (boostCount > 0) {
									boostCount--;
									Game.getInstance();
									Game.useItem(2);
									barrierActive = true;
									playerCar.triggerEffect(playerCar.getBoostEffect(), playerCar.getBoostDuration());
								} else {
									Game.getInstance();
									Game.useItem(2);
									barrierActive = true;
									playerCar.triggerEffect(playerCar.getBoostEffect(), playerCar.getBoostDuration());
								}
							}
							state = 1;
							raceStarted = false;
							boostGuideActive = false;
							dialogShown = false;
							skillGuideDone = true;
							pendingAction = 0;
							Game.getInstance();
							Game.onGuideFinished(1);
						} else if (missileGuideActive) {
							if (missileGuideStep == 1) {
								state = 1;
								// The missile count drops only when positive, but the missile
								// fires either way. A 1-second cooldown is set from currentTime.
								if (bombCount > 0) {
									bombCount--;
									Game.getInstance();
									Game.useItem(0);
								}
								cooldownEnd = currentTime + 1000L;
								playerCar.triggerEffect(8, playerCar.getCooldown());
								state = 1;
								missileGuideStep = 2;
								missileGuideStart = currentTime;
								pendingAction = 1;
							} else if (missileGuideStep == 2) {
								state = 1;
								if (bombCount > 0) {
									bombCount--;
									Game.getInstance();
									Game.useItem(0);
								}
								cooldownEnd = currentTime + 1000L;
								playerCar.triggerEffect(8, playerCar.getCooldown());
								state = 1;
								missileGuideStep = 3;
								missileGuideStart = currentTime;
								pendingAction = 1;
							} else if (missileGuideStep == 3) {
								state = 1;
								Game.getInstance();
								Game.logEvent(StatEventKeys.clickItem, "" + SimInfo.getOperatorType(context), "2");
								if (!playerCar.getBoostSprite().getVisibility()) {
									if (boostCount > 0) {
										boostCount--;
										Game.getInstance();
										Game.useItem(2);
										barrierActive = true;
										playerCar.triggerEffect(playerCar.getBoostEffect(), playerCar.getBoostDuration());
									} else {
										Game.getInstance();
										Game.useItem(2);
										barrierActive = true;
										playerCar.triggerEffect(playerCar.getBoostEffect(), playerCar.getBoostDuration());
									}
								}
								state = 1;
								missileGuideStep = 4;
								missileGuideStart = currentTime;
								pendingAction = 1;
							} else if (missileGuideStep == 4) {
								state = 1;
								// Step 0 ends the level-3 guide. skillGuideDone set to true keeps it
								// from drawing again.
								missileGuideStep = 0;
								missileGuideStart = 0L;
								dialogShown = false;
								skillGuideDone = false;
								raceStarted = false;
								missileGuideActive = false;
								dialogShown = false;
								skillGuideDone = true;
								pendingAction = 1;
								Game.getInstance();
								Game.onGuideFinished(2);
							}
						} else if (lightningGuideActive) {
							if (lightningGuideStep == 1) {
								state = 1;
								// The lightning count drops only when positive, but advanceStage
								// runs either way.
								if (electricCount > 0) {
									electricCount--;
									Game.getInstance();
									Game.useItem(1);
								}
								advanceStage();
								state = 1;
								lightningGuideStep = 2;
								lightningGuideStart = currentTime;
								pendingAction = 1;
							} else if (lightningGuideStep == 2) {
								state = 1;
								Game.getInstance();
								Game.logEvent(StatEventKeys.clickItem, "" + SimInfo.getOperatorType(context), "2");
								if (!playerCar.getBoostSprite().getVisibility()) {
									if (boostCount > 0) {
										boostCount--;
										Game.getInstance();
										Game.useItem(2);
										barrierActive = true;
										playerCar.triggerEffect(playerCar.getBoostEffect(), playerCar.getBoostDuration());
									} else {
										Game.getInstance();
										Game.useItem(2);
										barrierActive = true;
										playerCar.triggerEffect(playerCar.getBoostEffect(), playerCar.getBoostDuration());
									}
								}
								state = 1;
								lightningGuideStep = 3;
								lightningGuideStart = currentTime;
								pendingAction = 1;
							} else if (lightningGuideStep == 3) {
								state = 1;
								lightningGuideStep = 0;
								lightningGuideStart = 0L;
								lightningGuideActive = false;
								dialogShown = false;
								raceStarted = false;
								skillGuideDone = true;
								Game.getInstance();
								Game.onGuideFinished(3);
								pendingAction = 1;
							}
						}
					}
				}
			}
		}
	}

    //pvp结算
    public static void showPvpResult(boolean win, int itemCountbefore, int itemCountalb, int itemCountafter, int rank, int trackSpeed, PvpFinishInfo trackFinishInfo) {
        // Stores the PVP reward counts, speed and placing, marks the result received and sends UI
        // message 5. draw then shows the counts beside the reward icons.
        System.out.println("pvp结算成功！ ");
        uiHandler.sendEmptyMessage(5);
        resultReceived = true;
        itemCountA = itemCountbefore;
        itemCountC = itemCountalb;
        RaceScene.trackSpeed = trackSpeed;
        RaceScene.trackPlace = rank;
        itemCountB = itemCountafter;

        List<TaskEntry> list = (List<TaskEntry>) TaskManager.getInstance().getTasks();
        for (TaskEntry task : list) {
            Logger2.warn("taskpvp", task.toString());
        }

    }

    //pve结算
    public static void showPveResult(boolean win, TrackFinishInfo trackFinishInfo) {
        // Keeps the finish info for draw's reward counters, marks the result received and sends UI
        // message 5. A box type other than −1 flags a pending box gift.
        System.out.println("pve结算成功！ ");
        resultReceived = true;
        pveFinishInfo = trackFinishInfo;
        uiHandler.sendEmptyMessage(5);
        itemCountB = trackFinishInfo.getRewardCount();
        System.out.println("trackFinishInfo.getBoxGift().getBoxType()" + trackFinishInfo.getBoxGift().getBoxType());
        System.out.println(trackFinishInfo.toString());
        if (trackFinishInfo.getBoxGift().getBoxType() != -1) {
            boxGiftPending = true;
        }
    }

    // Touches on the on-screen control areas are rejected.
    private static boolean isTouchAllowed(float x, float y) {
        // Rejected areas are the top toggle strip (x 299 to 487, y under 50), the two left skill
        // slots (x 10 to 85, y 165 to 245 and 265 to 345) and the dash slot (x 700 to 770, y 280
        // to 340).
        if ((y < 50 && (x > 298 && x < 488))
                || ((x >= 10 && x <= 85 && y >= 165 && y <= 245)
                || (x >= 10 && x <= 85 && y >= 265 && y <= 345))
                || (x >= 700 && x <= 770 && y >= 280 && y <= 340)) {
            Logger2.warn("cant", "false");
            return false;
        } else {
            Logger2.warn("cant", "true");
            return true;
        }
    }

    private static void hideCardLottery(boolean flag) {
        cardLotteryShown = false;
    }

    /**
     * PVP mini map, drawn only once the race clock runs. It uses the same layout and scales as the
     * map in drawHud and also raises fadeAlpha by 5 a frame up to 255.
     */
    private void drawMiniMap() {
        if (currentTime > 0L) {
            int miniMapHeight = 29;

            int offset = SpriteAnimData.miniMapPositions[mapData.getCurrentIndex()][1] + 40;
            int dataY = SpriteAnimData.miniMapOrigins[mapData.getCurrentIndex()][1] + 40;
            SpriteDrawer.drawImage(frameBuffer, "mini_map_" + mapData.getCurrentIndex(), SpriteAnimData.miniMapPositions[mapData.getCurrentIndex()][0], offset + miniMapHeight, SpriteAnimData.miniMapSizes[mapData.getCurrentIndex()][0], SpriteAnimData.miniMapSizes[mapData.getCurrentIndex()][1], 255, false, null);

            SimpleVector center = startLine.getTransformedCenter();
            // World x/z are scaled onto the mini map, with the start line at 1/9 scale. Screen y grows
            // downward, so z is subtracted.
            int cx = (int) (center.x / 9.0F) + (SpriteAnimData.miniMapOrigins[mapData.getCurrentIndex()][0] + 70);
            int cy = dataY + 57 - (int) (center.z / 9.0F);
            SpriteDrawer.drawImage(frameBuffer, "start_dot", cx, cy, 0, 0, 255, false, null);
            int itemSize;
            if (mapData.getCurrentIndex() == 0) {
                itemSize = 17;
            } else if (mapData.getCurrentIndex() == 1) {
                itemSize = 17;
            } else {
                itemSize = 12;
            }

            for (int i = 0; i < RaceScene.cars.length; ++i) {
                if (RaceScene.cars[i].segmentPosition != null) {
                    SpriteDrawer.drawImage(frameBuffer, "yellow", SpriteAnimData.miniMapOrigins[mapData.getCurrentIndex()][0] + 70 + (int) RaceScene.cars[i].segmentPosition.x / itemSize, dataY + 54 - (int) RaceScene.cars[i].segmentPosition.z / itemSize, 0, 0, 255, false, null);
                }
            }
            if (playerCar.segmentPosition != null) {
                SpriteDrawer.drawImage(frameBuffer, "red", SpriteAnimData.miniMapOrigins[mapData.getCurrentIndex()][0] + 70 + (int) playerCar.segmentPosition.x / itemSize, dataY + 54 - (int) playerCar.segmentPosition.z / itemSize, 0, 0, 255, false, null);
            }

            if (fadeAlpha < 255) {
                fadeAlpha += 5;
                if (fadeAlpha > 255) fadeAlpha = 255;
            }

        }
    }

    /**
     * Drops every sprite and wheel reference from a car, so the next race builds fresh ones.
     */
    private static void resetCar(TrackRunner car) {
        car.setShadow(null);
        car.setWheelLeftTop(null);
        car.setBoostSprite(null);
        car.setChassis(null);
        car.setPartner(null);
        car.setWheelRightTop(null);
        car.setHurtSprite(null);
        car.setWheelLeftBottom(null);
        car.setWheelRightBottom(null);
        car.setRightSpark(null);
        car.setLeftSpark(null);
        car.setLastSprite(null);
        car.setShield(null);
        car.setMissileSprite(null);
    }

    private static void hideRankPanel(boolean flag) {
        rankPanelShown = false;
    }


    /**
     * Runs during the end countdown. The player coasts at 40% speed while unfinished opponents
     * keep accelerating and finished ones slow by 0.015 a frame. All of the player's boost, spark,
     * hurt and glow sprites are hidden each frame.
     */
    private static void updateFinishSequence() {


        RaceScene.playerCar.spinWheels();
        RaceScene.playerCar.updateDistanceAt(RaceScene.playerCar.speed * 0.4F, RaceScene.playerCar.lateralOffset);

        for (int i = 0; i < RaceScene.cars.length; ++i) {
            // Cars still short of lapTarget gain getAcceleration() in speed every frame. Finished cars
            // lose 0.015 per frame. A speed that goes slightly negative for one frame is set to 0
            // on the next, e.g. 0.01 becomes -0.005, then 0.
            if (RaceScene.cars[i].getLapIndex() < lapTarget) {
                RaceScene.cars[i].setSpeedClamped(RaceScene.cars[i].getSpeed() + RaceScene.cars[i].getAcceleration());
                RaceScene.cars[i].updateDistanceAt(RaceScene.cars[i].getSpeed(), RaceScene.cars[i].lateralOffset);
                RaceScene.cars[i].spinWheels();
            } else if (RaceScene.cars[i].getSpeed() > 0.0F) {
                RaceScene.cars[i].setSpeedClamped(RaceScene.cars[i].getSpeed() - 0.015F);
            } else {
                RaceScene.cars[i].setSpeedClamped(0.0F);
            }

            // In crash mode a car that has sunk below y −2.6 is lifted by 0.25 a frame.
            if (subMode == 3 && RaceScene.cars[i].getTransformedCenter().y < -2.6D) {
                RaceScene.cars[i].translate(0.0F, 0.25F, 0.0F);
            }
        }

        RaceScene.turntableEffect.update(frameDeltaTenths);
        RaceScene.smokeEmitter.update();
        // These sprites are hidden after turntableEffect and smokeEmitter update, every frame, so none of them
        // stays visible into the next frame.
        RaceScene.playerCar.getBoostSprite().setVisibility(false);

        for (int i = 0; i < speedFlowParts.length; ++i) {
            speedFlowParts[i].setVisibility(false);
        }

        RaceScene.playerCar.getLeftSpark().setVisibility(false);
        RaceScene.playerCar.getRightSpark().setVisibility(false);
        RaceScene.playerCar.getHurtSprite().setVisibility(false);
        TrackRunner.glowA.setVisibility(false);
        TrackRunner.glowB.setVisibility(false);

    }


    /**
     * Settlement screen reached from drawHud. On the first call it chooses the result image and
     * placing, uploads the result, credits coins and candy, and may open the gift popup or a promo
     * offer. Each call then draws the lottery, bonus panel or settlement with its buttons, plus
     * the promo, result dialog and gift overlays.
     */
    static void drawResultScreen(GL10 gl) {
        // reset clears initialized, so this block runs once per race. showResult shares the same
        // flag.
        if (!initialized) {
            resetResultScreen();
            inGame = true;
            dialogShown = false;
            Game.getInstance();
            sessionFlag = Game.isSessionActive();
            pendingTicks = 0;
            startTime = currentTime;
            scrollOffset = 0;
            EventSender.stopAll();
            // carIndex starts from the previous playerRank. The branches below may overwrite it
            // before it is uploaded.
            carIndex = playerRank;
            // From the second play on, tip message 19 is sent after 100 ms, unless the tip has
            // already been seen.
            if (!GameConfig.tipShown && GameConfig.playCount >= 2) {
                GameState.handler.sendEmptyMessageDelayed(19, 100L);
            }

            // Car markers are removed from the world before their slots are nulled. This keeps
            // the world from holding objects the array no longer tracks.
            if (subMode == 3 && carMarkers != null) {
                for (int s = 0; s < carMarkers.length; ++s) {
                    world.removeObject(carMarkers[s]);
                    carMarkers[s] = null;
                }

                carMarkers = null;
            }
            Game.getInstance();
            Game.recordEvent(9, RaceScene.playerCar.getDistance());
            // Crash mode ranks by destroyed count against winThresholds. With thresholds 30, 20
            // and 10, a count of 25 gives rank 2. Other wins keep playerRank, and a placing above
            // 3 is shown with the first-place image.
            if (state == 3) {
                if (subMode == 3) {
                    if (CrashRaceScreen.getDestroyedCount() >= winThresholds[0]) {
                        resultImage = "new_win_1";
                        carIndex = 1;
                        playerRank = 1;
                    } else if (CrashRaceScreen.getDestroyedCount() >= winThresholds[1] && CrashRaceScreen.getDestroyedCount() <= winThresholds[0]) {
                        resultImage = "new_win_2";
                        carIndex = 2;
                        playerRank = 2;
                    } else {
                        resultImage = "new_win_3";
                        carIndex = 3;
                        playerRank = 3;
                    }
                } else if (playerRank <= 3) {
                    resultImage = "new_win_" + playerRank;
                } else {
                    resultImage = "new_win_1";
                }

                EventSender.play(SoundManager.WIN, 0.4F, 0, Long.valueOf(0L));
            } else {
                resultImage = "new_lost";
                // On a loss, a placing of 1 to 3 carried over from playerRank is replaced by 10
                // before upload. Values of 4 or more are kept.
                if (carIndex < 4) {
                    carIndex = 10;
                }

                EventSender.play(SoundManager.LOSE, 0.4F, 0, Long.valueOf(0L));
            }

            // Uploads the 1-based level id, the race clock at settlement, the placing, the stage's
            // reward level and the trial flag.
            uploadTrackResult(GameState.chapterIndex * 10 + GameState.stageIndex + 1, startTime.longValue(), carIndex, ((StageConfig) TextProvider.getInstance().getStages().get(GameState.chapterIndex * 10 + GameState.stageIndex)).getRewardLevel(), hasBonus);

            initialized = true;
            // The gift popup is offered on level ids above 3 that end in 3 or 9, such as 9, 13 or
            // 19, when no gift has been bought and popups are enabled.
            if (GameState.chapterIndex * 10 + GameState.stageIndex + 1 > 3 && ((GameState.chapterIndex * 10 + GameState.stageIndex + 1 - 3) % 10 == 0 || (GameState.chapterIndex * 10 + GameState.stageIndex + 1 - 9) % 10 == 0) && !Game.hasBoughtGift() && GameConfig.giftPopupEnabled) {
                GiftPopup.showing = true;
            } else if (state == 2) {

                // After a loss, or a win in a trial race, a promo offer is chosen once, guarded by
                // fastMode.
                if (!fastMode) {
                    fastMode = true;
                    if (GameConfig.promoEnabled) {
                        if (GameConfig.cardMode == 1) {

                            PromoPanel.chooseOffer();
                        }
                        else {

                            PromoPanel.chooseOffer();
                        }
                    }
                }
            } else if (hasBonus && !fastMode) {
                fastMode = true;
                if (GameConfig.promoEnabled) {
                    if (GameConfig.cardMode == 1) {

                        PromoPanel.chooseOffer();
                    }
                    else {

                        PromoPanel.chooseOffer();
                    }
                }
            }
            Game.getInstance();
            Game.addCoins(bonusCoins);
            Game.getInstance();
            Game.setRound(extraCount);
            StatAgent.init(MainActivity.instance);
            StatAgent.onEventStart(MainActivity.instance, StatEventKeys.umFGameover);
            StatAgent.init(MainActivity.instance);
            StatAgent.onEventEnd(MainActivity.instance, StatEventKeys.umLGameover);
        }

        SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);

        if (replayMode) {
            if (state == 2) {
                RaceScene.fadeOut = true;
            }
            SpriteDrawer.drawImage(frameBuffer, "testdrive_title", 220, 15, 0, 0, 255, false, null);
        } else {
            int currentState = state;
        }
        Logger2.warn("isGame_01_stat()", "" + bonusPanelShown);
        // Exactly one body is drawn: the card lottery, the bonus panel, or the settlement. The
        // settlement shows the rank panel for a non-trial win once canContinue is set, and the
        // result buttons otherwise.
        if (cardLotteryShown) {
            CardLotteryScreen.drawHud(gl);
            StatAgent.init(MainActivity.instance);
            StatAgent.onEventStart(MainActivity.instance, StatEventKeys.umFChoujiang);
        } else if (bonusPanelShown) {
            BonusPanel.drawHud(gl);
        } else {

            drawSettlement();
            if (state == 3 && canVictory && canContinue && !hasBonus) {
                RankResultPanel.draw();
                rankPanelShown = true;
            } else {

                overlayShown = false;
                drawButtons(0);
                if (BonusPanel.isReady()) {
                    SpriteDrawer.drawImage(frameBuffer, "car_youshengicon_guang", 595, 105, 0, 0, 255, false, null);
                    SpriteDrawer.drawImage(frameBuffer, "car_youshengicon_lihe0", 625, 115, 0, 0, 255, false, null);

                    SpriteDrawer.drawImage(frameBuffer, "car_youshengicon_lihe1", 610, 170, 0, 0, 255, false, null);
                }
            }

        }


        // The promo panel slides up 30 px a frame. At −480 the offer is hidden and the slide
        // stops.
        if (PromoPanel.slideState == -1) {
            if (PromoPanel.slideOffset > -480) {
                PromoPanel.slideOffset -= slideSpeed;
            } else {
                PromoPanel.hideOffer(-1);
                PromoPanel.slideOffset = -480;
                PromoPanel.slideState = 0;
            }
        }
        if (PromoPanel.slideState == -1) {
            if (PromoPanel.slideOffset > -480) {
                PromoPanel.slideOffset -= slideSpeed;
            } else {
                PromoPanel.hideOffer(-1);
                PromoPanel.slideOffset = -480;
                PromoPanel.slideState = 0;
            }
        }

        if (PromoPanel.getOffer() != -1) {
            if (canContinue) {

                if(GameConfig.cardMode==1){PromoPanel.drawHud(gl);}
                else {
                    PromoPanel.drawHud(gl);}
            }
        }


        if (resultDialogPending) {
            drawResultDialog();


        }
        if (GiftPopup.showing && canContinue) {
            GiftPopup.drawPage(4);
        }

    }

    public static TrackData getTrackData() {
        return trackData;
    }


    /**
     * Flag 0 draws the exit button plus next, retry or test-drive exit. Flag 1 draws continue, and
     * any other flag draws back. Nothing is drawn before buttonsEnabled except that flag 1 still
     * sets continueClicked. A pressed button is drawn at alpha 1 or 2 instead of 255.
     */
    public static void drawButtons(int flag) {

        if (flag == 0) {

            if (buttonsEnabled) {
                RaceScene.buttonY2 = 405;
                RaceScene.buttonsShown = true;
                if (GameConfig.skinType == 3) {
                    if (RaceScene.exitPressed) {
                        SpriteDrawer.drawImage(RaceScene.frameBuffer, "car_jiesuan_button_xuanguan", RaceScene.buttonX, RaceScene.buttonY2, 0, 0, 2, false, null);
                    } else {
                        SpriteDrawer.drawImage(RaceScene.frameBuffer, "car_jiesuan_button_xuanguan", RaceScene.buttonX, RaceScene.buttonY2, 0, 0, 255, false, null);
                    }
                } else if (RaceScene.exitPressed) {
                    SpriteDrawer.drawImage(RaceScene.frameBuffer, "jiesuan_button_xuanguan", RaceScene.buttonX, RaceScene.buttonY2, 0, 0, 2, false, null);
                } else {
                    SpriteDrawer.drawImage(RaceScene.frameBuffer, "jiesuan_button_xuanguan", RaceScene.buttonX, RaceScene.buttonY2, 0, 0, 255, false, null);
                }
                if (replayMode) {

                    if (testDriveExitPressed) {
                        SpriteDrawer.drawImage(frameBuffer, "testdrive_exit1", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 2, false, null);
                    } else {
                        SpriteDrawer.drawImage(frameBuffer, "testdrive_exit", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 255, false, null);
                    }

                } else {
                    // The next-stage button appears for a placing below 4 on any level but 99.
                    // Otherwise the luxury button, when available, and the retry button appear.
                    if (RaceScene.playerRank < 4) {
                        if (GameState.chapterIndex * 10 + GameState.stageIndex != 99) {
                            if (GameConfig.skinType == 3) {
                                if (RaceScene.nextPressed) {
                                    SpriteDrawer.drawImage(RaceScene.frameBuffer, "car_jiesuan_button_xiayiguan", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 2, false, null);
                                } else {
                                    SpriteDrawer.drawImage(RaceScene.frameBuffer, "car_jiesuan_button_xiayiguan", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 255, false, null);
                                }
                            } else if (RaceScene.nextPressed) {
                                SpriteDrawer.drawImage(RaceScene.frameBuffer, "jiesuan_button_xiayiguan", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 2, false, null);
                            } else {
                                SpriteDrawer.drawImage(RaceScene.frameBuffer, "jiesuan_button_xiayiguan", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 255, false, null);
                            }
                        }
                    } else {


                        if (luxuryAvailable) {

                            if (RaceScene.luxuryPressed) {
                                SpriteDrawer.drawImage(RaceScene.frameBuffer, "luxury_package2_lite", RaceScene.buttonX + 222, RaceScene.buttonY2, 0, 0, 255, false, null);
                            } else {
                                SpriteDrawer.drawImage(RaceScene.frameBuffer, "luxury_package_lite", RaceScene.buttonX + 222, RaceScene.buttonY2, 0, 0, 255, false, null);
                            }
                        }


                        if (GameConfig.skinType == 3) {
                            if (RaceScene.retryPressed) {
                                SpriteDrawer.drawImage(RaceScene.frameBuffer, "car_jiesuan_button_zailai", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 2, false, null);
                            } else {
                                SpriteDrawer.drawImage(RaceScene.frameBuffer, "car_jiesuan_button_zailai", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 255, false, null);
                            }
                        } else if (RaceScene.retryPressed) {
                            SpriteDrawer.drawImage(RaceScene.frameBuffer, "jiesuan_button_zailai", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 2, false, null);
                        } else {
                            SpriteDrawer.drawImage(RaceScene.frameBuffer, "jiesuan_button_zailai", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 255, false, null);
                        }
                    }
                }
            }
        } else if (flag == 1) {

            RaceScene.continueClicked = true;
            if (buttonsEnabled) {
                SpriteDrawer.drawImage(RaceScene.frameBuffer, "btn_jixu_jjsh_1", RaceScene.buttonX + 222, RaceScene.buttonY2, 0, 0, 2, false, null);
            }

        } else if (buttonsEnabled) {
            RaceScene.buttonY2 = 405;
            RaceScene.buttonsShown = true;
            if (GameConfig.skinType == 3) {
                if (RaceScene.backPressed) {
                    SpriteDrawer.drawImage(RaceScene.frameBuffer, "car_jiesuan_button_fanhui", RaceScene.buttonX + 222, RaceScene.buttonY2, 0, 0, 1, false, null);
                } else {
                    SpriteDrawer.drawImage(RaceScene.frameBuffer, "car_jiesuan_button_fanhui", RaceScene.buttonX + 222, RaceScene.buttonY2, 0, 0, 255, false, null);
                }
            } else if (RaceScene.backPressed) {
                SpriteDrawer.drawImage(RaceScene.frameBuffer, "jiesuan_button_fanhui", RaceScene.buttonX + 222, RaceScene.buttonY2, 0, 0, 1, false, null);
            } else {
                SpriteDrawer.drawImage(RaceScene.frameBuffer, "jiesuan_button_fanhui", RaceScene.buttonX + 222, RaceScene.buttonY2, 0, 0, 255, false, null);
            }
        }

        // A reward multiplier above 0 shows its badge image.
        if (GameConfig.rewardMultiplier > 0) {
            SpriteDrawer.drawImage(RaceScene.frameBuffer, "jl_x" + GameConfig.rewardMultiplier, 550, 90, 0, 0, 255, false, null);
        }

    }

    /**
     * PVP upload. Rank 1 counts as first place, and bonusEnabled selects the ranked path. UI
     * message 4 goes out first.
     */
    protected static void uploadResult(int rank) {
        boolean firstPlace = true;
        uiHandler.sendEmptyMessage(4);
        System.out.println("开始pvp上传  结算！");
        if (rank > 1) {
            firstPlace = false;
        }

        if (bonusEnabled) {
            Game.getInstance();
            Game.submitRankedResult(trackData.getId(), firstPlace);
        } else {
            Game.getInstance();
            Game.submitPvpResult(trackData.getId(), firstPlace);
        }
    }

    public static boolean isAdReady() {

        return false;
    }

    public static void addBonus(int delta) {
        bonusCoins += delta;
    }

    public static boolean isFestivalSkin() {
        return GameConfig.skinType == 3;
    }

	/**
	 * Nitro bar. When not steering, it shows the boost time left in state 1, 355 px for 1500 ms,
	 * so 750 ms left gives 177. When steering, it follows steerDirection. A full 355 draws the
	 * full image, and any other value draws the bar clipped to |gaugeValue|.
	 */
	public static void drawSpeedGauge() {
	
		SpriteDrawer.drawImage(frameBuffer, "car_youxinei_danqidikuang",215,52,0,0,255,false,null);
		
		if (!isSteering) {
			// The value only updates in state 1, so the bar holds its length while a dialog is up.
			if ((playerCar.getBoostSprite().getEffectEnd()>currentTime)&&state == 1 ) {
				gaugeValue = (int)((playerCar.getBoostSprite().getEffectEnd() - currentTime)*355/1500);
				if (gaugeValue < 0) {
					gaugeValue = 0;
				}
			}else if ((playerCar.getBoostSprite().getEffectEnd()<=currentTime) &&state == 1) {
				gaugeValue = 0;
			}
		}else {
			// In steering mode the value moves 10 per frame in the steer direction and is clamped
			// to -355..355, so the sign shows the side and the bar width is its magnitude.
			if (steerDirection == 1) {
				gaugeValue = gaugeValue + 10;
			}else if (steerDirection == -1) {
				gaugeValue = gaugeValue - 10;
			}
			if (gaugeValue > 355) {
				gaugeValue = 355;
			}
			if (gaugeValue < -355) {
				gaugeValue = -355;
			}
		}
		if (Math.abs(gaugeValue) == 355){
			SpriteDrawer.drawImage(frameBuffer, "car_youxinei_danqitiao1",220,52,0,0,255, false, null);
		} else {
			SpriteDrawer.drawClipped(frameBuffer, "car_youxinei_danqitiao",220,53,Math.abs(gaugeValue),64,255,false, null);
		}
	}

	/**
	 * 进入状态5并选择要显示的面板
	 * @param nextLevel 面板序号（守卫模式下减一）
	 */
	protected static void startStage(int nextLevel) {
		state = 5;
		exitDialogOpen =true;
		panelDirection=1;
		System.out.println("getGameMode() == MODE_ACT"+(gameMode == MODE_GUARD));
		System.out.println(" System.out.println(" + nextLevel);
		if (gameMode == MODE_GUARD) {
			buyItemIndex = nextLevel-1;
		} else {
			buyItemIndex = nextLevel;
		}
		
	}

	
	/**
	 * Bounces three banner images in turn: the win set in state 3 and the loss set otherwise.
	 * Starting at 0 with step 0.3, the scale goes 0.3, 0.6, 0.9, 1.2, then the step drops to 0.24
	 * and the scale to 0.96. Once an image's step is at most 0.05 it is drawn at full size and the
	 * next image starts.
	 */
	public static void drawResultBanner() {
		if (state == 3) {
			if (yuanStep > 0.05){
				if (yuanScale < 1){
					yuanScale += yuanStep;
					animating = false;
				}else if (yuanScale > 1){
					if (!animating) {
						yuanStep *= fadeDecay;
						animating = true;
					}
					yuanScale -= yuanStep;
				}
			SpriteDrawer.drawImage(frameBuffer, "shengli_yuan", 300, -20, 0, 0, 255, false, null, yuanScale);	
			}else{
			SpriteDrawer.drawImage(frameBuffer, "shengli_yuan", 300, -20, 0, 0, 255, false, null);
			if (ziti1Step > 0.05){
				if (ziti1Scale < 1){
					ziti1Scale += ziti1Step;
					animating = false;
				}else if (ziti1Scale > 1){
					if (!animating) {
						ziti1Step *= fadeDecay;
						animating = true;
					}
					ziti1Scale -= ziti1Step;
				}
			SpriteDrawer.drawImage(frameBuffer, "shengli_ziti1", 260, 45, 0, 0, 255, false, null, ziti1Scale);	
			}else{
			SpriteDrawer.drawImage(frameBuffer, "shengli_ziti1", 260, 45, 0, 0, 255, false, null);
			if (ziti2Step > 0.05){
				if (ziti2Scale < 1){
					ziti2Scale += ziti2Step;
					animating = false;
				}else if (ziti2Scale > 1){
					if (!animating) {
						ziti2Step *= fadeDecay;
						animating = true;
					}
					ziti2Scale -= ziti2Step;
				}
			SpriteDrawer.drawImage(frameBuffer, "shengli_ziti2", 384, 28, 0, 0, 255, false, null, ziti2Scale);	
			}else{
			SpriteDrawer.drawImage(frameBuffer, "shengli_ziti2", 384, 28, 0, 0, 255, false, null);
				}
			}
			}
		} else {
			if (yuanStep > 0.05){
				if (yuanScale < 1){
					yuanScale += yuanStep;
					animating = false;
				}else if (yuanScale > 1){
					if (!animating) {
						yuanStep *= fadeDecay;
						animating = true;
					}
					yuanScale -= yuanStep;
				}
				SpriteDrawer.drawImage(frameBuffer, "shibai_yuan", 300, 60, 0, 0, 255, false, null, yuanScale);	
				}else{
				SpriteDrawer.drawImage(frameBuffer, "shibai_yuan", 300, 60, 0, 0, 255, false, null);
				if (ziti1Step > 0.05){
					if (ziti1Scale < 1){
						ziti1Scale += ziti1Step;
						animating = false;
					}else if (ziti1Scale > 1){
						if (!animating) {
							ziti1Step *= fadeDecay;
							animating = true;
						}
						ziti1Scale -= ziti1Step;
					}
			SpriteDrawer.drawImage(frameBuffer, "shibai_ziti1", 260, 125, 0, 0, 255, false, null, ziti1Scale);	
				}else{
					SpriteDrawer.drawImage(frameBuffer, "shibai_ziti1", 260, 125, 0, 0, 255, false, null);
					if (ziti2Step > 0.05){
						if (ziti2Scale < 1){
							ziti2Scale += ziti2Step;
							animating = false;
						}else if (ziti2Scale > 1){
							if (!animating) {
								ziti2Step *= fadeDecay;
								animating = true;
							}
							ziti2Scale -= ziti2Step;
						}
						SpriteDrawer.drawImage(frameBuffer, "shibai_ziti2", 384, 108, 0, 0, 255, false, null, ziti2Scale);	
					}else{
						SpriteDrawer.drawImage(frameBuffer, "shibai_ziti2", 384, 108, 0, 0, 255, false, null);
							}
					}
				}
			}
 	}

	/**
	 * 设置游戏任务
	 * 
	 * @param mode
	 */
	public static void setGameMode(int mode) {
		gameMode = mode;
	}

	/**
	 * Draws the purchase panel for buyItemIndex. Indices 0 to 2 are regular items and 3 to 5 their
	 * guard versions with the same panels, which pick guard art by gameMode. It then draws the
	 * extra button whose rectangle onTouch sends to MainActivity.servicePop.
	 */
	protected static void drawCloseButton() {
		switch (buyItemIndex) {
		case 0:
			drawSkillPanelDaodan();
			break;
		case 1:
			drawSkillPanelShandian();
			break;
		case 2:
			drawSkillPanelChongci();
			break;
		case 3:
			drawSkillPanelDaodan();
			break;
		case 4:
			drawSkillPanelShandian();
			break;
		case 5:
			drawSkillPanelChongci();
			break;
		default:
			break;
		}

		// 叉号
		closeButtonX = buttonX2-185;
		// With buttonX2 at 410 and baseY at 100, the extra button sits at x 225 and y 285 plus
		// buttonOffset. onTouch reads the stored coordinates.
		closeButtonY = baseY + 180 + 5+buttonOffset;
		SpriteDrawer.drawImage(frameBuffer, "car_kafuanniu0",closeButtonX,closeButtonY, 0,0,255, false, null);
	}

	/**
	 * 处理命令
	 * 
	 * @param command	命令Id
	 */
	public static void handleCommand(int command) {
			switch (command) {
			// Command 4 calls checkFinish unless input is blocked, a dialog or the purchase panel
			// is up, attacks are disabled, an action is pending or readyStep is below 2. In guard
			// mode it also needs state 1.
			case 4:
				if (inputBlocked ||state == 5||exitDialogOpen||attackDisabled||actionPending || GameConfig.readyStep<2) {
				}else {
					if (gameMode != MODE_GUARD) {
						checkFinish();	
					} else {
						if(state == 1){
							checkFinish();
						}
					}
					
				}
				
				break;			
			case 8:
				pageIndex++;

				break;
			case 9:
				pageIndex--;
				break;
			// Commands 10 and 11 show the player's right and left sparks.
			case 10:
				 playerCar.getRightSpark().setVisibility(true);
				break;
			case 11:
				 playerCar.getLeftSpark().setVisibility(true);
				break;
			// Commands 12, 13 and 19 to 22 move the camera to presets 1, 2, 4, 3, 6 and 5 at speed
			// 1 and keep it aimed at the player.
			case 12:
				RaceScene.cameraMoving = true;
				RaceScene.camera.moveCamera(1, 1f);
				RaceScene.camera.lookAt(playerCar.getTransformedCenter());
				break;
			case 13:
				RaceScene.cameraMoving = true;
				RaceScene.camera.moveCamera(2, 1f);
				RaceScene.camera.lookAt(playerCar.getTransformedCenter());
				break;
			case 19:
				RaceScene.cameraMoving = true;
				RaceScene.camera.moveCamera(4, 1f);
				RaceScene.camera.lookAt(playerCar.getTransformedCenter());
				break;
			case 20:
				RaceScene.cameraMoving = true;
				RaceScene.camera.moveCamera(3,1f);
				RaceScene.camera.lookAt(playerCar.getTransformedCenter());
				break;
			case 21:
				RaceScene.cameraMoving = true;
				RaceScene.camera.moveCamera(6,1f);
				RaceScene.camera.lookAt(playerCar.getTransformedCenter());
				break;
			case 22:
				RaceScene.cameraMoving = true;
				RaceScene.camera.moveCamera(5,1f);
				RaceScene.camera.lookAt(playerCar.getTransformedCenter());
				break;
			default:
				break;
			}
	}

	/**
	 * Settlement that uploads through uploadResult. On the first call it marks the guide flags,
	 * decides a win (rank below 2) or a loss, and uploads, except that an unranked loss opens the
	 * revenge panel and stops. Each call then draws the settlement once the server result has
	 * arrived and slides the revenge panel.
	 */
	static void showResult() {

		if (!initialized) {
			resetResultScreen();

			initialized = true;

			// If any of guide flags 12, 13, 14, 17 or 18 is unset, all five are marked done.
			if (!(boolean) GameApp.getInstance().getProfile().getGuideFlags().get(18)||!(boolean) GameApp.getInstance().getProfile().getGuideFlags().get(17)||!(boolean) GameApp.getInstance().getProfile().getGuideFlags().get(12)||!(boolean) GameApp.getInstance().getProfile().getGuideFlags().get(13)||!(boolean) GameApp.getInstance().getProfile().getGuideFlags().get(14)) {
				Game.getInstance().markGuideDone(18);
				Game.getInstance().markGuideDone(17);
				Game.getInstance().markGuideDone(12);
				Game.getInstance().markGuideDone(13);
				Game.getInstance().markGuideDone(14);
				
			}

			startTime = currentTime;

			System.out.println("pos" + playerRank);

			// A rank below 2 counts as a win. It is forced to 1 and puts the scene in state 3;
			// any other value is a loss with state 2.
			if (playerRank < 2) {
				resultImage = "new_win_1";
				carIndex = 1;
				playerRank = 1;
				state = 3;

				EventSender.play(SoundManager.WIN);

			} else {
				resultImage = "new_lost";
				state = 2;
				EventSender.play(SoundManager.LOSE);
			}
			// A loss without bonusEnabled returns before fadeOut and the upload, showing the
			// revenge panel instead.
			if (playerRank >= 2 && !bonusEnabled) {
				panelVisible = true;
				return;
			}
			fadeOut = true;
			uploadResult(playerRank);

		}

		SpriteDrawer.drawImage(frameBuffer, "black_bg",0,0,800,480,255, false, null);

		// The settlement and buttons wait until the server result has arrived.
		if(resultReceived){

		if (bonusEnabled && playerRank < 2) {
			// 3倍奖励
			SpriteDrawer.drawImage(frameBuffer, "jiangli_3bei",40,230,0,0,255,false, null);
		}
		drawSettlement();

		if (state == 3 && canVictory && canContinue&&!hasBonus) {

			RankResultPanel.draw();
			rankPanelShown = true;
		}

		else {

			drawButtons(2);
		}

		}

		if (slideDirection == -1) {

			if (slideY > -480) {
				slideY = slideY - slideSpeed;
			} else {
				panelVisible = false;
				slideY = -480;
				slideY = 0;

			}
		}

		// The revenge panel slides in 30 px a frame while slideDirection is 0.
		if (panelVisible) { // 购买面板
			if (slideDirection == 0) {

				if (slideY < 0) {
					slideY = slideY + slideSpeed;
				} else {
					slideY = 0;
				}
			}
			dialogHeight = 150;
			// 背景
			SpriteDrawer.drawImage(frameBuffer, "black_bg",0,0,800,480,128,false, null);


			// 标题
			SpriteDrawer.drawImage(frameBuffer, "c_tankuang_1_lite", panelX, panelY+ slideY,512,50,255,false,null);

			SpriteDrawer.drawImage(frameBuffer, "fuchou_zuanshi_lite",panelX+360,panelY+15+ slideY,0,0,255,false,null);


			SpriteDrawer.drawNumber(frameBuffer, TextProvider.getInstance().getCurrent().getValue(),panelX+395,panelY+20+ slideY,"new_jinbi_num_",15);



			SpriteDrawer.drawImage(frameBuffer, "c_tankuang_2_lite", panelX, panelY + 50+ slideY,512,185,255,false,null);

			SpriteDrawer.drawImage(frameBuffer, "c_tankuang_3_lite", panelX,  panelY + 50 + 185+ slideY,512,55,255,false,null);

			SpriteDrawer.drawImage(frameBuffer, "biaoti_fuchou_lite", panelX, panelY - 20+ slideY,0,0,255,false,null);


			SpriteDrawer.drawImage(frameBuffer, "fuchoubg_lite", panelX + 20, baseY + 45+ slideY,0,0,255,false,null);


			SpriteDrawer.drawImage(frameBuffer, "fuchoubg_text_lite", panelX + 280, baseY + 65+ slideY,0,0,255,false,null);


			// 按钮
			if (buttonHighlighted ) {
				SpriteDrawer.drawImage(frameBuffer, "btn_fuchou_2_lite",buttonX2,baseY + dialogHeight + 40+ slideY,0,0,255,false,null);


			} else {

				SpriteDrawer.drawImage(frameBuffer, "btn_fuchou_1_lite",buttonX2,baseY + dialogHeight + 40+ slideY,0,0,255,false,null);


			}

			
			
			SpriteDrawer.drawImage(frameBuffer, "set_closed_lite",closeX,panelY + 10+ slideY,0,0,255,false,null);

		}

	}

	public static void setState(int val) {
		state = val;
	}

	/**
	 * Returns the settlement animation, dialog and button state to their starting values and frees
	 * every particle slot, so each settlement plays from the start.
	 */
	protected static void resetResultScreen() {
		fastMode = false;
		scrollX = 0;
		scrollY = 0;
		fadeOut = false;
		dialogShown = false;
		buttonsEnabled = false;
		dialogClosed = false;
		dialogTimer = 0;
		dialogConfirmed = false;
		
		dialogLeft = 79;
		dialogRight = 268;
		dialogBottom = 268;
		dialogMargin = 8;

		badgeProgress = 0.0F;
		circleProgress = 0.0F;
		pieceProgress = 0.0F;
		textProgress = 0.0F;
		nameProgress = 0.0F;
		starFrameProgress = 0.0F;
		ribbonProgress = 0.0F;
		
		starScales = new float[]{10, 10, 10};
		starTriggered = new boolean[]{false, false, false};
		starTimers = new int[]{ 0, 0, 0};
		pulseIndex = 0;
		
		for (int i = 0; i < particleDone.length; i++) {
			particleDone[i] = true;
		}
		
		settlementStarted = false;
		settlementFinished = false;
 		canContinue = false;
	}

	
	/**
	 * Records a touch steer. Direction −1 (left half) stores a positive
	 * RandomUtil.randomFloat(0.6f) offset and 1 stores a negative one. updateRace applies it every
	 * frame until endDrift clears it.
	 */
	public static void setSteerCommand(int direction) {
		hasSteerCommand = true;
		steerDirection = direction;
		if (direction == -1) {
			steerOffset = RandomUtil.randomFloat(0.6f);
		} else if (steerDirection == 1) {
			steerOffset = -RandomUtil.randomFloat(0.6f);
		}
	}

	/**
	 * Fixed-position result dialog with a title image and a confirm button, which lights while
	 * buttonHighlighted is set.
	 */
	public static void drawResultDialog() {
		dialogHeight = 80;

		SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800,480,255,false, null);

		SpriteDrawer.drawImage(frameBuffer, "c_tankuang_1_lite", panelX, panelY, 512, 50,255,false, null);
		SpriteDrawer.drawImage(frameBuffer, "c_tankuang_2_lite", panelX, baseY,  512, dialogHeight,255,false, null);
		SpriteDrawer.drawImage(frameBuffer, "c_tankuang_3_lite", panelX, baseY + dialogHeight - 1,512, 55,255,false, null);

		int textStartX = panelX + 175;
		int textY = panelY + 5;
		
		SpriteDrawer.drawImage(frameBuffer, "tishi", textStartX,textY, 0,0,255,false, null);

		if (buttonHighlighted) {
			SpriteDrawer.drawImage(frameBuffer, "c_btn_queding_2_lite", buttonX2, (baseY + dialogHeight) + 5,0,0,255,false, null);
		} else {
			SpriteDrawer.drawImage(frameBuffer, "c_btn_queding_1_lite", buttonX2, (baseY + dialogHeight) + 5,0,0,255,false, null);
		}
	}

	
	/**
	 * Chained settlement animation with loss art in state 2 and win art otherwise. Each piece
	 * grows by animSpeed once the piece before it has reached 1. A loss allows continuing when the
	 * name finishes. A win waits until the star at index 3 − playerRank has landed, which also
	 * starts the particles.
	 */
	public static void drawSettlement() {
		boolean festiveTheme = GameConfig.themeMode == 3;
		
		if (festiveTheme) {
			SpriteDrawer.drawImage(frameBuffer, "car_jieri_guanka_saidaotu_tiao", 0, 213, 800,20,255,false, null);
			SpriteDrawer.drawImage(frameBuffer, "car_jieri_guanka_saidaotu_tiao", 0, 213+142, 800,20,255,false, null);
		} else {
			SpriteDrawer.drawImage(frameBuffer, "car_jiesuan_dikuang", 0, 215, 800,148,255,false, null);
		}
	
		if (state == 2) { // 失败状态
			if (circleProgress == 1.0F && pieceProgress < 1.0F) {
				pieceProgress += animSpeed;
			} else if (circleProgress == 1.0F && pieceProgress >= 1.0F) {
				pieceProgress = 1.0F;
			}
			
			if (badgeProgress < 1.0F) {
				badgeProgress += animSpeed;
			} else {
				badgeProgress = 1.0F;
			}
			SpriteDrawer.drawImage(frameBuffer, "jiesuan_shibai_yuan", 280, 65, 0,0,255,false, null, badgeProgress);

			if (badgeProgress == 1.0F && circleProgress < 1.0F) {
				// The circle grows a little faster than the other pieces, 0.17 a frame with
				// animSpeed 0.15.
				circleProgress += animSpeed + 0.02F;
			} else if (badgeProgress == 1.0F && circleProgress >= 1.0F) {
				circleProgress = 1.0F;
			}
			
			if (pieceProgress == 1.0F && ribbonProgress < 1.0F) {	// 飘带
				ribbonProgress += animSpeed;			
				SpriteDrawer.drawImage(frameBuffer, "jiesuan_shibai_piaodai", 250, 178, 0,0,255,false, null, ribbonProgress);

			} else if (pieceProgress == 1.0F && ribbonProgress >= 1.0F) {
				ribbonProgress = 1.0F;
				SpriteDrawer.drawImage(frameBuffer, "jiesuan_shibai_piaodai", 250, 178, 0,0,255,false, null, ribbonProgress);
			}		
			
			
			if (ribbonProgress == 1.0F && textProgress < 1.0F) {
				textProgress += (animSpeed);
			} else if (ribbonProgress == 1.0F && textProgress >= 1.0F) {
				textProgress = 1.0F;
			}
						
			if (textProgress == 1.0F && nameProgress < 1.0F) {
				nameProgress += (animSpeed);
				SpriteDrawer.drawImage(frameBuffer, "jiesuan_shibai_ziti_kexi", 320, 110, 0,0,255,false, null, nameProgress);

			} else if (textProgress == 1.0F && nameProgress >= 1.0F) {
				nameProgress = 1.0F;
				SpriteDrawer.drawImage(frameBuffer, "jiesuan_shibai_ziti_kexi", 320, 110, 0,0,255,false, null, nameProgress);
				canContinue = true;
			}
			
			
			if (nameProgress == 1.0F && starFrameProgress < 1.0F) {
				starFrameProgress += (animSpeed);
				SpriteDrawer.drawImage(frameBuffer, "jiesuan_shibai_star_kuang", 315, 189, 0,0,255,false, null, starFrameProgress);
			} else if (nameProgress == 1.0F && starFrameProgress >= 1.0F) {
				starFrameProgress = 1.0F;
				SpriteDrawer.drawImage(frameBuffer, "jiesuan_shibai_star_kuang", 315, 189, 0,0,255,false, null, starFrameProgress);
			}

			if (canContinue) {
				drawRewards();
			}

		} else {		// 胜利状态
			if (circleProgress == 1.0F && pieceProgress < 1.0F) {
				pieceProgress += animSpeed;
			} else if (circleProgress == 1.0F && pieceProgress >= 1.0F) {
				pieceProgress = 1.0F;
			}
			
			if (badgeProgress < 1.0F) {
				badgeProgress += animSpeed;
			} else {
				badgeProgress = 1.0F;
			}
			if (badgeProgress == 1.0F && circleProgress < 1.0F) {
				circleProgress += (animSpeed + 0.02);
			} else if (badgeProgress == 1.0F && circleProgress >= 1.0F) {
				circleProgress = 1.0F;
			}
			
			if (pieceProgress == 1.0F && ribbonProgress < 1.0F) {	// 飘带
				ribbonProgress += animSpeed;			
				SpriteDrawer.drawImage(frameBuffer, "jiesuan_shengli_piaodai", 250, 178, 0,0,255,false, null, ribbonProgress);
			} else if (pieceProgress == 1.0F && ribbonProgress >= 1.0F) {
				ribbonProgress = 1.0F;
				SpriteDrawer.drawImage(frameBuffer, "jiesuan_shengli_piaodai", 250, 178, 0,0,255,false, null, ribbonProgress);
			}		
			
			SpriteDrawer.drawImage(frameBuffer, "jiesuan_shengli_yuan", 280, 65, 0,0,255,false, null, badgeProgress);
			
			if (ribbonProgress == 1.0F && textProgress < 1.0F) {
				textProgress += (animSpeed);
			} else if (ribbonProgress == 1.0F && textProgress >= 1.0F) {
				textProgress = 1.0F;
			}
						
			if (textProgress == 1.0F && nameProgress < 1.0F) {
				nameProgress += (animSpeed);
				SpriteDrawer.drawImage(frameBuffer, "jiesuan_shengli_ziti_shengli", 320, 110, 0,0,255,false, null, nameProgress);
				if (carIndex < 4) {
					SpriteDrawer.drawImage(frameBuffer, "car4_jiesuan_ziti_" + carIndex, 340, 250, 0,0,255,false, null, nameProgress);
				}
			} else if (textProgress == 1.0F && nameProgress >= 1.0F) {
				nameProgress = 1.0F;
				SpriteDrawer.drawImage(frameBuffer, "jiesuan_shengli_ziti_shengli", 320, 110, 0,0,255,false, null, nameProgress);
				if (carIndex < 4) {
					SpriteDrawer.drawImage(frameBuffer, "car4_jiesuan_ziti_" + carIndex, 340, 250, 0,0,255,false, null, nameProgress);
				}
			}
			
			if (nameProgress == 1.0F && starFrameProgress < 1.0F) {
				starFrameProgress += (animSpeed);
				SpriteDrawer.drawImage(frameBuffer, "jiesuan_shengli_star_kuang", 315, 189, 0,0,255,false, null, starFrameProgress);
			} else if (nameProgress == 1.0F && starFrameProgress >= 1.0F) {
				starFrameProgress = 1.0F;
				SpriteDrawer.drawImage(frameBuffer, "jiesuan_shengli_star_kuang", 315, 189, 0,0,255,false, null, starFrameProgress);
			}
							
			// A win draws 4 − carIndex stars, so three for first place, 46 px apart. Each star
			// waits until the previous one has landed and finished its 10-frame shake.
			for (int idx = 0; idx < 4 - carIndex; idx++) {
				if (idx == 0) {
					if (starFrameProgress == 1.0F && starScales[idx] > 1.0F) {
						starScales[idx] *= (starShrink);
						SpriteDrawer.drawImage(frameBuffer, "jiesuan_shengli_star", 328, 195, 0,0,255,false, null, starScales[idx]);
					} else if (starFrameProgress == 1.0F && starScales[idx] <= 1.0F) {
						if (!starTriggered[idx]) {
							if (GameConfig.soundOn) {   			// 播放星星音效
								EventSender.pool.play(EventSender.soundIds.get(SoundManager.RANKING), 1.0F, 1.0F, 0, 0, 1.0F);
							}
							starTimers[idx] = 10;
							starTriggered[idx] = true;
						}
						starScales[idx] = 1.0F;
						SpriteDrawer.drawImage(frameBuffer, "jiesuan_shengli_star", 328, 195, 0,0,255,false, null, starScales[idx]);
					}
				} else if (starScales[(idx - 1)] == 1.0F && starTimers[(idx - 1)] == 0 && starScales[idx] > 1.0F) {
					starScales[idx] *= (starShrink);
					SpriteDrawer.drawImage(frameBuffer, "jiesuan_shengli_star", 328 + idx * 46, 195, 0,0,255,false, null, starScales[idx]);
				} else if (starScales[(idx - 1)] == 1.0F && starTimers[(idx - 1)] == 0 && starScales[idx] <= 1.0F) {
					if (!starTriggered[idx]) {
						if (GameConfig.soundOn) {
							EventSender.pool.play(EventSender.soundIds.get(SoundManager.RANKING), 1.0F, 1.0F, 0, 0, 1.0F);
						}
						starTimers[idx] = 10;
						starTriggered[idx] = true;
					}
					starScales[idx] = 1.0F;
					SpriteDrawer.drawImage(frameBuffer, "jiesuan_shengli_star", 328 + idx * 46, 195, 0,0,255,false, null, starScales[idx]);
				}
				
				if (starTimers[idx] > 1) {
					starTimers[idx]--;
					// The shake runs left, left, right, right at 10 px while a star's timer is
					// above 1, and the offset returns to 0 on the timer's last tick.
					switch (pulseIndex) {
					case 0:
						SpriteDrawer.shakeOffsetX = -10.0F;
						break;
					case 1:
						SpriteDrawer.shakeOffsetX = -10.0F;
						break;
					case 2:
						SpriteDrawer.shakeOffsetX = 10.0F;
						break;
					case 3:
						SpriteDrawer.shakeOffsetX = 10.0F;
					}
					pulseIndex += 1;
					if (pulseIndex > 3) {
						pulseIndex = 0;
					}
				} else if (starTimers[idx] == 1) {
					SpriteDrawer.shakeOffsetX = 0.0F;
					starTimers[idx] -= 1;
				}

				// The star at index 3 − playerRank, the last one for the placing, starts the
				// particles and allows continuing.
				if (idx == 4 - playerRank - 1 && starScales[idx] == 1.0F) {
					updateParticles();   
					canContinue = true;
				}
			}
 
			if (canContinue) { 
				drawRewards();
			}
		}
	}

	/**
	 * Places pickups with item models 17 and 18. Time trial places one per
	 * TimeTrialScreen.spawnCount, the i-th between 30(i+1)% and 40(i+1)% of the track's points.
	 * Guard places two in the 30–40% and 60–80% bands, plus a 60% chance of a third. Challenge
	 * places four at fixed points.
	 */
	public static void spawnEffects() { 					   // 放置特效
		if (subMode == 1) {
			for (int i = 0; i < TimeTrialScreen.spawnCount; i++) {
				int modelX = RandomUtil.randomInt(
						(int) (playerCar.track.pointCount * 0.3f * (i + 1)),
						(int) (playerCar.track.pointCount * 0.4f * (i + 1)));
				int trackX = 9;
				if (CarModelManager.instance == null) { 
					CarModelManager.instance = new CarModelManager();
				}
				effects.spawnWithModel(modelX, 1, trackX, CarModelManager.instance.itemModels[17]);
			}
		} else if (gameMode == MODE_GUARD) {
			int modelX = RandomUtil.randomInt(
					(int) (playerCar.track.pointCount * 0.3f * 1.0f),
					(int) (playerCar.track.pointCount * 0.4f * 1.0f));
			int trackX = 9;
			if (CarModelManager.instance == null) { 
				CarModelManager.instance = new CarModelManager();
			}
			effects.spawnWithModel(modelX, 1, trackX, CarModelManager.instance.itemModels[17]);
			
			modelX = RandomUtil.randomInt(
					(int) (playerCar.track.pointCount * 0.3f * 2.0f),
					(int) (playerCar.track.pointCount * 0.4f * 2.0f));
			trackX = 9;
			if (CarModelManager.instance == null) { 
				CarModelManager.instance = new CarModelManager();
			}
			effects.spawnWithModel(modelX, 1, trackX,CarModelManager.instance.itemModels[17]);
			
			// The optional third guard pickup lands anywhere from 50 points after the start to 50
			// points before the end.
			if (RandomUtil.randomInt(0, 100) < 60) {   
				modelX = RandomUtil.randomInt(50, playerCar.track.pointCount - 50);
				trackX = 10;
				if (CarModelManager.instance == null) { 
					CarModelManager.instance = new CarModelManager();
				}
				effects.spawnWithModel(modelX, 1, trackX,CarModelManager.instance.itemModels[18]);
			}
		} else if (gameMode == MODE_CHALLENGE) {
			if (CarModelManager.instance == null) { 
				CarModelManager.instance = new CarModelManager();
			}
			effects.spawnWithModel(26, 1, 11,CarModelManager.instance.itemModels[18]);
			if (CarModelManager.instance == null) { 
				CarModelManager.instance = new CarModelManager();
			}
			effects.spawnWithModel(565, 1, 9,CarModelManager.instance.itemModels[17]);
			if (CarModelManager.instance == null) { 
				CarModelManager.instance = new CarModelManager();
			}
			effects.spawnWithModel(1122, 1, 11,CarModelManager.instance.itemModels[18]);
			if (CarModelManager.instance == null) { 
				CarModelManager.instance = new CarModelManager();
			}
			effects.spawnWithModel(1286, 1, 12, CarModelManager.instance.itemModels[18]);
		}
	}

	/**
	 * Hides every active opponent with its status sprite and marker, then stores the camera end
	 * point that draw uses during a won race's end countdown.
	 */
	public static void focusCamera() {	// 隐藏其他车辆并设置镜头终点
		for (int i = 0; i < cars.length; i++) {		
			if (cars[i].isActive()) {
				cars[i].setAllVisible(false);
				cars[i].getLastSprite().setVisibility(false);
				if (carMarkers != null && carMarkers[i] != null) {
					carMarkers[i].setVisibility(false);
				}
			}
		}                                         
		int posIdx = playerCar.segmentIndex;
		// Two track points ahead of the player, wrapping by pointCount. Point 998 of 1000 gives 0.
		cameraIndex = (posIdx + 2 + playerCar.track.pointCount)
				% playerCar.track.pointCount;
		SimpleVector cameraPos = playerCar.track
				.get(posIdx).getOffsetPosition(0.0f, -10.0f);
		// cameraPos and cameraEndPosition are the same object, so lowering y by another 10 on the
		// next line also moves the stored end point.
		cameraEndPosition = cameraPos;
		cameraPos.set(cameraPos.x, cameraEndPosition.y - 10.0f,cameraEndPosition.z);
	}

	
	/**
	 * Fires the player's section effect, as the lightning slot and guide do. Section 8 first picks
	 * a partner with findTarget(8). Section 11 runs for the jump time and the others for the
	 * cooldown. Further missile and lightning taps then wait 2 s of race clock.
	 */
	public static void advanceStage() {
		if (playerCar.getSectionId() == 8) {
			playerCar.setPartner(playerCar.findTarget(8));
			if (playerCar.getPartner() != null) {
				playerCar.getPartner().getVisibility();
			}                      
		}                    
		cooldownEnd = currentTime + 2000L;
		if (playerCar.getSectionId() == 11) {	
			playerCar.triggerEffect(playerCar.getSectionId(), playerCar.getJumpTime());
		} else {
			playerCar.triggerEffect(playerCar.getSectionId(),playerCar.getCooldown());
		}
	}

	
	protected static void toggleMusic() {	
		GameConfig.soundOn = !GameConfig.soundOn;		// 切换背景音乐开关
		PreferenceStore.putBoolean("musicOn", GameConfig.soundOn);
		if (!GameConfig.soundOn) {
			EventSender.pauseMusic();
		} else {
			EventSender.resumeMusic();
		}
	}

	public static void loadNextStage() {
		// The current stage's race starts again in the scene's mode, as the tutorial's "next" starts
		// its race. Levels are indexed flat at ten per chapter: chapter 2, level 3 unlocks level 24.
		world.removeAll();
		GameState.setGameMode(gameMode);
		GameState.unlockLevel(GameState.chapterIndex * 10 + GameState.stageIndex + 1);
	}

	/**
	 * When the next level is unlocked, advances stageIndex and selects it. Then it clears the
	 * world, releases the car models and changes to state 11 with a reload pending, so the next
	 * race goes through the loading path again.
	 */
	public static void restartStage() {
		if (RankManager2.getInstance().isUnlocked(GameState.chapterIndex * 10 + GameState.stageIndex + 1)) {
			StageSelectScreen
					.selectStage(++GameState.stageIndex + 1);
		}
		world.removeAll();
		SceneMode.current = 0;
		if (CarModelManager.instance == null) { 
			CarModelManager.instance = new CarModelManager();
		}
		CarModelManager.instance.release();   // 释放车辆资源
		GameState.changeState(11);
		GameState.pendingReload = true;
		resourcesLoaded = false;	
	}	

	
	public static int getMode() { 
		return gameMode;
	}

	public static int getState() {
		return state;
	}

	/**
	 * Folds time held in state 5 into pausedTime, stamping the start on entering 5 and adding the
	 * span on return to 1. At progress level 2 and above it also checks for a pause request.
	 */
	public static void updateTimers() {			// 计时
		if (!(state == 3 || state == 2)) {
			if (state == 5 && pauseStart <= 0L) {
				pauseStart = System.currentTimeMillis();
			} else if (state == 1 && pauseStart > 0L) {
				pausedTime += System.currentTimeMillis() - pauseStart;
				pauseStart = -1L;
			}
			// The finish check runs only once progressLevel has reached 2.
			if (GameConfig.progressLevel >= 2) {
				checkFinish();
			}
		}
	}

	public static void enterMenu() {	// 返回菜单
		System.out.println(gameMode + "getGameMode()");
		// While progressLevel is still 0, the profile state is read and the handler is notified instead
		// of leaving the race. Menu music starts on both paths.
		if (GameConfig.progressLevel == 0) {
			GameConfig.progressLevel = GameApp.getInstance().getProfile().getTeachState();
			GameState.handler.sendEmptyMessage(0);
		} else {
			if (CarModelManager.instance == null) {
				CarModelManager.instance = new CarModelManager();
			}
			CarModelManager.instance.release();
			// Leaving goes to state 13 after PVP, 6 after guard or challenge, and 11 otherwise.
			if (gameMode == MODE_PVP) {
				GameState.changeState(13);
			} else if (gameMode == MODE_GUARD) {
				GameState.changeState(6);
			} else if (gameMode == MODE_CHALLENGE) {
				GameState.changeState(6);
			} else {
				GameState.changeState(11);
			}
		}
		EventSender.playMusic("menu140.ogg");
		EventSender.getMusicPlayer().setVolume(1.0F, 1.0F);
	}

	public static int getSubMode() {	// 子模式
		return subMode;
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	
	/**
	 * Routes a tap by priority: pay dialog, gift popup, and then, after ending any touch steer,
	 * the exit dialog, skill guides, purchase panel, settlement panels, training course, tips and
	 * mode screens. Only a running race reaches the skill and toggle buttons, and a finished one
	 * reaches the result buttons.
	 */
	public final void onTouch(float eventX, float eventY) {
		touchHandled1 = false;
		touchHandled2 = false;
		if (PayDialog.touchConsumed) {
			PayDialog.handleTouch(eventX, eventY);

		} else {
			if (GiftPopup.showing) {
				GiftPopup.onClick(eventX, eventY);
			} else {

                if (hasSteerCommand) {
                    endDrift();
                }
				if (exitDialog) {
					// The hide-ad task is reposted 10 ms later on every touch while this dialog is
					// open, including touches outside both buttons.
					MainActivity.getInstance().adHost.handler.postDelayed(MainActivity.getInstance().adHost.hideAdTask, 10);
					
					// Continue is a 120 by 50 rectangle at buttonX2 + 110 just below buttonY +
					// buttonHeight. It slides the dialog away and resumes state 1.
					if (eventX >= buttonX2 + 110 && eventX <= buttonX2 + 120 + 110 && eventY >= buttonY + buttonHeight
							&& eventY <= buttonY + buttonHeight + 50) {
													
							closeSelected = false;							
							panelDirection = -1;
							state = 1;
						
					} else {
						closeSelected = false;						
					}

					
					// Exit is the rectangle at closeX − 350. It empties the world and returns to
					// the menu. After a game over it marks a reload as pending, and outside
					// chapter 6 it also sends message 16.
					if (eventX >= closeX - 350 && eventX <= closeX + 120 - 350&& eventY >= buttonY + buttonHeight && eventY <= buttonY + buttonHeight + 50){
						buttonHighlighted = false;
						exitDialog = false;
						world.removeAll();
						MemoryHelper.compact();
						SceneMode.current = 0;						
						enterMenu();
						if (gameOver) {
							
							if(GameState.chapterIndex==6){
								
								GameConfig.showTutorial=true;
								 GameState.pendingReload=true;
								 Game.getInstance();			
								 Game.getInstance();
																
								
							}else{
								GameState.pendingReload = true;
								GameState.handler.sendEmptyMessageDelayed(16, 100L);
								Game.getInstance();
								Game.getInstance();							
							}
							
						}
                    } else {
                    	buttonHighlighted = false;                        
                    }	
				}

				// While a guide shows, only its current target is accepted and the tap ends here.
				// Hitting the target sets pendingAction to −1, so drawHud slides the dialog out
				// and runs the step.
				if (dialogShown && state !=2 && state !=3) {
					if (boostGuideActive && eventX >= 700.0F && eventX <= 770.0F && eventY >= 280.0F
							&& eventY <= 340.0F && state==5) {
						
						pendingAction = -1;
					} else if(missileGuideActive && state==5){	
							if(missileGuideStep==1 && eventX >= missileBaseX && eventX <= missileBaseX + 90 && eventY >= missileBaseY
									&& eventY <= missileBaseY + 80){
					
								pendingAction = -1;
							} else if (missileGuideStep==2 && eventX >= missileBaseX && eventX <= missileBaseX + 90 && eventY >= missileBaseY
							&& eventY <= missileBaseY + 80) {
								
							
								pendingAction = -1;
							} else if (missileGuideStep==3 && eventX >= 700.0F && eventX <= 770.0F && eventY >= 280.0F
									&& eventY <= 340.0F) {
								
								
								pendingAction = -1;
							} else if (missileGuideStep==4 && eventX >= 410.0F && eventX <= 529.0F && eventY >= 290.0F
									&& eventY <= 340.0F) {
								
								
								pendingAction = -1;
							}
					} else if(lightningGuideActive && state==5){							
							if(lightningGuideStep==1 && eventX >= boltBaseX && eventX <= boltBaseX + 90 && eventY >= boltBaseY
									&& eventY <= boltBaseY + 80 && currentTime > 0L){							
									
									pendingAction = -1;
								
							} else if (lightningGuideStep==2 && eventX >= 700.0F && eventX <= 770.0F && eventY >= 280.0F
							&& eventY <= 340.0F) {
							
							
								pendingAction = -1;
							} else if (lightningGuideStep==3 && eventX >= 410.0F && eventX <= 529.0F && eventY >= 290.0F
									&& eventY <= 340.0F) {
								
								
								pendingAction = -1;
							}
					}
                    return;
                }
                // Purchase confirm. With enough diamonds (200, 350 or 200 by item) it buys 10,
                // reloads the count from the store and resumes. Otherwise PayManager asks for that
                // many diamonds. Slots 3 to 5 buy the guard versions.
                if (exitDialogOpen) {
                	System.out.println("is_ShowBuyITem");
					if (eventX >= buttonX2 && eventX <= buttonX2 + 120
							&& eventY >= baseY + 180 && eventY <= baseY + 180 + 50) {						
						switch (buyItemIndex) {
						case 0:
							if(GameState.canAfford(200)){
								System.out.println("\u4e70\u5bfc\u5f39");
								Game.getInstance();
								Game.buyRockets(10);
								bombCount=ItemManager.getInstance().getCount(0);
								exitDialogOpen = false;
								state = 1;
							}else{								
								
								if(PayManager.instance==null){
									PayManager.instance=new PayManager();
								}
								PayManager.instance.payDiamonds(200);
							}
							break;

						case 1:
							if(GameState.canAfford(350)){
							System.out.println("\u4e70\u95ea\u7535");
							Game.getInstance();
							Game.buyLightnings(10);
							electricCount=ItemManager.getInstance().getCount(1);
							exitDialogOpen = false;
							state = 1;
							}else{
								
								
								if(PayManager.instance==null){
									PayManager.instance=new PayManager();
								}
								PayManager.instance.payDiamonds(350);
							}
							break;

						case 2:
							if(GameState.canAfford(200)){
								System.out.println("\u4e70\u52a0\u901f");
							Game.getInstance();
							Game.buyDashes(10);
							boostCount=ItemManager.getInstance().getCount(2);
							exitDialogOpen = false;
							state = 1;
							}else{								
								
								
								if(PayManager.instance==null){
									PayManager.instance=new PayManager();
								}
								PayManager.instance.payDiamonds(200);
							}
							break;
								
						case 3:
							if(GameState.canAfford(200)){
								
								System.out.println("\u4e70\u5bfc\u5f39dj");
							Game.getInstance();
							Game.buyGuardItems(0,10);
							bombCount=GuardItemManager.getInstance().getCount(0);
							exitDialogOpen = false;
							state = 1;
							}else{								
								
								
								if(PayManager.instance==null){
									PayManager.instance=new PayManager();
								}
								PayManager.instance.payDiamonds(200);
							}
							break;

						case 4:
							if(GameState.canAfford(350)){
								
							System.out.println("\u4e70\u95ea\u7535dj");
							Game.getInstance();
							Game.buyGuardItems(1,10);
							electricCount=GuardItemManager.getInstance().getCount(1);
							exitDialogOpen = false;
							state = 1;
							}else{			
								
								if(PayManager.instance==null){
									PayManager.instance=new PayManager();
								}
								PayManager.instance.payDiamonds(350);
							}
							break;

						case 5:
							if(GameState.canAfford(200)){
								
							System.out.println("\u4e70\u52a0\u901fdj");
							Game.getInstance();
							Game.buyGuardItems(2,10);						
							boostCount=GuardItemManager.getInstance().getCount(2);
							exitDialogOpen = false;
							state = 1;
							}else{								
								
								
								if(PayManager.instance==null){
									PayManager.instance=new PayManager();
								}
								PayManager.instance.payDiamonds(200);
							}
							break;

						default:
							break;
						}						

                        buttonHighlighted = false;
                        
					} else {
                        buttonHighlighted = false;
                        
                    }
					
					// The close cross is a 40 by 40 square at closeX, 10 below panelY.
					if (eventX >= closeX && eventX <= closeX + 40
							&& eventY >= panelY + 10 && eventY <= panelY + 10 + 40) {

						panelDirection = -1;
												
						state = 1;
						 
					}
                    closeSelected = false;                    

                    // The extra button's rectangle uses the coordinates drawCloseButton stored.
                    if (eventX >= closeButtonX&& eventX <= closeButtonX + 120
                            && eventY >= closeButtonY&& eventY <= closeButtonY + 50) {

                		MainActivity.servicePop();
    				}
                   
				}else if(cardLotteryShown){
					CardLotteryScreen.handleTouch(eventX, eventY);
				}else if(rankPanelShown){
					RankResultPanel.handleTouch(eventX, eventY);
				}else if(bonusPanelShown){
					BonusPanel.handleTouch(eventX, eventY);
				}
				else if (GameConfig.progressLevel < 2){
					// OK button of the tutorial hint
					boolean okPressed = eventX >= 410.0F && eventX <= 529.0F && eventY >= 290.0F && eventY <= 340.0F;

					// Training taps. OK steps the dialog stages out, the right-turn area at stage
					// 9 moves to stage 15, and the skill slots at stages 18, 113 and 122 fire
					// their effects and advance the course.
					if (GameConfig.progressLevel == 0) {
						
						if (stage == 12 && okPressed) {
							pendingAction = -1;
							} else if(stage == 14 && okPressed){
							pendingAction = -1;
							} else if(stage ==9 && eventX >= 600.0F && eventX <= 725.0F && eventY >= 360.0F && eventY <= 460.0F){
								
								state = 1;
								stage = 15;
								
							}else if (stage ==16 && state==5 && okPressed) {
                            
							state = 1;
							stage = 17;
							cars[0].triggerEffect(8,20000);
							stageStartTime = System.currentTimeMillis();
							
						} else if (stage ==17 && state==5  && okPressed){
								
								stage = 18;							
						}else if (eventX >= 10.0F && eventX <= 85.0F && eventY >= 165.0F
								&& eventY <= 245.0F && stage ==18 && state==5 ) {
							
							state = 1;
							cameraMoving = false;
							playerCar.triggerEffect(4,10000);
							stage = 19;

						}else if ( stage ==111 && state==5  && okPressed){
								cars[0].setAllVisible(false);
								stage = 112;							
						}else if (stage ==112 && state==5  && okPressed){
							
								pendingAction = -1;							
						}else if (eventX >= 700.0F && eventX <= 770.0F
								&& eventY >= 280.0F && eventY <= 340.0F && stage ==113 && state==5) {
							state = 1;
							playerCar.triggerEffect(0, 5000);
							barrierActive = true;
							playerCar.setGlowEndTime(currentTime + 36000000L);
							stage = 114;

						}else if ( stage ==115 && state==5  && okPressed){							
								pendingAction = -1;									
						}else if (eventX > 400.0F && eventX < 488.0F && eventY < 50.0F && stage ==116 && state==5) {
							pendingAction = -1;
						} else if (stage ==119){
							// step 119 ignores touches
							}else if ( stage ==121 && state==5  && okPressed){
								
								pendingAction = -1;
															
						}else if(eventX >= boltBaseX && eventX <= boltBaseX + 90
								&& eventY >= boltBaseY && eventY <= boltBaseY + 80 && stage == 122 && state==5) {

							
							state = 1;
							playerCar.triggerEffect(11, 20000);
							boltLocked = false;
							stage = 123;
							
						}
					
						// The result button on the training course goes to the menu, posts the
						// teach runnable and calls Game.updateTeach ten times.
						if ((state == 3 || state == 2) && eventX >= 338.0F && eventX <= 480.0F
								&& eventY >= 405.0F && eventY <= 460.0F) {						
							
							uiHandler.postDelayed(uiRunnable, 10);
							
							enterMenu();
							world.removeAll();
							MemoryHelper.compact();
							SceneMode.current = 0;	
							for(int i=0;i<10;i++){
								Game.getInstance();
								Game.updateTeach();
							}																											
							// Setting progressLevel to 2 and stage to -1 keeps later touches out of
							// this tutorial branch.
							GameConfig.progressLevel = 2;
							stage = -1;				
							}
												
						// The skip button, live once secondCount is above −4, jumps to a won
						// result at stage 127 with rank 1.
						if (eventX > 329.0F && eventX <= 496.0F
								&& eventY >= 400.0F && eventY <= 455.0F && secondCount>-4) {

							secondCount = 5;
							currentTime = 5L;
							playerRank=1;
							state = 3;
							stage = 127;
							
						}
				}
				else if (GameConfig.progressLevel == 1) {
					
					// The progress-1 tutorial steps 28 → 29 → 210 on OK. The last OK resumes the
					// race with 3 s of countdown left, and step 211 → 212 also resumes.
					if (GameState.tutorialStep == 28 && okPressed) {
						GameState.tutorialStep = 29;
						
				}else if (GameState.tutorialStep == 29 && okPressed) {
					GameState.tutorialStep = 210;
					state = 1;
					
					secondCount = -3;
				}else if (GameState.tutorialStep == 211 && okPressed){
					GameState.tutorialStep = 212;
					state = 1;
				}
												
					if(state == 3 || state == 2){
            		if (eventY >= 405.0F && eventY <= 460.0F && eventX >= 338.0F
							&& eventX <= 480.0F) {
                    
                        raceStarted = false;
                        Log.w("-------", "\u4e0b\u4e00\u5173");
                        world.removeAll();
                        GameState.tutorialSpeed = 5.0;
                        GameState.tutorialDistance = 167.0;
                        GameState.tutorialRate = 0.08;
                        
                        // stageIndex is capped at 9 so it stays inside the chapter's ten stages.
                        if(GameState.stageIndex<9)	GameState.stageIndex++;                       

            
                    GameConfig.progressLevel = GameApp.getInstance().getProfile().getTeachState();
           
                    
                    GameState.setGameMode(modeSingle);
                    }
            	}
			}
			}else if (GameState.tipShown) {
				// OK button of the item hint
				boolean okPressed = eventX >= 470.0F && eventX <= 589.0F && eventY >= 290.0F && eventY <= 340.0F;
                // Tips 17 and 20 slide out on any tap. 10, 11, 12 and 25 close on OK and resume
                // the race. 18 and 23 close on any tap and mark their guide done. 19, 21, 22, 28
                // and 29 slide out on their own buttons.
                switch (GameState.tipId) {
				case 17:
					pendingAction = -1;
					break;
				case 10:
					if (okPressed) {
						GameState.tipShown = false;
						state = 1;
						Game.getInstance();
						Game.markGuideDone(7);
					}
					break;

				case 11:
					if (okPressed) {

						Game.getInstance();
						Game.markGuideDone(8);
						GameState.tipShown = false;
						state = 1;
					}
					break;
				case 12:
					if (okPressed) {

						Game.getInstance();
						Game.markGuideDone(9);
						GameState.tipShown = false;
						state = 1;
					}
					break;
					
				case 18:
						Game.getInstance();
						Game.markGuideDone(11);
						GameState.tipShown = false;
						
						SteerControl.active=true;
						
						state = 1;
					break;
					
				case 19:
					if (eventX >= 470.0F && eventX <= 589.0F
							&& eventY >= 320.0F && eventY <= 370.0F) {

						pendingAction =-1;
					}
					break;
					
				case 28:
					if (okPressed) {
						pendingAction =-1;
					}
					break;
					
				case 29:
					if (okPressed) {
						pendingAction =-1;
					}
					break;
					
					case 25:
					if (okPressed) {
					
						state=1;
						PreferenceStore.putBoolean("isFirstUseItem", true);
						GameState.tipShown = false;
					
					}
					break;
					
					case 20 :
						pendingAction =-1;

					break;
					
					case 21 :
						if (eventX >= 10.0F && eventX <= 85.0F && eventY >= 245.0F&& eventY <= 325.0F) {
							pendingAction =-1;
						}									
						break;
						
					case 22 :
						if (okPressed) {
							pendingAction =-1;
						}	
						break;
						
					case 23 : 
						
						GameState.tipShown = false;
						
						Game.getInstance();
						Game.markGuideDone(15);
						
						break;
						
				default:
                    break;
                }

				
			} else if (gameMode == MODE_PVP) {
						// With no dialog or tip up, PVP, guard and challenge races hand taps to
						// their control screens, then time trial and held crash races do the same.
						// Only a single race in state 1 reaches the buttons below.
						SteerControl.touch(eventX, eventY);
					}else if(gameMode == MODE_GUARD){
						AccelControl.handleTouch(eventX, eventY);
					} else if(gameMode == MODE_CHALLENGE){
						RaceScreen.handleTouch(eventX, eventY);
				} else if (subMode == 1) {
					TimeTrialScreen.handleTouch(eventX, eventY);
				}else if (subMode == 3 && state == 5) {
					CrashRaceScreen.handleTouch(eventX, eventY);
					}
					else if (state == 1) {

					// The top strip toggles music for x 299 to 369 and tilt steering for x 401 to
					// 487.
					if (eventY < 50.0F) {
						if (eventX > 298.0F && eventX < 370.0F) {
							toggleMusic();
						} else if (eventX > 400.0F && eventX < 488.0F) {
							GameState.tiltSteering = !GameState.tiltSteering;

							// The toggle is persisted and mirrored into steerMode as 1 or 0.
							PreferenceStore.putBoolean("Is_ZhongliPre", GameState.tiltSteering);
							if(GameState.tiltSteering){
								GameConfig.steerMode=1;
							}else{
								GameConfig.steerMode=0;
							}
                        }
                    }

					// Bomb slot. With stock, a bomb is used, through useGuardItem in guard mode and
					// useItem otherwise. Without stock, startStage(0) runs.
					if (eventX >= missileBaseX&& eventX <= missileBaseX + 90
							&& eventY >= missileBaseY
							&& eventY <= missileBaseY + 80 && currentTime > 0L) {
                    Game.getInstance();
					Game.logEvent(StatEventKeys.clickItem, ""+SimInfo.getOperatorType(context), "0");
					int purchased = 0;
                    // The slot only acts once the cooldown has passed. A successful use sets a 1 s
                    // cooldown and fires effect 8 for the car's cooldown time.
                    if (cooldownEnd < currentTime) {
                    	Logger2.warn("price", GameApp.getInstance().getProfile().getUserId() + "--"+ShopCatalog.getInstance().getItem(0).getPrice());
                        if (bombCount > 0) {

							bombCount--;
							if (gameMode == MODE_GUARD) {

								Game.getInstance();
								Game.useGuardItem(0);
									
							}else{
										Game.getInstance();
										Game.useItem(0);
							}
										purchased = 1;
							} else {

								startStage(0);
								}
                    }
									
                                if (purchased != 0) {
									cooldownEnd = currentTime + 1000L;
									
									playerCar.triggerEffect(8, playerCar.getCooldown());
							}
							}
								
					// The lightning slot follows the same cooldown and stock rules and fires
					// advanceStage on use, which sets its own 2 s cooldown.
					if (eventX >= boltBaseX && eventX <= boltBaseX + 90 && eventY >= boltBaseY
										&& eventY <= boltBaseY + 80 && currentTime > 0L) {
								Game.getInstance();
								Game.logEvent(StatEventKeys.clickItem, ""+SimInfo.getOperatorType(context), "1");
								int purchased = 0;
								if (cooldownEnd < currentTime) {
									Logger2.warn("price", GameApp.getInstance().getProfile().getUserId() + "--"+ShopCatalog.getInstance().getItem(1).getPrice());
									if (electricCount > 0) {
										
										electricCount--;
										if (gameMode == MODE_GUARD) {
											Game.getInstance();
											Game.useGuardItem(1);
											
										}else{
											Game.getInstance();
											Game.useItem(1);	
											
										}
											purchased = 1;
									} else {
											startStage(1);
										}
								}
										if (purchased != 0) {					
											advanceStage();
										}
								}

								// The dash slot acts only while no dash is running. Without stock
								// it opens purchase panel 2.
								if (eventX >= 700.0F && eventX <= 770.0F && eventY >= 280.0F && eventY <= 340.0F
										&& currentTime > 0L) {
									Game.getInstance();
									Game.logEvent(StatEventKeys.clickItem, ""+SimInfo.getOperatorType(context), "2");
									if (!barrierActive) {
										if (boostCount > 0) {
											boostCount--;
											if(gameMode == MODE_GUARD){ 
												 Game.getInstance();
												 Game.useGuardItem(2);
																
											}else{
												 Game.getInstance();
												 Game.useItem(2);
											}
											barrierActive = true;
											playerCar.triggerEffect(playerCar.getBoostEffect(),playerCar.getBoostDuration());
										} else {
											startStage(2);
										}
									}
								}

							}

				else if (state == 3 || state == 2) {
						System.out.println("Is_Click_Over"+rewardPending);
					// In subMode 3 the crash screen takes result-state touches while it is
					// active, before the countdown check.
					if (subMode == 3 && state == 2 && CrashRaceScreen.reviveAvailable){
							CrashRaceScreen.handleTouch(eventX, eventY);

					}else if (countdownFrames <= 0) {
						// Result taps wait until the end countdown has finished. A pending box
						// gift, notice, rank list or reward claim takes the tap before the result
						// buttons.
						if (boxGiftPending) {
								EventSender.play(SoundManager.GET_MONEY);
							
						} else if (gameOver2) {
							if (eventX >= buttonX2 + 120 && eventX <= buttonX2 + 120 + 120 && eventY >= baseY + dialogHeight + 20
									&& eventY <= baseY + dialogHeight + 20 + 50)
							{
								
								gameOver2 = false;
								buttonHighlighted = false;
							} else {
								buttonHighlighted = false;
							}
						} else if (rankListShown) {
							if(	GameConfig.cardMode==1){
                        	PromoPanel.handleTouch(eventX, eventY);}
							else{
								PromoPanel.handleTouch(eventX,eventY);
							}						
							
						} else if (noticeShown) {
							if (eventX >= buttonX2 && eventX <= buttonX2 + 120 && eventY >= baseY + dialogHeight + 5
									&& eventY <= baseY + dialogHeight + 5 + 50) {
							
								noticeShown = false;
								buttonHighlighted = false;
							} else {
								
								buttonHighlighted = false;
							}
						} else if (rewardPending) {
							
							if(GameConfig.soundOn) {
								EventSender.pool.play(EventSender.soundIds.get(SoundManager.INCOME), 1.0F, 1.0F, 0, 0, 1.0F);
							}
							rewardCollected = true;
							rewardPending = false;
							Game.getInstance();
							Game.claimReward(true);
							
						} else if (buttonsShown) {

							// Exit is a 140 by 55 rectangle at buttonX, buttonY2. It only acts
							// once buttonsEnabled is set, and it reports the level before leaving
							// to the menu.
							if (eventX >= buttonX&& eventX <= buttonX + 140 && eventY >= buttonY2
									&& eventY <= buttonY2 + 55 && buttonsEnabled) {

								MessageManager.getInstance().postMsg("10", (GameState.chapterIndex*10+GameState.stageIndex+1)+"", "", "0");
								
								world.removeAll();
								MemoryHelper.compact();
								SceneMode.current = 0;		
								exitPressed = false;
								enterMenu();								
								
							} else {								
								exitPressed = false;
							}
							if(replayMode){
								if (eventX >= buttonX + 444&& eventX <= buttonX + 444+ 140 && eventY >= buttonY2
										&& eventY <= buttonY2 + 55 && buttonsEnabled) {

										raceStarted = false;
										loadNextStage();										
										Logger2.warn("-------", "\u91cd\u73a9");
										replayMode= false;
										replayPressed=false;

								} else {									
									replayPressed=false;
								}
							}
						else{
														
							// A touch in the bonus area opens the bonus panel by setting bonusPanelShown,
							// and it resets the result flags.
							if (BonusPanel.isReady()) {
								if (eventX >= 595.0F && eventX <= 743.0F && eventY >= 105.0F && eventY <= 243.0F) {
									
									GameConfig.resultPending = true;
									overlayShown = false;
									continueClicked = false;
									bonusPanelShown=true;
								}
							}
							
							// playerRank below 4 shows the next-stage button. Otherwise the rank
							// and replay buttons are shown.
							if (playerRank < 4) {
										
							if((GameState.chapterIndex*10+GameState.stageIndex)!=99){
									if (eventX >= buttonX + 444&& eventX <= buttonX + 444+ 140 && eventY >= buttonY2
											&& eventY <= buttonY2 + 55) {

										Logger2.warn("-------", "\u4e0b\u4e00\u5173");
										MessageManager.getInstance().postMsg("11", (GameState.chapterIndex*10+GameState.stageIndex+1)+"", "", "0");
										restartStage();
										nextPressed = false;
										
									} else {										
										nextPressed = false;
									}
								}

							} else{
								// The rank button at buttonX + 222 opens the rank list with a 100
								// px dialog.
								if(rankButtonShown){
									if (eventX >= buttonX + 222 && eventX <= buttonX +222+ 140
											&& eventY >= buttonY2&& eventY <= buttonY2+ 55) {
										
										replayIndex = 2;
										dialogHeight = 100;
										rankListShown = true;
									}
			                    luxuryPressed = false;
								}
								
								// Retry at buttonX + 444 reports the level and reloads the stage
								// through loadNextStage.
								if (eventX >= buttonX + 444&& eventX <= buttonX + 444+ 140
										&& eventY >= buttonY2&& eventY <= buttonY2+ 55) {
									raceStarted = false;	
									
									MessageManager.getInstance().postMsg("12", (GameState.chapterIndex*10+GameState.stageIndex+1)+"", "", "0");
									loadNextStage();									
									
									Logger2.warn("-------", "\u91cd\u73a9");
								} 
								retryPressed = false;
							}
							}
										}
							}
						}
					}
				}
			}

    /**
     * Frame entry. Until resources are loaded it shows the loading image and runs reset. After
     * that it times the frame, renders the world, and runs the intro camera, countdown, banners,
     * panel slides, per-mode HUD and training steps, then dialogs and texts. Finally it advances
     * the simulation, applies the end rules and holds running frames to at least 28 ms.
     */
    @Override
    public final void draw(GL10 gl) {
        frameStartTime = System.currentTimeMillis();
        frameTimes[0] = System.currentTimeMillis();

        // Loading path. Textures and item models load, then reset runs. debugTiming turns true
        // after the first pass, and the next frame draws the race because reset set
        // resourcesLoaded.
        if (!resourcesLoaded) {
            Long stepStart = System.currentTimeMillis();
            uiHandler.sendEmptyMessage(0);
            frameBuffer.clear(RGBColor.BLACK);
            System.out.println("llloading");
            SpriteDrawer.drawImage(frameBuffer, "index_back", 0, 0, 800, 512, 255, false, null);
            if (debugTiming) {
                if (!texturesLoaded) {
                    TextureLoader.loadRaceTextures(context);
                    texturesLoaded = true;
                }
                reset();
            } else {
                int i = SpriteDrawer.textureManager.getTextureCount();
                TextureLoader.loadRaceTextures(context);
                int j = SpriteDrawer.textureManager.getTextureCount();
                Logger2.warn("Stimes", "texture::" + (j - i) + "::" + (System.currentTimeMillis() - stepStart));

                stepStart = System.currentTimeMillis();
                if (CarModelManager.instance == null)
                    CarModelManager.instance = new CarModelManager();
                CarModelManager.instance.loadItemModels(context.getResources());

                Logger2.warn("Stimes", "model::" + (System.currentTimeMillis() - stepStart));

                stepStart = System.currentTimeMillis();
                reset();
                Logger2.warn("Stimes", "restart::" + (System.currentTimeMillis() - stepStart));

                debugTiming = true;
            }
            if (resourcesLoaded && debugTiming)
                uiHandler.sendEmptyMessage(3);
            Logger2.warn("Stimes", "" + (System.currentTimeMillis() - stepStart));
            frameBuffer.display();

        } else {
            try {
                if (state == 1) {
                    // frameDeltaTenths is the frame time in tenths of a second, capped at 1.0: a 40
                    // ms frame gives 0.4, and a 500 ms stall still gives 1.0.
                    frameDeltaMs = System.currentTimeMillis() - nowMs;
                    frameDeltaTenths = Math.min(frameDeltaMs, 100L) / 100F;
                    nowMs = System.currentTimeMillis();
                    // Once more than a second has passed since windowStartMs, the window moves on
                    // one second, or jumps to now after a long stall. The per-second frame
                    // counters then roll over.
                    if (nowMs - windowStartMs > 1000L) {
                        windowStartMs += 1000L;
                        if (nowMs - windowStartMs > 1000L)
                            windowStartMs = nowMs;
                        framesLastSecond = framesThisSecond;
                        framesThisSecond = 0;
                        // secondCount counts seconds and wraps at 60, carrying into minuteCount:
                        // 59 becomes 60, adds one minute and wraps to 0. Negative values are the
                        // pre-race phases, which count up toward 0.
                        minuteCount += ++secondCount < 60 ? 0 : 1;
                        secondCount %= 60;
                        minFrameMs = 1000;
                        maxFrameMs = 0;
                    }
                    framesThisSecond++;
                    msIntoSecond = nowMs - windowStartMs;
                    minFrameMs = (int) Math.min(minFrameMs, frameDeltaMs);
                    maxFrameMs = (int) Math.max(maxFrameMs, frameDeltaMs);
                }
                frameBuffer.clear(GameConfig.clearColor);
                world.renderScene(frameBuffer);
                world.draw(frameBuffer);

                // intro camera flight of the training stage
                if (GameConfig.progressLevel == 0 && stage < 12) {
                    // One-off actions fire when secondCount changes. The camera cuts at −10, −8
                    // and −6 with a car sound, and at −4 the welcome dialog (stage 12) opens from
                    // off screen.
                    if (lastPhase != secondCount && currentTime <= 0L) {
                        if (secondCount == -10) {
                            camera.setPosition(RandomUtil.pointsAroundSelf(playerCar, 22F)[3].x, RandomUtil.pointsAroundSelf(playerCar, 22F)[3].y - 18F, RandomUtil.pointsAroundSelf(playerCar, 22F)[3].z);
                            EventSender.play(SoundManager.SWITCH_CAR);
                        } else if (secondCount == -8) {
                            camera.setPosition(RandomUtil.pointsAroundSelf(playerCar, 22F)[3].x, RandomUtil.pointsAroundSelf(playerCar, 22F)[3].y - 18F, RandomUtil.pointsAroundSelf(playerCar, 22F)[3].z);
                            camera.lookAt(playerCar.getTransformedCenter());
                            EventSender.play(SoundManager.SWITCH_CAR);
                        } else if (secondCount == -6) {
                            camera.setPosition(RandomUtil.pointsAroundSelf(playerCar, 20F)[6].x, RandomUtil.pointsAroundSelf(playerCar, 20F)[6].y - 10F, RandomUtil.pointsAroundSelf(playerCar, 20F)[6].z);
                            camera.lookAt(playerCar.getTransformedCenter());
                            EventSender.play(SoundManager.SWITCH_CAR);
                        } else if (secondCount == -4) {
                            state = 5;
                            stage = 12;
                            dialogOffsetY = -480;
                            dialogPhase = 0;
                        }
                        lastPhase = secondCount;
                    }
                    // Each second of the fly-by moves the camera and fades the screen by c, the
                    // tenths into the second. It fades out over the last 300 ms of −9 (alpha 3, 6,
                    // 9) and back in at the start of −8 (10, 7, 4).
                    if (secondCount == -10) {
                        camera.moveCamera(4, 0.6F);

                    } else if (secondCount == -9) {
                        camera.moveCamera(4, 0.6F);
                        int c = (int) ((nowMs - windowStartMs) / 100);
                        int overlayAlpha = 0;
                        if (c < 7 && c > 2)
                            overlayAlpha = 0;
                        else if (c <= 2)
                            overlayAlpha = 0;
                        else if (c >= 7)
                            overlayAlpha = (c - 6) * 3;
                        SpriteDrawer.drawImage(frameBuffer, "black_bg1", 0, 0, 800, 480, overlayAlpha, false, null);
                        SpriteDrawer.drawImage(frameBuffer, "black_bg1", 0, 0, 800, 480, overlayAlpha, false, null);
                    } else if (secondCount == -8) {
                        camera.moveCamera(3, 0.08F);
                        int c = (int) ((nowMs - windowStartMs) / 100);
                        int overlayAlpha = 0;
                        if (c < 7 && c > 2)
                            overlayAlpha = 0;
                        else if (c <= 2)
                            overlayAlpha = 10 - c * 3;
                        else if (c >= 7)
                            overlayAlpha = 0;
                        SpriteDrawer.drawImage(frameBuffer, "black_bg1", 0, 0, 800, 480, overlayAlpha, false, null);
                        SpriteDrawer.drawImage(frameBuffer, "black_bg1", 0, 0, 800, 480, overlayAlpha, false, null);
                    } else if (secondCount == -7) {
                        camera.moveCamera(3, 0.08F);
                        int c = (int) ((nowMs - windowStartMs) / 100);
                        int overlayAlpha = 0;
                        if (c < 7 && c > 2)
                            overlayAlpha = 0;
                        else if (c <= 2)
                            overlayAlpha = 0;
                        else if (c >= 7)
                            overlayAlpha = (c - 6) * 3;
                        SpriteDrawer.drawImage(frameBuffer, "black_bg1", 0, 0, 800, 480, overlayAlpha, false, null);
                        SpriteDrawer.drawImage(frameBuffer, "black_bg1", 0, 0, 800, 480, overlayAlpha, false, null);
                    } else if (secondCount == -6) {
                        camera.moveCamera(5, 0.04F);
                        int c = (int) ((nowMs - windowStartMs) / 100);
                        int overlayAlpha = 0;
                        if (c < 7 && c > 2)
                            overlayAlpha = 0;
                        else if (c <= 2)
                            overlayAlpha = 10 - c * 3;
                        else if (c >= 7)
                            overlayAlpha = 0;
                        SpriteDrawer.drawImage(frameBuffer, "black_bg1", 0, 0, 800, 480, overlayAlpha, false, null);
                        SpriteDrawer.drawImage(frameBuffer, "black_bg1", 0, 0, 800, 480, overlayAlpha, false, null);
                    } else if (secondCount == -5) {
                        camera.moveCamera(5, 0.04F);
                        int c = (int) ((nowMs - windowStartMs) / 100);
                        int overlayAlpha = 0;
                        if (c < 7 && c > 2)
                            overlayAlpha = 0;
                        else if (c <= 2)
                            overlayAlpha = 0;
                        else if (c >= 7)
                            overlayAlpha = (c - 6) * 3;
                        SpriteDrawer.drawImage(frameBuffer, "black_bg1", 0, 0, 800, 480, overlayAlpha, false, null);
                    }
                } else {
                    if ((GameConfig.progressLevel == 0 && stage > 12) || GameConfig.progressLevel >= 2) {
                        if (secondCount >= -5 && secondCount <= 0 && currentTime <= 0L) {
                            if (state != 5) {
                                if (GameConfig.progressLevel >= 2) {
                                    // At progress 2 and above the countdown swings the camera
                                    // through presets 1, 5 and 2, always aimed at the player.
                                    if (secondCount >= -4 && secondCount <= -3) {
                                        camera.moveCamera(1, 0.15F);
                                    } else if (secondCount >= -2 && secondCount < 0) {
                                        camera.moveCamera(5, 0.21F);
                                    } else if (secondCount >= 0) {
                                        camera.moveCamera(2, 0.15F);
                                    }
                                }
                            }
                            camera.lookAt(playerCar.getTransformedCenter());
                        }

                        // start countdown lights
                        if (secondCount < 0) {
                            // Countdown lights: go3 shows throughout, go2 from −2 and go1 from −1.
                            // Unlit positions show go0.
                            SpriteDrawer.drawImage(frameBuffer, "go3", 295, 100, 0, 0, 255, false, null);
                            if (secondCount >= -2) {
                                SpriteDrawer.drawImage(frameBuffer, "go2", 365, 100, 0, 0, 255, false, null);
                            } else {
                                SpriteDrawer.drawImage(frameBuffer, "go0", 365, 100, 0, 0, 255, false, null);
                            }
                            if (secondCount >= -1) {
                                SpriteDrawer.drawImage(frameBuffer, "go1", 435, 100, 0, 0, 255, false, null);
                            } else {
                                SpriteDrawer.drawImage(frameBuffer, "go0", 435, 100, 0, 0, 255, false, null);
                            }
                        }

                        // Countdown sounds play once each at −3, −2, −1 and 0.
                        if (lastPhase != secondCount && currentTime <= 0L) {
                            boolean muted = !GameConfig.soundOn;
                            if (secondCount == -3) {
                                EventSender.play(SoundManager.CAR_SOUND_3);
                            } else if (secondCount == -2) {
                                EventSender.play(SoundManager.CAR_SOUND_2);
                            } else if (secondCount == -1) {
                                EventSender.play(SoundManager.CAR_SOUND_1);
                            } else if (secondCount == 0) {
                                EventSender.play(SoundManager.CAR_START);
                            }
                            lastPhase = secondCount;
                        }
                    }

                    if (currentTime > 0L) {
                        // Banners hold their deadlines in race-clock milliseconds and show until
                        // the clock passes them, e.g. the final-lap banner set to currentTime +
                        // 1000 shows for one second.
                        if (bannerEndTime >= currentTime) {
                            SpriteDrawer.drawImage(frameBuffer, bannerImage, 250, 100, 0, 0, 255, false, null);
                        }

                        if (bottomBannerEndTime >= currentTime) {
                            SpriteDrawer.drawImage(frameBuffer, bottomBannerImage, 250, 350, 0, 0, 255, false, null);
                        }
                    }

                    // Slides the purchase panel and exit dialog. Closing at −480 clears both
                    // flags.
                    if (panelDirection == 1) {
                        if (buttonOffset < 0) {
                            buttonOffset += slideSpeed;
                        } else {
                            buttonOffset = 0;
                            panelDirection = 0;
                        }
                    } else if (panelDirection == -1) {
                        if (buttonOffset > -480) {
                            buttonOffset -= slideSpeed;
                        } else {
                            exitDialogOpen = false;
                            exitDialog = false;
                            buttonOffset = -480;
                            panelDirection = 0;
                        }
                    }

                    if (gameMode == modeSingle) {
                        // training stage steps, driven by the distance covered
                        if (GameConfig.progressLevel == 0) {
                            // Training steps by distance: 160 opens the steering tip, 600 the dash
                            // tip and 1800 moves on. From 3900 to 4000 input is off, and 4000
                            // starts slow motion, whose first second of race clock opens stage
                            // 121.
                            if (playerCar.getDistance() >= 160 && stage < 14) {
                                state = 5;
                                stage = 14;
                                dialogPhase = 0;
                            } else if (playerCar.getDistance() >= 0 && stage == 15) {
                                if (playerCar.getDistance() < 160)
                                    enabled = false;
                                if (playerCar.getDistance() >= 160) {
                                    enabled = true;
                                    stage = 110;
                                }
                            } else if (slowMotion && stage >= 16 && stage <= 19) {
                                cameraMoving = true;
                                playerCar.setSpeedClamped(0.10F);
                                cars[0].setSpeedClamped(0.10F);
                                cars[0].getMissileSprite().setSpeedClamped(1.0F);
                                camera.setPosition(RandomUtil.pointsAroundSelf(playerCar, 40F)[4].x, RandomUtil.pointsAroundSelf(playerCar, 40F)[4].y - 10F, RandomUtil.pointsAroundSelf(playerCar, 40F)[4].z);
                                camera.lookAt(playerCar.getTransformedCenter());
                            }
                            if (slowMotion && cars[0].getMissileSprite() != null && !cars[0].getMissileSprite().getVisibility() && stage == 19) {
                                slowMotion = false;
                                cameraMoving = false;
                                stage = 110;
                            } else if (stage == 110) {
                                if (playerCar.getDistance() >= 600) {
                                    state = 5;
                                    stage = 112;
                                    dialogPhase = 0;
                                }
                            } else if (stage == 114) {
                                if (playerCar.getDistance() >= 1800) {
                                    stage = 118;
                                    dialogPhase = 0;
                                }
                            } else if (stage == 118) {
                                if (playerCar.getDistance() >= 3900 && playerCar.getDistance() <= 4000) {
                                    enabled = false;
                                }

                                if (playerCar.getDistance() >= 4000) {
                                    enabled = true;
                                    slowMotion = true;
                                    state = 1;
                                    stage = 120;
                                    stageStartTime = currentTime;
                                }
                            } else if (slowMotion && stage >= 120 && stage <= 125) {
                                playerCar.setSpeedClamped(0.10F);
                                cars[0].setSpeedClamped(0.10F);
                                cars[1].setSpeedClamped(0.10F);
                                if (stage == 120) {
                                    bonusSeconds = (int) ((currentTime - stageStartTime) / 1000);
                                    if (bonusSeconds > 0) {
                                        stage = 121;
                                        state = 5;
                                        dialogOffsetY = -480;
                                        dialogPhase = 0;
                                    }
                                }
                            }
                        }

                        // The training course uses GameHud. Progress 2+ single races draw the HUD
                        // for subMode 0, 1 or 3.
                        if (GameConfig.progressLevel == 0 && stage > 12) {
                            GameHud.drawHud();
                        } else if (GameConfig.progressLevel >= 2) {
                            if (subMode == 0)
                                drawHud(gl);
                            else if (subMode == 1)
                                TimeTrialScreen.drawHud(gl);
                            else if (subMode == 3)
                                CrashRaceScreen.drawHud(gl);
                        }

                        if (playerCar.isLanded() && raceStartTime > 0L && state == 1 && secondCount >= 0)
                            TurntableEffect.drawSpeedLines();
                        // The start boost is offered once, at the first running frame with
                        // secondCount 0. startBoostPending is cleared whether or not item 3 was
                        // held and used, so it is never offered again that race.
                        if (state == 1 && secondCount == 0 && startBoostPending) {
                            if (ItemManager.getInstance().getCount(3) > 0) {
                                Game.getInstance();
                                Game.useItem(3);
                                playerCar.triggerEffect(playerCar.getBoostEffect(), playerCar.getBoostDuration());
                            }
                            startBoostPending = false;
                        }
                    } else if (gameMode == MODE_PVP) {
                        //PVP
                        SteerControl.update();
                        // PVP offers the start boost item once, the same way single races do.
                        if (state == 1 && secondCount == 0 && startBoostPending) {
                            if (ItemManager.getInstance().getCount(3) > 0) {
                                Game.getInstance();
                                Game.useItem(3);
                                playerCar.triggerEffect(playerCar.getBoostEffect(), playerCar.getBoostDuration());
                            }
                            startBoostPending = false;
                        }
                        if (state != 2 && state != 3)
                            drawMiniMap();
                    } else if (gameMode == MODE_GUARD) {
                        AccelControl.update();
                    } else if (gameMode == MODE_CHALLENGE) {
                        RaceScreen.drawHud(gl);
                    }
                }
                if (GameConfig.progressLevel < 2 || GameState.tipShown)
                    updateScene();

                // The skip button shows on the training course once secondCount is above −4,
                // except in the result states.
                if (GameConfig.progressLevel == 0 && secondCount > -4) {
                    if (state != 2 && state != 3)
                        SpriteDrawer.drawImage(frameBuffer, "btn_tiaoguo", 350, 400, 0, 0, 255, false, null);
                }
                // The exit dialog is suppressed while a tip shows. Otherwise it draws with its
                // continue and exit highlights, shifted by buttonOffset.
                if (exitDialog) {
                    if (GameState.tipShown) {
                        exitDialog = false;
                    } else {
                        SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
                        SpriteDrawer.drawImage(frameBuffer, "con_exit_bg", panelX + 105, dialogY2 + 40 + 7 + buttonOffset, 0, 0, 255, false, null);
                        if (buttonHighlighted)
                            SpriteDrawer.drawImage(frameBuffer, "con_exit_jixu1", buttonX2 + 110 - 10, buttonY + buttonHeight + buttonOffset, 0, 0, 255, false, null);
                        else
                            SpriteDrawer.drawImage(frameBuffer, "con_exit_jixu", buttonX2 + 110 - 10, buttonY + buttonHeight + buttonOffset, 0, 0, 255, false, null);
                        if (closeSelected)
                            SpriteDrawer.drawImage(frameBuffer, "con_exit1", closeX - 350, buttonY + buttonHeight + buttonOffset, 0, 0, 255, false, null);
                        else
                            SpriteDrawer.drawImage(frameBuffer, "con_exit", closeX - 350, buttonY + buttonHeight + buttonOffset, 0, 0, 255, false, null);
                    }
                }

                if (!GiftPopup.showing) {
                    // Guide texts draw only once the guide dialog has fully slid in (offset 0) and
                    // no exit dialog is up.
                    if (dialogShown && !exitDialog && dialogOffsetY == 0) {
                        if (boostGuideActive) {
                            TextDrawer.drawText(gl, "开局时使用冲刺，能迅速帮您取得领先位置！", 225, 229, 20, 8);
                        } else if (missileGuideActive) {
                            if (this.missileGuideStep == 1 && state == 5) {
                                TextDrawer.drawText(gl, "火箭弹能够攻击正前方的一名对手,", 230, 210, 20, 8);
                                TextDrawer.drawText(gl, "是颇具技巧性的武器！", 230, 240, 20, 8);
                            } else if (this.missileGuideStep == 2 && state == 5) {
                                TextDrawer.drawText(gl, "现在，再发射另外一枚火箭弹！", 230, 210, 20, 8);
                            } else if (this.missileGuideStep == 3 && state == 5) {
                                TextDrawer.drawText(gl, "前方道路扫清啦！", 230, 210, 20, 8);
                                TextDrawer.drawText(gl, "快使用冲刺甩开对手！", 230, 240, 20, 8);
                            } else if (this.missileGuideStep == 4 && state == 5) {
                                TextDrawer.drawText(gl, "干的漂亮！连续使用火箭弹攻击前方的对手，", 230, 210, 20, 8);
                                TextDrawer.drawText(gl, "可助您快速扫清前方的道路！", 230, 240, 20, 8);
                            }
                        } else if (lightningGuideActive) {
                            if (lightningGuideStep == 1 && state == 5) {
                                TextDrawer.drawText(gl, "当您的前方有多个对手需要超越时,", 230, 210, 20, 8);
                                TextDrawer.drawText(gl, "就轮到闪电风暴登场啦！", 230, 240, 20, 8);
                            } else if (lightningGuideStep == 2 && state == 5) {
                                TextDrawer.drawText(gl, "趁现在，赶紧使用冲刺甩开他们吧！", 230, 210, 20, 8);
                            } else if (lightningGuideStep == 3 && state == 5) {
                                TextDrawer.drawText(gl, "完美！下次当您遭遇强劲对手的时候,", 230, 210, 20, 8);
                                TextDrawer.drawText(gl, "别忘了使用道具助自己一臂之力哦！", 230, 240, 20, 8);
                            }
                        }
                    } else {
                        // After the end countdown, the reward counters draw beside the icons while
                        // the rank panel shows, and only when no other panel covers them.
                        if ((state == 3 || state == 2) && countdownFrames <= 0) {
                            if (rankPanelShown) {
                                if (gameMode == modeSingle) {
                                    if (!cardLotteryShown && !bonusPanelShown && !countersSuppressed
                                            && (subMode != 1 || !TimeTrialScreen.retryAvailable || state != 2)
                                            && PromoPanel.getOffer() == -1
                                            && (CrashRaceScreen.resultShown || subMode != 3) && !exitDialog) {
                                        TextDrawer.drawText(gl, "X" + String.valueOf(pveFinishInfo.getCountA() + bonusCoins), 279, 320, 27, 8);
                                        TextDrawer.drawText(gl, "X" + pveFinishInfo.getCountB(), 581, 320, 27, 8);
                                    }
                                } else if (gameMode == MODE_PVP && !countersSuppressed) {
                                    TextDrawer.drawText(gl, "X" + String.valueOf(itemCountA + bonusCoins), 270, 320, 27, 8);
                                    TextDrawer.drawText(gl, "X" + itemCountB, 420, 320, 27, 8);
                                    TextDrawer.drawText(gl, "X" + itemCountC, 570, 320, 27, 8);
                                } else if (gameMode == MODE_CHALLENGE) {
                                    TextDrawer.drawText(gl, "X" + String.valueOf(bonusCoins), 286, 315, 30, 8);
                                }
                            }
                            if (gameMode == MODE_PVP) {
                                if (resultReceived && !occupied && !boxGiftPending) {
                                }
                            } else if (carPurchased) {
                                TextDrawer.drawText(gl, "恭喜你购车成功！", panelX + 200, baseY + 30, 20, 8);
                            }
                        }

                        // Tip and training texts draw only once the dialog has fully slid in.
                        if (GameState.tipShown && dialogOffsetY == 0) {
                            switch (GameState.tipId) {
                                case 10:
                                    TextDrawer.drawText(gl, "在持有技能道具的情况下，点击就能激活技能。", 150, 230, 22, 8);
                                    TextDrawer.drawText(gl, "数量耗尽时点击技能，将消耗钻石购买并直接使用。", 150, 275, 22, 8);
                                    break;
                                case 11:
                                    TextDrawer.drawText(gl, "赛车在行驶过程中会逐渐为技能充能。", 170, 230, 22, 8);
                                    TextDrawer.drawText(gl, "充能完毕之后，可以免费使用一次该技能！", 170, 275, 22, 8);
                                    break;
                                case 17:
                                    TextDrawer.drawText(gl, "欢迎来到PVP竞技场！", 200, 210, 22, 8);
                                    TextDrawer.drawText(gl, "在这里，您可以驾驶赛车与对手一决胜负，", 200, 235, 22, 8);
                                    TextDrawer.drawText(gl, "先通过终点线者为胜！", 200, 260, 22, 8);
                                    break;
                                case 19:
                                    TextDrawer.drawText(gl, "敌人发动了攻击！在PVP比赛中，", 240, 240, 22, 8);
                                    TextDrawer.drawText(gl, "敌人发动攻击时，您的车手会做好防御准备", 240, 285, 22, 8);
                                    break;
                                case 20:
                                    TextDrawer.drawText(gl, "当游标停在中央的蓝色区域时，", 220, 240, 22, 8);
                                    TextDrawer.drawText(gl, "点击护盾技能进行防御。", 220, 275, 22, 8);
                                    break;
                                case 21:
                                    TextDrawer.drawText(gl, "就是现在！", 170, 260, 22, 8);
                                    TextDrawer.drawText(gl, "使用护盾进行防御！", 170, 305, 22, 8);
                                    break;
                                case 22:
                                    TextDrawer.drawText(gl, "干的漂亮！", 200, 210, 22, 8);
                                    TextDrawer.drawText(gl, "您的赛车性能越好，越容易防住对手的攻击！", 200, 255, 22, 8);
                                    break;
                                case 23:
                                    TextDrawer.drawText(gl, "\tPVP比赛后能获得大量的金币和经验奖励，", 170, 230, 22, 8);
                                    TextDrawer.drawText(gl, "若比赛胜利还能获得神秘宝箱奖励哦！", 170, 275, 22, 8);
                                    break;
                                case 25:
                                    TextDrawer.drawText(gl, "技能未冷却的时候，", 170, 230, 22, 8);
                                    TextDrawer.drawText(gl, "您可以消耗20钻石直接使用技能。", 170, 275, 22, 8);
                                    break;
                                case 28:
                                    TextDrawer.drawText(gl, "踩到加速板可以为【冲刺】技能填充氮气。", 200, 210, 22, 8);
                                    TextDrawer.drawText(gl, "氮气充填的进度可以在技能上方确认。", 200, 235, 22, 8);
                                    break;
                                case 29:
                                    TextDrawer.drawText(gl, "氮气充填完毕！请点击使用。", 250, 180, 22, 8);
                                    TextDrawer.drawText(gl, "每次您使用冲刺技能", 250, 205, 22, 8);
                                    TextDrawer.drawText(gl, "都能提高赛车的基础速度。", 250, 230, 22, 8);
                                    break;
                                default:
                                    break;
                            }
                        }
                        if (GameConfig.progressLevel == 0 && dialogOffsetY == 0) {
                            switch (stage) {
                                case 12:
                                    TextDrawer.drawText(gl, "欢迎来到比赛训练场！", 250, 205, 22, 8);
                                    TextDrawer.drawText(gl, "如果你已经知道如何操作，", 250, 230, 22, 8);
                                    TextDrawer.drawText(gl, "可以点击跳过教学哦！", 250, 255, 22, 8);
                                    break;
                                case 14:
                                    TextDrawer.drawText(gl, "按住方向键来控制车辆转向。", 200, 220, 22, 8);
                                    break;
                                case 112:
                                    TextDrawer.drawText(gl, "使用冲刺可以大幅提高赛车的速度。", 220, 220, 22, 8);
                                    break;
                                case 115:
                                    TextDrawer.drawText(gl, "您也可以使用重力感应来操纵赛车。", 220, 200, 22, 8);
                                    TextDrawer.drawText(gl, "请点击上方的按键切换操作方式。", 220, 235, 22, 8);
                                    break;
                                case 121:
                                    TextDrawer.drawText(gl, "使用屏幕左侧的道具能攻击敌人，", 220, 200, 22, 8);
                                    TextDrawer.drawText(gl, "取得优势。", 220, 235, 22, 8);
                                    break;
                                default:
                                    break;
                            }
                        }

                        if (exitDialog && GameState.tipShown) {
                            exitDialog = false;
                        } else {
                            if (gameMode == MODE_GUARD) {
                                AccelControl.draw(gl);
                            } else if (gameMode == MODE_PVP) {
                                SteerControl.draw(gl);
                            }

                            if (subMode == 1) {
                                TimeTrialScreen.drawTipText(gl);
                            } else if (subMode == 3) {
                                CrashRaceScreen.drawDialogText(gl);
                            }
                        }
                    }
                }
                if (PayDialog.touchConsumed) {
                    PayDialog.drawPayDialog();
                }
                frameBuffer.display();
            } catch (Exception exception) {
                exception.printStackTrace();
                Logger.log("Drawing thread terminated!", 2);
            }
            // After drawing, the simulation runs once secondCount has reached 0, even while the
            // race is held, because updateRaceState rebases the clock outside state 1.
            if (resourcesLoaded) {
                if (secondCount >= 0) {
                    if (currentTime == 0L) {
                        // On the first frame of the race (secondCount reached 0, clock still at 0)
                        // all car timers are synced so every car starts from the same moment.
                        playerCar.startTimers();
                        for (int i = 0; i < cars.length; i++) {
                            cars[i].startTimers();
                        }
                    }
                    updateRace();
                }
                if (raceStartTime > 0L && state == 1 && secondCount >= 0) {
                    updateTimers();
                }
                // finish sequence while the end countdown is running
                if (subMode != 1 && subMode != 3
                        ? gameMode == MODE_GUARD ? !AccelControl.engaged && countdownFrames > 0
                                : countdownFrames > 0 && (state == 2 || state == 3)
                        : state == 3 ? countdownFrames > 0
                                : state == 2 && (subMode == 1 && !TimeTrialScreen.retryAvailable ? countdownFrames > 0
                                        : subMode == 3 && !CrashRaceScreen.reviveAvailable && countdownFrames > 0)) {
                    // Runs while the end countdown is above 0. For subMode 1 or 3: in state 3
                    // always; in state 2 only when subMode 1 has no retry available, or
                    // subMode 3 is not finished. For other sub-modes: guard mode needs
                    // AccelControl not engaged; other modes need state 2 or 3.
                    updateFinishSequence();
                }
                // End checks in state 1: the final-lap banner, the training finish at distance
                // 6400, and the lap or elimination rule for the subMode.
                if (raceStartTime > 0L && state == 1) {
                    if (lapTarget > 1 && playerCar.getLapIndex() == lapTarget - 1 && !finalLapShown) {
                        bannerImage = "zhyq";
                        bannerEndTime = currentTime + bannerDelay;
                        finalLapShown = true;
                    }

                    if (GameConfig.progressLevel == 0 && playerCar.getDistance() >= 6400) {
                        state = 3;
                    }

                    if (subMode == 0) {
                        if (playerCar.getLapIndex() >= lapTarget) {
                            // Reaching the lap target gives state 2 or 3 depending on
                            // playerRank, with a threshold of 3 here and 1 for subMode 4.
                            if (playerRank > 3)
                                state = 2;
                            else
                                state = 3;
                        }
                    } else if (subMode == 4) {
                        if (playerCar.getLapIndex() >= lapTarget) {
                            if (playerRank > 1)
                                state = 2;
                            else
                                state = 3;
                        }
                    } else if (subMode == 2) {
                        // Elimination runs while laps remain and opponentsLeft has not yet come down
                        // to cars.length - carsReleased.
                        if (playerCar.getLapIndex() < lapTarget && opponentsLeft != cars.length - carsReleased) {
                            // every 20 time units the last car drops out
                            if (Long.valueOf(modeTwoTime.longValue() - elapsedTime.longValue()) <= 0L) {
                                carPool.sortObjects();
                                // The dropped car is hidden and moved 100 along y. Another drop
                                // comes 20 s later.
                                TrackRunner lastCar = (carPool.objects.size() <= 0 ? null : (TrackRunner) carPool.objects.get(0));
                                if (lastCar.isPlayer) {
                                    state = 2;
                                } else {
                                    modeTwoTime = elapsedTime + 20L * timeUnit;
                                    opponentsLeft--;
                                    lastCar.setAllVisible(false);
                                    lastCar.move(0.0F, 100.0F, 0.0F);
                                }
                            }
                        } else {
                            state = 3;
                        }
                    } else if (subMode == 5) {
                    }
                } else if (countdownFrames > 0 && (state == 2 || state == 3)) {
                    // During the end countdown the camera moves to focusCamera's end point after a
                    // win outside guard mode, and keeps looking at the player.
                    if (state == 3 && gameMode != MODE_GUARD)
                        camera.setPosition(cameraEndPosition);
                    camera.lookAt(playerCar.getTransformedCenter());
                }
            }

            // Every second, fpsScale becomes 40 / fps for 11 to 39 fps and 1.0 otherwise, so 20
            // fps gives 2.0.
            if (System.currentTimeMillis() - fpsWindowStart >= 1000L) {
                fpsCurrent = fpsFrameCount;
                if (fpsCurrent < fpsMin && fpsCurrent > 10)
                    fpsMin = fpsCurrent;
                if (fpsCurrent > fpsMin && fpsCurrent <= 60)
                    fpsMax = fpsCurrent;
                fpsScale = 1.0F;
                if (fpsCurrent < 40 && fpsCurrent > 10) {
                    fpsScale = 40F / (float) fpsCurrent;
                }
                fpsFrameCount = 0;
                fpsWindowStart = System.currentTimeMillis();
            }
            fpsFrameCount++;
            // elapsedTime follows the race clock only in running frames after the countdown.
            if (state == 1 && secondCount >= 0)
                elapsedTime = currentTime;
        }

        // cap the race frame time at 28 ms
        if (raceStartTime > 0L && state == 1 && secondCount >= 0) {
            // A 10 ms frame sleeps 18 ms. A frame of 28 ms or more does not sleep.
            frameElapsed = (System.currentTimeMillis() - frameStartTime);
            if (frameElapsed < 28L) {
                try {
                    Thread.sleep(28L - frameElapsed);
                } catch (InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
            }
        }
    }

	
	/**
	 * Steering by heading for touch mode (steerMode 0). Left of x 400 the heading drops by up to
	 * 0.5 and right of it rises by up to 0.5, subject to the alternation rule. With fpsThreshold
	 * 40, 60 / 40 is 1, so the frame-count test passes on every frame.
	 */
	public final void steerTouch(float touchX, float touchY) {
		if (isInputEnabled()&&isTouchAllowed(touchX, touchY)) {
			// 帧率不高于阈值时每帧都处理，否则按间隔处理
			if (GameConfig.steerMode == 0
					&& (fpsCurrent <= fpsThreshold || fpsFrameCount % (60 / fpsThreshold) == 0)) {
				if (touchX < 400) {
					
					
					if ((autoSteer == false && lastDirection == dirRight)
							|| (autoSteer == true)) {
						playerCar.heading -= RandomUtil.randomFloat(0.5F);
						lastDirection = dirLeft;
					}
				} else if (touchX > 400) {
					if ((autoSteer == false && lastDirection == dirLeft)
							|| (autoSteer == true)) {
						playerCar.heading += RandomUtil.randomFloat(0.5F);
						lastDirection = dirRight;
					}
				}
			}

		}
	}

    /**
     * 初始化场景
     */
	@Override
	public final void initWorld(GL10 gl) {
		resources = context.getResources();
		// Only the first scene creates the world, sets its light and clipping planes, and records
		// activeInstance. Later scenes keep the existing world.
		if (MainActivity.activeInstance == null) {
			world = new World();

			World.setDefaultThread(loaderThread);

			world.setAmbientLight(10, 10, 10);

			// 可显示对象的最近最远距离
			world.setClippingPlanes(-1, 18000);

			if (MainActivity.activeInstance == null) {
				MainActivity.activeInstance = MainActivity.instance;
			}
		}
	}

	/**
	 * Tracks hover and press while the finger is down. It updates the pay and gift hovers, issues
	 * touch-steer commands in steerMode 0, and lights the exit dialog, purchase panel and result
	 * buttons under the finger. onTouch later acts on the same rectangles.
	 */
	public final void onTouchDownOrMove(float touchX, float touchY) {

		if (PayDialog.touchConsumed) {
			PayDialog.updateCloseHover(touchX, touchY);
		}
		if (GiftPopup.showing) {
			GiftPopup.updateHover(touchX, touchY);
		}
		if (isInputEnabled()&&isTouchAllowed(touchX, touchY)) {
			if (GameConfig.steerMode == 0
					&& (fpsCurrent <= fpsThreshold || fpsFrameCount % (60 / fpsThreshold) == 0)) {
				if (touchX < 400) {
					setSteerCommand(-1);
				} else if (touchX > 400) {
					setSteerCommand(1);
				}
			}

		}
		// Highlights are skipped while a skill guide shows, and mode screens take the touch before
		// the result buttons.
		if(!dialogShown){
			if(exitDialog){
				 if (touchX >= buttonX2 + 110 && touchX <= buttonX2 + 110 + 120 &&
				    		touchY >= buttonY + buttonHeight && touchY <= buttonY + buttonHeight + 50){
		        		buttonHighlighted = true;
		        	}
		        	else {
		        		buttonHighlighted = false;
		        	}
				 if(touchX >=closeX-350 && touchX <= closeX+120-350 &&
				    		touchY >= buttonY + buttonHeight && touchY <= buttonY + buttonHeight + 50){
					 closeSelected = true;
		        	}
		        	else {
		        		closeSelected = false;
		        	}
			}
			if(exitDialogOpen){
				if (touchX >= buttonX2 && touchX <= buttonX2 + 120 &&
		        		touchY >= baseY + 180 && touchY <= baseY + 180 + 50){
		        		buttonHighlighted = true;
		        	}
		        	else {
		        		buttonHighlighted = false;
		        	}
			}
			// gameMode is checked before subMode, so a special mode always takes the touch and
			// only one handler runs.
			if(gameMode == MODE_PVP){
				SteerControl.touch(touchX, touchY);
			}
			else if(gameMode == MODE_GUARD){
				AccelControl.handleTouchDown(touchX, touchY);
			}
			else if(gameMode == MODE_CHALLENGE){
				RaceScreen.handleTouchDown(touchX, touchY);
			}
			 else if(subMode == 1){
				 TimeTrialScreen.handleTouchDown(touchX, touchY);
			 }
			 else if(subMode == 3){
				 CrashRaceScreen.handleTouchDown(touchX, touchY);
			 }
			 else {
				 	if(state == 3 || state == 2){
				 		System.out.println("dotouchdown2");
		        	  if(gameOver2){
		        		  System.out.println("dotouchdown3");
		        		  if (touchX >= buttonX2 + 120 && touchX <= buttonX2 + 120 + 120 &&
					        		touchY >= baseY +dialogHeight+ 20 && touchY <= baseY + dialogHeight + 50+20){
		        				System.out.println("dotouchdown"+buttonHighlighted);
					        		buttonHighlighted = true;
					        	}
					        	else {
					        		buttonHighlighted = false;
					        	}
		        	  }
		        	  
		        	  if(promoPanelShown){
				        		PromoPanel.updateHover(touchX, touchY);
				        	}
				        	else if(confirmDialogOpen){
				        		if (touchX >= buttonX2 && touchX <= buttonX2 + 120 &&
					        		touchY >= baseY  +dialogHeight+ 5 && touchY <= baseY + dialogHeight + 5+50){
					        		buttonHighlighted = true;
					        	}
					        	else {
					        		buttonHighlighted = false;
					        	}
				        		
				        	}
				        	else{
				        		if (touchX >= buttonX && touchX <= buttonX + 140 &&
						        		touchY >= buttonY2 && touchY <= buttonY2 + 55){
						        		exitPressed = true;
						        	}
						        	else {
						        		exitPressed = false;
						        	}
					      	  // The +444 slot is the replay button in replay mode. Otherwise it is
					      	  // the next-stage button when playerRank is below 4, or the retry button.
					      	  if(replayMode){
					      		if (touchX >= buttonX +444 && touchX <= buttonX+444+ 140 &&
						        		touchY >= buttonY2 && touchY <= buttonY2 + 55){
						        		replayButtonPressed = true;
						        	}
						        	else {
						        		replayButtonPressed = false;
						        	}
					      	 }
					      	 else {
					      		 if(playerRank < 4){
					      			 int stageNumber =  GameState.chapterIndex * 10 + GameState.stageIndex;
					      			 // The stage is built from two digits, for example tens 9 and
					      			 // ones 9 gives 99. On that stage nextPressed is not
					      			 // updated and keeps its last value.
					      			 if(stageNumber != 99){
					      				 if (touchX >= buttonX +444 && touchX <= buttonX+444+ 140 &&
							        		touchY >= buttonY2 && touchY <= buttonY2 + 55){
							        		nextPressed = true;
							        	}
							        	else {
							        		nextPressed = false;
							        	}
					      			 }
					    
					      		 }
					      		 else {
					      			 if (touchX >= buttonX +222 && touchX <= buttonX+222+ 140 &&
							        		touchY >= buttonY2 && touchY <= buttonY2 + 55){
							        		luxuryPressed = true;
							        	}
							        	else {
							        		luxuryPressed = false;
							        	}
					      			 
					      			 if (touchX >= buttonX +444 && touchX <= buttonX+444+ 140 &&
							        		touchY >= buttonY2 && touchY <= buttonY2 + 55){
							        		retryPressed = true;
							        	}
							        	else {
							        		retryPressed = false;
							        	}
					      		 }
					      	 }
				        	}
		        	  
		        	}
					 
			 }

		}
		
	}

	public final void onKey(int keyCode) {
		// Any key on stage 117 in the tutorial (progressLevel 0) moves to stage 118 and state 1, before the key
		// itself is handled.
		if ((GameConfig.progressLevel == 0) && (stage == 117)) {
			state = 1;
			stage = 118;
		}
		int key = keyCode;
		switch (key) {
		// The d-pad turns the heading by 0.04 per press, under the same alternation rule as touch
		// steering.
		case KeyEvent.KEYCODE_DPAD_LEFT: {
			
			if ((autoSteer == false && lastDirection == dirRight)
					|| autoSteer == true) {
				playerCar.heading -= 0.04F;
				lastDirection = dirLeft;
			}
			break;
		}
		case KeyEvent.KEYCODE_DPAD_RIGHT: {
			
			if ((autoSteer == false && lastDirection == dirLeft)
					|| autoSteer == true) {
				playerCar.heading += 0.04F;
				lastDirection = dirRight;
			}
			break;
		}
		default:
			break;
		}
	}

	final boolean isInputEnabled() {
		// In the tutorial (progressLevel 0), input is off for stages below 15 and for 16 to 18. It is also off in
		// state 5 unless the stage is 117.
		boolean buttonExit = (enabled && !((GameConfig.progressLevel == 0) && ((stage < 15) || ((stage >= 16) && (stage < 19)))))
				&& !((GameConfig.progressLevel == 0) && (state == 5) && (stage != 117));
		boolean buttonSound = true;
		if (inputBlocked == true) {
			return false;
		} else {
			return buttonExit && buttonSound;
		}

	}

    /**
     * Starts the race clock on the first call. In state 1 it advances currentTime; in any other
     * state it calls resumeRace so the clock stands still. 10 s after the start with 2 s held,
     * currentTime is 8000.
     */
    private static void updateRaceState() {
        if (raceStartTime <= 0L) {
            raceStartTime = System.currentTimeMillis();
        }
        if (state == 1) {
            currentTime = System.currentTimeMillis() - raceStartTime - pausedTime;
        } else {
            resumeRace();
        }
    }

    /**
     * Re-sorts the collision pool after cars are placed on the grid.
     */
    private static void updatePositions() {
        carPool.sortObjects();
    }

    /**
     * Sets pausedTime so that now − raceStartTime − pausedTime equals the current currentTime.
     * Called every frame outside state 1, it keeps the race clock frozen until state 1 resumes.
     */
    public static void resumeRace() {
        pausedTime = System.currentTimeMillis() - raceStartTime - currentTime;
    }
}
