package com.jallatro.race;

import android.content.Context;
import android.os.Handler;

import com.a.app.Game;
import com.gamebase.item.data.ItemInventory;
import com.gamebase.store.ItemStore;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.jallatro.effect2.CarModelManager;
import com.jallatro.effect2.TextureLoader;
import com.jallatro.effect2.TrackRunner;
import com.jallatro.effect2.TurntableEffect;
import com.jallatro.log.Logger2;
import com.jallatro.sound.EventSender;
import com.jallatro.sound.SoundManager;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.RandomUtil;
import com.jallatro.tools.SpriteDrawer;
import com.jallatro.tools.TextDrawer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Race screen; nearly all race state lives in static fields shared with the HUD, control and
 * dialog classes that read and write them.
 */
public class RaceScene extends BaseScene {
    public static FrameBuffer frameBuffer;
    public static World world;
    public static Camera camera;
    public static TrackRunner playerCar;
    public static TrackRunner[] cars;
    public static Context context;
    static String messageKey;
    public static String bottomBannerImage;
    public static int gameMode;
    public static int difficulty;
    static int lapTarget;
    public static int itemCountA;
    public static int itemCountC;
    public static boolean countersSuppressed;
    private static boolean initialized2;
    /**
     * Vertical offset of the sliding exit panel: -480 is a full screen height above its resting
     * place, 0 is in place.
     */
    public static int buttonOffset = -480;
    public static int panelDirection = 0;
    /**
     * From -480, 16 steps of 30 land exactly on 0; a step that does not divide 480 overshoots for
     * one frame before the clamp.
     */
    public static int slideSpeed = 30;
    public static ItemInventory itemInventory = null;
    static int buyButtonX = 56;
    public static boolean gameOver2 = false;
    public static int state = 0;
    /**
     * Starting count for the elimination mode (difficulty 2); one is taken off per car dropped.
     */
    static int frameCount = 7;
    public static long fpsWindowStart = System.currentTimeMillis();
    public static int frameCount2 = 0;
    static int fpsCurrent = 0;
    static int fpsMin = 10;
    static int fpsMax = 24;
    public static float fpsScale = 0.0F;
    static boolean resourcesLoaded = false;
    public static int buttonLayout = 8;
    public static int modeSingle = 1;
    public static int MODE_PVP = 2;
    public static int MODE_GUARD = 3;
    public static int MODE_CHALLENGE = 4;
    public static CollisionManager carPool = null;
    public static boolean debugTiming = false;
    public static boolean texturesLoaded = false;
    public static Long bannerDelay = 1000L;
    static Long bannerShownAt = 0L;
    public static Long bannerShownAtB = 0L;
    static int stage = 0;
    static boolean slowMotion = false;
    static boolean cameraMoving = false;
    static long stageStartTime = 0L;
    static Long modeTwoTime = 0L;
    static Long elapsedTime = 0L;
    /**
     * Milliseconds per time unit, so 20 units in the elimination mode is 20000 ms of race time.
     */
    public static Long timeUnit = 1000L;
    static boolean hideCounters = false;
    static boolean blockedA;
    static boolean blockedB;
    public static int dialogOffsetY;
    public static int dialogPhase;
    static boolean dialogShown;
    public static int bonusCoins;
    public static int countdownFrames;
    public static SimpleVector cameraEndPosition;
    public static boolean exitDialogOpen;
    public static boolean buyRequested;
    public static int itemCountB;
    public static boolean buyPending;
    public static boolean occupied;
    public static boolean carPurchased;
    public static boolean exitDialog;
    public static int panelX;
    public static int baseY;
    public static int buttonX2;
    public static int closeX;
    public static boolean buttonHighlighted;
    public static boolean closeSelected;
    public static int dialogY2;
    public static int buttonY;
    public static int buttonHeight;
    public static Handler uiHandler;

    long frameStartTime;
    long frameElapsed;

    private Object3D cachedObject = null;
    private Object3D headlightObject = null;
    int lastPhase = 0;
    Long[] frameTimes = new Long[10];
    int bonusSeconds = 0;
    boolean enabled = true;
    int carsReleased = 0;
    boolean finalLapShown = false;
    private boolean startBoostPending = true;
    boolean dialogOneActive = false;
    boolean dialogTwoActive = false;
    boolean dialogThreeActive = false;
    int buyOptionKind1 = 1;
    int buyOptionKind2 = 1;

