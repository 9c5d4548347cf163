/*
 * Chooses, slides in, draws and handles touches for an offer panel drawn over the race scene,
 * keeping all of its state in static fields. chooseOffer sets offer from the race state, the bonus
 * flag, gift ownership, the stage number and the owned car count. drawHud then moves the panel
 * down each frame and draws the layout for that offer. updateHover and handleTouch test touch
 * points against rectangles fixed in the static initializer, plus the service button position that
 * drawHud stores, so drawHud must run before handleTouch can hit that button. A buy either spends
 * diamonds directly or starts a PayManager payment whose tag 25, 26 or 27 matches a case in
 * giveGift, which applies the reward, clears offer and loads the next stage.
 */
package com.jallatro.race;

import com.a.app.Game;
import com.a.app.GameApp;
import com.game.model.ConfigProvider;
import com.threed.jpct.FrameBuffer;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.tools.SpriteDrawer;
import com.jallatro.purchase.PayManager;
import com.jallatro.purchase.PayProducts;
import com.jallatro.purchase.PayResultHandler;
import com.jallatro.data.Dispatcher;
import com.jallatro.log.Logger2;

import javax.microedition.khronos.opengles.GL10;

/**
 * Overlay offer panel shown over the race scene, driven entirely by static state. offer picks
 * what drawHud renders: -1 nothing, 0 to 3 gift panels, 4 the item-pack panel, 5 the trial
 * confirmation.
 */
public class PromoPanel extends RaceScene {
    /**
     * While 0, drawHud advances slideOffset toward 0; the close path sets it to -1, which stops
     * the movement.
     */
    public static int slideState = 0;
    /**
     * Vertical offset added to most panel sprites; starting at -480 places the panel one backdrop
     * height (480 px) above its resting place.
     */
    public static int slideOffset = -480;
    static boolean giftAvailable = true;
    /**
     * drawPanel draws the frame panelHeight + 120 = 320 px tall, and the button row sits
     * panelHeight + 10 below panelY3.
     */
    static int panelHeight = 200;
    static float closeBottom;
    static float closeLeft;
    static float closeRight;
    static float closeTop;
    /**
     * Must stay declared before panelY3: static initializers run in source order, and panelY3
     * would otherwise read 0 and become 50 instead of 150.
     */
    static int baseY3 = 100;
    static float buyBottom;
    static float buyLeft;
    static float buyRight;
    static float buyTop;
    static int panelX3 = 150;
    static int panelY3 = baseY3 + 50;
    static int rightX = 410;
    static float confirmBottom;
    static float confirmLeft;
    static float confirmRight;
    static float confirmTop;
    /**
     * -1 means no panel; it is reset to -1 after each completed purchase or gift.
     */
    static int offer = -1;
    /**
     * Written by drawHud on every frame and read by handleTouch, so the service tap area follows
     * the panel as it slides.
     */
    static int serviceX;
    static int serviceY;

    /**
     * Every member is static, so instances hold no state of their own and the superclass gets null
     * arguments.
     */
    protected PromoPanel() {
        super(null, null);
    }

    /**
     * Leaves slideOffset and slideState untouched, so the next offer appears from the current
     * slide position.
     */
    public static void hideOffer(int tag) {
        rankListShown = false;
        offer = -1;
    }

    /**
     * Acts only in states 2 and 3; in any other state, and in state 3 without a bonus, offer keeps
     * its previous value.
     */
    public static void chooseOffer() {
        // Recomputed on every call, so clearing giftAvailable elsewhere lasts only until the next
        // chooseOffer.
        if (Game.getInstance().hasBoughtGift()) {
            giftAvailable = false;
        } else {
            giftAvailable = true;
        }

        if (state == 2) {
            if (hasBonus) {
                rankListShown = true;
                offer = 1;
            } else if (giftAvailable) {
                // Stages are numbered ten per chapter from 1, e.g. chapter 1, stage index 3 gives
                // 14; with 6 owned cars that shows offer 0, with 9 it shows the item pack.
                int stageNo = (GameState.chapterIndex * 10) + GameState.stageIndex + 1;
                if (stageNo < 31) {
                    if (ConfigProvider.getInstance().getCarCount() < 8) {
                        rankListShown = true;
                        offer = 0;
                    } else {
                        // The item-pack setup resets replayIndex and hides the rank button along
                        // with choosing offer 4.
                        replayIndex = 0;
                        rankListShown = true;
                        rankButtonShown = false;
                        rankListShown = true;
                        offer = 4;
                    }
                } else {
                    chooseOfferByStage();
                }
            } else {
                hasBonus = false;
                chooseOfferByStage();
            }
        } else if (state == 3 && hasBonus) {
            rankListShown = true;
            offer = 1;
        }
    }

