/*
 * Runs the time-trial race on top of RaceScene's shared static state. reset loads the lap, star
 * and time thresholds, and drawHud runs once per frame to draw the HUD and advance the race state
 * machine. handleTouchDown and handleTouch turn presses and taps into flag changes that drawHud
 * then acts on. The state field drives everything: 1 is racing, 2 is a time-out with the revive
 * panel, 3 is a finish and 5 is a tip dialog. Time is kept as a deadline in primaryTimeMs and
 * compared with elapsedTime, and applyTimeDelta moves that deadline for lap bonuses and negative
 * deltas, at most once per second. When a race ends, drawHud counts down the result banner and
 * then hands each frame to showResult, which sets up the result once and then draws the
 * settlement, buttons and overlays.
 */
package com.jallatro.race;

import com.a.app.Game;
import com.a.app.GameApp;
import com.game.model.shop.ShopCatalog;
import com.game.model.stage.StageConfig;
import com.threed.jpct.Interact2D;
import com.threed.jpct.util.MemoryHelper;
import com.jallatro.car3d4.track.StatEventKeys;
import com.jallatro.device.SimInfo;
import com.jallatro.effect.ItemEffect;
import com.jallatro.log.Logger2;
import com.jallatro.purchase.PayManager;
import com.jallatro.sound.EventSender;
import com.jallatro.sound.SoundManager;
import com.jallatro.prefs.PreferenceStore;
import com.jallatro.data.TextProvider;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.SpriteDrawer;
import com.jallatro.tools.TextDrawer;

import javax.microedition.khronos.opengles.GL10;

public final class TimeTrialScreen extends RaceScene{
    /**
     * Time units added for each finished lap. reset reads it from getEndSeconds, and drawHud
     * passes it to applyTimeDelta multiplied by timeUnit.
     */
    public static int lapBonusSeconds;
    public static int lapCount;
    public static int primaryLapTime;
    /**
     * These are the three labels drawn beside the star grade. star1Seconds goes with three stars,
     * star2Seconds with two, and star3Seconds with one star or after a revive tap.
     */
    public static int star3Seconds;
    public static int star2Seconds;
    public static int star1Seconds;
    public static int timeLimitSec;
    public static int spawnCount;
    /**
     * While set, state 2 shows the revive panel and takes every tap. drawHud clears it once the
     * panel has slid fully out, and reset sets it again.
     */
    static boolean retryAvailable = true;                  //重生按钮
    /**
     * Each hint stays armed until its slide-in completes. reset re-arms both, and the clock
     * dropping below 10000 ms also re-arms the hurry hint.
     */
    public static boolean speedUpHintPending = true;
    public static boolean hurryHintPending = true;
    /**
     * These are the slide-in start points: the banner enters from -144 on the left and the text
     * from 480 on the right, both moving toward hintEndX. Both hints share these positions.
     */
    public static int hintStartX = -144;
    public static int hintX = 480;
    /**
     * Fixed y positions for the banner and the text of both hints.
     */
    public static int hintBaseY = 285;
    public static int hintSpeedY = 340;
    public static int hintEndX = 272;
    /**
     * Set when a slide-in completes. While set, the hint is drawn at hintEndX and pulses until
     * hintAnimFrame returns to 0.
     */
    public static boolean speedUpHintShown = false;
    public static boolean hurryHintShown = false;
    /**
     * applyTimeDelta sets this. drawHud counts the popup through 60 frames in state 1 and then
     * clears it.
     */
    private static boolean timeAddShowing = false;
    /**
     * Last applied delta in ms. The popup shows it as whole seconds.
     */
    private static long pendingTimeDeltaMs = 0L;           //时间增减
    /**
     * Popup frame counter from 0 to 59. It also sets the drift of frame/2 pixels, upward for a
     * gain and downward for a loss.
     */
    private static int timeAddFrame = 0;
    /**
     * Pulse counter shared by both hints. It climbs by hintAnimStep to 40, then hintAnimStep turns
     * to -1 and it falls back to 0.
     */
    public static int hintAnimFrame = 0;
    public static int hintAnimStep = 1;
    /**
     * Remaining ms from the previous drawHud frame, used to detect the clock dropping from 10000
     * or more to below it.
     */
    private static long lastRemainingMs = 0L;              //上次剩余时间
    /**
     * Chooses the fuhuo_go_on1 sprite instead of fuhuo_go_on for the revive button. A paid revive
     * clears it, and reset leaves it as it is.
     */
    private static boolean useAltRevive = false;           //控制复活按钮
    /**
     * Set by any tap on the revive button, paid or not. While set, both grade displays show one
     * star and force playerRank to 3; reset clears it.
     */
    private static boolean timeOverrideActive = false;
    /**
     * Only tipWelcome, tipCollision and tipTimeBonus are handled by the tap, text and dialog code,
     * so any other value shows nothing.
     */
    static int tipMode = -1;                               //提示模式，初值-1为不显示提示
    public static int tipNone = -1;
    public static int tipWelcome = 1;
    public static int tipCollision = 2;
    public static int tipTimeBonus = 3;
    public static int tipReserved4 = 4;
    public static int tipReserved5 = 5;
    public static int hitPenaltySeconds = -1;
    /**
     * This flag is static and nothing in this class sets it true again, so it survives reset and
     * carries over between races.
     */
    private static boolean welcomeTipPending = true;
    /**
     * -480 keeps the revive panel fully above the 480 px high screen, and 0 shows it fully.
     * reviveSlideState -1 slides it out.
     */
    public static int reviveSlideY = -480;
    /**
     * While retryAvailable is set, 0 lets drawHud slide the panel in toward 0. The close button
     * sets -1, and drawHud sets it back to 0 once the panel is out.
     */
    public static int reviveSlideState = 0;
    /**
     * Wall-clock time of the last applied time change, used for the 1000 ms gap in applyTimeDelta.
     */
    public static long lastTimeChangeMs = 0L;
    /**
     * Allows the collision tip at most once per race. applyTimeDelta clears it when the tip opens,
     * and reset sets it again.
     */
    private static boolean firstTipPending = true;

    /**
     * Resets the per-race flags and hint animation, and reloads the time and grade thresholds from
     * raceInfo. The welcome tip flag and useAltRevive are not reset here.
     */
    public static void reset(){
        speedUpHintPending = true;
        speedUpHintShown = false;
        hurryHintPending = true;
        hurryHintShown = false;
        // The slide positions go back to their off-screen starts, because a hint cut off mid-slide
        // by the end of a race would otherwise resume from where it stopped.
        hintStartX = -144;
        hintX = 480;
        hintAnimFrame = 0;
        hintAnimStep = 1;
        // Restoring this lets the next time-out show the revive panel again.
        retryAvailable = true;
        timeOverrideActive = false;
        timeAddShowing = false;
        // Zeroing the timestamp makes the 1000 ms gap check pass, so the first applyTimeDelta of
        // the new race applies at once.
        lastTimeChangeMs = 0L;
        firstTipPending = true;
        // Every threshold below is read from raceInfo, so raceInfo must already hold the new
        // race's data when reset runs.
        primaryLapTime = raceInfo.getPrimaryLapTime();
        star3Seconds = raceInfo.getStar3Seconds();
        star2Seconds = raceInfo.getStar2Seconds();
        star1Seconds = raceInfo.getStar1Seconds();
        spawnCount = raceInfo.getGradeTime();
        timeLimitSec = raceInfo.getTargetLapTime();
        lapBonusSeconds = raceInfo.getEndSeconds();
        lapCount = raceInfo.getLapCount();
        hitPenaltySeconds = -1;
    }

