/*
 * Draws four full-screen offer popups on an 800x480 frame and handles hover and click input for
 * them, with every field static and shared. drawPage stores the page it draws in screenId, and
 * updateHover and onClick switch on that value to test the matching button rectangles. Input is
 * therefore routed by the page drawn most recently, and drawPage must have run at least once
 * before clicks do anything. updateHover sets the pressed flags that drawPage reads to choose
 * highlighted or scaled sprites, and onClick starts payments, closes the popup or changes state,
 * then clears those flags. grantGift applies the rewards for codes 31 and 32, the same codes that
 * pages 1 and 2 pass to startPaymentWithListener.
 */
package com.jallatro.race;

import com.a.app.Game;
import com.game.model.ConfigProvider;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.data.Dispatcher;
import com.jallatro.log.Logger2;
import com.jallatro.purchase.PayManager;
import com.jallatro.purchase.PayProducts;
import com.jallatro.purchase.PayResultHandler;
import com.jallatro.tools.SpriteDrawer;

/**
 * Every member is static, so the shared fields hold the state of whichever page is on screen
 * rather than state for an instance.
 */
public final class GiftPopup extends GameState {

    /**
     * Last page passed to drawPage. Only 1 to 4 have cases: for any other value, drawPage paints
     * just the black background, and hover and clicks do nothing.
     */
    public static int screenId;
    /**
     * Nothing in this class sets this to true. Only page 4's close button sets it back to false.
     */
    public static boolean showing = false;
    /**
     * Set when page 3's buy button is clicked and cleared by page 3's close button.
     */
    public static boolean purchasing = false;
    /**
     * The three pressed flags are written by updateHover, read by drawPage and reset by onClick
     * after each click.
     */
    private static boolean buyPressed = false;
    private static boolean closePressed = false;
    /**
     * True while heartFrame is counting down from 2 toward 0.
     */
    private static boolean heartReverse = false;
    /**
     * Index appended to "car_29yuan_xin", kept between 0 and 2 by the bounce logic in drawPage.
     */
    private static int heartFrame = 0;
    private static boolean cardPressed = false;
    /**
     * Counts only the frames in which page 4 is drawn. It paces both the heart bounce and the
     * buy-button frame cycle.
     */
    private static int tick = 0;
    /**
     * Wall-clock deadline in milliseconds. Starting at 0 makes the first page-4 frame restart the
     * car animation at once.
     */
    private static long resetTime = 0;
    private static boolean animating = false;
    /**
     * Step of the four-phase car pulse: 0 grows, 1 shrinks, 2 grows again, 3 shrinks and holds.
     */
    private static int animPhase = 0;
    /**
     * Current scale of the car sprite. effectScale scales the overlay sprite, and showEffect
     * decides whether that overlay is drawn.
     */
    private static float scale = 1.0F;
    private static float effectScale = 1.0F;
    private static boolean showEffect = false;
    /**
     * Top-left anchor of the dialog on pages 1 and 2. All of their draw positions and hit boxes
     * are offsets from it.
     */
    private static int dialogX = 140;
    private static int dialogY = 100;
    /**
     * Anchor for page 3, and panelX4/panelY4 are the anchor for page 4. Moving an anchor moves
     * both the sprites and the hit boxes drawn from it.
     */
    private static int giftX = 92;
    private static int giftY = 100;
    private static int panelX4 = 90;
    private static int panelY4 = 40;
    /**
     * Length in milliseconds of one car animation cycle before it restarts.
     */
    private static long animDuration = 4000L;
    // x/y pairs of the heart decorations on page 4
    private static int[] heartPositions = {710, 150, 533, 387, 84, 171, 412, 188, 56, 241, 80, 410, 715, 300};

