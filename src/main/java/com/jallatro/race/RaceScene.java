package com.jallatro.race;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.game.engine.camera.CameraRig;
import com.game.engine.scene.SceneSetup;
import com.game.engine.track.TrackData;
import com.jallatro.car3d4.track.SpriteAnimData;
import com.jallatro.effect2.SmokeEmitter;
import com.jallatro.effect2.Stage;
import com.jallatro.effect2.TrackRunner;
import com.jallatro.effect2.TurntableEffect;
import com.jallatro.log.Logger2;
import com.jallatro.logic.RaceDirector;
import com.jallatro.sound.EventSender;
import com.jallatro.sound.SoundManager;
import com.jallatro.store.PreferenceStore;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.RandomUtil;
import com.jallatro.tools.SpriteDrawer;
import com.jallatro.ui.HudPanel;
import com.jallatro.ui.ScoreDialog;
import com.jallatro.ui.TipPanel;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Scene for one race. Nearly all state is static, so it is shared by every instance and keeps its
 * values from one race to the next unless something resets it.
 */
public class RaceScene extends BaseScene {
    public static int sceneMode;
    public static TrackData trackData;
    public static FrameBuffer frameBuffer;
    public static World world;
    public static Camera camera;
    public static TrackRunner playerCar;
    public static TrackRunner[] opponents;
    public static Object3D[] trackObjects;
    public static SpriteAnimData spriteAnim;
    static TipPanel tipPanel;
    static boolean tipShown;
    public static Context context;
    static String tipImage;
    public static String tipText;
    public static Object3D skyObject;
    public static int controlType;
    public static int raceMode;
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
    public static CameraRig cameraRig;
    public static float driftOffset;
    public static boolean steering;
    public static float driftAngle;
    public static boolean drifting;
    public static int driftFrames;
    public static Matrix rotationMatrix;
    public static Matrix tempMatrix;
    public static Matrix carMatrix;
    public static Matrix cameraMatrix;
    static ScoreDialog scoreDialog;
    public static int touchX;
    public static int touchY;
    public static int touchStartX;
    public static int touchStartY;
    static int pauseTimer;
    public static boolean candyFlying;
    public static boolean candyCollected;
    public static boolean candyShown;
    static int pauseState;
    private static float steerAmount;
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
    public static SceneSetup sceneSetup = null;
    static HudPanel hudPanel = new HudPanel();
    static boolean hudVisible = false;
    public static boolean paused = false;
    static int leftButtonX = 56;
    static int leftButtonY = 240;
    /**
     * Static fields are initialised in textual order, so the button origins must stay above these
     * offsets. Left icon is at (68, 246) and the button's bottom-right corner at (101, 285).
     */
    static int leftIconX = RaceScene.leftButtonX + 12;
    static int leftIconY = RaceScene.leftButtonY + 6;
    static int leftButtonRight = RaceScene.leftButtonX + 45;
    static int leftButtonBottom = RaceScene.leftButtonY + 45;
    static int itemButtonX = 10;
    static int itemButtonY = 350;
    /**
     * Item icon is at (28, 358) and the item button's bottom-right corner at (55, 395).
     */
    static int itemIconX = RaceScene.itemButtonX + 18;
    static int itemIconY = RaceScene.itemButtonY + 8;
    static int itemButtonRight = RaceScene.itemButtonX + 45;
    static int itemButtonBottom = RaceScene.itemButtonY + 45;
    public static boolean raceStarted = false;
    public static boolean compactLayout = false;
    public static boolean raceFinished = false;
    public static int frameCount = 0;
    static int cameraPresetCount = 7;
    public static Object3D shadowObject = null;
    public static long startTime = System.currentTimeMillis();
    public static int elapsedSeconds = 0;
    static int coinCount = 0;
    static int coinValue = 10;
    static int fontSize = 24;
    public static float cameraTilt = 0.0F;
    static boolean cameraShaking = false;
    public static int rank = 8;
    static int shownRank = 8;
    public static int controlButtons = 1;
    public static int controlWheel = 2;
    public static int controlTilt = 3;
    public static int controlTouch = 4;
    public static CarPool carPool = null;
    public static RaceDirector raceDirector = null;
    public static boolean soundOn = false;
    public static boolean musicOn = false;
    public static boolean vibrateOn = false;
    static boolean resultShown = false;
    public static boolean slowMotion = false;
    public static RGBColor textColor = new RGBColor(255, 255, 255, 255);
    static float flashAlpha = 0.0F;
    static boolean flashing = false;
    static boolean flashUp = false;
    public static Long tipDuration = 1000L;
    static Long tipHideTime = 0L;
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
    public static Long countdownInterval = 1000L;
    static Long blinkInterval = 200L;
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
    public static boolean driftBlocked = false;
    public static boolean crashed = false;
    static int shakeX = 0;
    static int shakeY = 0;
    static int shakeTimer = 0;
    public static boolean spectating = false;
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
    public static int particleCount = 10;
    public static float[] particleX = new float[10];
    /**
     * These arrays are sized from particleCount, which is declared above them and so is already 10
     * when they are built.
     */
    public static float[] particleY = new float[RaceScene.particleCount];
    public static float[] particleZ = new float[RaceScene.particleCount];
    public static float[] particleSpeed = new float[RaceScene.particleCount];
    public static float[][] particleData;
    public static boolean[] particleActive;
    public static long lastFrameTime;
    public static long frameDelta;
    public static final String[] speedFlowImages;
    protected static boolean guideShown;
    protected static boolean guideActive;
    static int guideStep;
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
    public static int panelX;
    public static int panelY;
    public static List messageList;
    public static int messageIndex;
    static boolean messageVisible;
    static boolean lightEnabled;
    static float ambientR;
    static float ambientG;
    static float ambientB;
    static float lightIntensity;
    static float lightX;
    static float lightY;
    static float lightZ;
    public static int bannerTargetX;
    public static int bannerTargetY;
    public static int turntableAngle;
    public static TurntableEffect turntable;
    private static SmokeEmitter smokeEmitter;
    public static final float[][] waveKeyframes;
    public static Stage stage;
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
    public static Handler dialogHandler;
    public static Runnable teachRunner;
    int viewWidth;
    public Resources resources;
    int viewHeight;
    public boolean carsUpdated;
    ArrayList effects;
    int touchId;
    long pressTime;
    long releaseTime;
    private float[] lightColor;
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
    int pageIndex = 0;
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
     * Each preset table has seven rows of four values, one row per camera preset, matching
     * cameraPresetCount = 7.
     */
    float[][] cameraPresetsNear = {{1.02F, 1.0F, -5.0F, 100.0F}, {0.95F, 0.95F, -5.0F, 80.0F}, {0.9F, 0.9F, -5.0F, 50.0F},
            {0.8F, 0.5F, -50.0F, 50.0F}, {0.7F, 0.5F, -50.0F, 50.0F}, {0.6F, 0.5F, -50.0F, 50.0F},
            {0.5F, 0.5F, -50.0F, 50.0F}};
    float[][] cameraPresetsMid = {{1.05F, 1.05F, 10.0F, 100.0F}, {0.95F, 0.98F, 10.0F, 80.0F}, {0.9F, 0.9F, 10.0F, 50.0F},
            {0.8F, 0.8F, -50.0F, 50.0F}, {0.7F, 0.7F, -50.0F, 50.0F}, {0.6F, 0.6F, -50.0F, 50.0F},
            {0.5F, 0.5F, -50.0F, 50.0F}};
    float[][] cameraPresetsFar = {{1.08F, 1.05F, 10.0F, 50.0F}, {0.95F, 1.0F, 10.0F, 50.0F}, {0.9F, 0.92F, 10.0F, 50.0F},
            {0.8F, 0.8F, -50.0F, 50.0F}, {0.7F, 0.7F, -50.0F, 50.0F}, {0.6F, 0.6F, -50.0F, 50.0F},
            {0.5F, 0.5F, -50.0F, 50.0F}};
    public float steerSensitivity = 0.4F;
    public GameMode gameMode;