    /**
     * Routes a tap by screen state. The lottery and rank overlays take the tap first and return.
     */
    public static void handleTouch(float x, float y) {
        // Both handled flags start each tap cleared.
        touchHandled1 = false;
        touchHandled2 = false;
        // The overlays are checked before the race state, so while either one is shown no race or
        // result button can react.
        if(cardLotteryShown){
            CardLotteryScreen.handleTouch(x, y);
            return;
        }
        if(rankPanelShown) {
            RankResultPanel.handleTouch(x, y);
            return;
        }
        // While a tip is enabled in state 5, every tap is consumed. A tap inside 410..600 x
        // 280..380 starts the slide-out, which drawHud finishes.
        if(state==5){
            Game.getInstance();
            // If intro 1 is no longer due, state 5 does not swallow the tap. The tap falls through
            // and matches none of the state checks below.
            if(Game.isIntroDue(1)){
                // All three tips use the same continue box. Setting pendingAction to -1 hands the
                // slide-out to drawHud, which restores state 1 when it ends.
                if (tipMode == tipWelcome) {
                    if (x >= 410 && x <= 600 && y >= 280 && y <= 380) {
                        pendingAction = -1;
                        return;
                    }
                } else if (tipMode == tipCollision) {
                    if (x >= 410 && x <= 600 && y >= 280 && y <= 380) {
                        pendingAction = -1;
                        return;
                    }
                } else if (tipMode == tipTimeBonus) {
                    if (x >= 410 && x <= 600 && y >= 280 && y <= 380) {
                        pendingAction = -1;
                        // This only logs. The time-bonus tip is marked done through
                        // Game.markIntroDone when its slide-out ends in drawHud.
                        Logger2.verbose("jishisai", "CarClientManager.getInstance().updateGameTypeYD(Commons.GAME_TYPE_TIME);");
                    }
                }
                return;
            }
        }
        // While the revive panel is up, every tap in state 2 ends at the return below. The result
        // buttons further down stay unreachable until retryAvailable is cleared.
        if(retryAvailable && state==2){
            // Close button of the revive panel. drawHud carries out the slide-out.
            if (x >= 620 &&x <= 652 && y >= 108 &&y <= 140) {
                reviveSlideState = -1;
            }else if (x >= buttonX2 && x <= buttonX2 + 140 && y >= 345 && y <= 395) {
                // Reviving costs 200. If the balance covers it, the race resumes with 30 time
                // units from now and a 5000 ms boost window. Otherwise the diamond payment flow
                // opens and the race stays in state 2.
                if(GameState.canAfford(200)) {
                    Game.getInstance();
                    Game.addDiamonds(-200);
                    state=1;
                    resumeRace();
                    // With a timeUnit of 1000, the budget becomes 30000 ms and the deadline
                    // becomes currentTime + 30000.
                    timeLimitMs=30L*timeUnit;
                    primaryTimeMs=currentTime+timeLimitMs;
                    boostTimeLimit=currentTime+5000;
                    useAltRevive=false;
                } else {
                    // PayManager is created the first time it is needed and kept in its static
                    // instance field for later payments.
                    if (PayManager.instance == null) {
                        PayManager.instance = new PayManager();
                    }
                    PayManager.instance.payDiamonds(200);
                    inGame = true;
                }
                // Set in both branches, so any tap on the revive button holds the grade at one
                // star.
                timeOverrideActive=true;
            }
            return;
        }
        if (state==1) {
            // Top bar: x 298..370 toggles music and x 400..488 toggles tilt steering, stored under
            // "Is_ZhongliPre". steerMode 1 is tilt; 0 shows the on-screen turn buttons.
            if (y < 50) {
                if (x > 298 && x < 370) {
                    toggleMusic();
                } else if (x > 400 && x < 488) {
                    GameState.tiltSteering = !GameState.tiltSteering;
                    PreferenceStore.putBoolean("Is_ZhongliPre", GameState.tiltSteering);
                    if (GameState.tiltSteering) {
                        GameConfig.steerMode = 1;
                    } else {
                        GameConfig.steerMode = 0;
                    }
                }
            }

            // The box spans 90 by 80 from missileBaseX, missileBaseY, which is where drawHud draws
            // the missile frame, so moving the frame moves the hit box too.
            if (x >= missileBaseX && x <= missileBaseX + 90 && y >= missileBaseY && y <= missileBaseY + 80) {
                // Item buttons react only once currentTime is positive. Items 0, 1 and 2 match the slot
                // index and the clickItem event value. With a count of 0, the tap goes to
                // startStage with that index.
                if (currentTime > 0) {
                    Game.getInstance();
                    // The click is logged on every tap once currentTime is positive, whether the
                    // item is then used, bought through startStage or blocked by the cooldown.
                    Game.logEvent(StatEventKeys.clickItem, "" + SimInfo.getOperatorType(context), "0");
                    boolean used = false;
                    // Using item 0 blocks items 0 and 1 for 1000 ms through cooldownEnd. Item 1
                    // does not set the cooldown.
                    if (cooldownEnd < currentTime) {
                        Logger2.warn("price", GameApp.getInstance().getProfile().getUserId() + "--" + ShopCatalog.getInstance().getItem(0).getPrice());
                        if (bombCount > 0) {
                            --bombCount;
                            // Guard mode reports the use through useGuardItem and every other mode
                            // through useItem, with the same item index.
                            if (gameMode == MODE_GUARD) {
                                Game.getInstance();
                                Game.useGuardItem(0);
                            } else {
                                Game.getInstance();
                                Game.useItem(0);
                            }
                            used = true;
                        } else {
                            startStage(0);
                        }
                    }
                    // This runs only after a successful use. A tap that opened startStage or hit
                    // the cooldown starts neither the cooldown nor the effect.
                    if (used) {
                        cooldownEnd = currentTime + 1000;
                        playerCar.triggerEffect(8,playerCar.getCooldown());
                    }
                }
            }

            // Uses the same 90 by 80 box, measured from boltBaseX, boltBaseY.
            if (x >= boltBaseX && x <= boltBaseX + 90 && y >= boltBaseY && y <= boltBaseY + 80) {
                if (currentTime > 0) {
                    Game.getInstance();
                    Game.logEvent(StatEventKeys.clickItem, "" + SimInfo.getOperatorType(context), "1");
                    boolean used = false;
                    if (cooldownEnd < currentTime) {
                        Logger2.warn("price", GameApp.getInstance().getProfile().getUserId() + "--" + ShopCatalog.getInstance().getItem(1).getPrice());
                        if (electricCount > 0) {
                            --electricCount;
                            if (gameMode == MODE_GUARD) {
                                Game.getInstance();
                                Game.useGuardItem(1);
                            } else {
                                Game.getInstance();
                                Game.useItem(1);
                            }
                            used = true;
                        } else {
                            startStage(1);
                        }
                    }
                    if (used) {
                        // A successful item 1 use calls advanceStage instead of setting
                        // cooldownEnd or triggering an effect.
                        advanceStage();
                    }
                }
            }

            // Item 2 uses a fixed box of 700..770 x 280..340, over the jineng_chongci sprite that
            // drawHud draws at 700, 280.
            if (x >= 700 && x <= 770) {
                if (y >= 280 && y <= 340) {
                    if (currentTime > 0) {
                        Game.getInstance();
                        Game.logEvent(StatEventKeys.clickItem, "" + SimInfo.getOperatorType(context), "2");
                        // Item 2 cannot be used again while barrierActive is set.
                        if (!barrierActive) {
                            if (boostCount > 0) {
                                --boostCount;
                                if (gameMode == MODE_GUARD) {
                                    Game.getInstance();
                                    Game.useGuardItem(2);
                                } else {
                                    Game.getInstance();
                                    Game.useItem(2);
                                }
                                // The effect id and its duration both come from the player car.
                                playerCar.triggerEffect(playerCar.getBoostEffect(),playerCar.getBoostDuration());
                                barrierActive = true;
                            } else {
                                startStage(2);
                            }
                        }
                    }
                }
            }
        }

        // Result taps are ignored until countdownFrames reaches 0. Overlays are checked in the
        // order boxGiftPending, gameOver2, rankListShown, noticeShown, rewardPending, and each one consumes the tap.
        // The buttons below react only when buttonsShown is set.
        if((state==3 || state==2) && countdownFrames<=0){
            System.out.println("Is_Click_Over" + rewardPending);
            // A pending box gift swallows every tap and only plays the coin sound.
            if(boxGiftPending){
                EventSender.play(SoundManager.GET_MONEY);
                return;
            }
            if(gameOver2){
                // The close box is 120 by 50, placed 120 px right of buttonX2 and 20 px below
                // baseY + dialogHeight. Any tap clears the highlight, but only a tap on the box
                // closes the overlay.
                if (x >= buttonX2 + 120 && x <= buttonX2 + 120 + 120 && y >= baseY + dialogHeight + 20 && y <= baseY + dialogHeight + 20 + 50) {
                    gameOver2 =false;
                    buttonHighlighted =false;
                }else {
                    buttonHighlighted =false;
                }
                return;
            }else if(rankListShown){
                if (GameConfig.cardMode == 1) {
                    PromoPanel.handleTouch(x, y);
                } else {
                    PromoPanel.handleTouch(x, y);
                }
                return;
            }else if(noticeShown){
                // This button sits only 5 px below the dialog, while the gameOver2 button sits 20
                // px below it; handleTouchDown uses the same 5 px box.
                if (x >= buttonX2 && x <= buttonX2 + 120 && y >= baseY + dialogHeight + 5 && y <= baseY + dialogHeight + 5 + 50) {
                    noticeShown =false;
                    buttonHighlighted =false;
                }else {
                    buttonHighlighted =false;
                }
                return;
            }else if(rewardPending){
                // The income sound plays only when soundOn is set, but the claim happens either
                // way.
                if (GameConfig.soundOn) {
                    EventSender.pool.play(EventSender.soundIds.get(SoundManager.INCOME), 1.0F, 1.0F, 0, 0, 1.0F);
                }
                // Claiming consumes this tap. rewardPending is cleared first, so the next tap
                // reaches the buttons if buttonsShown is set.
                rewardCollected=true;
                rewardPending=false;
                Game.getInstance();
                Game.claimReward(true);
                return;
            }else if(buttonsShown) {
            }else {
                return;
            }
            // The exit button clears the world and compacts memory before entering the menu.
            if(x>=buttonX && x<=buttonX+140 && y>=buttonY2 && y<=buttonY2+55){
                world.removeAll();
                MemoryHelper.compact();
                SceneMode.current=0;
                exitPressed=false;
                enterMenu();
            }else {
                // Each pressed flag is cleared on a tap whether or not the tap hit, which removes
                // the highlight that handleTouchDown set.
                exitPressed=false;
            }

            // In replay mode, only the exit button and the right-hand replay button at buttonX+444
            // react, and the tap ends here.
            if(replayMode){
                if(x>=buttonX+444 && x<=buttonX+444+140 && y>=buttonY2 && y<=buttonY2+55){
                    raceStarted =false;
                    loadNextStage();
                    Logger2.warn("-------","重玩");
                    replayMode=false;
                    replayPressed =false;
                }else{
                    replayPressed=false;
                }
                return;
            }
            // playerRank 1..3 are the star grades after a finish. The right-hand button is skipped
            // when chapter*10+stage is 49, and handleTouchDown skips its highlight too.
            if(playerRank<4){
                if(GameState.chapterIndex*10+GameState.stageIndex!=49){
                    if(x>=buttonX+444 && x<=buttonX+444+140 && y>=buttonY2 && y<=buttonY2+55) {
                        raceStarted =false;
                        Logger2.warn("-------","下一关");
                        restartStage();
                        nextPressed=false;
                    }else{
                        nextPressed=false;
                    }
                }
                return;
            }else{
                // playerRank 4 is the time-out. When rankButtonShown is set, the middle button opens the rankListShown
                // overlay with replayIndex 2; the right button reloads the stage.
                if(rankButtonShown){
                    // The middle button spans buttonX+222 to buttonX+362 and buttonY2 to
                    // buttonY2+55.
                    if(x>=buttonX+222 && x<=buttonX+222+140 && y>=buttonY2 && y<=buttonY2+55){
                        replayIndex=2;
                        // A dialogHeight of 100 also moves every overlay hit box built from baseY
                        // + dialogHeight.
                        dialogHeight=100;
                        rankListShown =true;
                    }
                    luxuryPressed=false;
                }
                // The right button reacts whether or not rankButtonShown is set, and retryPressed
                // is cleared either way.
                if(x>=buttonX+444 && x<=buttonX+444+140 && y>=buttonY2 && y<=buttonY2+55){
                    raceStarted =false;
                    loadNextStage();
                    Logger2.warn("-------","重玩");
                }
                retryPressed=false;
            }
        }
    }