    /**
     * Renders one frame and then advances the race logic. Until resourcesLoaded is set, each call
     * only draws the loading backdrop and loads assets. Afterwards it draws the 3D scene and
     * overlays, steps the race, tracks FPS and pads race frames to a fixed length. The pay dialog
     * is checked on every call, in both branches.
     */
    @Override
    public final void draw(GL10 gl) {
        frameStartTime = System.currentTimeMillis();
        frameTimes[0] = System.currentTimeMillis();

        // Loading branch. The first pass does the full load (textures, item models, reset) and
        // then sets debugTiming, so later passes take the shorter path above.
        if (!resourcesLoaded) {
            Long Stimes = System.currentTimeMillis();
            uiHandler.sendEmptyMessage(0);
            frameBuffer.clear(RGBColor.BLACK);
            System.out.println("llloading");
            SpriteDrawer.draw(frameBuffer, "index_back", 0, 0, 800, 512, 255, false, null);
            if (debugTiming) {
                if (!texturesLoaded) {
                    TextureLoader.loadDriverStoreTextures(context);
                    texturesLoaded = true;
                }
                reset();
            } else {
                // Texture counts before and after the load give the number of textures it added,
                // logged together with the time taken.
                int i = SpriteDrawer.textureManager.getTextureCount();
                TextureLoader.loadDriverStoreTextures(context);
                int j = SpriteDrawer.textureManager.getTextureCount();
                Logger2.warn("Stimes", "texture::" + (j - i) + "::" + (System.currentTimeMillis() - Stimes));

                Stimes = System.currentTimeMillis();
                // The model manager is created lazily and kept across loads.
                if (CarModelManager.instance == null)
                    CarModelManager.instance = new CarModelManager();
                CarModelManager.instance.loadItemModels(context.getResources());

                Logger2.warn("Stimes", "model::" + (System.currentTimeMillis() - Stimes));

                Stimes = System.currentTimeMillis();
                reset();
                Logger2.warn("Stimes", "restart::" + (System.currentTimeMillis() - Stimes));

                debugTiming = true;
            }
            // resourcesLoaded was false on entry, so message 3 goes out only on the frame where
            // loading finished inside this branch.
            if (resourcesLoaded && debugTiming)
                uiHandler.sendEmptyMessage(3);
            Logger2.warn("Stimes", "" + (System.currentTimeMillis() - Stimes));
            frameBuffer.display();

        } else {
            try {
                if (state == 1) {
                    // frameDeltaSec is the frame time in tenths of a second, capped at 1.0: a 40
                    // ms frame gives 0.4, and a 500 ms stall still gives 1.0.
                    frameDeltaMs = System.currentTimeMillis() - nowMs;
                    frameDeltaSec = Math.min(frameDeltaMs, 100L) / 100F;
                    nowMs = System.currentTimeMillis();
                    if (nowMs - windowStartMs > 1000L) {
                        // The window start advances by exactly 1000 ms so second boundaries do not
                        // drift; if it is still more than a second behind (after a pause), it
                        // snaps to now instead of firing many ticks in a row.
                        windowStartMs -= 1000L;
                        if (nowMs - windowStartMs > 1000L)
                            windowStartMs = nowMs;
                        framesLastSecond = framesThisSecond;
                        framesThisSecond = 0;
                        // stepCounter counts seconds and wraps at 60, carrying into minuteCount:
                        // 59 becomes 60, adds one minute and wraps to 0. Negative values are the
                        // pre-race phases, which count up toward 0.
                        minuteCount += ++stepCounter < 60 ? 0 : 1;
                        stepCounter %= 60;
                        // Min and max frame times are measured per one-second window.
                        minFrameMs = 1000;
                        maxFrameMs = 0;
                    }
                    framesThisSecond++;
                    msIntoSecond = nowMs - windowStartMs;
                    minFrameMs = (int) Math.min(minFrameMs, frameDeltaMs);
                    maxFrameMs = (int) Math.max(maxFrameMs, frameDeltaMs);
                }
                // 3D is rendered before any sprite or text, so every overlay below lands on top of
                // the scene.
                frameBuffer.clear(GameConfig.clearColor);
                world.renderScene(frameBuffer);
                world.draw(frameBuffer);

                // intro camera flight of the training stage
                if (GameConfig.stageType == 0 && stage < 12) {
                    // Camera cuts and sounds fire once per second change (lastPhase guard) and
                    // only before the race clock starts.
                    if (lastPhase != stepCounter && raceElapsedMs <= 0L) {
                        if (stepCounter == -10) {
                            // In jPCT the y axis points down, so subtracting 18 lifts the camera
                            // above path point 3.
                            camera.setPosition(RandomUtil.getPathPoints(playerCar, 22F)[3].x, RandomUtil.getPathPoints(playerCar, 22F)[3].y - 18F, RandomUtil.getPathPoints(playerCar, 22F)[3].z);
                            EventSender.send(SoundManager.SWITCH_CAR);
                        } else if (stepCounter == -8) {
                            camera.setPosition(RandomUtil.getPathPoints(playerCar, 22F)[3].x, RandomUtil.getPathPoints(playerCar, 22F)[3].y - 18F, RandomUtil.getPathPoints(playerCar, 22F)[3].z);
                            camera.lookAt(playerCar.getTransformedCenter());
                            EventSender.send(SoundManager.SWITCH_CAR);
                        } else if (stepCounter == -6) {
                            camera.setPosition(RandomUtil.getPathPoints(playerCar, 20F)[6].x, RandomUtil.getPathPoints(playerCar, 20F)[6].y - 10F, RandomUtil.getPathPoints(playerCar, 20F)[6].z);
                            camera.lookAt(playerCar.getTransformedCenter());
                            EventSender.send(SoundManager.SWITCH_CAR);
                        } else if (stepCounter == -4) {
                            // At -4 the intro ends: state 5 and stage 12 open the welcome dialog,
                            // which starts 480 above view and only shows its text once
                            // dialogOffsetY reaches 0.
                            state = 5;
                            stage = 12;
                            dialogOffsetY = -480;
                            dialogPhase = 0;
                        }
                        lastPhase = stepCounter;
                    }
                    if (stepCounter == -10) {
                        camera.moveCamera(4, 0.6F);

                    } else if (stepCounter == -9) {
                        camera.moveCamera(4, 0.6F);
                        // c is tenths of a second into the current second, 0 to 9. On this step
                        // the black overlay stays at 0 until c is 7, then rises 3, 6, 9, fading
                        // into the next cut.
                        int c = (int) ((nowMs - windowStartMs) / 100);
                        int iii = 0;
                        if (c < 7 && c > 2)
                            iii = 0;
                        else if (c <= 2)
                            iii = 0;
                        else if (c >= 7)
                            iii = (c - 6) * 3;
                        SpriteDrawer.draw(frameBuffer, "black_bg1", 0, 0, 800, 480, iii, false, null);
                        // Drawn twice to double the darkening at the same alpha.
                        SpriteDrawer.draw(frameBuffer, "black_bg1", 0, 0, 800, 480, iii, false, null);
                    } else if (stepCounter == -8) {
                        camera.moveCamera(3, 0.08F);
                        int c = (int) ((nowMs - windowStartMs) / 100);
                        int iii = 0;
                        if (c < 7 && c > 2)
                            iii = 0;
                        else if (c <= 2)
                            iii = 10 - c * 3;
                        else if (c >= 7)
                            iii = 0;
                        SpriteDrawer.draw(frameBuffer, "black_bg1", 0, 0, 800, 480, iii, false, null);
                        SpriteDrawer.draw(frameBuffer, "black_bg1", 0, 0, 800, 480, iii, false, null);
                    } else if (stepCounter == -7) {
                        camera.moveCamera(3, 0.08F);
                        int c = (int) ((nowMs - windowStartMs) / 100);
                        int iii = 0;
                        if (c < 7 && c > 2)
                            iii = 0;
                        else if (c <= 2)
                            iii = 0;
                        else if (c >= 7)
                            iii = (c - 6) * 3;
                        SpriteDrawer.draw(frameBuffer, "black_bg1", 0, 0, 800, 480, iii, false, null);
                        SpriteDrawer.draw(frameBuffer, "black_bg1", 0, 0, 800, 480, iii, false, null);
                    } else if (stepCounter == -6) {
                        camera.moveCamera(5, 0.04F);
                        int c = (int) ((nowMs - windowStartMs) / 100);
                        int iii = 0;
                        if (c < 7 && c > 2)
                            iii = 0;
                        else if (c <= 2)
                            iii = 10 - c * 3;
                        else if (c >= 7)
                            iii = 0;
                        SpriteDrawer.draw(frameBuffer, "black_bg1", 0, 0, 800, 480, iii, false, null);
                        SpriteDrawer.draw(frameBuffer, "black_bg1", 0, 0, 800, 480, iii, false, null);
                    } else if (stepCounter == -5) {
                        camera.moveCamera(5, 0.04F);
                        int c = (int) ((nowMs - windowStartMs) / 100);
                        int iii = 0;
                        if (c < 7 && c > 2)
                            iii = 0;
                        else if (c <= 2)
                            iii = 0;
                        else if (c >= 7)
                            iii = (c - 6) * 3;
                        // The last fade step draws the overlay only once.
                        SpriteDrawer.draw(frameBuffer, "black_bg1", 0, 0, 800, 480, iii, false, null);
                    }
                } else {
                    // The countdown covers the training stage only after its intro (stage above
                    // 12), and every stage type from 2 up.
                    if ((GameConfig.stageType == 0 && stage > 12) || GameConfig.stageType >= 2) {
                        if (stepCounter >= -5 && stepCounter <= 0 && raceElapsedMs <= 0L) {
                            // No camera motion while a dialog (state 5) is open; the camera keeps
                            // looking at the player car either way.
                            if (state != 5) {
                                if (GameConfig.stageType >= 2) {
                                    if (stepCounter >= -4 && stepCounter <= -3) {
                                        camera.moveCamera(1, 0.15F);
                                    } else if (stepCounter >= -2 && stepCounter < 0) {
                                        camera.moveCamera(5, 0.21F);
                                    } else if (stepCounter >= 0) {
                                        camera.moveCamera(2, 0.15F);
                                    }
                                }
                            }
                            camera.lookAt(playerCar.getTransformedCenter());
                        }

                        // start countdown lights
                        if (stepCounter < 0) {
                            // Three countdown lights at x 295, 365 and 435. The first always shows
                            // "go3"; the second switches from "go0" at -2, the third at -1.
                            SpriteDrawer.draw(frameBuffer, "go3", 295, 100, 0, 0, 255, false, null);
                            if (stepCounter >= -2) {
                                SpriteDrawer.draw(frameBuffer, "go2", 365, 100, 0, 0, 255, false, null);
                            } else {
                                SpriteDrawer.draw(frameBuffer, "go0", 365, 100, 0, 0, 255, false, null);
                            }
                            if (stepCounter >= -1) {
                                SpriteDrawer.draw(frameBuffer, "go1", 435, 100, 0, 0, 255, false, null);
                            } else {
                                SpriteDrawer.draw(frameBuffer, "go0", 435, 100, 0, 0, 255, false, null);
                            }
                        }

                        // One countdown sound per second step, -3 to -1, then the start sound at
                        // 0; the lastPhase guard keeps each from repeating every frame.
                        if (lastPhase != stepCounter && raceElapsedMs <= 0L) {
                            boolean muted = GameConfig.muted;
                            if (stepCounter == -3) {
                                EventSender.send(SoundManager.CAR_SOUND_3);
                            } else if (stepCounter == -2) {
                                EventSender.send(SoundManager.CAR_SOUND_2);
                            } else if (stepCounter == -1) {
                                EventSender.send(SoundManager.CAR_SOUND_1);
                            } else if (stepCounter == 0) {
                                EventSender.send(SoundManager.CAR_START);
                            }
                            lastPhase = stepCounter;
                        }
                    }

                    if (raceElapsedMs > 0L) {
                        // Banners hold their deadlines in race-clock milliseconds and show until
                        // the clock passes them, e.g. the final-lap banner set to raceElapsedMs +
                        // 1000 shows for one second.
                        if (bannerShownAt >= raceElapsedMs) {
                            SpriteDrawer.draw(frameBuffer, messageKey, 250, 100, 0, 0, 255, false, null);
                        }

                        if (bannerShownAtB >= raceElapsedMs) {
                            SpriteDrawer.draw(frameBuffer, bottomBannerImage, 250, 350, 0, 0, 255, false, null);
                        }
                    }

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
                            // The exit dialog flags are cleared only once the panel has fully slid
                            // out.
                            exitDialogOpen = false;
                            exitDialog = false;
                            buttonOffset = -480;
                            panelDirection = 0;
                        }
                    }

                    if (gameMode == modeSingle) {
                        // training stage steps, driven by the distance covered
                        if (GameConfig.stageType == 0) {
                            // Training steps advance by distance covered: stage 14 at 160, stage
                            // 15 to 110 at 160 with control disabled before it, stage 112 at 600,
                            // stage 118 at 1800, and stage 120 at 4000.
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
                                playerCar.setSpeedFactor(0.10F);
                                cars[0].setSpeedFactor(0.10F);
                                cars[0].getLinkedObject().setSpeedFactor(1.0F);
                                camera.setPosition(RandomUtil.getPathPoints(playerCar, 40F)[4].x, RandomUtil.getPathPoints(playerCar, 20F)[4].y - 10F, RandomUtil.getPathPoints(playerCar, 40F)[4].z);
                                camera.lookAt(playerCar.getTransformedCenter());
                            }
                            // The slow motion of stages 16 to 19 ends once cars[0]'s linked object
                            // has turned invisible at stage 19.
                            if (slowMotion && cars[0].getLinkedObject() != null && !cars[0].getLinkedObject().getVisibility() && stage == 19) {
                                slowMotion = false;
                                cameraMoving = false;
                                stage = 110;
                            } else if (stage == 110) {
                                // Stage 110 is checked in the same frame it is set above.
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
                                // Control is disabled from 3900 to 4000 and given back at 4000,
                                // when slow motion begins.
                                if (playerCar.getDistance() >= 3900 && playerCar.getDistance() <= 4000) {
                                    enabled = false;
                                }

                                if (playerCar.getDistance() >= 4000) {
                                    enabled = true;
                                    slowMotion = true;
                                    state = 1;
                                    stage = 120;
                                    stageStartTime = raceElapsedMs;
                                }
                            } else if (slowMotion && stage >= 120 && stage <= 125) {
                                playerCar.setSpeedFactor(0.10F);
                                cars[0].setSpeedFactor(0.10F);
                                cars[1].setSpeedFactor(0.10F);
                                if (stage == 120) {
                                    // Integer division, so stage 121 opens only after at least a
                                    // whole 1000 ms of race time since stage 120 began.
                                    bonusSeconds = (int) ((raceElapsedMs - stageStartTime) / 1000);
                                    if (bonusSeconds > 0) {
                                        stage = 121;
                                        state = 5;
                                        dialogOffsetY = -480;
                                        dialogPhase = 0;
                                    }
                                }
                            }
                        }

                        if (GameConfig.stageType == 0 && stage > 12) {
                            GameHud.updateScene();
                        } else if (GameConfig.stageType >= 2) {
                            if (difficulty == 0)
                                drawHud(gl);
                            else if (difficulty == 1)
                                RaceScreen2.draw2(gl);
                            else if (difficulty == 3)
                                CrashRaceScreen.drawHud(gl);
                        }

                        if (playerCar.isBoosting() && raceStartTime > 0L && state == 1 && stepCounter >= 0)
                            TurntableEffect.drawSpeedLines();
                        // The start boost is offered once, at the first running frame with
                        // stepCounter 0. startBoostPending is cleared whether or not item 3 was
                        // held and used, so it is never offered again that race.
                        if (state == 1 && stepCounter == 0 && startBoostPending) {
                            if (ItemStore.getInstance().getItemCount(3) > 0) {
                                Game.prepare();
                                Game.useItem(3);
                                playerCar.applyStartBoost(playerCar.getPath(), GameConfig.fastStart);
                            }
                            startBoostPending = false;
                        }
                    } else if (gameMode == MODE_PVP) {
                        //PVP
                        SteerControl.update();
                        if (state == 1 && stepCounter == 0 && startBoostPending) {
                            if (ItemStore.getInstance().getItemCount(3) > 0) {
                                Game.prepare();
                                Game.useItem(3);
                                playerCar.applyStartBoost(playerCar.getPath(), GameConfig.fastStart);
                            }
                            startBoostPending = false;
                        }
                        // The minimap is hidden in the result states 2 and 3.
                        if (state != 2 && state != 3)
                            drawMiniMap();
                    } else if (gameMode == MODE_GUARD) {
                        AccelControl.update();
                    } else if (gameMode == MODE_CHALLENGE) {
                        RaceScreen.drawHud(gl);
                    }
                }
                // updateScene runs every frame for stage types below 2, but for type 2 and up only
                // while a tip is shown.
                if (GameConfig.stageType < 2 || GameState.tipShown)
                    updateScene();