    static {
        // This static block runs after the field initialisers above it, so particleCount is
        // already 10. The result is a float[10][7], the same as new float[particleCount][7].
        int[] dimensions = {particleCount, 7};
        particleData = (float[][]) Array.newInstance(float.class, dimensions);
        particleActive = new boolean[particleCount];
        lastFrameTime = 0L;
        frameDelta = 0L;
        speedFlowImages = new String[]{"car_speed_flow_front.png", "car_speed_flow_inner.png", "car_speed_flow_outer.png"};
        guideShown = false;
        guideActive = false;
        guideStep = -1;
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
        panelX = -480;
        panelY = 0;
        messageList = new ArrayList<>();
        messageIndex = 0;
        messageVisible = false;
        lightEnabled = false;
        ambientR = 0.3F;
        ambientG = 0.3F;
        ambientB = 0.3F;
        lightIntensity = 0.8F;
        lightX = 0.0F;
        lightY = 0.0F;
        lightZ = 0.0F;
        bannerTargetX = -480;
        bannerTargetY = 0;
        turntableAngle = 0;
        turntable = null;
        smokeEmitter = null;
        // Pairs of values. After the opening (0, 0), the first value steps by 20 from 10 to 130
        // and the second alternates between +0.667 and -0.667.
        waveKeyframes = new float[][]{{0.0F, 0.0F}, {10.0F, 0.667F}, {30.0F, -0.667F}, {50.0F, 0.667F}, {70.0F, -0.667F},
                {90.0F, 0.667F}, {110.0F, -0.667F}, {130.0F, 0.667F}};
        stage = null;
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
        dialogHandler = new DialogHandler();
        teachRunner = new UpdateTeachRunner();
    }