    /**
     * Picks an offer from the stage band and the number of owned cars. Stages 1–22 with fewer than
     * 5 cars show offer 2, stages 23–30 with fewer than 7 show offer 0, and later stages with
     * fewer than 10 show offer 3. Any other case, including a stage number of 0 or below, shows
     * the item pack. Example: stage 25 with 6 cars gives offer 0.
     */
    private static void chooseOfferByStage() {
        int ownedCars = ConfigProvider.getInstance().getCarCount();
        int stageNo = (GameState.chapterIndex * 10) + GameState.stageIndex + 1;
        if (stageNo > 0 && stageNo <= 22) {
            if (ownedCars < 5) {
                rankListShown = true;
                offer = 2;
                return;
            }
            replayIndex = 0;
            rankListShown = true;
            rankButtonShown = false;
            rankListShown = true;
            offer = 4;
        } else if (stageNo > 22 && stageNo <= 30) {
            if (ownedCars < 7) {
                rankListShown = true;
                offer = 0;
                return;
            }
            replayIndex = 0;
            rankListShown = true;
            rankButtonShown = false;
            rankListShown = true;
            offer = 4;
        } else if (stageNo > 30) {
            if (ownedCars < 10) {
                rankListShown = true;
                offer = 3;
                return;
            }
            replayIndex = 0;
            rankListShown = true;
            rankButtonShown = false;
            rankListShown = true;
            offer = 4;
        } else {
            replayIndex = 0;
            rankListShown = true;
            rankButtonShown = false;
            rankListShown = true;
            offer = 4;
        }
    }

    // Touch areas: buy button, close button and the confirm button of the trial panel
    static {
        // Runs after the field initializers above, so rightY is 150 + 200 + 10 = 360. The buy area
        // spans x 410–616 and y 360–410, and the confirm area spans x 370–470 and y 310–360. These
        // bounds are fixed and line up with the drawn buttons only once slideOffset has reached 0.
        int rightY = panelY3 + panelHeight + 10;
        buyLeft = rightX;
        buyRight = buyLeft + 206.0f;
        buyTop = rightY;
        buyBottom = buyTop + 50.0f;
        // closeX comes from RaceScene, which is initialised first as the superclass; the close
        // area is 39 by 29 px from y 110, while drawPanel draws its close sprite 10 px right of
        // closeX.
        closeLeft = closeX;
        closeRight = closeLeft + 39.0f;
        closeTop = panelY3 - 40;
        closeBottom = closeTop + 29.0f;
        confirmLeft = rightX - 40;
        confirmRight = confirmLeft + 100.0f;
        confirmTop = panelY3 + panelHeight - 40;
        confirmBottom = confirmTop + 50.0f;
    }

    /**
     * Only updates the highlight. The buy area reaches 50 px left of buyLeft, matching the buy
     * sprite drawn at rightX - 50.
     */
    public static void updateHover(float x, float y) {
        if (x < buyLeft - 50.0f || x > buyRight || y < buyTop || y > buyBottom) {
            buttonHighlighted = false;
        } else {
            buttonHighlighted = true;
        }
        // In the trial confirmation this test replaces the buy result, e.g. point (380, 330) is
        // highlighted only when offer is 5.
        if (offer == 5) {
            if (x < confirmLeft || x > confirmRight || y < confirmTop || y > confirmBottom) {
                buttonHighlighted = false;
            } else {
                buttonHighlighted = true;
            }
        }
    }