    /**
     * Sets each pressed flag by testing the pointer against screenId's button rectangles, using
     * strict comparisons so points on an edge count as outside. With dialogX 140 and dialogY 100,
     * the page-1 buy box covers x 310 to 626 and y 341 to 405. Its close box covers x 610 to 642
     * and y 105 to 137.
     */
    public static void updateHover(float mx, float my) {
        switch (screenId) {
        case 1:
            if (mx > GiftPopup.dialogX + 170 && my > GiftPopup.dialogY + 226 + 15 && mx < GiftPopup.dialogX + 200 + 286 && my < GiftPopup.dialogY + 226 + 15 + 64) {
                GiftPopup.buyPressed = true;
            }
            else {
                GiftPopup.buyPressed = false;
            }
            if (mx > GiftPopup.dialogX + 470 && my > GiftPopup.dialogY + 5 && mx < GiftPopup.dialogX + 470 + 32 && my < GiftPopup.dialogY + 5 + 32) {
                GiftPopup.closePressed = true;
            }
            else {
                GiftPopup.closePressed = false;
            }
            if (mx > GiftPopup.dialogX + 30 && my > GiftPopup.dialogY + 226 + 15 && mx < GiftPopup.dialogX + 30 + 256 && my < GiftPopup.dialogY + 226 + 15 + 64) {
                GiftPopup.cardPressed = true;
            }
            else {
                GiftPopup.cardPressed = false;
            }
            break;
        // Page 2 uses the same rectangles as page 1, so the two share a layout and differ only in
        // artwork and product.
        case 2:
            if (mx > GiftPopup.dialogX + 170 && my > GiftPopup.dialogY + 226 + 15 && mx < GiftPopup.dialogX + 200 + 286 && my < GiftPopup.dialogY + 226 + 15 + 64) {
                GiftPopup.buyPressed = true;
            }
            else {
                GiftPopup.buyPressed = false;
            }
            if (mx > GiftPopup.dialogX + 470 && my > GiftPopup.dialogY + 5 && mx < GiftPopup.dialogX + 470 + 32 && my < GiftPopup.dialogY + 5 + 32) {
                GiftPopup.closePressed = true;
            }
            else {
                GiftPopup.closePressed = false;
            }
            if (mx > GiftPopup.dialogX + 30 && my > GiftPopup.dialogY + 226 + 15 && mx < GiftPopup.dialogX + 30 + 256 && my < GiftPopup.dialogY + 226 + 15 + 64) {
                GiftPopup.cardPressed = true;
            }
            else {
                GiftPopup.cardPressed = false;
            }
            break;
        // Page 3 offsets from giftX/giftY. With 92 and 100, buy covers x 462 to 658 and y 306 to
        // 354, close covers x 672 to 694 and y 113 to 139, and the card button covers x 292 to 420
        // and y 306 to 370.
        case 3:
            if (mx > GiftPopup.giftX + 370 && my > GiftPopup.giftY + 206 && mx < GiftPopup.giftX + 430 + 136 && my < GiftPopup.giftY + 206 + 48) {
                GiftPopup.buyPressed = true;
            }
            else {
                GiftPopup.buyPressed = false;
            }
            if (mx > GiftPopup.giftX + 580 && my > GiftPopup.giftY + 13 && mx < GiftPopup.giftX + 580 + 22 && my < GiftPopup.giftY + 13 + 26) {
                GiftPopup.closePressed = true;
            }
            else {
                GiftPopup.closePressed = false;
            }
            if (mx > GiftPopup.giftX + 200 && my > GiftPopup.giftY + 206 && mx < GiftPopup.giftX + 200 + 128 && my < GiftPopup.giftY + 64 + 206) {
                GiftPopup.cardPressed = true;
            }
            else {
                GiftPopup.cardPressed = false;
            }
            break;
        // Page 4 has no card button, so cardPressed keeps whatever value it last had. With panelX4
        // 90 and panelY4 40, buy covers x 293 to 593 and y 370 to 460.
        case 4:
            if (mx > GiftPopup.panelX4 + 203 && my > GiftPopup.panelY4 + 330 && mx < GiftPopup.panelX4 + 203 + 300 && my < GiftPopup.panelY4 + 330 + 90) {
                GiftPopup.buyPressed = true;
            }
            else {
                GiftPopup.buyPressed = false;
            }
            if (mx > GiftPopup.panelX4 + 600 && my > GiftPopup.panelY4 + 40 && mx < GiftPopup.panelX4 + 600 + 32 && my < GiftPopup.panelY4 + 40 + 40) {
                GiftPopup.closePressed = true;
            }
            else {
                GiftPopup.closePressed = false;
            }
            break;
        }
    }