                if (GameConfig.stageType == 0 && stepCounter > -4) {
                    if (state != 2 && state != 3)
                        SpriteDrawer.draw(frameBuffer, "btn_tiaoguo", 350, 400, 0, 0, 255, false, null);
                }
                // An open tip takes precedence: the exit dialog is dropped rather than drawn over
                // it.
                if (exitDialog) {
                    if (GameState.tipShown) {
                        exitDialog = false;
                    } else {
                        SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
                        // Every part of the exit dialog adds buttonOffset, so the whole dialog
                        // slides as one piece.
                        SpriteDrawer.draw(frameBuffer, "con_exit_bg", panelX + 105, dialogY2 + 40 + 7 + buttonOffset, 0, 0, 255, false, null);
                        if (buttonHighlighted)
                            SpriteDrawer.draw(frameBuffer, "con_exit_jixu1", buttonX2 + 110 - 10, buttonY + buttonHeight + buttonOffset, 0, 0, 255, false, null);
                        else
                            SpriteDrawer.draw(frameBuffer, "con_exit_jixu", buttonX2 + 110 - 10, buttonY + buttonHeight + buttonOffset, 0, 0, 255, false, null);
                        if (closeSelected)
                            SpriteDrawer.draw(frameBuffer, "con_exit1", closeX - 350, buttonY + buttonHeight + buttonOffset, 0, 0, 255, false, null);
                        else
                            SpriteDrawer.draw(frameBuffer, "con_exit", closeX - 350, buttonY + buttonHeight + buttonOffset, 0, 0, 255, false, null);
                    }
                }