    public RaceScene(Context context, GameMode gameMode) {
        // The context goes into a static field, so the latest scene constructed replaces it for
        // all code that reads RaceScene.context.
        RaceScene.context = context;
        this.gameMode = gameMode;
    }

    // Ends a drift; a long enough drift triggers the player's effect before the drift state is reset.
    public static void endDrift() {
        // The drift angle must exceed 40 in control mode 0 and 60 in control mode 1. Other control
        // modes never trigger the effect here.
        if (GameConfig.controlMode == 0 && drifting && Math.abs(driftAngle) > 40.0F && !driftBlocked) {
            playerCar.triggerEffect(2, 1500);
        } else if (GameConfig.controlMode == 1 && drifting && !driftBlocked && Math.abs(driftAngle) > 60.0F) {
            playerCar.triggerEffect(2, 1500);
        }
        // The reset comes after the check because the check reads driftAngle and drifting before
        // they are cleared. The state is reset whether or not the effect fired.
        steering = false;
        steerAmount = 0.0F;
        driftOffset = 0.0F;
        driftAngle = 0.0F;
        driftFrames = 0;
        drifting = false;
    }

    // Moves the candy icon toward its target, then pulses it up and back down once.
    public static void drawCandyAnimation() {
        // Nothing happens until startCandyAnimation sets candyFlying and the start and target
        // positions.
        if (candyFlying) {
            // The 10-pixel tolerance also stops the approach before the 12% step truncates to
            // zero. That would happen at about 8 pixels or less, where 0.12 × gap < 1.
            if (Math.abs(candyX - candyTargetX) < 10 && Math.abs(candyY - candyTargetY) < 10) {
                candyFlying = false;
                candyPulsing = true;
            } else {
                candyPulsing = false;
                // Each frame covers 12% of the remaining gap, truncated to int. Example: x = 400
                // toward 670 gives 352 + 80.4 = 432.
                candyX = (int) (candyX * 0.88F + candyTargetX * 0.12F);
                candyY = (int) (candyY * 0.88F + candyTargetY * 0.12F);
                SpriteDrawer.drawSprite(frameBuffer, "car_tangguowutanchuang_tangguo", candyX, candyY, 0, 0, 255, false, null, 0.8F);
            }
        }
        // This is reached in the same call that ends the flight, so the icon is drawn on the
        // arrival frame too. The pulse grows by 0.05 per frame past 1.4, then shrinks until below
        // 0.8, and runs once per startCandyAnimation.
        if (candyPulsing) {
            if (candyGrowing) {
                candyScale += 0.05F;
                SpriteDrawer.drawSprite(frameBuffer, "car_tangguowutanchuang_tangguo", candyX, candyY, 0, 0, 255, false, null, candyScale);
                if (candyScale > 1.4F) {
                    candyGrowing = false;
                }
            } else {
                candyScale -= 0.05F;
                SpriteDrawer.drawSprite(frameBuffer, "car_tangguowutanchuang_tangguo", candyX, candyY, 0, 0, 255, false, null, candyScale);
                if (candyScale < 0.8F) {
                    candyPulsing = false;
                }
            }
        }
    }

