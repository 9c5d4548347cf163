/*
 * Runs the race screen's heads-up display, its touch input and the switch from racing to the
 * result screen, all through static methods that share static state inherited from RaceScene.
 * reset arms per-race flags before a race. handleTouch acts on item, sound and steering taps while
 * racing (state 1) and on the exit tap after it, while handleTouchDown only sets highlight and
 * pressed flags on the result screen. drawHud draws the gauges, counters and clock on each call,
 * turns state 1 into 3 once elapsedTime passes challengeTimeMs, and for states 2 and 3 runs a
 * one-time settlement setup before drawing the settlement screen. applyTimeDelta changes the
 * challenge clock at most once per second of wall-clock time.
 */
package com.jallatro.race;

import com.a.app.Game;
import com.a.app.GameApp;
import com.game.model.stage.StageConfig;
import com.game.model.shop.ShopCatalog;
import com.threed.jpct.Interact2D;
import com.threed.jpct.util.MemoryHelper;
import com.jallatro.car3d4.track.StatEventKeys;
import com.jallatro.prefs.PreferenceStore;
import com.jallatro.data.TextProvider;
import com.jallatro.device.SimInfo;
import com.jallatro.effect.ItemEffect;
import com.jallatro.log.Logger2;
import com.jallatro.sound.EventSender;
import com.jallatro.sound.SoundManager;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.SpriteDrawer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds no instance state; every member is static and reads or writes fields that RaceScene
 * declares.
 */
public final class RaceScreen extends RaceScene {
    /**
     * slideOffset rests at -480; once slideState is -1, drawHud lowers it by slideSpeed on each
     * call until it reaches -480, then sets slideState back to 0.
     */
    public static int slideOffset = -480;
    public static int slideState = 0;
    /**
     * Counts cars respawned in drawHud while autoRace is on; at 5, autoRace is switched off. reset
     * puts it back to 0.
     */
    public static int hitCount = 0;
    /**
     * Wall-clock time in ms of the last accepted applyTimeDelta call, used to drop calls less than
     * 1000 ms apart.
     */
    public static long lastTimeChangeMs = 0;
    /**
     * countdownEnd is the currentTime up to which drawHud shows the banner. countdownPending stays
     * true from reset until drawHud arms countdownEnd, and it blocks the banner until then.
     */
    private static long countdownEnd;
    private static boolean countdownPending;
    /**
     * Lap index seen on the previous racing call of drawHud; a different value triggers the lap
     * effect swap.
     */
    static int lastLap;

    /**
     * Prepares per-race flags: clears hitCount, turns off autoRace, re-arms the banner and zeroes
     * bountyBonusRate. Game.reset runs only while Game reports an active session.
     */
    public static void reset() {
        hitCount = 0;
        autoRace = false;
        countdownPending = true;
        countdownEnd = 0L;
        bountyBonusRate = 0.0f;
        Game.getInstance();
        if (Game.isSessionActive()) {
            Game.getInstance();
            Game.reset();
        }
    }