    /**
     * screenId is assigned before anything is drawn, so hover and clicks that follow are tested
     * against this page. Each page paints its backdrop first and then each button, in either its
     * pressed or its normal form.
     */
    public static void drawPage(int screen) {
        GiftPopup.screenId = screen;
        SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
        switch (screen) {
        case 1:
            SpriteDrawer.drawImage(frameBuffer, "c_tankuang_3_lite", GiftPopup.dialogX - 5, GiftPopup.dialogY - 10, 512, 325, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "tuijian_libao_n19ny", GiftPopup.dialogX, GiftPopup.dialogY, 0, 0, 255, false, null);
            // The buy sprite is drawn 30 pixels right of where its hit box starts, at dialogX +
            // 200.
            if (GiftPopup.buyPressed) {
                SpriteDrawer.drawImage(frameBuffer, "tuijian_bt_buy1", GiftPopup.dialogX + 200, GiftPopup.dialogY + 226 + 15, 0, 0, 255, false, null);
            }
            else {
                SpriteDrawer.drawImage(frameBuffer, "tuijian_bt_buy", GiftPopup.dialogX + 200, GiftPopup.dialogY + 226 + 15, 0, 0, 255, false, null);
            }
            if (GiftPopup.closePressed) {
                // The pressed close button differs from the normal one only by the trailing 0.9F
                // argument. The same pattern marks pressed buttons on pages 3 and 4.
                SpriteDrawer.drawImage(frameBuffer, "tuijian_set_closed", GiftPopup.dialogX + 470, GiftPopup.dialogY + 5, 0, 0, 255, false, null, 0.9F);
            }
            else {
                SpriteDrawer.drawImage(frameBuffer, "tuijian_set_closed", GiftPopup.dialogX + 470, GiftPopup.dialogY + 5, 0, 0, 255, false, null);
            }
            if (GiftPopup.cardPressed) {
                SpriteDrawer.drawImage(frameBuffer, "car_kafuanniu1", GiftPopup.dialogX + 30, GiftPopup.dialogY + 226 + 15, 0, 0, 255, false, null);
            }
            else {
                SpriteDrawer.drawImage(frameBuffer, "car_kafuanniu0", GiftPopup.dialogX + 30, GiftPopup.dialogY + 226 + 15, 0, 0, 255, false, null);
            }
            break;
        case 2:
            SpriteDrawer.drawImage(frameBuffer, "c_tankuang_3_lite", GiftPopup.dialogX - 5, GiftPopup.dialogY - 10, 512, 325, 255, false, null);
            SpriteDrawer.drawImage(frameBuffer, "tuijian_libao_n15ny", GiftPopup.dialogX, GiftPopup.dialogY, 0, 0, 255, false, null);
            if (GiftPopup.buyPressed) {
                SpriteDrawer.drawImage(frameBuffer, "tuijian_bt_buy1", GiftPopup.dialogX + 200, GiftPopup.dialogY + 226 + 15, 0, 0, 255, false, null);
            }
            else {
                SpriteDrawer.drawImage(frameBuffer, "tuijian_bt_buy", GiftPopup.dialogX + 200, GiftPopup.dialogY + 226 + 15, 0, 0, 255, false, null);
            }
            if (GiftPopup.closePressed) {
                SpriteDrawer.drawImage(frameBuffer, "tuijian_set_closed", GiftPopup.dialogX + 470, GiftPopup.dialogY + 5, 0, 0, 255, false, null, 0.9F);
            }
            else {
                SpriteDrawer.drawImage(frameBuffer, "tuijian_set_closed", GiftPopup.dialogX + 470, GiftPopup.dialogY + 5, 0, 0, 255, false, null);
            }
            if (GiftPopup.cardPressed) {
                SpriteDrawer.drawImage(frameBuffer, "car_kafuanniu1", GiftPopup.dialogX + 30, GiftPopup.dialogY + 226 + 15, 0, 0, 255, false, null);
            }
            else {
                SpriteDrawer.drawImage(frameBuffer, "car_kafuanniu0", GiftPopup.dialogX + 30, GiftPopup.dialogY + 226 + 15, 0, 0, 255, false, null);
            }
            break;
        case 3:
            // The page-3 buy sprite is placed at giftX + 400, while its hit box starts at giftX +
            // 370.
            SpriteDrawer.drawImage(frameBuffer, "car_29yuanxinnian_diban", GiftPopup.giftX, GiftPopup.giftY, 0, 0, 255, false, null);
            if (GiftPopup.buyPressed) {
                SpriteDrawer.drawImage(frameBuffer, "car4_erci_button_goumai_pass", GiftPopup.giftX + 400, GiftPopup.giftY + 206, 0, 0, 255, false, null);
            }
            else {
                SpriteDrawer.drawImage(frameBuffer, "car4_erci_button_goumai_nomal", GiftPopup.giftX + 400, GiftPopup.giftY + 206, 0, 0, 255, false, null);
            }
            if (GiftPopup.closePressed) {
                SpriteDrawer.drawImage(frameBuffer, "car_29yuanxinnian_guanbi", GiftPopup.giftX + 580, GiftPopup.giftY + 13, 0, 0, 255, false, null, 0.9F);
            }
            else {
                SpriteDrawer.drawImage(frameBuffer, "car_29yuanxinnian_guanbi", GiftPopup.giftX + 580, GiftPopup.giftY + 13, 0, 0, 255, false, null);
            }
            if (GiftPopup.cardPressed) {
                SpriteDrawer.drawImage(frameBuffer, "car_kafuanniu1", GiftPopup.giftX + 200, GiftPopup.giftY + 206, 0, 0, 255, false, null);
            }
            else {
                SpriteDrawer.drawImage(frameBuffer, "car_kafuanniu0", GiftPopup.giftX + 200, GiftPopup.giftY + 206, 0, 0, 255, false, null);
            }
            break;
        case 4:
            SpriteDrawer.drawImage(frameBuffer, "car_29yuan_dikuang", GiftPopup.panelX4, GiftPopup.panelY4, 0, 0, 255, false, null);
            // tick advances once per page-4 frame, before the timer check, so the first frame
            // already sees tick 1.
            ++GiftPopup.tick;
            // The car pulse animation restarts every animDuration milliseconds
            if (GiftPopup.resetTime < System.currentTimeMillis()) {
                GiftPopup.resetTime = System.currentTimeMillis() + GiftPopup.animDuration;
                GiftPopup.animating = false;
                GiftPopup.animPhase = 0;
                GiftPopup.scale = 1.0F;
            }
            else {
                GiftPopup.animating = true;
            }
            if (GiftPopup.animating) {
                switch (GiftPopup.animPhase) {
                case 0:
                    // Phase 0 steps 1.0 up by 0.0085 per frame and passes 1.1 after about 12
                    // frames. At that point the overlay appears at scale 1.0.
                    GiftPopup.scale += 0.0085F;
                    if (GiftPopup.scale > 1.1F) {
                        ++GiftPopup.animPhase;
                        GiftPopup.effectScale = 1.0F;
                        GiftPopup.showEffect = true;
                        break;
                    }
                    break;
                case 1:
                    // Phase 1 shrinks the car by the same step while the overlay grows by 0.01,
                    // and moves on once the scale drops below 1.0.
                    GiftPopup.scale -= 0.0085F;
                    GiftPopup.effectScale += 0.01F;
                    if (GiftPopup.scale < 1.0F) {
                        ++GiftPopup.animPhase;
                        break;
                    }
                    break;
                case 2:
                    GiftPopup.effectScale += 0.01F;
                    // Phase 2 uses the smaller 0.007 step and stops once the scale passes 1.05,
                    // about 8 frames.
                    GiftPopup.scale += 0.007F;
                    if (GiftPopup.scale > 1.05F) {
                        ++GiftPopup.animPhase;
                        break;
                    }
                    break;
                case 3:
                    // Once the scale is below 1.0, phase 3 hides the overlay and leaves the scale
                    // unchanged. The car then holds that size until the next reset. A reset does
                    // not clear showEffect, so only this branch hides the overlay.
                    if (GiftPopup.scale < 1.0F) {
                        GiftPopup.showEffect = false;
                        break;
                    }
                    else {
                        GiftPopup.scale -= 0.007F;
                        GiftPopup.effectScale += 0.01F;
                        break;
                    }
                default:
                    break;
                }
                if (GiftPopup.showEffect) {
                    SpriteDrawer.drawImage(frameBuffer, "car_29yuan_che1", GiftPopup.panelX4 + 70, GiftPopup.panelY4 + 150, 0, 0, 255, false, null, GiftPopup.effectScale);
                }
                SpriteDrawer.drawImage(frameBuffer, "car_29yuan_che0", GiftPopup.panelX4 + 70, GiftPopup.panelY4 + 150, 0, 0, 255, false, null, GiftPopup.scale);
            }
            else {
                SpriteDrawer.drawImage(frameBuffer, "car_29yuan_che0", GiftPopup.panelX4 + 70, GiftPopup.panelY4 + 150, 0, 0, 255, false, null);
            }
            // Heart frame bounces between 0 and 2, stepping every 20 ticks
            if (GiftPopup.tick % 20 == 0) {
                // The direction flags are checked after the step, so the frames run 0, 1, 2, 1, 0,
                // 1, with each value held for 20 ticks.
                if (GiftPopup.heartReverse) {
                    --GiftPopup.heartFrame;
                }
                else {
                    ++GiftPopup.heartFrame;
                }
            }
            if (GiftPopup.heartFrame >= 2) {
                GiftPopup.heartReverse = true;
            }
            if (GiftPopup.heartFrame <= 0) {
                GiftPopup.heartReverse = false;
            }
            // heartPositions holds 7 x/y pairs, so 7 hearts are drawn, all using the same frame.
            for (int hi = 0; hi < GiftPopup.heartPositions.length / 2; ++hi) {
                SpriteDrawer.drawImage(frameBuffer, "car_29yuan_xin" + String.valueOf(GiftPopup.heartFrame), GiftPopup.heartPositions[hi * 2], GiftPopup.heartPositions[hi * 2 + 1], 0, 0, 255, false, null);
            }
            if (GiftPopup.buyPressed) {
                // tick / 10 % 5 cycles the buy sprite through frames 0 to 4, holding each for 10
                // ticks, for a 50-tick loop. It is drawn 20 pixels right of its hit box start.
                SpriteDrawer.drawImage(frameBuffer, "car_29yuan_goumai" + String.valueOf(GiftPopup.tick / 10 % 5), GiftPopup.panelX4 + 223, GiftPopup.panelY4 + 330, 0, 0, 255, false, null, 0.9F);
            }
            else {
                SpriteDrawer.drawImage(frameBuffer, "car_29yuan_goumai" + String.valueOf(GiftPopup.tick / 10 % 5), GiftPopup.panelX4 + 223, GiftPopup.panelY4 + 330, 0, 0, 255, false, null);
            }
            if (GiftPopup.closePressed) {
                SpriteDrawer.drawImage(frameBuffer, "tuijian_set_closed", GiftPopup.panelX4 + 600, GiftPopup.panelY4 + 40, 0, 0, 255, false, null, 0.9F);
                // Breaking here skips the unpressed close sprite below, so only one version is
                // drawn.
                break;
            }
            SpriteDrawer.drawImage(frameBuffer, "tuijian_set_closed", GiftPopup.panelX4 + 600, GiftPopup.panelY4 + 40, 0, 0, 255, false, null);
            break;
        }
    }