    /**
     * Every animation starts from (400, 240). The target depends on raceMode first and then on
     * compactLayout. It also resets the scale and growth direction the pulse leaves behind.
     */
    public static void startCandyAnimation() {
        candyX = 400;
        candyY = 240;
        candyFlying = true;
        candyScale = 0.8F;
        candyGrowing = true;
        if (raceMode == 0) {
            candyTargetX = 670;
            candyTargetY = 60;
        } else if (compactLayout) {
            candyTargetX = 535;
            candyTargetY = 130;
        } else {
            candyTargetX = 665;
            candyTargetY = 130;
        }
    }

    private void updateCars() {
        int i1 = 0;
        if (steering) {
            playerCar.steer(steerAmount);
        }
        // Speed rises by width each frame. It can overshoot maxSpeed for one frame and is clamped
        // on the next.
        if (playerCar.speed < playerCar.maxSpeed) {
            playerCar.speed += playerCar.width;
        } else if (playerCar.speed > playerCar.maxSpeed) {
            playerCar.speed = playerCar.maxSpeed;
        }
        if (drifting) {
            // While drifting, speed drops by 10% per frame as long as it is above 90% of
            // baseSpeed. Example: with baseSpeed 100 and no ramp, 120 becomes 108, 97.2 and then
            // 87.48, after which it stops dropping.
            if (playerCar.speed > playerCar.baseSpeed * 0.9F) {
                playerCar.speed *= 0.9F;
            }
            // The turntable effect runs only for drift angles over 20. Ending the drift stops it.
            if (Math.abs(driftAngle) > 20.0F) {
                turntable.start();
            }
        } else {
            turntable.stop();
        }
        // Touching the edge cuts speed by 40% per frame while above 80% of baseSpeed, unless the
        // car has edgeImmune set.
        if (playerCar.reachedEdge && !playerCar.edgeImmune && playerCar.speed > playerCar.baseSpeed * 0.8F) {
            playerCar.speed *= 0.6F;
        }
        playerCar.moveAlongTrack(playerCar.speed, 0.0F);
        for (int i2 = 0; i2 < opponents.length; i2++) {
            if (opponents[i2].speed < opponents[i2].maxSpeed) {
                opponents[i2].speed += opponents[i2].width;
            } else if (opponents[i2].speed > opponents[i2].maxSpeed) {
                opponents[i2].speed = opponents[i2].maxSpeed;
            }
            // Opponents are placed with their own lateral offset. The player moves with offset 0
            // and steers through steer() instead.
            opponents[i2].moveToTrackPosition(opponents[i2].speed, opponents[i2].lateralOffset);
            checkCarState(opponents[i2]);
            opponents[i2].spinSideSprites();
        }
        // While spectating, the stage no longer follows the player.
        if (stage != null && !spectating) {
            stage.follow(0.0F, playerCar);
        }
        if (turntable != null) {
            turntable.update();
        }
        if (smokeEmitter != null) {
            smokeEmitter.update(2.0F);
        }
        checkCarState(playerCar);
        CarPool carPool = RaceScene.carPool;
        // startTime and lastTime bracket the hit and collision pass below.
        carPool.startTime = System.currentTimeMillis();
        // A visible hit target that comes within reach of another car hits that car.
        for (int i2 = 0; i2 < carPool.cars.size(); i2++) {
            if (((TrackRunner) carPool.cars.get(i2)).getHitTarget() != null && ((TrackRunner) carPool.cars.get(i2)).getHitTarget().getVisibility()) {
                for (int i3 = 0; i3 < carPool.cars.size(); i3++) {
                    // The i2 != i3 test stops a car's own hit target from hitting itself. The
                    // reach is a distance of less than 7 between transformed centres.
                    if (((TrackRunner) carPool.cars.get(i2)).getHitTarget().getTransformedCenter()
                            .distance(((TrackRunner) carPool.cars.get(i3)).getTransformedCenter()) < 7.0F && i2 != i3) {
                        ((TrackRunner) carPool.cars.get(i2)).getHitTarget().setVisibility(false);
                        // A car with no shield object gets neither the shielded tip nor the bomb.
                        // It is still counted by recordHit below if it is the player.
                        if (((TrackRunner) carPool.cars.get(i3)).getShield() != null) {
                            if (((TrackRunner) carPool.cars.get(i3)).getShield().getVisibility()) {
                                if (((TrackRunner) carPool.cars.get(i3)).equals(playerCar)) {
                                    // A visible shield absorbs the hit. Only the player sees the
                                    // tip, shown until frameTime + tipDuration.
                                    tipHideTime = frameTime + tipDuration;
                                    tipImage = "tsh_wanmeifanghu";
                                    TrackRunner.warmUp();
                                }
                            } else {
                                CarPool.spawnBomb((TrackRunner) carPool.cars.get(i3));
                                // Volume falls off with the segment gap between victim and player.
                                // A gap of 30 plays at 0.70, and a gap of 100 or more is silent.
                                int segmentGap = Math.abs(((TrackRunner) carPool.cars.get(i3)).segmentIndex - playerCar.segmentIndex);
                                Logger2.warn("Volume", "" + segmentGap);
                                if (segmentGap < 100 && GameConfig.soundEnabled) {
                                    EventSender.play(SoundManager.hitSound, (100 - segmentGap) * 0.01F, 0, Long.valueOf(0L));
                                }
                                // Vibration and the tip run only when the shooter is the player or
                                // is not offscreen.
                                if (((TrackRunner) carPool.cars.get(i2)).isPlayer || !((TrackRunner) carPool.cars.get(i2)).offscreen) {
                                    if (controlType == controlTilt) {
                                        AccelControl.vibrate(AccelControl.hitVibration, 1000);
                                    }
                                    tipHideTime = frameTime + tipDuration;
                                    tipImage = "tsh_chenggongmingzhong";
                                    // In race mode 3, the victim takes a random hit and the crash
                                    // screen's counters are raised.
                                    if (raceMode == 3) {
                                        ((TrackRunner) carPool.cars.get(i3))
                                                .applyHit(RandomUtil.range(1, 3), TrackRunner.hitEffect);
                                        CrashRaceScreen.setDestroyedCount(CrashRaceScreen.drawMiniMap() + 2);
                                        CrashRaceScreen.addHeat(1, true);
                                    }
                                    // A shooter whose getBonusA() is 15 or more gets the same
                                    // effect 2 used for long drifts.
                                    if (((TrackRunner) carPool.cars.get(i2)).getBonusA() >= 15) {
                                        ((TrackRunner) carPool.cars.get(i2)).triggerEffect(2, ((TrackRunner) carPool.cars.get(i2)).getEffectDuration());
                                    }
                                }
                            }
                        }
                        // This runs whenever the player is within reach of a hit target, whether
                        // shielded or not.
                        if (((TrackRunner) carPool.cars.get(i3)).isPlayer) {
                            PreferenceStore.recordHit();
                        }
                    }
                }
            }
        }
        // Collect the cars close enough to the first one for the collision check.
        int size = carPool.cars.size();
        // This reads the first car directly, so the pool must hold at least one car.
        int firstSegment = ((TrackRunner) carPool.cars.get(0)).segmentIndex;
        carPool.nearbyCars.add(carPool.cars.get(0));
        for (int i2 = 1; i2 < size; i2++) {
            // Cars within 60 segments of the first car, on either side, are treated as nearby. The
            // first car is always included.
            if (Math.abs(((TrackRunner) carPool.cars.get(i2)).segmentIndex - firstSegment) < 60) {
                carPool.nearbyCars.add(carPool.cars.get(i2));
            }
        }
        // Collisions need at least two nearby cars.
        if (carPool.nearbyCars.size() > 1) {
            carPool.checkCollisions();
        } else {
            carPool.skipCollisions();
        }
        carPool.lastTime = System.currentTimeMillis();
        playerCar.spinSideSprites();
        // The race state is updated before distances are read, so the rank below reflects this
        // frame's positions.
        updateRaceState();
        carsUpdated = true;
        int[] distances = new int[opponents.length];
        for (; i1 < opponents.length; i1++) {
            distances[i1] = opponents[i1].getDistance();
        }
        raceDirector.update();
        // While spectating, rank and shownRank keep their last values.
        if (!spectating) {
            shownRank = rank = SpriteDrawer.computeRank(playerCar.getDistance(), distances);
        }
    }
}