    /**
     * Moves the race deadline by deltaMs (a positive value adds time, a negative one takes it
     * away) and starts the +/- popup. Only subMode 1 applies it.
     */
    public static void applyTimeDelta(long deltaMs) {
        // Other subModes ignore the call completely and take no timestamp, so they never start the
        // 1000 ms gap.
        if (subMode == 1) {
            // A change within 1000 ms of wall-clock time of the last applied one is dropped, so at
            // most one change applies per second.
            if(System.currentTimeMillis() -lastTimeChangeMs<1000){
                return;
            }
            // A zero delta takes the penalty branch below and plays the time-out sound.
            if (deltaMs > 0) {
                // The budget is replaced, not added to. The deadline itself is moved by deltaMs
                // further down.
                timeLimitMs=deltaMs;
                // Every gain opens a 5000 ms boost window from currentTime, the same window a paid
                // revive opens.
                boostTimeLimit = currentTime + 5000;
                EventSender.play(SoundManager.ITEM_PICKUP, Long.valueOf(0L));
            } else {
                // The collision tip opens at most once per race, since firstTipPending is re-armed
                // only by reset, and only before the first lap is finished.
                if (firstTipPending && RaceScreen.lastLap == 0) {
                    Game.getInstance();
                    if (Game.isIntroDue(1)) {
                        firstTipPending = false;
                        tipMode = tipCollision;
                        state = 5;
                        // pendingAction 1 means no dialog is moving. Setting it to 0 starts the
                        // slide-in from 480 px above.
                        if(pendingAction==1){
                            pendingAction=0;
                            dialogOffsetY=-480;
                        }
                    }
                }
                // This sound plays for every zero or negative delta, whether or not the tip
                // opened.
                EventSender.play(SoundManager.TIME_OUT,0L);
            }
            // For example, a -3000 delta with 20000 ms left leaves 17000 ms, and the popup shows
            // "-3 sec".
            primaryTimeMs = primaryTimeMs + deltaMs;
            timeAddShowing = true;
            timeAddFrame = 0;
            pendingTimeDeltaMs = deltaMs;
            // The timestamp is taken only when a change applies, so dropped calls do not push the
            // gap further out.
            lastTimeChangeMs=System.currentTimeMillis();
        }
    }

    /**
     * Tip text is drawn only once the dialog has fully slid in, at offset 0.
     */
    public static void drawTipText(GL10 gl) {
        // Draws only the two text lines, at 180, 210 and 180, 240. The dialog box itself is drawn
        // in drawHud's tip branch and slides with dialogOffsetY.
        if (state == 5) {
            Game.getInstance();
            if (Game.isIntroDue(1) && dialogOffsetY==0) {
                if (tipMode == tipWelcome) {
                    TextDrawer.drawText(gl, "欢迎来到计时赛！", 180, 210, 20, 8);
                    TextDrawer.drawText(gl, "请在时间结束前，完成指定圈数即可获得胜利！", 180, 240, 20, 8);
                } else if (tipMode == tipCollision) {
                    TextDrawer.drawText(gl, "当心！碰撞失误会扣除一定的秒数！", 180, 210, 20, 8);
                    TextDrawer.drawText(gl, "小心避开他们，或使用道具来帮助自己吧！", 180, 240, 20, 8);
                } else if (tipMode == tipTimeBonus) {
                    TextDrawer.drawText(gl, "每次您完成一圈赛道，都将获得一定的加时！", 180, 210, 20, 8);
                    TextDrawer.drawText(gl, "吃到秒表道具也能获得加时哦！", 180, 240, 20, 8);
                }
            }
        }
    }

    //移除所有类型为9的道具效果
    private static void removeLapEffects() {
        // Restarts the scan from index 0 after every removal, because remove(index) shifts the
        // later elements down. The loop ends only after a full pass finds no effect of active type
        // 9.
        boolean done = false;
        scan:
        while(!done) {
            for(int index = 0; index < effects.effects.size(); ++index) {
                // Every element is cast to ItemEffect, so the list may hold only ItemEffect
                // objects.
                if(((ItemEffect)effects.effects.get(index)).getActiveType() == 9) {
                    ((ItemEffect)effects.effects.get(index)).removeFromWorld(world);
                    // The effect is taken out of the world before its list entry is removed.
                    effects.effects.remove(index);
                    done = false;
                    continue scan;
                }
            }
            done = true;
        }
    }

