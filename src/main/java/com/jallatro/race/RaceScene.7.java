package com.jallatro.race;

import android.os.Handler;
import com.a.app.Game;
import com.netgame.logic.TaskManager;
import com.netgame.model.pve.TrackFinishInfo;
import com.netgame.model.pvp.PvpFinishInfo;
import com.netgame.model.stage.StageInfo;
import com.netgame.model.task.TaskInfo;
import com.netgame.model.track.TrackData;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.car3d4.track.SpriteAnimData;
import com.jallatro.car3d4.track.StatEventKeys;
import com.jallatro.car3d4.track.UMUtils;
import com.jallatro.data.TextProvider;
import com.jallatro.effect2.SmokeEmitter;
import com.jallatro.effect2.TrackRunner;
import com.jallatro.effect2.TurntableEffect;
import com.jallatro.log.Logger2;
import com.jallatro.sound.EventSender;
import com.jallatro.sound.SoundManager;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.SpriteDrawer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class RaceScene extends BaseScene {
    public static int slideSpeed = 30;
    public static int gameMode;
    public static World world;
    public static SpriteAnimData mapData;
    public static TrackRunner playerCar;
    public static TrackRunner[] cars;
    static int lapTarget;
    static Long startTime;

    static boolean overlayShown = false;
    public static Object3D cameraObject;
    public static Object3D[] trackObjects;
    public static Object3D[] barrierObjects;
    public static FrameBuffer frameBuffer;
    static String resultImage;
    static boolean initialized;
    private boolean active = true;
    public static TrackFinishInfo itemInventory = null;
    public static SmokeEmitter cameraController;
    private static TurntableEffect effectsController;
    static int[] winThresholds;
    public static TrackData trackData;
    static int offsetBase = RaceScene.baseIndex + 12;
    public static boolean fastMode = false;
    public static boolean hasBonus = false;
    public static boolean bonusEnabled = false;
    public static int bonusCoins;
    public static int state = 0;
    public static int roundId;
    static int carIndex;
    public static int buttonLayout = 8;
    public static boolean exitPressed = false;
    public static boolean button2Pressed = false;
    public static boolean button4Pressed = false;
    public static boolean backPressed = false;
    public static boolean luxuryAvailable = false;
    public static boolean button3Pressed = false;
    public static boolean inGame = false;
    static boolean continueClicked = false;
    static boolean canContinue = false;
    private static boolean pendingFlag;
    private static boolean sessionFlag;
    public static boolean testDriveExitPressed;
    public static boolean replayMode;
    int fadeAlpha;
    static boolean blockedA;
    static boolean blockedB;
    static boolean dialogShown;
    int hudOffset = 40;
    public static int itemCountB;
    public static int pendingTicks;
    public static boolean buyRequested;
    public static int itemCountA;
    public static int itemCountC;
    public static int trackSpeed;
    public static int trackPlace;
    public static boolean buyPending;
    public static boolean resultDialogPending;
    public static boolean canVictory;
    public static boolean hideCounters;
    protected static int scrollOffset;
    public static boolean fadeOut;

    protected static boolean buttonsEnabled;
    protected static int buttonY2;
    protected static int buttonX;
    protected static boolean buttonsShown;
    public static Handler uiHandler;

    //pvp结算
    public static void showPvpResult(boolean win, int itemCountbefore, int itemCountalb, int itemCountafter, int rank, int trackSpeed, PvpFinishInfo trackFinishInfo) {
        System.out.println("pvp结算成功！ ");
        // uiHandler is dereferenced without a check and must be assigned before a result arrives.
        uiHandler.sendEmptyMessage(5);
        buyRequested = true;
        itemCountA = itemCountbefore;
        itemCountC = itemCountalb;
        RaceScene.trackSpeed = trackSpeed;
        RaceScene.trackPlace = rank;
        itemCountB = itemCountafter;

        List<TaskInfo> list = (List<TaskInfo>) TaskManager.getInstance().getTasks();
        for (TaskInfo task : list) {
            Logger2.warn("taskpvp", task.toString());
        }

    }

    //pve结算
    public static void showPveResult(boolean win, TrackFinishInfo trackFinishInfo) {
        System.out.println("pve结算成功！ ");
        buyRequested = true;
        itemInventory = trackFinishInfo;
        uiHandler.sendEmptyMessage(5);
        itemCountB = trackFinishInfo.getRewardCount();
        System.out.println("trackFinishInfo.getBoxGift().getBoxType()" + trackFinishInfo.getBoxGift().getBoxType());
        System.out.println(trackFinishInfo.toString());
        // A box type of -1 means no box gift. getBoxGift() is dereferenced directly and must not
        // return null.
        if (trackFinishInfo.getBoxGift().getBoxType() != -1) {
            buyPending = true;
        }
    }

    // Touches on the on-screen control areas are rejected.
    private static boolean isTouchAllowed(float x, float y) {
        // Coordinates are in the 800x480 layout. The rejected areas are a strip at the top centre
        // (exclusive bounds), two boxes on the left edge and one box at the lower right (inclusive
        // bounds).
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

    private static void clearIntroFlag(boolean flag) {
        blockedA = false;
    }

    private void drawMiniMap() {
        if (raceTime > 0L) {
            int miniMapHeight = 29;

            int offset = SpriteAnimData.frameOffsets[mapData.getCurrentIndex()][1] + 40;
            int dataY = SpriteAnimData.frameBounds[mapData.getCurrentIndex()][1] + 40;
            SpriteDrawer.draw(frameBuffer, "mini_map_" + mapData.getCurrentIndex(), SpriteAnimData.frameOffsets[mapData.getCurrentIndex()][0], offset + miniMapHeight, SpriteAnimData.frameSizes[mapData.getCurrentIndex()][0], SpriteAnimData.frameSizes[mapData.getCurrentIndex()][1], 255, false, null);

            SimpleVector center = cameraObject.getTransformedCenter();
            // World x/z are scaled onto the mini map, with the camera at 1/9 scale. Screen y grows
            // downward, so z is subtracted.
            int cx = (int) (center.x / 9.0F) + (SpriteAnimData.frameBounds[mapData.getCurrentIndex()][0] + 70);
            int cy = dataY + 57 - (int) (center.z / 9.0F);
            SpriteDrawer.draw(frameBuffer, "start_dot", cx, cy, 0, 0, 255, false, null);
            // Car markers use their own scale: 1/17 on maps 0 and 1, 1/12 otherwise. For example,
            // a car at x = 170 on map 0 sits 10 pixels right of the map origin.
            int itemSize;
            if (mapData.getCurrentIndex() == 0) {
                itemSize = 17;
            } else if (mapData.getCurrentIndex() == 1) {
                itemSize = 17;
            } else {
                itemSize = 12;
            }

            for (int i = 0; i < RaceScene.cars.length; ++i) {
                // Cars without a normal yet are skipped instead of drawn at a guessed spot.
                if (RaceScene.cars[i].normal != null) {
                    SpriteDrawer.draw(frameBuffer, "yellow", SpriteAnimData.frameBounds[mapData.getCurrentIndex()][0] + 70 + (int) RaceScene.cars[i].normal.x / itemSize, dataY + 54 - (int) RaceScene.cars[i].normal.z / itemSize, 0, 0, 255, false, null);
                }
            }
            if (playerCar.normal != null) {
                SpriteDrawer.draw(frameBuffer, "red", SpriteAnimData.frameBounds[mapData.getCurrentIndex()][0] + 70 + (int) playerCar.normal.x / itemSize, dataY + 54 - (int) playerCar.normal.z / itemSize, 0, 0, 255, false, null);
            }

            // Fades in by 5 per frame and is clamped at 255, so it takes 51 frames from 0.
            if (fadeAlpha < 255) {
                fadeAlpha += 5;
                if (fadeAlpha > 255) fadeAlpha = 255;
            }

        }
    }

    private static void resetCars(TrackRunner car) {
        // Clears every linked effect and neighbour reference so the car holds nothing from the
        // previous race.
        car.setTrailEffect(null);
        car.setSkidEffect(null);
        car.setBoostEffect(null);
        car.setShadow(null);
        car.setLeadCar(null);
        car.setChaseCar(null);
        car.setHitEffect(null);
        car.setLeftCar(null);
        car.setRightCar(null);
        car.setFrontCar(null);
        car.setRearCar(null);
        car.setBodyObject(null);
        car.setSmokeEffect(null);
        car.setTargetCar(null);
    }

    private static void clearPendingTrack(boolean flag) {
        hideCounters = false;
    }


    private static void updateCars() {


        RaceScene.playerCar.updateMovement();
        // The player's drive speed is scaled to 0.4 of its stored speed.
        RaceScene.playerCar.drive(RaceScene.playerCar.speed * 0.4F, RaceScene.playerCar.lateralOffset);

        for (int i = 0; i < RaceScene.cars.length; ++i) {
            // Cars still short of lapTarget gain getWidth() in speed every frame. Finished cars
            // lose 0.015 per frame. A speed that goes slightly negative for one frame is set to 0
            // on the next, e.g. 0.01 becomes -0.005, then 0.
            if (RaceScene.cars[i].getLapIndex() < lapTarget) {
                RaceScene.cars[i].setSpeed(RaceScene.cars[i].getSpeed() + RaceScene.cars[i].getWidth());
                RaceScene.cars[i].drive(RaceScene.cars[i].getSpeed(), RaceScene.cars[i].lateralOffset);
                RaceScene.cars[i].updateMovement();
            } else if (RaceScene.cars[i].getSpeed() > 0.0F) {
                RaceScene.cars[i].setSpeed(RaceScene.cars[i].getSpeed() - 0.015F);
            } else {
                RaceScene.cars[i].setSpeed(0.0F);
            }

            // In crash mode, cars below y = -2.6 are lifted 0.25 per frame until they are back
            // above that level.
            if (gameMode == 3 && RaceScene.cars[i].getTransformedCenter().y < -2.6D) {
                RaceScene.cars[i].translate(0.0F, 0.25F, 0.0F);
            }
        }

        RaceScene.effectsController.update();
        RaceScene.cameraController.update();
        // These sprites are hidden after the controllers update, every frame, so none of them
        // stays visible into the next frame.
        RaceScene.playerCar.getFlashSprite().setVisibility(false);

        for (int i = 0; i < barrierObjects.length; ++i) {
            barrierObjects[i].setVisibility(false);
        }

        RaceScene.playerCar.getBackSprite().setVisibility(false);
        RaceScene.playerCar.getFrontSprite().setVisibility(false);
        RaceScene.playerCar.getHurtSprite().setVisibility(false);
        TrackRunner.glowA.setVisibility(false);
        TrackRunner.glowB.setVisibility(false);

    }


    static void drawResultScreen(GL10 gl) {
        // Everything in this block runs on the first frame of the result screen only. It ends by
        // setting initialized, so the upload, sounds and coin award happen once until the flag is
        // cleared.
        if (!initialized) {
            reset2();
            inGame = true;
            dialogShown = false;
            Game.getInstance();
            sessionFlag = Game.isSessionActive();
            pendingTicks = 0;
            startTime = raceTime;
            scrollOffset = 0;
            EventSender.stopAll();
            // carIndex starts from the previous buttonLayout. The branches below may overwrite it
            // before it is uploaded.
            carIndex = buttonLayout;
            if (!GameConfig.tipShown && GameConfig.playCount >= 2) {
                GameState.handler.sendEmptyMessageDelayed(19, 100L);
            }

            // Track objects are removed from the world before their slots are nulled. This keeps
            // the world from holding objects the array no longer tracks.
            if (gameMode == 3 && trackObjects != null) {
                for (int s = 0; s < trackObjects.length; ++s) {
                    world.removeObject(trackObjects[s]);
                    trackObjects[s] = null;
                }

                trackObjects = null;
            }
            Game.getInstance();
            Game.reportStat(9, RaceScene.playerCar.getDistanceInt());
            if (state == 3) {
                if (gameMode == 3) {
                    // In crash mode the placing comes from the score against winThresholds. A
                    // score at or above index 0 is first, a score from index 1 up to index 0 is
                    // second, and anything lower is third.
                    if (CrashRaceScreen.drawMiniMap() >= winThresholds[0]) {
                        resultImage = "new_win_1";
                        carIndex = 1;
                        buttonLayout = 1;
                    } else if (CrashRaceScreen.drawMiniMap() >= winThresholds[1] && CrashRaceScreen.drawMiniMap() <= winThresholds[0]) {
                        resultImage = "new_win_2";
                        carIndex = 2;
                        buttonLayout = 2;
                    } else {
                        resultImage = "new_win_3";
                        carIndex = 3;
                        buttonLayout = 3;
                    }
                } else if (buttonLayout <= 3) {
                    resultImage = "new_win_" + buttonLayout;
                } else {
                    resultImage = "new_win_1";
                }

                EventSender.play(SoundManager.WIN, 0.4F, 0, Long.valueOf(0L));
            } else {
                resultImage = "new_lost";
                // On a loss, a placing of 1 to 3 carried over from buttonLayout is replaced by 10
                // before upload. Values of 4 or more are kept.
                if (carIndex < 4) {
                    carIndex = 10;
                }

                EventSender.play(SoundManager.LOSE, 0.4F, 0, Long.valueOf(0L));
            }

            // The uploaded stage number is one-based, while getStages() is indexed zero-based. For
            // example, chapter 2 level 4 uploads 25 and reads stage entry 24.
            uploadTrackResult(GameState.chapter * 10 + GameState.level + 1, startTime.longValue(), carIndex, ((StageInfo) TextProvider.getInstance().getStages().get(GameState.chapter * 10 + GameState.level)).getTrackId(), hasBonus);

            initialized = true;
            // Stage number n = chapter*10 + level + 1. The gift popup fires for n > 3 where n ends
            // in 3 or 9, e.g. 9, 13, 19, 23, 29. It takes priority over both promo branches below.
            if (GameState.chapter * 10 + GameState.level + 1 > 3 && ((GameState.chapter * 10 + GameState.level + 1 - 3) % 10 == 0 || (GameState.chapter * 10 + GameState.level + 1 - 9) % 10 == 0) && !GameConfig.isGiftOwned() && GameConfig.giftEnabled) {
                GiftPopup.showing = true;
            } else if (state == 2) {

                // fastMode stops the promo panel from being opened again on later results until it
                // is cleared.
                if (!fastMode) {
                    fastMode = true;
                    if (GameConfig.promoEnabled) {
                        if (GameConfig.promoType == 1) {

                            CardDispatcher.show();
                        }
                        else {

                            PromoPanel.show();
                        }
                    }
                }
            } else if (hasBonus && !fastMode) {
                fastMode = true;
                if (GameConfig.promoEnabled) {
                    if (GameConfig.promoType == 1) {

                        CardDispatcher.show();
                    }
                    else {

                        PromoPanel.show();
                    }
                }
            }
            Game.getInstance();
            Game.addCoins(bonusCoins);
            Game.getInstance();
            Game.setRound(roundId);
            UMUtils.createWorkerOpticalHandler(MainActivity.instance);
            UMUtils.setRaceStageLog(MainActivity.instance, StatEventKeys.umFGameover);
            UMUtils.createWorkerOpticalHandler(MainActivity.instance);
            UMUtils.setWorkerOpticalHandler(MainActivity.instance, StatEventKeys.umLGameover);
        }

        // The full-screen background is drawn first so that every panel, button and dialog after
        // it lands on top.
        SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);

        if (replayMode) {
            if (state == 2) {
                RaceScene.fadeOut = true;
            }
            SpriteDrawer.draw(frameBuffer, "testdrive_title", 220, 15, 0, 0, 255, false, null);
        } else {
            int currentState = state;
        }
        Logger2.warn("isGame_01_stat()", "" + blockedB);
        if (blockedA) {
            CardLotteryScreen.drawHud(gl);
            UMUtils.createWorkerOpticalHandler(MainActivity.instance);
            UMUtils.setRaceStageLog(MainActivity.instance, StatEventKeys.umFChoujiang);
        } else if (blockedB) {
            BonusPanel.drawHud(gl);
        } else {

            drawSettlement();
            // The rank panel replaces the normal buttons only on a win with both canVictory and
            // canContinue set and no bonus.
            if (state == 3 && canVictory && canContinue && !hasBonus) {
                RankPanel.drawMiniMap();
                hideCounters = true;
            } else {

                overlayShown = false;
                drawButtons(0);
                if (BonusPanel.updateCars()) {
                    SpriteDrawer.draw(frameBuffer, "car_youshengicon_guang", 595, 105, 0, 0, 255, false, null);
                    SpriteDrawer.draw(frameBuffer, "car_youshengicon_lihe0", 625, 115, 0, 0, 255, false, null);

                    SpriteDrawer.draw(frameBuffer, "car_youshengicon_lihe1", 610, 170, 0, 0, 255, false, null);
                }
            }

        }


        // A value of -1 means the panel is sliding out. It rises by slideSpeed per frame until it
        // is 480 pixels off screen, then it is clamped and parked at 0. With slideSpeed 30, a
        // panel starting at 0 takes 16 frames.
        if (PromoPanel.scrollPaused == -1) {
            if (PromoPanel.scrollY2 > -480) {
                PromoPanel.scrollY2 -= slideSpeed;
            } else {
                PromoPanel.setFightMode(-1);
                PromoPanel.scrollY2 = -480;
                PromoPanel.scrollPaused = 0;
            }
        }
        if (CardDispatcher.scrollPaused == -1) {
            if (CardDispatcher.scrollY > -480) {
                CardDispatcher.scrollY -= slideSpeed;
            } else {
                CardDispatcher.setFightMode(-1);
                CardDispatcher.scrollY = -480;
                CardDispatcher.scrollPaused = 0;
            }
        }

        // The promo HUD is drawn only while canContinue is set. promoType decides which of the two
        // panels draws it.
        if (PromoPanel.drawMiniMap() != -1) {
            if (canContinue) {

                if(GameConfig.promoType==1){CardDispatcher.drawHud(gl);}
                else {
                    PromoPanel.drawHud(gl);}
            }
        }


        // The result dialog and the gift page come last so they cover everything else.
        if (resultDialogPending) {
            drawResultDialog();


        }
        if (GiftPopup.showing && canContinue) {
            GiftPopup.drawPage(4);
        }

    }

    public static TrackData getGameData() {
        return trackData;
    }


    public static void drawButtons(int flag) {

        if (flag == 0) {

            if (buttonsEnabled) {
                RaceScene.buttonY2 = 405;
                RaceScene.buttonsShown = true;
                if (GameConfig.skinType == 3) {
                    // A pressed button is drawn with alpha 2 instead of 255. Skin type 3 uses the
                    // "car_"-prefixed sprites.
                    if (RaceScene.exitPressed) {
                        SpriteDrawer.draw(RaceScene.frameBuffer, "car_jiesuan_button_xuanguan", RaceScene.buttonX, RaceScene.buttonY2, 0, 0, 2, false, null);
                    } else {
                        SpriteDrawer.draw(RaceScene.frameBuffer, "car_jiesuan_button_xuanguan", RaceScene.buttonX, RaceScene.buttonY2, 0, 0, 255, false, null);
                    }
                } else if (RaceScene.exitPressed) {
                    SpriteDrawer.draw(RaceScene.frameBuffer, "jiesuan_button_xuanguan", RaceScene.buttonX, RaceScene.buttonY2, 0, 0, 2, false, null);
                } else {
                    SpriteDrawer.draw(RaceScene.frameBuffer, "jiesuan_button_xuanguan", RaceScene.buttonX, RaceScene.buttonY2, 0, 0, 255, false, null);
                }
                if (replayMode) {

                    if (testDriveExitPressed) {
                        SpriteDrawer.draw(frameBuffer, "testdrive_exit1", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 2, false, null);
                    } else {
                        SpriteDrawer.draw(frameBuffer, "testdrive_exit", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 255, false, null);
                    }

                } else {
                    // Placings 1 to 3 get a next-stage button, except when chapter*10 + level is
                    // 99. Any other value gets the retry button, plus the luxury package when it
                    // is available.
                    if (RaceScene.buttonLayout < 4) {
                        if (GameState.chapter * 10 + GameState.level != 99) {
                            if (GameConfig.skinType == 3) {
                                if (RaceScene.button2Pressed) {
                                    SpriteDrawer.draw(RaceScene.frameBuffer, "car_jiesuan_button_xiayiguan", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 2, false, null);
                                } else {
                                    SpriteDrawer.draw(RaceScene.frameBuffer, "car_jiesuan_button_xiayiguan", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 255, false, null);
                                }
                            } else if (RaceScene.button2Pressed) {
                                SpriteDrawer.draw(RaceScene.frameBuffer, "jiesuan_button_xiayiguan", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 2, false, null);
                            } else {
                                SpriteDrawer.draw(RaceScene.frameBuffer, "jiesuan_button_xiayiguan", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 255, false, null);
                            }
                        }
                    } else {


                        if (luxuryAvailable) {

                            if (RaceScene.button3Pressed) {
                                SpriteDrawer.draw(RaceScene.frameBuffer, "luxury_package2_lite", RaceScene.buttonX + 222, RaceScene.buttonY2, 0, 0, 255, false, null);
                            } else {
                                SpriteDrawer.draw(RaceScene.frameBuffer, "luxury_package_lite", RaceScene.buttonX + 222, RaceScene.buttonY2, 0, 0, 255, false, null);
                            }
                        }


                        if (GameConfig.skinType == 3) {
                            if (RaceScene.button4Pressed) {
                                SpriteDrawer.draw(RaceScene.frameBuffer, "car_jiesuan_button_zailai", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 2, false, null);
                            } else {
                                SpriteDrawer.draw(RaceScene.frameBuffer, "car_jiesuan_button_zailai", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 255, false, null);
                            }
                        } else if (RaceScene.button4Pressed) {
                            SpriteDrawer.draw(RaceScene.frameBuffer, "jiesuan_button_zailai", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 2, false, null);
                        } else {
                            SpriteDrawer.draw(RaceScene.frameBuffer, "jiesuan_button_zailai", RaceScene.buttonX + 444, RaceScene.buttonY2, 0, 0, 255, false, null);
                        }
                    }
                }
            }
        } else if (flag == 1) {

            // continueClicked is set even when buttons are disabled. Only the sprite depends on
            // buttonsEnabled.
            RaceScene.continueClicked = true;
            if (buttonsEnabled) {
                SpriteDrawer.draw(RaceScene.frameBuffer, "btn_jixu_jjsh_1", RaceScene.buttonX + 222, RaceScene.buttonY2, 0, 0, 2, false, null);
            }

        } else if (buttonsEnabled) {
            RaceScene.buttonY2 = 405;
            RaceScene.buttonsShown = true;
            if (GameConfig.skinType == 3) {
                if (RaceScene.backPressed) {
                    SpriteDrawer.draw(RaceScene.frameBuffer, "car_jiesuan_button_fanhui", RaceScene.buttonX + 222, RaceScene.buttonY2, 0, 0, 1, false, null);
                } else {
                    SpriteDrawer.draw(RaceScene.frameBuffer, "car_jiesuan_button_fanhui", RaceScene.buttonX + 222, RaceScene.buttonY2, 0, 0, 255, false, null);
                }
            } else if (RaceScene.backPressed) {
                SpriteDrawer.draw(RaceScene.frameBuffer, "jiesuan_button_fanhui", RaceScene.buttonX + 222, RaceScene.buttonY2, 0, 0, 1, false, null);
            } else {
                SpriteDrawer.draw(RaceScene.frameBuffer, "jiesuan_button_fanhui", RaceScene.buttonX + 222, RaceScene.buttonY2, 0, 0, 255, false, null);
            }
        }

        // The reward multiplier badge is drawn for every flag value.
        if (GameConfig.rewardMultiplier > 0) {
            SpriteDrawer.draw(RaceScene.frameBuffer, "jl_x" + GameConfig.rewardMultiplier, 550, 90, 0, 0, 255, false, null);
        }

    }

    protected static void uploadResult(int rank) {
        boolean firstPlace = true;
        uiHandler.sendEmptyMessage(4);
        System.out.println("开始pvp上传  结算！");
        // Only a rank of 1 or lower counts as first place. bonusEnabled picks the ranked
        // submission over the plain pvp one.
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

    /**
     * The accumulated coins are credited once, when the result screen initialises.
     */
    public static void addBonus(int delta) {
        bonusCoins += delta;
    }

    public static boolean isRaceMode() {
        return GameConfig.skinType == 3;
    }

}