    /**
     * Reuses updateHover's rectangles for screenId. Each button's pressed flag is cleared whether
     * or not that button was hit, so no highlight outlives the click.
     */
    public static void onClick(final float mx, final float my) {
        switch (screenId) {
        case 1:
            if (mx > GiftPopup.dialogX + 170 && my > GiftPopup.dialogY + 226 + 15 && mx < GiftPopup.dialogX + 200 + 286 && my < GiftPopup.dialogY + 226 + 15 + 64) {
                // PayManager.instance is created on first use, so a purchase can start before any
                // other code has built it.
                if (PayManager.instance == null) {
                    PayManager.instance = new PayManager();
                }
                // Page 1 passes product index 12 with the key at the same index and code 31.
                // grantGift has a case for that code.
                PayManager.instance.startPaymentWithListener("", 12, PayProducts.itemKeys[12], PayResultHandler.getInstance(), 31);
            }
            GiftPopup.buyPressed = false;
            if (mx > GiftPopup.dialogX + 470 && my > GiftPopup.dialogY + 5 && mx < GiftPopup.dialogX + 470 + 32 && my < GiftPopup.dialogY + 5 + 32) {
                // The return page, target and pending flag are set before changeState(18), so they
                // are already in place when the scene changes.
                GameState.pendingReturn = true;
                GameState.returnPage = 3;
                GameState.subScene = 31;
                changeState(18);
            }
            GiftPopup.closePressed = false;
            if (mx > GiftPopup.dialogX + 30 && my > GiftPopup.dialogY + 226 + 15 && mx < GiftPopup.dialogX + 30 + 256 && my < GiftPopup.dialogY + 226 + 15 + 64) {
                // The card button opens MainActivity.servicePop on pages 1 to 3.
                MainActivity.servicePop();
            }
            GiftPopup.cardPressed = false;
            break;
        case 2:
            if (mx > GiftPopup.dialogX + 170 && my > GiftPopup.dialogY + 226 + 15 && mx < GiftPopup.dialogX + 200 + 286 && my < GiftPopup.dialogY + 226 + 15 + 64) {
                if (PayManager.instance == null) {
                    PayManager.instance = new PayManager();
                }
                // Page 2 passes index 11 and code 32, the other code grantGift handles.
                PayManager.instance.startPaymentWithListener("", 11, PayProducts.itemKeys[11], PayResultHandler.getInstance(), 32);
            }
            GiftPopup.buyPressed = false;
            if (mx > GiftPopup.dialogX + 470 && my > GiftPopup.dialogY + 5 && mx < GiftPopup.dialogX + 470 + 32 && my < GiftPopup.dialogY + 5 + 32) {
                GameState.returnPage = 3;
                GameState.subScene = 31;
                GameState.pendingReturn = true;
                changeState(18);
            }
            GiftPopup.closePressed = false;
            if (mx > GiftPopup.dialogX + 30 && my > GiftPopup.dialogY + 226 + 15 && mx < GiftPopup.dialogX + 30 + 256 && my < GiftPopup.dialogY + 226 + 15 + 64) {
                MainActivity.servicePop();
            }
            GiftPopup.cardPressed = false;
            break;
        case 3:
            if (mx > GiftPopup.giftX + 370 && my > GiftPopup.giftY + 206 && mx < GiftPopup.giftX + 430 + 136 && my < GiftPopup.giftY + 206 + 48) {
                // Page 3 sets purchasing before calling startPayment, which takes no listener. It
                // passes 5 as the index but reads the key at index 0.
                GiftPopup.purchasing = true;
                if (PayManager.instance == null) {
                    PayManager.instance = new PayManager();
                }
                PayManager.instance.startPayment("", 5, PayProducts.itemKeys[0]);
            }
            GiftPopup.buyPressed = false;
            if (mx > GiftPopup.giftX + 580 && my > GiftPopup.giftY + 13 && mx < GiftPopup.giftX + 580 + 22 && my < GiftPopup.giftY + 13 + 26) {
                // Page 3 close goes to state 6 and resets menuIndex and purchasing, unlike pages 1
                // and 2, which go to state 18.
                changeState(6);
                GameState.menuIndex = 0;
                GiftPopup.purchasing = false;
            }
            GiftPopup.closePressed = false;
            if (mx > GiftPopup.giftX + 200 && my > GiftPopup.giftY + 206 && mx < GiftPopup.giftX + 200 + 128 && my < GiftPopup.giftY + 64 + 206) {
                MainActivity.servicePop();
            }
            GiftPopup.cardPressed = false;
            break;
        case 4:
            if (mx > GiftPopup.panelX4 + 203 && my > GiftPopup.panelY4 + 330 && mx < GiftPopup.panelX4 + 203 + 300 && my < GiftPopup.panelY4 + 330 + 90) {
                if (PayManager.instance == null) {
                    PayManager.instance = new PayManager();
                }
                // Page 4 passes index 13 and code 45. grantGift has no case for 45, so it would
                // only log that value.
                PayManager.instance.startPaymentWithListener("", 13, PayProducts.itemKeys[13], PayResultHandler.getInstance(), 45);
            }
            GiftPopup.buyPressed = false;
            if (mx > GiftPopup.panelX4 + 600 && my > GiftPopup.panelY4 + 40 && mx < GiftPopup.panelX4 + 600 + 32 && my < GiftPopup.panelY4 + 40 + 40) {
                // Page 4 close only clears showing. It changes neither the state nor screenId.
                GiftPopup.showing = false;
            }
            GiftPopup.closePressed = false;
            break;
        }
    }