    /**
     * Every element except the service button is offset by slideOffset so it slides in with the
     * panel.
     */
    private static void drawPanel(String giftName, int tNumber) {
        // The full-screen backdrop is not offset, so it covers the scene from the first frame of
        // the slide.
        SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
        // The frame's top is 100 + slideOffset, 50 px above panelY3.
        SpriteDrawer.drawImage(frameBuffer, "c_tankuang_3_lite", panelX3, (panelY3 - 50) + slideOffset, 512, panelHeight + 120, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, giftName, panelX3 + 6, (panelY3 - 40) + slideOffset, 0, 0, 255, false, null);
        if (buttonHighlighted) {
            // Drawn at x 360, the same left edge as the buy touch area (buyLeft - 50).
            SpriteDrawer.drawImage(frameBuffer, "tuijian_bt_buy1", rightX - 50, (panelY3 + panelHeight + 10) + slideOffset, 0, 0, 255, false, null);
        } else {
            SpriteDrawer.drawImage(frameBuffer, "tuijian_bt_buy", rightX - 50, (panelY3 + panelHeight + 10) + slideOffset, 0, 0, 255, false, null);
        }
        if (!RaceScene.closeSelected) {
            SpriteDrawer.drawImage(frameBuffer, "tuijian_set_closed", closeX + 10, (panelY3 - 40) + slideOffset, 0, 0, 255, false, null);
        } else {
            SpriteDrawer.drawImage(frameBuffer, "tuijian_set_closed", closeX + 10, (panelY3 - 40) + slideOffset, 0, 0, 255, false, null);
        }
        // serviceY already includes slideOffset from drawHud, so this button still moves with the
        // panel.
        SpriteDrawer.drawImage(frameBuffer, "car_kafuanniu0", serviceX, serviceY, 0, 0, 255, false, null);
    }