    /**
     * Mirrors the tap hit boxes to set the pressed and highlight flags used when drawing. The tap
     * handler clears them again.
     */
    public static void handleTouchDown(float x,float y){
        // Only the result states set press flags; a press in any other state changes nothing.
        if(state==3 || state==2){
            System.out.println("dotouchdown2");
            // The gameOver2 box matches the one handleTouch tests. Unlike the tap, this check does
            // not end the method, so the branches below may still change buttonHighlighted or the
            // button flags.
            if(gameOver2){
                System.out.println("dotouchdown3");
                if( x>=buttonX2 + 120 && x<=buttonX2 + 120 + 120 && y>=baseY + dialogHeight + 20 && y<= baseY + dialogHeight + 20 + 50){
                    System.out.println("dotouchdown" + buttonHighlighted);
                    buttonHighlighted = true;
                }else {
                    buttonHighlighted = false;
                }
            }
            if(rankListShown){
                // PromoPanel gets the press position first for its own hover state.
                PromoPanel.updateHover(x, y);
                // The highlight box sits at buttonX2, 20 px below the dialog. The close box at
                // closeX has the same size and the same row.
                if( x>=buttonX2 && x<= buttonX2 + 120 && y>=baseY + dialogHeight + 20 && y<= baseY + dialogHeight + 20 + 50){
                    buttonHighlighted= true;
                }else{
                    buttonHighlighted=false;
                }
                if( x>=closeX&& x<= closeX + 120&& y>=baseY + dialogHeight + 20 && y<= baseY + dialogHeight + 20 + 50){
                    closeSelected=true;
                }else{
                    closeSelected=false;
                }
            }
            else if(noticeShown){
                if( x>=buttonX2 && x<= buttonX2 + 120 && y>=baseY + dialogHeight + 5 && y<= baseY + dialogHeight + 5 + 50){
                    buttonHighlighted= true;
                }else{
                    buttonHighlighted=false;
                }
            }else{
                if( x>=buttonX && x<=buttonX+140 && y>=buttonY2 && y<= buttonY2 + 55){
                    exitPressed=true;
                }else{
                    exitPressed=false;
                }

                if(replayMode){
                    if( x >= buttonX +444&& x<=buttonX + 444 + 140 && y>=buttonY2 && y<=buttonY2 + 55){
                        replayPressed=true;
                    }else{
                        replayPressed=false;
                    }
                }
                else if( playerRank<4) {
                    if(GameState.chapterIndex*10+GameState.stageIndex!=49){
                        if( x >= buttonX +444&& x<=buttonX + 444 + 140 && y>=buttonY2 && y<=buttonY2 + 55){
                            nextPressed=true;
                        }else{
                            nextPressed=false;
                        }
                    }
                }else{
                    // Here luxuryPressed follows the middle box whether or not rankButtonShown is
                    // set.
                    if( x >= buttonX +222 && x <=buttonX + 222 + 140 && y>=buttonY2 && y<=buttonY2 + 55){
                        luxuryPressed=true;
                    }
                    else{
                        luxuryPressed=false;
                    }
                    if( x >= buttonX +444 && x <=buttonX + 444 + 140 && y>=buttonY2 && y<=buttonY2 + 55){
                        retryPressed =true;
                    } else{
                        retryPressed =false;
                    }
                }
            }
        }
    }