    /**
     * Logs the code, then grants coins, diamonds, items and a car for code 31 or 32. Any other
     * value does nothing after the log.
     */
    public static void grantGift(final int giftType) {
        Logger2.warn("giftType", giftType + "");
        switch (giftType) {
        case 31:
            // Code 31 gives 10000 coins, 1500 diamonds, 10 each of items 1 and 2, and unlocks car
            // 5.
            Game.getInstance().addCoins(10000);
            Game.getInstance().addDiamonds(1500);
            Game.getInstance().addItem(1, 10);
            Game.getInstance().addItem(2, 10);
            Game.getInstance().unlockCar(5);
            // findCar uses the old selectedCar, so this check must run before selectedCar is
            // overwritten below. saveData runs only when that entry exists.
            if (ConfigProvider.getInstance().findCar(GameState.selectedCar) != null) {
                GameState.activeCar = 5;
                ConfigProvider.getInstance().setCurrent(5);
                Game.getInstance().saveData();
            }
            GameState.selectedCar = 5;
            Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
            break;
        case 32:
            // Code 32 gives 2000 diamonds, 10 each of items 0 and 2, and unlocks car 4, with no
            // coins.
            Game.getInstance().addDiamonds(2000);
            Game.getInstance().addItem(0, 10);
            Game.getInstance().addItem(2, 10);
            Game.getInstance().unlockCar(4);
            // Same order as in case 31: findCar checks the previous selectedCar before it is
            // replaced with 4.
            if (ConfigProvider.getInstance().findCar(GameState.selectedCar) != null) {
                GameState.activeCar = 4;
                ConfigProvider.getInstance().setCurrent(4);
                Game.getInstance().saveData();
            }
            GameState.selectedCar = 4;
            // The dispatch runs whether or not the findCar check passed, after selectedCar has
            // been set to the new car.
            Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
            break;
        }
    }

    /**
     * Passes null for both GameState arguments. Nothing in this class creates an instance, since
     * all of its members are static.
     */
    protected GiftPopup() {
        super(null, null);
    }
}