    public static void drawHud(GL10 gl) {
        // Moves by slideSpeed each frame and is clamped to 0 on the frame after it reaches or
        // passes 0. Any nonzero slideState freezes the panel where it is.
        if (slideState == 0) {
            if (slideOffset < 0) {
                slideOffset += slideSpeed;
            } else {
                slideOffset = 0;
            }
        }
        // handleTouch tests the service button against these values, so they reflect the last drawn
        // frame.
        serviceX = rightX - 250;
        serviceY = (panelY3 + panelHeight + 10) + slideOffset;
        // Offers 0 to 3 share one layout and differ only in sprite name and the number passed.
        switch (offer) {
            case 0:
                drawPanel("tuijian_libao_n29", 29);
                return;
            case 1:
                drawPanel("tuijian_libao_n19a", 19);
                return;
            case 2:
                drawPanel("tuijian_libao_n19b", 19);
                return;
            case 3:
                drawPanel("tuijian_libao_n200", 200);
                return;
            case 4:
                SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "gameover_buydaoju_lite", panelX3 + 6, (panelY3 - 50) + slideOffset, 512, 380, 255, false, null);
                if (buttonHighlighted) {
                    SpriteDrawer.drawImage(frameBuffer, "c_btn_queding_2_lite", rightX, (panelY3 + panelHeight + 10) + slideOffset, 0, 0, 255, false, null);
                } else {
                    SpriteDrawer.drawImage(frameBuffer, "c_btn_queding_1_lite", rightX, (panelY3 + panelHeight + 10) + slideOffset, 0, 0, 255, false, null);
                }
                if (!RaceScene.closeSelected) {
                    SpriteDrawer.drawImage(frameBuffer, "tuijian_set_closed", closeX, (panelY3 - 40) + slideOffset, 0, 0, 255, false, null);
                } else {
                    SpriteDrawer.drawImage(frameBuffer, "tuijian_set_closed", closeX, (panelY3 - 40) + slideOffset, 0, 0, 255, false, null);
                }
                SpriteDrawer.drawImage(frameBuffer, "car_kafuanniu0", serviceX, serviceY, 0, 0, 255, false, null);
                return;
            // Draws no close or service sprite; handleTouch matches this by skipping the close
            // area while offer is 5.
            case 5:
                SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
                SpriteDrawer.drawImage(frameBuffer, "tuijian_shijia", panelX3 + 6, (panelY3 + 20) + slideOffset, 0, 0, 255, false, null);
                if (buttonHighlighted) {
                    SpriteDrawer.drawImage(frameBuffer, "c_btn_queding_2_lite", rightX - 40, ((panelY3 + panelHeight) - 40) + slideOffset, 100, 39, 255, false, null);
                    return;
                } else {
                    SpriteDrawer.drawImage(frameBuffer, "c_btn_queding_1_lite", rightX - 40, ((panelY3 + panelHeight) - 40) + slideOffset, 100, 39, 255, false, null);
                    return;
                }
            default:
                return;
        }
    }

    public static int getOffer() {
        return offer;
    }

    /**
     * Clearing highlight and close selection first means any touch resets the button look; only
     * the first matching area among buy, close and service acts.
     */
    public static void handleTouch(float x, float y) {
        buttonHighlighted = false;
        closeSelected = false;
        if (x >= buyLeft - 50.0f && x <= buyRight && y >= buyTop && y <= buyBottom) {
            // Offers -1 and 5 have no case, so a tap in the buy area does nothing for them here.
            switch (offer) {
                case 0:
                    // PayManager.instance is created lazily on first use by any purchase path.
                    if (PayManager.instance == null) {
                        PayManager.instance = new PayManager();
                    }
                    // Tag 27 matches the giveGift case that unlocks car 8 and marks the gift used;
                    // offer 1 passes 25 and offer 2 passes 26.
                    PayManager.instance.startPaymentWithListener("", 13, PayProducts.itemKeys[13], PayResultHandler.getInstance(), 27);
                    buttonHighlighted = false;
                    break;
                case 1:
                    if (PayManager.instance == null) {
                        PayManager.instance = new PayManager();
                    }
                    PayManager.instance.startPaymentWithListener("", 12, PayProducts.itemKeys[12], PayResultHandler.getInstance(), 25);
                    buttonHighlighted = false;
                    break;
                case 2:
                    if (PayManager.instance == null) {
                        PayManager.instance = new PayManager();
                    }
                    PayManager.instance.startPaymentWithListener("", 12, PayProducts.itemKeys[12], PayResultHandler.getInstance(), 26);
                    buttonHighlighted = false;
                    break;
                case 3:
                    // With at least 7300 diamonds the reward is applied here directly instead of
                    // through a payment callback; with fewer, payDiamonds(3666) is started and
                    // offer stays 3.
                    if (GameApp.getInstance().getProfile().getDiamond() >= 7300) {
                        Game.getInstance().addDiamonds(-7300);
                        Game.getInstance().unlockCar(10);
                        Game.getInstance().addCoins(500000);
                        Game.getInstance().addItem(0, 15);
                        Game.getInstance().addItem(1, 15);
                        Game.getInstance().addItem(2, 15);
                        buttonsEnabled = true;
                        rankListShown = false;
                        raceStarted = false;
                        hasBonus = false;
                        replayMode = false;
                        GameState.setCar(10);
                        GameState.selectedCar = 10;
                        // Dispatched after selectedCar changes, so the config that is sent carries
                        // the new car.
                        Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                        rankListShown = false;
                        offer = -1;
                        loadNextStage();
                        buttonHighlighted = false;
                        break;
                    } else if (GameApp.getInstance().getProfile().getDiamond() < 7300) {
                        if (PayManager.instance == null) {
                            PayManager.instance = new PayManager();
                        }
                        PayManager.instance.payDiamonds(3666);
                        buttonHighlighted = false;
                        break;
                    } else {
                        buttonHighlighted = false;
                        break;
                    }
                case 4:
                    // Set before the diamond check, so it holds on both the direct-buy and the
                    // payment path.
                    buttonsEnabled = true;
                    if (GameApp.getInstance().getProfile().getDiamond() >= 300) {
                        Game.getInstance().buyItemPack(5);
                        rankListShown = false;
                        rewardCollected = true;
                        rewardPending = false;
                        rankListShown = false;
                        offer = -1;
                        break;
                    } else {
                        if (PayManager.instance == null) {
                            PayManager.instance = new PayManager();
                        }
                        // On this path offer stays 4 and the panel stays up.
                        PayManager.instance.payDiamondsWithListener(300, PayResultHandler.getInstance(), 14);
                        break;
                    }
            }
        } else if (x >= closeLeft && x <= closeRight && y >= closeTop && y <= closeBottom && offer != 5) {
            // Closing offer 0 opens the trial confirmation (offer 5) instead of dismissing; the
            // close area (y 110 to 139) cannot overlap the confirm area (y 310 to 360), so the
            // same tap cannot also confirm below.
            if (offer == 0) {
                rankListShown = true;
                offer = 5;
            } else {
                if (offer == 1) {
                    hasBonus = false;
                    // Passes the same chapter * 10 + stage + 1 number that chooseOffer uses.
                    GameState.declineGift((GameState.chapterIndex * 10) + GameState.stageIndex + 1);
                }
                rewardCollected = true;
                rewardPending = false;
                Game.getInstance().setPromoDismissed(true);
                // Only stops the slide; offer itself is not changed on this path.
                slideState = -1;
            }
        } else if (x >= serviceX && x <= serviceX + 128 && y >= serviceY && y <= serviceY + 55) {
            MainActivity.servicePop();
        }
        // Runs after the area checks above whatever they matched, so in offer 5 a tap can still
        // open service and also be tested here.
        if (offer == 5) {
            // These are the same bounds as confirmLeft and confirmTop.
            float left = rightX - 40;
            float top = (panelY3 + panelHeight) - 40;
            if (x >= left && x <= 100.0f + left && y >= top && y <= top + 50.0f) {
                rankListShown = false;
                offer = -1;
                // With hasBonus set, the next chooseOffer in state 2 or 3 picks offer 1 before any
                // other check.
                hasBonus = true;
                myCarIconIndex = 8;
                giftAvailable = false;
                Game.getInstance().markGiftUsed();
                loadNextStage();
            }
        }
    }

    /**
     * Only tags 25, 26 and 27 grant anything; other tags are just logged. Each case resets the
     * race flags, dispatches the config, clears offer and loads the next stage, so the panel
     * disappears after the reward.
     */
    public static void giveGift(int giftType) {
        Logger2.warn("giftType", giftType + "");
        switch (giftType) {
            case 25:
                Game.getInstance().unlockCar(8);
                buttonsEnabled = true;
                rankListShown = false;
                raceStarted = false;
                hasBonus = false;
                replayMode = false;
                GameState.setCar(8);
                GameState.selectedCar = 8;
                Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                rankListShown = false;
                offer = -1;
                loadNextStage();
                return;
            case 26:
                // Car 5 is selected through GameState.setCar before the coins and items are added,
                // and selectedCar is set after them.
                Game.getInstance().unlockCar(5);
                GameState.setCar(5);
                Game.getInstance().addCoins(250000);
                Game.getInstance().addItem(0, 15);
                Game.getInstance().addItem(1, 15);
                Game.getInstance().addItem(2, 15);
                GameState.selectedCar = 5;
                buttonsEnabled = true;
                rankListShown = false;
                raceStarted = false;
                hasBonus = false;
                replayMode = false;
                Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                rankListShown = false;
                offer = -1;
                loadNextStage();
                return;
            case 27:
                Game.getInstance().unlockCar(8);
                Game.getInstance().grantGiftBonus();
                Game.getInstance().addCoins(250000);
                Game.getInstance().addItem(0, 15);
                Game.getInstance().addItem(1, 15);
                Game.getInstance().addItem(2, 15);
                buttonsEnabled = true;
                rankListShown = false;
                raceStarted = false;
                hasBonus = false;
                replayMode = false;
                // Clearing giftAvailable here lasts only until the next chooseOffer recomputes it
                // from hasBoughtGift.
                giftAvailable = false;
                Game.getInstance().markGiftUsed();
                GameState.setCar(8);
                GameState.selectedCar = 8;
                Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                rankListShown = false;
                offer = -1;
                loadNextStage();
                return;
            default:
                return;
        }
    }
}