    /**
     * Runs the race for one frame, and the order of steps matters. First the revive slide-out
     * runs, then the clock, grade and hints are drawn from primaryTimeMs - elapsedTime. Next a lap
     * change applies its bonus, and then time-out or finish switches state. After that the result
     * or tip dialog is drawn on top, and finally off-screen opponents are respawned.
     */
    public static void drawHud(GL10 gl) {
        // When the revive panel has fully slid off at -480, retry is withdrawn for the rest of
        // this race. Only reset restores it.
        if(reviveSlideState ==-1) {
            // The panel moves up by slideSpeed each frame. When slideSpeed does not divide the
            // distance evenly, the else branch clamps the panel to -480 on the following frame.
            if(reviveSlideY>-480) {
                reviveSlideY -= slideSpeed;
            }else {
                retryAvailable=false;
                reviveSlideY=-480;
                reviveSlideState =0;
            }
        }

        //速度表
        drawSpeedGauge();
        SpriteDrawer.drawImage(frameBuffer,"jiasu_back",2,4,0,0,255,false,null);
        // The avatar sprite name ends with the profile's avatar value, and the sprite is drawn
        // scaled to 90 by 90.
        SpriteDrawer.drawImage(frameBuffer,"meinv_head_"+GameApp.getInstance().getProfile().getAvatar(),23,35,90,90,255,false,null);
        // Ten gauge segments. Segment i lights when the speed reaches i tenths of getMaxSpeed
        // times gaugeScale, so segment 0 is always lit.
        for(int i=0;i<10;i++){
            // With getMaxSpeed 100 and gaugeScale 1, segment 5 lights from speed 50 and all ten
            // segments light from speed 90.
            if(playerCar.getSpeed()>=playerCar.getMaxSpeed()*GameConfig.gaugeScale/10.0F*i){
                SpriteDrawer.drawImage(frameBuffer,"jiasu_"+i,2,4,0,0,255,false,null);
            }
        }


        SpriteDrawer.drawImage(frameBuffer,"car_youxinei_jinbikuang",20,156,0,0,255,false,null);
        SpriteDrawer.drawImage(frameBuffer,"daojuqianghua_jiahao",30,165,0,0,255,false,null,0.8f);
        // Each digit is its own sprite, 13 px apart. 125 draws "1", "2" and "5" at x 47, 60 and
        // 73.
        if(String.valueOf(bonusCoins).length()==1) {
            // A single digit is drawn at x 47, the same place the loop would draw it.
            SpriteDrawer.drawImage(frameBuffer,"daojuqianghua_"+String.valueOf(bonusCoins),47,165,0,0,255,false,null,0.8f);
        }else {
            for(int num=0;num<String.valueOf(bonusCoins).length();num++) {
                SpriteDrawer.drawImage(frameBuffer,"daojuqianghua_"+ String.valueOf(bonusCoins).substring(num, num+1), 47+num*13, 165, 0, 0, 255, false, null,0.8f);
            }
        }
        SpriteDrawer.drawImage(frameBuffer,"car_xuanguan_jinbi",115,156,0,0,255,false,null,0.65f);

        // With hasBonus, the bonus car icon takes the right-hand spot from x 655 and the candy
        // counter shifts 130 px left to x 522. Without hasBonus, the candy counter sits at x 652.
        if(hasBonus) {
            SpriteDrawer.drawImage(frameBuffer,"shijia",655,130,0,0,255,false,null);
            // The icon is placed by myCarOffsetX and myCarOffsetY, measured from 660, 125.
            SpriteDrawer.drawImage(frameBuffer,"my_car_iconpre_"+myCarIconIndex,660+myCarOffsetX,125+myCarOffsetY,0,0,255,false,null);
            if (GameConfig.candyEnabled) {
                SpriteDrawer.drawImage(frameBuffer, "car_youxinei_tanguo_di", 522, 125, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "car_tangguowutanchuang_tangguo", 525, 130, 0, 0, 255, false, null, 0.8f);
                SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_jiahao", 565, 138, 0, 0, 255, false, null, 0.8f);
                // Digits are drawn the same way as the coin counter: 12 puts "1" at x 583 and "2"
                // at x 596.
                if (String.valueOf(extraCount).length() == 1) {
                    SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_" + String.valueOf(extraCount), 583, 137, 0, 0, 255, false, null, 0.8f);
                } else {
                    int num = 0;
                    while (num < String.valueOf(extraCount).length()) {
                        SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_" + String.valueOf(extraCount).substring(num, num + 1), 583 + num * 13, 137, 0, 0, 255, false, null, 0.8f);
                        ++num;
                    }
                }
                drawCandyAnimation();
            }
        } else {
            if (GameConfig.candyEnabled) {
                SpriteDrawer.drawImage(frameBuffer, "car_youxinei_tanguo_di", 652, 125, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "car_tangguowutanchuang_tangguo", 655, 130, 0, 0, 255, false, null, 0.8f);
                SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_jiahao", 695, 138, 0, 0, 255, false, null, 0.8f);
                if (String.valueOf(extraCount).length() == 1) {
                    SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_" + String.valueOf(extraCount), 713, 137, 0, 0, 255, false, null, 0.8f);
                } else {
                    int num = 0;
                    while (num < String.valueOf(extraCount).length()) {
                        SpriteDrawer.drawImage(frameBuffer, "daojuqianghua_" + String.valueOf(extraCount).substring(num, num + 1), 713 + num * 13, 137, 0, 0, 255, false, null, 0.8f);
                        ++num;
                    }
                }
                drawCandyAnimation();
            }
        }

        //导弹
        SpriteDrawer.drawImage(frameBuffer,"jineng_kuang_g1",missileBaseX,missileBaseY,0,0,255,false,null);
        SpriteDrawer.drawImage(frameBuffer,"jineng_daodan",missileX,missileY,0,0,255,false,null);
        SpriteDrawer.drawNumber(frameBuffer,""+bombCount,missileTextX,missileTextY,"game_quan_num",12);

        //闪电
        SpriteDrawer.drawImage(frameBuffer,"jineng_kuang_g1",boltBaseX,boltBaseY,0,0,255,false,null);
        SpriteDrawer.drawImage(frameBuffer,"jineng_shandian",boltX,boltY,0,0,255,false,null);
        SpriteDrawer.drawNumber(frameBuffer,""+electricCount,boltTextX,boltTextY,"game_quan_num",12);

        //冲刺
        SpriteDrawer.drawImage(frameBuffer,"jineng_kuang_g1",691,272,0,0,255,false,null);
        SpriteDrawer.drawImage(frameBuffer,"jineng_chongci",700,280,0,0,255,false,null);
        SpriteDrawer.drawNumber(frameBuffer,""+boostCount,740,325,"game_quan_num",12);

        //剩余时间
        SpriteDrawer.drawImage(frameBuffer,"sudu_text_back",114,84,0,0,255,false,null);
        // Remaining time is the deadline minus elapsedTime and goes negative once the deadline
        // passes. The clock, warnings, grade, time bar and hints below all use this one value.
        Long timeLeft=0L;
        timeLeft=primaryTimeMs-elapsedTime;
        if(timeLeft>0) {
            // Shows the remaining time as minutes:seconds:tenths with no zero padding. With a
            // timeUnit of 1000, 75300 ms gives "1:15:3" and 65000 gives "1:5:0".
            String time=(int)(timeLeft/timeUnit/60.0)+":"+(int)((double)(timeLeft)/timeUnit)%60 +":"+(int)((double)(timeLeft)/(timeUnit/10L))%10;
            SpriteDrawer.drawNumber(frameBuffer,""+time,139,94,"game_quan_num",12);
        }else{
            // Zero or negative time shows 0:0:0, because only a positive value is formatted.
            SpriteDrawer.drawNumber(frameBuffer,"0:0:0",139,94,"game_quan_num",12);
        }
        // Below 6000 ms a large countdown of whole seconds is shown, so 5999 ms reads 5.
        if((timeLeft)<6000 && (timeLeft)>=0) {
            SpriteDrawer.drawImage(frameBuffer,"time_tishi",350,100,0,0,255,false,null);
            // This divides by 1000 rather than by timeUnit, so 999 ms shows 0.
            SpriteDrawer.drawNumber(frameBuffer,""+(timeLeft)/1000,522,108,"djsh_",12);
        }


        SpriteDrawer.drawImage(frameBuffer,"time_level_bk",604,36,0,0,255,false,null);
        // Capped at lapTarget, so the finishing lap shows 3/3 rather than 4/3.
        SpriteDrawer.drawNumber(frameBuffer,Math.min(playerCar.getLapIndex()+1, lapTarget)+"/"+lapTarget,704,86,"pz_mb_num",20);
        // After a revive tap, the grade is held at one star with playerRank 3 for the rest of
        // the race.
        if (timeOverrideActive){
            SpriteDrawer.drawImage(frameBuffer,"pz_mb_star",604,16,0,0,255,false,null);
            SpriteDrawer.drawNumber(frameBuffer,star3Seconds+"s",704,48,"pz_mb_num",20);
            playerRank=3;
        }else {
            // Grades by remaining time: 10000 ms or more gives three stars (playerRank 1), 5000 or
            // more gives two (playerRank 2), and 0 or more gives one (playerRank 3). A negative value
            // leaves playerRank as it was. The label shows star1Seconds for three stars and
            // star3Seconds for one.
            if (timeLeft >= 10000) {
                // For example, 7500 ms left falls to the second branch: two stars, the
                // star2Seconds label and playerRank 2.
                SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 604, 16, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 639, 16, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 674, 16, 0, 0, 255, false, null);
                SpriteDrawer.drawNumber(frameBuffer, star1Seconds + "s", 704, 48, "pz_mb_num", 20);
                playerRank = 1;
            } else if (timeLeft >= 5000) {
                SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 604, 16, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 639, 16, 0, 0, 255, false, null);
                SpriteDrawer.drawNumber(frameBuffer, star2Seconds + "s", 704, 48, "pz_mb_num", 20);
                playerRank = 2;
            } else if (timeLeft >= 0) {
                SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 604, 16, 0, 0, 255, false, null);
                SpriteDrawer.drawNumber(frameBuffer, star3Seconds + "s", 704, 48, "pz_mb_num", 20);
                playerRank = 3;
            }
        }

        //时间表
        SpriteDrawer.drawImage(frameBuffer,"time_time_watch",255,375,300,90,255,false,null);
        SpriteDrawer.drawImage(frameBuffer,"time_time_bk",332,431,160,12,255,false,null);
        int timeWidth=0;
        // A primaryTimeMs of 0 or less leaves timeWidth at 0, so no bar is drawn.
        if(primaryTimeMs>0) {
            // The bar is 154 px wide at 60 time units or more and scales linearly below that. 30
            // units left gives 77 px; zero or negative time gives no bar.
            if(timeLeft<60L*timeUnit)
            {
                timeWidth = (int) (154 * timeLeft / (60L*timeUnit));
            }
            else
                timeWidth =154;
        }
        // Widths 1 to 6 draw only the two end caps. The middle strip is drawn only for widths
        // above 6.
        if(timeWidth >0 && timeWidth <=6){
            SpriteDrawer.drawImage(frameBuffer,"time_scale_left",332,432,0,0,255,false,null);
            SpriteDrawer.drawImage(frameBuffer,"time_scale_right",335,432,0,0,255,false,null);
        }else {
            if (timeWidth >= 6) {
                SpriteDrawer.drawImage(frameBuffer, "time_scale_left", 332, 432, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "time_scale", 335, 432, timeWidth, 16, 255, false, null);
                // The right cap starts one pixel inside the end of the strip, so a width of 77
                // puts it at x 411.
                SpriteDrawer.drawImage(frameBuffer, "time_scale_right", 335+timeWidth -1, 432, 0, 0, 255, false, null);
            }
        }

        // The popup lives for 60 frames and drifts 30 px (frame/2), upward for a gain and downward
        // for a loss. A delta strictly between -1000 and 1000 draws nothing but still uses up the
        // frames.
        if(timeAddShowing && state==1) {
            if(pendingTimeDeltaMs>= 1000) {
                // Two-digit seconds start 30 px further left, so the "sec" sprite stays at x 300.
                if((pendingTimeDeltaMs/1000)>=10) {
                    SpriteDrawer.drawImage(frameBuffer,"time_add_+",233,428-timeAddFrame/2,0,0,255,false,null);
                    SpriteDrawer.drawImage(frameBuffer,"time_add_sec",300,425-timeAddFrame/2,0,0,255,false,null);
                    // For example, 15000 ms draws "+" at x 233 and "15" at x 250, while 8000 ms
                    // draws "+" at x 263 and "8" at x 280.
                    SpriteDrawer.drawNumber(frameBuffer,""+pendingTimeDeltaMs/1000,250,425-timeAddFrame/2,"time_add_",24);
                }else {
                    SpriteDrawer.drawImage(frameBuffer,"time_add_+",263,428-timeAddFrame/2,0,0,255,false,null);
                    SpriteDrawer.drawImage(frameBuffer,"time_add_sec",300,425-timeAddFrame/2,0,0,255,false,null);
                    SpriteDrawer.drawNumber(frameBuffer,""+pendingTimeDeltaMs/1000,280,425-timeAddFrame/2,"time_add_",24);
                }
            }else if(pendingTimeDeltaMs<= -1000) {
                SpriteDrawer.drawImage(frameBuffer,"time_dec_-",265,timeAddFrame/2+430,0,0,255,false,null);
                SpriteDrawer.drawImage(frameBuffer,"time_dec_sec",300,timeAddFrame/2+425,0,0,255,false,null);
                // A loss shows its magnitude: -3000 draws "3" at x 280, moving down from y 425 as
                // the frame count rises.
                SpriteDrawer.drawNumber(frameBuffer,""+ -pendingTimeDeltaMs/1000,280,timeAddFrame/2+425,"time_dec_",24);
            }
            if(++timeAddFrame >=60) {
                timeAddShowing = false;
                timeAddFrame = 0;
            }
        }

        // The big number is colored by band: green from 30000 ms, yellow from 11000 to 29999 and
        // red from 0 to 9999. From 10000 to 10999, and below 0, no number is drawn.
        if(timeLeft>=30000) {
            SpriteDrawer.drawNumber(frameBuffer,""+timeLeft/1000,375,405,"time_green",28);
        }else {
            if(timeLeft>=11000 && timeLeft<30000) {
                // The hint slides in, with the banner moving 16 px and the text 8 px per frame.
                // From -144 and 480, both reach hintEndX 272 after 26 frames.
                if(speedUpHintPending && state==1) {
                    SpriteDrawer.drawImage(frameBuffer,"time_hint1",hintStartX,hintBaseY,256,90,255,false,null);
                    SpriteDrawer.drawImage(frameBuffer,"time_speed_up",hintX,hintSpeedY,180,60,255,false,null);
                    if(hintStartX<hintEndX && hintX>hintEndX){
                        hintStartX+=16;
                        hintX-=8;
                    }else {
                        // On arrival the shared positions go back to their start values, ready for
                        // the other hint, and the pulse starts at frame 0.
                        hintStartX=-144;
                        hintX=480;
                        speedUpHintShown=true;
                        speedUpHintPending=false;
                        hintAnimFrame=0;
                        hintAnimStep=1;
                    }
                }
                // After sliding in, the hint pulses: hintAnimFrame rises to 40 and falls back to
                // 0, widening both sprites by up to 20 px, and then the hint hides. Nothing here
                // re-arms it; only reset does.
                if(speedUpHintShown && state==1) {
                    SpriteDrawer.drawImage(frameBuffer,"time_hint1",hintEndX,hintBaseY,hintAnimFrame/2+256,90,255,false,null);
                    SpriteDrawer.drawImage(frameBuffer,"time_speed_up",hintEndX,hintSpeedY,hintAnimFrame/2+180,60,255,false,null);
                    hintAnimFrame+=hintAnimStep;
                    if(hintAnimFrame ==0) {
                        speedUpHintShown=false;
                        hintAnimStep=1;
                    }else
                    if(hintAnimFrame ==40) {
                        hintAnimStep=-1;
                    }
                }
                SpriteDrawer.drawNumber(frameBuffer,""+timeLeft/1000,375,405,"time_yellow",28);
            }else{
                if (timeLeft >= 0 && timeLeft<10000){
                    // Dropping below 10000 ms from at or above it re-arms the hurry hint. A time
                    // bonus that lifts the clock past 10 s therefore lets the hint play again when
                    // time runs low.
                    if(lastRemainingMs >=10000) {
                        hintStartX=-144;
                        hintX=480;
                        hurryHintShown=false;
                        hurryHintPending=true;
                    }
                    if(hurryHintPending && state==1) {
                        SpriteDrawer.drawImage(frameBuffer,"time_hint2",hintStartX,hintBaseY,256,90,255,false,null);
                        SpriteDrawer.drawImage(frameBuffer,"time_hurry_up",hintX,hintSpeedY,180,60,255,false,null);
                        if(hintStartX<hintEndX && hintX>hintEndX){
                            hintStartX+=16;
                            hintX-=8;
                        }else {
                            hintStartX=-144;
                            hintX=480;
                            hurryHintShown=true;
                            hurryHintPending=false;
                            hintAnimFrame=0;
                            hintAnimStep=1;
                        }
                    }
                    if(hurryHintShown && state==1) {
                        SpriteDrawer.drawImage(frameBuffer,"time_hint2",hintEndX,hintBaseY,hintAnimFrame/2+256,90,255,false,null);
                        SpriteDrawer.drawImage(frameBuffer,"time_hurry_up",hintEndX,hintSpeedY,hintAnimFrame/2+180,60,255,false,null);
                        hintAnimFrame+=hintAnimStep;
                        // Unlike the speed-up pulse, hintAnimStep is left at -1 here. The next
                        // slide-in completion sets it back to 1.
                        if(hintAnimFrame ==0) {
                            hurryHintShown=false;
                        }else
                        if(hintAnimFrame ==40) {
                            hintAnimStep=-1;
                        }
                    }
                    SpriteDrawer.drawNumber(frameBuffer,""+timeLeft/1000,375,405,"time_red",28);
                }
            }
        }
        // Stored after the checks above, so the next frame compares against this frame's value.
        lastRemainingMs =timeLeft;


        if(state==1) {
            // A change of lap index counts as a finished lap. It adds lapBonusSeconds time units, removes the
            // type-9 effects and, after the first lap only, opens the time-bonus tip.
            if (RaceScreen.lastLap != playerCar.getLapIndex()) {
                // With lapBonusSeconds 10 and a timeUnit of 1000, this calls
                // applyTimeDelta(10000). If another change applied within the last second, the
                // bonus is dropped.
                applyTimeDelta(lapBonusSeconds*timeUnit);
                removeLapEffects();
                // New effects are spawned only after the old type-9 effects are cleared.
                spawnEffects();
                if (RaceScreen.lastLap == 0) {
                    Game.getInstance();
                    if (Game.isIntroDue(1)) {
                        tipMode = tipTimeBonus;
                        state = 5;
                        if(pendingAction==1){
                            pendingAction=0;
                            dialogOffsetY=-480;
                        }
                    }
                }
            }
            // Updated only in state 1, so a lap change during a tip is picked up once play
            // resumes.
            RaceScreen.lastLap = playerCar.getLapIndex();
        }

        //超时
        if (elapsedTime>primaryTimeMs) {
            state= 2;
            playerRank =4;
        }
        //胜利
        else if(playerCar.getLapIndex()>=lapTarget){
            state=3;
        }



        //速度
        SpriteDrawer.drawImage(frameBuffer,"sudu_text_back",80,124,0,0,255,false,null);
        // The repeated getMaxSpeed factors cancel, leaving speedBasic * speed / getMaxSpeed. With
        // GameState.speedDisplayScale 200 and the car at half its getMaxSpeed, 100 is shown, or
        // 150 with nitro.
        int speedBasic=nitroActive?(int)(GameState.speedDisplayScale*1.5):(int)(GameState.speedDisplayScale*1.0);
        int speedCurrent = (int)((speedBasic*(playerCar.getSpeed()/playerCar.getMaxSpeed()))*(playerCar.getMaxSpeed()/playerCar.getMaxSpeed()));
        // A negative speed shows as 000.
        if(speedCurrent <=0) {
            speedCurrent =0;
        }
        String speedStr="";
        // Zero-pads to three digits: 7 becomes "007" and 42 becomes "042".
        if(speedCurrent <10){
            speedStr="00"+ speedCurrent;
        }else if(speedCurrent >=10 && speedCurrent <100){
            speedStr="0"+ speedCurrent;
        }else{
            speedStr=""+ speedCurrent;
        }

        SpriteDrawer.drawNumber(frameBuffer,""+speedStr,112,132,"game_quan_num",12);

        SpriteDrawer.drawImage(frameBuffer,"game_km",152,132,0,0,255,false,null);

        // The two top-bar icons sit at x 300 and x 405, inside the toggle boxes that handleTouch
        // tests at 298..370 and 400..488.
        if(GameConfig.soundOn) {
            SpriteDrawer.drawImage(frameBuffer,"shengyin_kai",300,0,0,0,255,false,null);
        }else {
            SpriteDrawer.drawImage(frameBuffer,"shengyin_guan",300,0,0,0,255,false,null);
        }
        // steerMode 0 also draws the on-screen turn buttons at 100, 350 and 600, 350.
        if(GameConfig.steerMode ==0) {
            SpriteDrawer.drawImage(frameBuffer,"caokong_chuping",405,0,0,0,255,false,null);
            SpriteDrawer.drawImage(frameBuffer,"turn_left",100,350,0,0,255,false,null);
            SpriteDrawer.drawImage(frameBuffer,"turn_right",600,350,0,0,255,false,null);
        }else {
            SpriteDrawer.drawImage(frameBuffer,"caokong_zhongli",405,0,0,0,255,false,null);
        }

        for(int i=0;i<cars.length;i++) {
            // A car whose center y is below -2.6 is moved 0.25 on y each frame until it is not.
            if(cars[i].getTransformedCenter().y<-2.6){
                cars[i].translate(0.0F, 0.25F,0.0F);
            }
        }

        //结算
        if(state==2 ||state== 3){
            if(state== 2){
                // The revive panel slides from -480 to 0 by slideSpeed per frame. Its close button
                // slides it back out, and drawHud then clears retryAvailable so the result screen
                // follows.
                if(retryAvailable){
                    // Only state 0 slides the panel in. After the close tap sets -1, the block at
                    // the top of drawHud moves it out instead.
                    if(reviveSlideState ==0) {
                        if (reviveSlideY < 0) {
                            reviveSlideY+=slideSpeed;
                        } else {
                            reviveSlideY=0;
                        }
                    }
                    // The full 800 by 480 dimmed background covers the race view behind the panel.
                    SpriteDrawer.drawImage(frameBuffer,"black_bg",0,0,800,480,255,false,null);
                    // The panel is drawn as three strips at reviveSlideY + 102, + 150 and + 339,
                    // so every part slides together.
                    SpriteDrawer.drawImage(frameBuffer,"c_tankuang_1_lite",panelX,reviveSlideY+102,512,46,255,false,null);
                    SpriteDrawer.drawImage(frameBuffer,"c_tankuang_2_lite",panelX,reviveSlideY+150,512,190,255,false,null);
                    SpriteDrawer.drawImage(frameBuffer,"c_tankuang_3_lite",panelX,reviveSlideY+339,512,55,255,false,null);
                    SpriteDrawer.drawImage(frameBuffer,"time_fuhuo_title",panelX+80,reviveSlideY+97,0,0,255,false,null);
                    SpriteDrawer.drawImage(frameBuffer,"set_closed_lite",620,reviveSlideY+108,0,0,255,false,null);
                    SpriteDrawer.drawImage(frameBuffer,"time_fuhuo_text",panelX+15,reviveSlideY+173,0,0,255,false,null);
                    if(useAltRevive){
                        SpriteDrawer.drawImage(frameBuffer,"fuhuo_go_on1",buttonX2,reviveSlideY+345,0,0,255,false,null);
                    }else {
                        SpriteDrawer.drawImage(frameBuffer,"fuhuo_go_on",buttonX2,reviveSlideY+345,0,0,255,false,null);
                    }
                }else {
                    // The result banner shows for countdownFrames frames before showResult takes
                    // over.
                    if(countdownFrames >0) {
                        --countdownFrames;
                        drawResultBanner();
                    }else{
                        showResult(gl);
                    }
                }
            }
            else if(state== 3){
                // A finish has no revive panel and goes straight to the banner countdown and then
                // the result.
                if(countdownFrames >0) {
                    --countdownFrames;
                    drawResultBanner();
                }else{
                    showResult(gl);
                }
            }
        }

        // Drawn after the result, so the close button sits on top of it.
        if(exitDialogOpen){
            drawCloseButton();
        }
        // Fires at most once, and only while secondCount is 0 and currentTime is not yet positive.
        // welcomeTipPending is cleared here, and reset does not set it again.
        if(welcomeTipPending && secondCount==0 && currentTime<=0){
            Game.getInstance();
            if (Game.isIntroDue(1)) {
                tipMode = tipWelcome;
                state = 5;
                welcomeTipPending=false;
                // Unlike the other tips, the slide-in starts here without checking whether another
                // dialog is moving.
                pendingAction=0;
                dialogOffsetY=-480;
            }
        }
        Game.getInstance();
        // pendingAction 0 slides the dialog in to offset 0. pendingAction -1 slides it out to
        // -480, then sets 1, returns to state 1 and clears tipMode. The break skips drawing the
        // dialog on that frame.
        tipDialog:
        if(Game.isIntroDue(1)){
            if(pendingAction == 0) {
                if (dialogOffsetY <0) {
                    // The dialog slides down by slideSpeed and clamps at 0, which is where
                    // drawTipText starts drawing the text.
                    dialogOffsetY += slideSpeed;
                } else {
                    dialogOffsetY =0;
                }
            }else if(pendingAction==-1){
                if (dialogOffsetY >-480) {
                    // This clamps at -480 just as the slide-in clamps at 0, and the state change
                    // happens on the clamping frame.
                    dialogOffsetY -= slideSpeed;
                } else {
                    dialogOffsetY =-480;
                    pendingAction=1;
                    if(tipMode==tipWelcome){
                        state=1;
                        tipMode=tipNone;
                        break tipDialog;
                    }else if(tipMode==tipCollision){
                        state=1;
                        tipMode=tipNone;
                        break tipDialog;
                    }else if(tipMode==tipTimeBonus){
                        state=1;
                        tipMode=tipNone;
                        Game.getInstance();
                        // Only the time-bonus tip calls Game.markIntroDone(1) when it closes.
                        Game.markIntroDone(1);
                        Logger2.verbose("jishisai", "CarClientManager.getInstance().updateGameTypeYD(Commons.GAME_TYPE_TIME);");
                        break tipDialog;
                    }
                }
            }
            // This dialog redraws the star grade, lap count, clock and time bar over the dimmed
            // background. It updates playerRank by the same thresholds as the main HUD.
            if (tipMode == tipWelcome) {
                SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
                // The dialog box and the continue sprite follow dialogOffsetY and slide, while the
                // HUD copy drawn below stays fixed.
                SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 150, dialogOffsetY +160, 400, 185, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 440, dialogOffsetY +300, 0, 0, 255, false, null);

                Long timeLeftMs=0L;
                timeLeftMs=primaryTimeMs-elapsedTime;

                SpriteDrawer.drawImage(frameBuffer,"time_level_bk",604,36,0,0,255,false,null);
                if (timeOverrideActive){
                    SpriteDrawer.drawImage(frameBuffer,"pz_mb_star",604,16,0,0,255,false,null);
                    SpriteDrawer.drawNumber(frameBuffer,star3Seconds+"s",704,48,"pz_mb_num",20);
                    playerRank=3;
                }else {
                    if (timeLeftMs >= 10000) {
                        SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 604, 16, 0, 0, 255, false, null);
                        SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 639, 16, 0, 0, 255, false, null);
                        SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 674, 16, 0, 0, 255, false, null);
                        SpriteDrawer.drawNumber(frameBuffer, star1Seconds + "s", 704, 48, "pz_mb_num", 20);
                        playerRank = 1;
                    } else if (timeLeftMs >= 5000) {
                        SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 604, 16, 0, 0, 255, false, null);
                        SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 639, 16, 0, 0, 255, false, null);
                        SpriteDrawer.drawNumber(frameBuffer, star2Seconds + "s", 704, 48, "pz_mb_num", 20);
                        playerRank = 2;
                    } else if (timeLeftMs >= 0) {
                        SpriteDrawer.drawImage(frameBuffer, "pz_mb_star", 604, 16, 0, 0, 255, false, null);
                        SpriteDrawer.drawNumber(frameBuffer, star3Seconds + "s", 704, 48, "pz_mb_num", 20);
                        playerRank = 3;
                    }
                }
                SpriteDrawer.drawNumber(frameBuffer,Math.min(playerCar.getLapIndex()+1, lapTarget)+"/"+lapTarget,704,86,"pz_mb_num",20);

                SpriteDrawer.drawImage(frameBuffer, "time_time_watch", 255, 375, 300, 90, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "time_time_bk", 332, 431, 160, 12, 255, false, null);
                // In this dialog the seconds are always drawn green, whatever the remaining time.
                SpriteDrawer.drawNumber(frameBuffer, "" + timeLeftMs / 1000, 375, 405, "time_green", 28);
                int tipTimeWidth = 0;
                if (primaryTimeMs > 0) {
                    if (timeLeftMs >= 60L * timeUnit) {
                        tipTimeWidth = 154;
                    } else {
                        tipTimeWidth = (int) (154 * timeLeftMs / (60L * timeUnit));
                    }
                }
                if (tipTimeWidth > 0 && tipTimeWidth <= 6) {
                    // This copy of the bar sits one pixel left of the main HUD bar, at x 331
                    // rather than 332.
                    SpriteDrawer.drawImage(frameBuffer, "time_scale_left", 331, 432, 0, 0, 255, false, null);
                    SpriteDrawer.drawImage(frameBuffer, "time_scale_right", 334, 432, 0, 0, 255, false, null);
                } else {
                    if (tipTimeWidth >= 6) {
                        SpriteDrawer.drawImage(frameBuffer, "time_scale_left", 331, 432, 0, 0, 255, false, null);
                        SpriteDrawer.drawImage(frameBuffer, "time_scale", 334, 432, tipTimeWidth, 16, 255, false, null);
                        SpriteDrawer.drawImage(frameBuffer, "time_scale_right", 334+tipTimeWidth -1, 432, 0, 0, 255, false, null);
                    }
                }
            } else if (tipMode == tipCollision) {
                SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 150, dialogOffsetY +160, 400, 185, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 440, dialogOffsetY +300, 0, 0, 255, false, null);

                SpriteDrawer.drawImage(frameBuffer, "time_time_watch", 255, 375, 300, 90, 255, false, null);
                // The same applyTimeDelta call that opened this tip set timeAddFrame to 0, and
                // drawHud advances it only in state 1. The penalty therefore stays at its starting
                // position while the tip is open.
                if (pendingTimeDeltaMs <= -1000) {
                    SpriteDrawer.drawImage(frameBuffer, "time_dec_-", 265, timeAddFrame / 2 + 430, 0, 0, 255, false, null);
                    SpriteDrawer.drawImage(frameBuffer, "time_dec_sec", 300, timeAddFrame / 2 + 425, 0, 0, 255, false, null);
                    SpriteDrawer.drawNumber(frameBuffer, "" + -pendingTimeDeltaMs / 1000, 280, timeAddFrame / 2 + 425, "time_dec_", 24);
                }
            } else if (tipMode == tipTimeBonus) {
                SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 150, dialogOffsetY +160, 400, 185, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 440, dialogOffsetY +300, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "time_time_watch", 255, 375, 300, 90, 255, false, null);
                // As with the collision tip, timeAddFrame does not advance outside state 1, so
                // these sprites hold still during the tip.
                SpriteDrawer.drawImage(frameBuffer, "time_add_+", 233, 428 - timeAddFrame / 2, 0, 0, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "time_add_sec", 300, 425 - timeAddFrame / 2, 0, 0, 255, false, null);
                // Shows lapBonusSeconds, the amount added in time units for each finished lap.
                SpriteDrawer.drawNumber(frameBuffer, "" + lapBonusSeconds, 250, 425 - timeAddFrame / 2, "time_add_", 24);
            }
        }

        // An opponent is started once the player's progress passes it, only while
        // projectCenter3D2D returns null for it, and only if it has not started yet.
        for(int i=0;i<cars.length;i++) {
            if(playerCar.getDistance()>cars[i].getDistance() && Interact2D.projectCenter3D2D(frameBuffer, cars[i])==null && !cars[i].isActive()){
                cars[i].respawn();
            }
        }
    }


    /**
     * Builds the result screen. Setup runs once, guarded by initialized; drawing runs every frame.
     */
    private static void showResult(GL10 gl){
        if (!initialized) {
            // Setup also stops all sounds and records currentTime as startTime, which is the time
            // sent with the upload below.
            resetResultScreen();
            inGame = true;
            pendingTicks = 0;
            startTime = currentTime;
            scrollOffset = 0;
            EventSender.stopAll();
            // carIndex starts as the grade (1..3, or 4 for a time-out). A loss with a grade below
            // 4 is reported as 10.
            carIndex = playerRank;
            // Message 19 goes to GameState.handler after 100 ms, but only when ads are not
            // disabled and adTier is 2 or more.
            if (!GameConfig.adDisabled && GameConfig.adTier >= 2) {
                GameState.handler.sendEmptyMessageDelayed(19, 100L);
            }
            Game.getInstance();
            // Event 9 is recorded with the distance the player car covered.
            Game.recordEvent(9, playerCar.getDistance());
            if (state == 3) { //正常完成
                // A finish normally carries playerRank 1..3, and any other value falls back to
                // new_win_1.
                if(playerRank <= 3) {
                    resultImage = "new_win_" + playerRank;
                } else {
                    resultImage = "new_win_1";
                }
                EventSender.play(SoundManager.WIN,0.4F,0,0L);
            } else { //主动放弃或被动超时
                resultImage = "lost";
                if (carIndex < 4) {
                    carIndex = 10;
                }
                EventSender.play(SoundManager.LOSE,0.4F,0,0L);
            }
            // The stage list is indexed from 0 by chapter*10+stage, while the upload sends the
            // 1-based number.
            uploadTrackResult(GameState.chapterIndex*10+GameState.stageIndex+1,startTime, carIndex,((StageConfig)TextProvider.getInstance().getStages().get(GameState.chapterIndex *10+GameState.stageIndex)).getRewardLevel(),hasBonus);
            Game.getInstance();
            // This race's bonusCoins are added and extraCount is passed to setRound, once per
            // result.
            Game.addCoins(bonusCoins);
            Game.getInstance();
            Game.setRound(extraCount);
            // With n = chapter*10+stage+1, the gift popup opens for n above 3 that ends in 3 or 9:
            // 9, 13, 19, 23 and so on. 3 itself is excluded.
            if (GameState.chapterIndex*10+GameState.stageIndex+1>3 && (((GameState.chapterIndex*10+GameState.stageIndex+1)-3)%10==0 || ((GameState.chapterIndex*10+GameState.stageIndex+1)-9)%10==0)
                    && !Game.hasBoughtGift() && GameConfig.giftPopupEnabled){ //彩蛋
                GiftPopup.showing = true;
            } else {
                // fastMode starts the card or promo panel at most once per result. A loss always
                // starts it, a win only with hasBonus, and in both cases only when promoEnabled is
                // set.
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
                }else{
                    if (hasBonus) {
                        if(!fastMode) {
                            fastMode = true;
                            if (GameConfig.promoEnabled) {
                                if (GameConfig.cardMode == 1) {
                                    PromoPanel.chooseOffer();
                                } else {
                                    PromoPanel.chooseOffer();
                                }
                            }
                        }
                    }
                }
            }
            // Set last, so later frames skip the setup and only draw.
            initialized=true;
        }
        SpriteDrawer.drawImage(frameBuffer,"black_bg",0,0,800,480,255,false,null);
        if (state==2){
            // fadeOut is set on every frame of a time-out result.
            fadeOut =true;
        }
        // The card lottery replaces the settlement and buttons while it is shown, but the promo
        // panel and popups below are still drawn over it.
        if(cardLotteryShown){
            CardLotteryScreen.drawHud(gl);
        }else {
            drawSettlement();
            // A win with canVictory, canContinue and no bonus shows the rank panel. rankPanelShown
            // then sends later taps to RankResultPanel.
            if (state == 3 && canVictory && canContinue && !hasBonus) {
                RankResultPanel.draw();
                // rankPanelShown is set again on every frame that the rank panel is drawn.
                rankPanelShown=true;
            }else {
                overlayShown =false;
                // overlayShown is cleared on every frame that the buttons are drawn.
                drawButtons(0);
            }
        }

        // The promo panel slides out the same way as the revive panel, then resets to -480.
        if(PromoPanel.slideState ==-1) {
            if(PromoPanel.slideOffset >-480) {
                PromoPanel.slideOffset -= slideSpeed;
            }else{
                // Once the panel is fully out, hideOffer(-1) runs and the panel rests at -480 with
                // slideState 0.
                PromoPanel.hideOffer(-1);
                PromoPanel.slideOffset=-480;
                PromoPanel.slideState=0;
            }
        }

        // An offer of -1 means no promo panel is drawn.
        if(PromoPanel.getOffer()!=-1) {
            if (GameConfig.cardMode == 1) {
                PromoPanel.drawHud(gl);
            } else {
                PromoPanel.drawHud(gl);
            }
        }
        // The notice dialog and the gift page are drawn last, over everything else on the result
        // screen.
        if(noticeShown){
            drawResultDialog();
        }
        if (GiftPopup.showing){
            GiftPopup.drawPage(4);
        }
    }

    /**
     * Every member is static; the constructor only passes two nulls to RaceScene's constructor.
     */
    protected TimeTrialScreen() {
        super(null, null);
    }
}