                if (!GiftPopup.showing) {
                    // Dialog text appears only when the dialog has fully slid in (offset 0) and no
                    // exit dialog covers it.
                    if (dialogShown && !exitDialog && dialogOffsetY == 0) {
                        if (dialogOneActive) {
                            TextDrawer.drawText(gl, "开局时使用冲刺，能迅速帮您取得领先位置！", 225, 229, 20, 8);
                        } else if (dialogTwoActive) {
                            if (this.buyOptionKind1 == 1 && state == 5) {
                                TextDrawer.drawText(gl, "火箭弹能够攻击正前方的一名对手,", 230, 210, 20, 8);
                                TextDrawer.drawText(gl, "是颇具技巧性的武器！", 230, 240, 20, 8);
                            } else if (this.buyOptionKind1 == 2 && state == 5) {
                                TextDrawer.drawText(gl, "现在，再发射另外一枚火箭弹！", 230, 210, 20, 8);
                            } else if (this.buyOptionKind1 == 3 && state == 5) {
                                TextDrawer.drawText(gl, "前方道路扫清啦！", 230, 210, 20, 8);
                                TextDrawer.drawText(gl, "快使用冲刺甩开对手！", 230, 240, 20, 8);
                            } else if (this.buyOptionKind1 == 4 && state == 5) {
                                TextDrawer.drawText(gl, "干的漂亮！连续使用火箭弹攻击前方的对手，", 230, 210, 20, 8);
                                TextDrawer.drawText(gl, "可助您快速扫清前方的道路！", 230, 240, 20, 8);
                            }
                        } else if (dialogThreeActive) {
                            if (buyOptionKind2 == 1 && state == 5) {
                                TextDrawer.drawText(gl, "当您的前方有多个对手需要超越时,", 230, 210, 20, 8);
                                TextDrawer.drawText(gl, "就轮到闪电风暴登场啦！", 230, 240, 20, 8);
                            } else if (buyOptionKind2 == 2 && state == 5) {
                                TextDrawer.drawText(gl, "趁现在，赶紧使用冲刺甩开他们吧！", 230, 210, 20, 8);
                            } else if (buyOptionKind2 == 3 && state == 5) {
                                TextDrawer.drawText(gl, "完美！下次当您遭遇强劲对手的时候,", 230, 210, 20, 8);
                                TextDrawer.drawText(gl, "别忘了使用道具助自己一臂之力哦！", 230, 240, 20, 8);
                            }
                        }
                    } else {
                        // Result counters wait until countdownFrames has run down in state 2 or 3.
                        boolean status = (state == 3 || state == 2) && countdownFrames <= 0;

                        if (status) {
                            if (hideCounters) {
                                if (gameMode == modeSingle) {
                                    if (!blockedA && !blockedB && !countersSuppressed
                                            && (difficulty != 1 || !RaceScreen2.retryAvailable || state != 2)
                                            && PromoPanel.getPromoIndex() == -1
                                            && (CrashRaceScreen.gameOver3 || difficulty != 3) && !exitDialog) {
                                        // bonusCoins is added to count A only for display here.
                                        TextDrawer.drawText(gl, "X" + String.valueOf(itemInventory.getCountA() + bonusCoins), 279, 320, 27, 8);
                                        TextDrawer.drawText(gl, "X" + itemInventory.getCountB(), 581, 320, 27, 8);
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
                                if (buyRequested && !occupied && !buyPending) {
                                }
                            } else if (carPurchased) {
                                TextDrawer.drawText(gl, "恭喜你购车成功！", panelX + 200, baseY + 30, 20, 8);
                            }
                        }

                        if (GameState.tipShown && dialogOffsetY == 0) {
                            // Tip ids not listed draw no text.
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
                        if (GameConfig.stageType == 0 && dialogOffsetY == 0) {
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

                            if (difficulty == 1) {
                                RaceScreen2.drawHud(gl);
                            } else if (difficulty == 3) {
                                CrashRaceScreen.drawDialogText(gl);
                            }
                        }
                    }
                }
                // An exception anywhere above skips display for this frame and is logged; the race
                // logic below still runs.
                frameBuffer.display();
            } catch (Exception exception) {
                exception.printStackTrace();
                Logger.log("Drawing thread terminated!", 2);
            }
            if (resourcesLoaded) {
                if (stepCounter >= 0) {
                    if (raceElapsedMs == 0L) {
                        // On the first frame of the race (stepCounter reached 0, clock still at 0)
                        // all car timers are synced so every car starts from the same moment.
                        playerCar.syncTimers();
                        for (int i = 0; i < cars.length; i++) {
                            cars[i].syncTimers();
                        }
                    }
                    updateRace();
                }
                if (raceStartTime > 0L && state == 1 && stepCounter >= 0) {
                    updateGameFrame();
                }
                // finish sequence while the end countdown is running
                if (difficulty != 1 && difficulty != 3
                        ? gameMode == MODE_GUARD ? !AccelControl.engaged && countdownFrames > 0
                                : countdownFrames > 0 && (state == 2 || state == 3)
                        : state == 3 ? countdownFrames > 0
                                : state == 2 && (difficulty == 1 && !RaceScreen2.retryAvailable ? countdownFrames > 0
                                        : difficulty == 3 && !CrashRaceScreen.finished && countdownFrames > 0)) {
                    // Runs while the end countdown is above 0. For difficulty 1 or 3: in state 3
                    // always; in state 2 only when difficulty 1 has no retry available, or
                    // difficulty 3 is not finished. For other difficulties: guard mode needs
                    // AccelControl not engaged; other modes need state 2 or 3.
                    updateFinishSequence();
                }
                if (raceStartTime > 0L && state == 1) {
                    // With lapTarget 3, the final-lap banner appears once when the lap count reads
                    // 2; it never appears on a one-lap race.
                    if (lapTarget > 1 && playerCar.getLap() == lapTarget - 1 && !finalLapShown) {
                        messageKey = "zhyq";
                        bannerShownAt = raceElapsedMs + bannerDelay;
                        finalLapShown = true;
                    }

                    // Training ends on distance 6400, not on laps.
                    if (GameConfig.stageType == 0 && playerCar.getDistance() >= 6400) {
                        state = 3;
                    }

                    if (difficulty == 0) {
                        if (playerCar.getLap() >= lapTarget) {
                            // Reaching the lap target gives state 2 or 3 depending on
                            // buttonLayout, with a threshold of 3 here and 1 for difficulty 4.
                            if (buttonLayout > 3)
                                state = 2;
                            else
                                state = 3;
                        }
                    } else if (difficulty == 4) {
                        if (playerCar.getLap() >= lapTarget) {
                            if (buttonLayout > 1)
                                state = 2;
                            else
                                state = 3;
                        }
                    } else if (difficulty == 2) {
                        // Elimination runs while laps remain and frameCount has not yet come down
                        // to cars.length - carsReleased.
                        if (playerCar.getLap() < lapTarget && frameCount != cars.length - carsReleased) {
                            // every 20 time units the last car drops out
                            if (Long.valueOf(modeTwoTime.longValue() - elapsedTime.longValue()) <= 0L) {
                                // After sorting, the first object in the pool is the one dropped.
                                // If it is the player, the race ends in state 2; otherwise the
                                // next drop is 20 units later and the car is hidden and moved.
                                carPool.sortObjects();
                                TrackRunner trackrunner = (carPool.objects.size() <= 0 ? null : (TrackRunner) carPool.objects.get(0));
                                if (trackrunner.isPlayer) {
                                    state = 2;
                                } else {
                                    modeTwoTime = elapsedTime + 20L * timeUnit;
                                    frameCount--;
                                    trackrunner.setAllVisible(false);
                                    trackrunner.translateYZ(0.0F, 100.0F, 0.0F);
                                }
                            }
                        } else {
                            state = 3;
                        }
                    } else if (difficulty == 5) {
                    }
                } else if (countdownFrames > 0 && (state == 2 || state == 3)) {
                    if (state == 3 && gameMode != MODE_GUARD)
                        camera.setPosition(cameraEndPosition);
                    camera.lookAt(playerCar.getTransformedCenter());
                }
            }

            if (System.currentTimeMillis() - fpsWindowStart >= 1000L) {
                // Once per second. fpsMin is lowered only by counts above 10. fpsMax takes the
                // latest count above fpsMin up to 60, not the highest seen.
                fpsCurrent = frameCount2;
                if (fpsCurrent < fpsMin && fpsCurrent > 10)
                    fpsMin = fpsCurrent;
                if (fpsCurrent > fpsMin && fpsCurrent <= 60)
                    fpsMax = fpsCurrent;
                fpsScale = 1.0F;
                if (fpsCurrent < 40 && fpsCurrent > 10) {
                    // fpsScale is 40/fps for 11 to 39 fps, e.g. 20 fps gives 2.0; it is 1.0
                    // otherwise.
                    fpsScale = 40F / (float) fpsCurrent;
                }
                frameCount2 = 0;
                fpsWindowStart = System.currentTimeMillis();
            }
            frameCount2++;
            // elapsedTime copies the race clock at the end of the frame, so the elimination check
            // above sees last frame's value.
            if (state == 1 && stepCounter >= 0)
                elapsedTime = raceElapsedMs;
        }

        // cap the race frame time at 28 ms
        if (raceStartTime > 0L && state == 1 && stepCounter >= 0) {
            // Running race frames are padded to at least 28 ms, about 35 frames per second at
            // most. An interrupted sleep only shortens that frame.
            frameElapsed = (System.currentTimeMillis() - frameStartTime);
            if (frameElapsed < 28L) {
                try {
                    Thread.sleep(28L - frameElapsed);
                } catch (InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
            }
        }
        if (PayDialog.touchConsumed) {
            PayDialog.drawPayDialog();
        }
    }
}