    /**
     * Screen coordinates are checked against the same pixel boxes that drawHud draws the icons in.
     * Item and top-bar taps count only in state 1, and the exit tap only in state 2 or 3.
     */
    public static void handleTouch(float screenX, float screenY) {
        touchHandled1 = false;
        touchHandled2 = false;
        // While the card lottery is shown it takes every touch, and nothing below runs.
        if (RaceScene.cardLotteryShown) {
            CardLotteryScreen.handleTouch(screenX, screenY);
            return;
        }
        if (state == 1) {
            // The top strip above y 50 holds two toggles. x strictly between 298 and 370 toggles
            // music, matching the sound icon drawn at x 300, and x strictly between 400 and 488
            // toggles steering, matching the icon at x 405.
            if (screenY < 50.0f) {
                if (screenX <= 298.0f || screenX >= 370.0f) {
                    if (screenX > 400.0f && screenX < 488.0f) {
                        GameState.tiltSteering = !GameState.tiltSteering;
                        // The choice is saved as a preference. steerMode 0 is touch steering, for
                        // which drawHud draws the left and right turn arrows, and 1 is tilt.
                        PreferenceStore.putBoolean("Is_ZhongliPre", GameState.tiltSteering);
                        if (GameState.tiltSteering) {
                            GameConfig.steerMode = 1;
                        } else {
                            GameConfig.steerMode = 0;
                        }
                    }
                } else {
                    toggleMusic();
                }
            }
            // itemUsed is shared by the missile and bolt checks, and it is reset before the bolt
            // check so that a missile tap cannot count as a bolt use.
            boolean itemUsed = false;
            // The missile button is a 90 by 80 box at missileBaseX/missileBaseY. The currentTime >
            // 0 test ignores taps before the race clock has started.
            if (screenX >= missileBaseX && screenX <= missileBaseX + 90 && screenY >= missileBaseY && screenY <= missileBaseY + 80 && currentTime > 0) {
                Game.getInstance();
                Game.logEvent(StatEventKeys.clickItem, "" + SimInfo.getOperatorType(context), "0");
                // Only a missile use moves cooldownEnd, 1000 ms past currentTime. Because the bolt
                // check also tests cooldownEnd, a missile use blocks both buttons for that second.
                if (cooldownEnd < currentTime) {
                    Logger2.warn("price", GameApp.getInstance().getProfile().getNickname() + "--" + ShopCatalog.getInstance().getItem(0).getPrice());
                    // With stock left, one is taken and spent through Game, which uses
                    // useGuardItem in MODE_GUARD and useItem otherwise. With none left,
                    // startStage(0) is called and no item is used.
                    if (bombCount > 0) {
                        bombCount--;
                        if (gameMode == MODE_GUARD) {
                            Game.getInstance();
                            Game.useGuardItem(0);
                        } else {
                            Game.getInstance();
                            Game.useItem(0);
                        }
                        itemUsed = true;
                    } else {
                        startStage(0);
                    }
                }
                if (itemUsed) {
                    cooldownEnd = currentTime + 1000;
                    playerCar.triggerEffect(8, playerCar.getCooldown());
                }
            }
            // The bolt button has the same 90 by 80 box and flow as the missile, with id 1. A
            // successful use calls advanceStage rather than setting a cooldown.
            if (screenX >= boltBaseX && screenX <= boltBaseX + 90 && screenY >= boltBaseY && screenY <= boltBaseY + 80 && currentTime > 0) {
                Game.getInstance();
                Game.logEvent(StatEventKeys.clickItem, "" + SimInfo.getOperatorType(context), "1");
                itemUsed = false;
                if (cooldownEnd < currentTime) {
                    Logger2.warn("price", GameApp.getInstance().getProfile().getNickname() + "--" + ShopCatalog.getInstance().getItem(1).getPrice());
                    if (electricCount > 0) {
                        electricCount--;
                        if (gameMode == MODE_GUARD) {
                            Game.getInstance();
                            Game.useGuardItem(1);
                        } else {
                            Game.getInstance();
                            Game.useItem(1);
                        }
                        itemUsed = true;
                    } else {
                        startStage(1);
                    }
                }
                if (itemUsed) {
                    advanceStage();
                }
            }
            // The boost button is a fixed box at 700–770 by 280–340, where drawHud draws
            // jineng_chongci. It is refused while barrierActive is set, and this method only ever
            // sets that flag to true.
            if (screenX >= 700.0f && screenX <= 770.0f && screenY >= 280.0f && screenY <= 340.0f && currentTime > 0) {
                Game.getInstance();
                Game.logEvent(StatEventKeys.clickItem, "" + SimInfo.getOperatorType(context), "2");
                if (!barrierActive) {
                    if (boostCount > 0) {
                        boostCount--;
                        if (gameMode == MODE_GUARD) {
                            Game.getInstance();
                            Game.useGuardItem(2);
                        } else {
                            Game.getInstance();
                            Game.useItem(2);
                        }
                        // The effect and its length both come from playerCar, then barrierActive
                        // is set so that a second tap is refused.
                        playerCar.triggerEffect(playerCar.getBoostEffect(), playerCar.getBoostDuration());
                        barrierActive = true;
                    } else {
                        startStage(2);
                    }
                }
            }
        }
        // After a won or lost race, and only once the result banner frames have run out, this box
        // leaves to the menu. The world is emptied and memory compacted before enterMenu, and
        // exitPressed is cleared so the press highlight does not carry over.
        if ((state == 3 || state == 2) && countdownFrames <= 0 && screenX >= buttonX + 222 && screenX <= buttonX + 222 + 140 && screenY >= buttonY2 && screenY <= buttonY2 + 55) {
            world.removeAll();
            MemoryHelper.compact();
            SceneMode.current = 0;
            exitPressed = false;
            enterMenu();
        }
    }

    /**
     * The throttle uses System.currentTimeMillis, not the race's currentTime, so a call within
     * 1000 ms of the last accepted one is dropped whole, sounds included. A zero deltaMs still
     * plays TIME_OUT and restarts the throttle. For example, with challengeTimeMs 60000 and
     * deltaMs -2000, the new value is 58000.
     */
    public static void applyTimeDelta(long deltaMs) {
        if (System.currentTimeMillis() - lastTimeChangeMs >= 1000L) {
            // A positive deltaMs starts a 5000 ms boost window from currentTime.
            if (deltaMs > 0) {
                boostTimeLimit = currentTime + 5000L;
                EventSender.play(SoundManager.ITEM_PICKUP, 0L);
            }
            EventSender.play(SoundManager.TIME_OUT, 0L);
            // A negative deltaMs shortens the play time.
            challengeTimeMs += deltaMs;
            lastTimeChangeMs = System.currentTimeMillis();
        }
    }

    /**
     * Draws in a fixed order, with later images on top. The race banner and speed, coin and item
     * panels come first, then the clock, speed and toggles, then the result branch for states 2
     * and 3, the exit button, car respawns and the bounty panel. The last step can end the race on
     * time.
     */
    public static void drawHud(GL10 gl10) {
        // Arms the banner once per race: reset sets countdownPending, and the first frame
        // that is racing with secondCount past 0 and stageIndex set fixes the end 3000 ms ahead.
        if (countdownPending && secondCount > 0 && state == 1 && GameState.stageIndex >= 0) {
            countdownEnd = currentTime + 3000;
            countdownPending = false;
        }
        // reset leaves countdownEnd at 0 and countdownPending true, so the banner stays hidden
        // until the arming step above has run in this race.
        if (countdownEnd >= currentTime && !countdownPending) {
            SpriteDrawer.drawImage(frameBuffer, "car_shangjin_zi0", 270, 100, 0, 0, 255, false, null);
        }
        if (slideState == -1) {
            if (slideOffset > -480) {
                slideOffset -= RaceScene.slideSpeed;
            } else {
                slideOffset = -480;
                slideState = 0;
            }
        }
        drawSpeedGauge();
        SpriteDrawer.drawImage(frameBuffer, "jiasu_back", 2, 4, 0, 0, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "meinv_head_" + GameApp.getInstance().getProfile().getAvatar(), 23, 35, 90, 90, 255, false, null);
        // For example, with getMaxSpeed 100, gaugeScale 1 and speed 45, the thresholds are 0, 10,
        // …, 90, so segments 0 to 4 are drawn.
        int step = 0;
        while (step < 10) {
            // Segment k is drawn once speed reaches k tenths of maxSpeed * gaugeScale.
            // Segment 0 is drawn whenever speed is not negative.
            if (playerCar.getSpeed() >= playerCar.getMaxSpeed() * GameConfig.gaugeScale / 10.0f * step) {
                SpriteDrawer.drawImage(frameBuffer, "jiasu_" + step, 2, 4, 0, 0, 255, false, null);
            }
            ++step;
        }
        SpriteDrawer.drawImage(frameBuffer, "car_youxinei_jinbikuang", 20, 156, 0, 0, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_jiahao", 30, 165, 0, 0, 255, false, null, 0.8f);
        // A one-digit coin count is drawn as a single image at x 47. Longer counts are drawn one
        // digit image per character, 13 px apart from x 47, so 125 puts its digits at 47, 60 and
        // 73.
        if (String.valueOf(bonusCoins).length() == 1) {
            SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_" + String.valueOf(bonusCoins), 47, 165, 0, 0, 255, false, null, 0.8f);
        } else {
            int si = 0;
            while (si < String.valueOf(bonusCoins).length()) {
                SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_" + String.valueOf(bonusCoins).substring(si, si + 1), si * 13 + 47, 165, 0, 0, 255, false, null, 0.8f);
                ++si;
            }
        }
        SpriteDrawer.drawImage(frameBuffer, "car_xuanguan_jinbi", 115, 156, 0, 0, 255, false, null, 0.65f);
        // The missile and bolt panels use their movable base, icon and text positions, and the
        // boost panel uses the fixed positions that handleTouch tests.
        SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g1", missileBaseX, missileBaseY, 0, 0, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "jineng_daodan", missileX, missileY, 0, 0, 255, false, null);
        SpriteDrawer.drawNumber(frameBuffer, "" + bombCount, missileTextX, missileTextY, "game_quan_num", 12);
        SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g1", boltBaseX, boltBaseY, 0, 0, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "jineng_shandian", boltX, boltY, 0, 0, 255, false, null);
        SpriteDrawer.drawNumber(frameBuffer, "" + electricCount, boltTextX, boltTextY, "game_quan_num", 12);
        SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g1", 691, 272, 0, 0, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "jineng_chongci", 700, 280, 0, 0, 255, false, null);
        SpriteDrawer.drawNumber(frameBuffer, "" + boostCount, 740, 325, "game_quan_num", 12);
        SpriteDrawer.drawImage(frameBuffer, "sudu_text_back", 114, 84, 0, 0, 255, false, null);
        long timeLeft = 0;
        // A negative remainder leaves timeLeft at 0, so the clock shows "0:0:0" instead of a
        // negative time.
        Long timeRemain = challengeTimeMs - elapsedTime;
        if (timeRemain > 0) {
            timeLeft = timeRemain;
        }
        if (timeLeft > 0) {
            // The clock shows minutes, seconds mod 60 and tenths, each truncated by the int casts.
            // For example, with timeUnit 1000 and timeLeft 75300, this gives 1, 15 and 753 % 10 =
            // 3, shown as "1:15:3".
            String timeShow = (int) (((double) timeLeft / (double) timeUnit) / 60.0) + ":" + (int) ((double) timeLeft / (double) timeUnit) % 60 + ":" + (int) ((double) timeLeft / (double) (timeUnit / 10)) % 10;
            SpriteDrawer.drawNumber(frameBuffer, timeShow, 139, 94, "game_quan_num", 12);
        } else {
            SpriteDrawer.drawNumber(frameBuffer, "0:0:0", 139, 94, "game_quan_num", 12);
        }
        // Under 6000 ms left and not yet negative, a warning shows whole seconds using a fixed
        // 1000 divisor, so 5999 ms shows 5 and 0 to 999 ms shows 0.
        if (timeRemain < 6000 && timeRemain >= 0) {
            SpriteDrawer.drawImage(frameBuffer, "time_tishi", 350, 100, 0, 0, 255, false, null);
            SpriteDrawer.drawNumber(frameBuffer, "" + timeRemain / 1000, 522, 108, "djsh_", 12);
        }
        if (state == 1) {
            // The lap check runs only while racing, so lastLap keeps its old value through the
            // result screen.
            if (lastLap != playerCar.getLapIndex()) {
                removeLapEffects();
                spawnEffects();
            }
            lastLap = playerCar.getLapIndex();
        }
        SpriteDrawer.drawImage(frameBuffer, "sudu_text_back", 80, 124, 0, 0, 255, false, null);
        Game.getInstance();
        // The speed-limit factors cancel, so this is the panel speed scaled by speed over max
        // speed. For example, 200 at half the max speed gives 100.
        int shownSpeed = (int) ((Game.getPanelSpeed() * (playerCar.getSpeed() / playerCar.getSpeedLimit())) * (playerCar.getSpeedLimit() / playerCar.getMaxSpeed()));
        // Negative results, such as from a reversing car, are shown as 0.
        if (shownSpeed <= 0) {
            shownSpeed = 0;
        }
        // The speed is padded to at least three digits, so 7 becomes "007", 42 becomes "042" and
        // 180 stays "180".
        String display = shownSpeed < 10 ? "00" + shownSpeed : shownSpeed >= 10 && shownSpeed < 100 ? "0" + shownSpeed : "" + shownSpeed;
        SpriteDrawer.drawNumber(frameBuffer, "" + display, 112, 132, "game_quan_num", 12);
        SpriteDrawer.drawImage(frameBuffer, "game_km", 152, 132, 0, 0, 255, false, null);
        if (GameConfig.soundOn) {
            SpriteDrawer.drawImage(frameBuffer, "shengyin_kai", 300, 0, 0, 0, 255, false, null);
        } else {
            SpriteDrawer.drawImage(frameBuffer, "shengyin_guan", 300, 0, 0, 0, 255, false, null);
        }
        // The steering icon follows steerMode, and the on-screen turn arrows appear only in touch
        // mode 0.
        if (GameConfig.steerMode == 0) {
            SpriteDrawer.drawImage(frameBuffer, "caokong_chuping", 405, 0, 0, 0, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "turn_left", 100, 350, 0, 0, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "turn_right", 600, 350, 0, 0, 255, false, null);
        } else {
            SpriteDrawer.drawImage(frameBuffer, "caokong_zhongli", 405, 0, 0, 0, 255, false, null);
        }
        if (state == 2 || state == 3) {
            if (state == 3 || state == 2) {
                // The result banner shows for countdownFrames frames, one per call, before the
                // settlement screen appears, for a won (3) or a lost (2) race alike.
                if (countdownFrames > 0) {
                    countdownFrames--;
                    drawResultBanner();
                } else {
                    // This setup runs once per result screen: initialized is set at the end of the
                    // block, so later calls skip straight to drawing. It also stops all sounds,
                    // records the distance and pays out bonusCoins through Game.addCoins.
                    if (!initialized) {
                        resetResultScreen();
                        inGame = true;
                        pendingTicks = 0;
                        startTime = currentTime;
                        scrollOffset = 0;
                        EventSender.stopAll();
                        // carIndex starts as the player's rank. On a loss, ranks below 4 are
                        // replaced by 10 before being sent with the result.
                        carIndex = playerRank;
                        if (!GameConfig.skipIntro && GameConfig.fightLevel >= 2) {
                            GameState.handler.sendEmptyMessageDelayed(19, 100L);
                        }
                        Game.getInstance();
                        Game.recordEvent(9, playerCar.getDistance());
                        if (state == 3) {
                            // playerRank values up to 3 have their own win image. Higher values fall
                            // back to "new_win_1".
                            if (playerRank <= 3) {
                                resultImage = "new_win_" + playerRank;
                            } else {
                                resultImage = "new_win_1";
                            }
                            EventSender.play(SoundManager.WIN, 0.4f, 0, 0L);
                        } else {
                            resultImage = "lost";
                            if (carIndex < 4) {
                                carIndex = 10;
                            }
                            EventSender.play(SoundManager.LOSE, 0.4f, 0, 0L);
                        }
                        // The stage id sent is chapterIndex * 10 + stageIndex + 1, while the stage
                        // list is read at the same value without the + 1. For example, chapter 2
                        // stage 3 sends id 24 and reads entry 23 for its reward level.
                        uploadTrackResult(GameState.chapterIndex * 10 + GameState.stageIndex + 1, startTime, carIndex, ((StageConfig) TextProvider.getInstance().getStages().get(GameState.chapterIndex * 10 + GameState.stageIndex)).getRewardLevel(), hasBonus);
                        // fastMode lets an offer be chosen at most once. A lost race always gets
                        // that chance, and a won race only when hasBonus is set. Either way,
                        // promoEnabled must be on.
                        if (state == 2) {
                            if (!fastMode) {
                                fastMode = true;
                                if (GameConfig.promoEnabled) {
                                    if (GameConfig.cardMode == 1) {
                                        PromoPanel.chooseOffer();
                                    } else {
                                        PromoPanel.chooseOffer();
                                    }
                                }
                            }
                        } else if (hasBonus && !fastMode) {
                            fastMode = true;
                            if (GameConfig.promoEnabled) {
                                if (GameConfig.cardMode == 1) {
                                    PromoPanel.chooseOffer();
                                } else {
                                    PromoPanel.chooseOffer();
                                }
                            }
                        }
                        initialized = true;
                        Game.getInstance();
                        Game.addCoins(bonusCoins);
                    }
                    // A full 800 by 480 black layer covers the race view before the settlement or
                    // lottery is drawn on top.
                    SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
                    if (state == 2) {
                        fadeOut = true;
                    }
                    if (RaceScene.cardLotteryShown) {
                        CardLotteryScreen.drawHud(gl10);
                    } else {
                        drawSettlement();
                        drawButtons(2);
                    }
                    // The promo panel slides away the same way as slideOffset. At -480 the offer
                    // is cleared with hideOffer(-1), which ends the drawing below, since that
                    // needs an offer other than -1.
                    if (PromoPanel.slideState == -1) {
                        if (PromoPanel.slideOffset > -480) {
                            PromoPanel.slideOffset -= RaceScene.slideSpeed;
                        } else {
                            PromoPanel.hideOffer(-1);
                            PromoPanel.slideOffset = -480;
                            PromoPanel.slideState = 0;
                        }
                    }
                    if (PromoPanel.getOffer() != -1) {
                        if (GameConfig.cardMode == 1) {
                            PromoPanel.drawHud(gl10);
                        } else {
                            PromoPanel.drawHud(gl10);
                        }
                    }
                    if (noticeShown) {
                        drawResultDialog();
                    }
                }
            }
        }
        if (exitDialogOpen) {
            drawCloseButton();
        }
        // Counts only cars that started before the player and whose centre cannot be projected to
        // the screen. Counting stops at 5, and reset resets it.
        for (int slot = 0; slot < cars.length; slot++) {
            if (playerCar.getDistance() > cars[slot].getDistance()) {
                if (Interact2D.projectCenter3D2D(frameBuffer, cars[slot]) == null && !cars[slot].isActive()) {
                    if (autoRace) {
                        hitCount++;
                    }
                    // Each qualifying car is respawned whether or not autoRace is on; hitCount
                    // only grows while autoRace is on.
                    cars[slot].respawn();
                    if (hitCount >= 5) {
                        autoRace = false;
                    }
                }
            }
        }
        if (bountyBonusRate > 0.0f && state == 1) {
            SpriteDrawer.drawImage(frameBuffer, "car_shangjin_zi4", 240, 110, 0, 0, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "car_shangjin_zi1", 270, 130, 0, 0, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "car_shangjin_shuzi0", 417, 135, 0, 0, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "car_shangjin_shuzi'", 432, 135, 0, 0, 255, false, null);
            // pass is the time left until the player car's last-hit time. It is shown as seconds
            // mod 60 and tenths only while positive, for example "4'5" for 4500 ms with timeUnit
            // 1000.
            long pass = playerCar.getLastHitTime() - currentTime;
            if (pass > 0) {
                String pstr = (int) ((double) pass / (double) timeUnit) % 60 + "'" + (int) ((double) pass / (double) (timeUnit / 10)) % 10;
                SpriteDrawer.drawNumber(frameBuffer, pstr, 445, 135, "car_shangjin_shuzi", 18);
            }
            SpriteDrawer.drawImage(frameBuffer, "car_shangjin_zi2", 270, 170, 0, 0, 255, false, null);
            // c4 is the whole number of 0.2 steps and c5 is hundredths. For example, bountyBonusRate 0.5
            // gives c4 = 2 and c5 = 50.
            int c4 = (int) (bountyBonusRate / 0.2f);
            SpriteDrawer.drawImage(frameBuffer, "car_shangjin_shuzi" + String.valueOf(c4), 360, 170, 0, 0, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "car_shangjin_shuzi11", 380, 168, 0, 0, 255, false, null);
            int c5 = (int) (bountyBonusRate * 100.0f);
            SpriteDrawer.drawNumber(frameBuffer, String.valueOf(c5), 400, 170, "car_shangjin_shuzi", 20);
            // A three-digit c5, such as 150 for a rate of 1.5, needs more room, so the suffix
            // images move 20 px to the right.
            if (c5 >= 100) {
                SpriteDrawer.drawImage(frameBuffer, "car_shangjin_shuzi10", 460, 170, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "car_shangjin_zi3", 480, 169, 0, 0, 255, false, null);
            } else {
                SpriteDrawer.drawImage(frameBuffer, "car_shangjin_shuzi10", 440, 170, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "car_shangjin_zi3", 460, 169, 0, 0, 255, false, null);
            }
        }
        // The race ends on time only while racing and only once elapsedTime is strictly past
        // challengeTimeMs. The camera is focused and state becomes 3, so the result branch above
        // runs from the next call on.
        if (elapsedTime > challengeTimeMs && state == 1) {
            focusCamera();
            state = 3;
        }
    }

    // Removes every item effect of type 9, 11 or 12 from the world and from the effect list.
    private static void removeLapEffects() {
        boolean done = false;
        // Each pass scans from index 0 and stops at the first match, so removing an item never
        // skips the element that shifts into its index. The loop ends after a pass that removes
        // nothing, which also covers an empty list.
        while (done == false) {
            boolean noneFound = true;
            int index = 0;
            while (true) {
                if (index >= effects.effects.size()) {
                    break;
                }
                if (((ItemEffect) effects.effects.get(index)).getType() == 9 || ((ItemEffect) effects.effects.get(index)).getType() == 11 || ((ItemEffect) effects.effects.get(index)).getType() == 12) {
                    ItemEffect entity = (ItemEffect) effects.effects.get(index);
                    entity.removeFromWorld(world);
                    effects.effects.remove(index);
                    noneFound = false;
                    break;
                }
                index++;
            }
            done = noneFound;
        }
    }

    /**
     * Only sets hover and pressed flags for the result screen's buttons; acting on them is left to
     * other code. The rank list is checked first, then the notice dialog, then the main settlement
     * buttons.
     */
    public static void handleTouchDown(float tx, float ty) {
        if (state == 3 || state == 2) {
            System.out.println("dotouchdown2");
            if (gameOver2) {
                System.out.println("dotouchdown3");
                // On the gameOver2 dialog, the box is 120 by 50 and sits 120 px right of buttonX2,
                // 20 px below baseY + dialogHeight.
                if (tx >= buttonX2 + 120 && tx <= buttonX2 + 120 + 120 && ty >= RaceScene.baseY + dialogHeight + 20 && ty <= RaceScene.baseY + dialogHeight + 20 + 50) {
                    System.out.println("dotouchdown" + buttonHighlighted);
                    buttonHighlighted = true;
                } else {
                    buttonHighlighted = false;
                }
            }
            if (rankListShown) {
                PromoPanel.updateHover(tx, ty);
                // The rank list's two buttons share a row: the highlight box starts at buttonX2
                // and the close box at closeX, each 120 by 50.
                if (tx >= buttonX2 && tx <= buttonX2 + 120 && ty >= RaceScene.baseY + dialogHeight + 20 && ty <= RaceScene.baseY + dialogHeight + 20 + 50) {
                    buttonHighlighted = true;
                } else {
                    buttonHighlighted = false;
                }
                if (tx >= closeX && tx <= closeX + 120 && ty >= RaceScene.baseY + dialogHeight + 20 && ty <= RaceScene.baseY + dialogHeight + 20 + 50) {
                    closeSelected = true;
                } else {
                    closeSelected = false;
                }
            } else if (noticeShown) {
                if (tx >= buttonX2 && tx <= buttonX2 + 120 && ty >= RaceScene.baseY + dialogHeight + 5 && ty <= RaceScene.baseY + dialogHeight + 5 + 50) {
                    buttonHighlighted = true;
                } else {
                    buttonHighlighted = false;
                }
            } else {
                // The main row has 140 by 55 buttons at buttonX (exit), buttonX + 222 (middle) and
                // buttonX + 444 (right), all starting at buttonY2.
                if (tx >= buttonX && tx <= buttonX + 140 && ty >= buttonY2 && ty <= buttonY2 + 55) {
                    exitPressed = true;
                } else {
                    exitPressed = false;
                }
                // The right button's meaning depends on the case: replay in replay mode, next for
                // ranks below 4, and retry otherwise. The middle button is tracked only for rank 4
                // and worse. When chapterIndex * 10 + stageIndex is 49, nextPressed is not touched
                // and keeps its previous value.
                if (RaceScene.replayMode) {
                    if (tx >= buttonX + 444 && tx <= buttonX + 444 + 140 && ty >= buttonY2 && ty <= buttonY2 + 55) {
                        replayPressed = true;
                    } else {
                        replayPressed = false;
                    }
                } else if (playerRank < 4) {
                    if (GameState.chapterIndex * 10 + GameState.stageIndex != 49) {
                        if (tx >= buttonX + 444 && tx <= buttonX + 444 + 140 && ty >= buttonY2 && ty <= buttonY2 + 55) {
                            nextPressed = true;
                        } else {
                            nextPressed = false;
                        }
                    }
                } else {
                    if (tx >= buttonX + 222 && tx <= buttonX + 222 + 140 && ty >= buttonY2 && ty <= buttonY2 + 55) {
                        luxuryPressed = true;
                    } else {
                        luxuryPressed = false;
                    }
                    if (tx >= buttonX + 444 && tx <= buttonX + 444 + 140 && ty >= buttonY2 && ty <= buttonY2 + 55) {
                        retryPressed = true;
                    } else {
                        retryPressed = false;
                    }
                }
            }
        }
    }

    /**
     * Passes null for both RaceScene constructor arguments.
     */
    protected RaceScreen() {
        super(null, null);
    }
}
