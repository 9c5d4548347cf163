/*
 * Draws a payment dialog and handles taps on it, using static fields shared with GameState.
 * drawPayDialog paints a dimmed backdrop and a three-slice panel. It adds one button per channel
 * enabled in GameConfig.payChannelsEnabled and a close icon whose look follows closeHovered, which
 * updateCloseHover sets from the pointer position. handleTouch hit-tests two fixed button boxes
 * and a close box. A pay box acts only when its channel is enabled, and its path is chosen by the
 * sign of payType. setPayInfo fills payChannel, orderId and payType, which the tap handlers read.
 */
package com.jallatro.race;

import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.car3d4.track.PayChannel;
import com.jallatro.purchase.PayManager;
import com.jallatro.purchase.PayProducts;
import com.jallatro.purchase.PayResultHandler;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.SpriteDrawer;

/**
 * 支付弹窗 UI - GameState 子类。
 * 静态数据 + 静态方法。
 */
public final class PayDialog extends GameState {

    /**
     * This is the panel's top-left corner. The panel slices and the close icon's y position are
     * computed from it.
     */
    static int dialogX = 140, dialogY = 80;
    /**
     * handleTouch treats each pair as the corner of a box 110 wide and 138 tall.
     */
    static int[] buttonRects = {250, 200, 423, 200}; // 两个支付按钮的左上角坐标 {x0, y0, x1, y1}
    static boolean closeHovered = false;
    static String[] payButtonImages = {"car_shibai_zhifubao", "car_shibai_weixin"};
    public static int payChannel;
    public static String productId;
    public static int payType;
    public static boolean touchConsumed = false;
    public static String orderId;

    public static void drawPayDialog() {
        SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 64, false, null);
        // The three slices stack vertically: the middle starts 43 below the top slice and the
        // bottom at 293, which is 43 + 250.
        SpriteDrawer.drawImage(frameBuffer, "c_tankuang_1_lite", dialogX, dialogY, 512, 43, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "c_tankuang_2_lite", dialogX, dialogY + 43, 512, 250, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "c_tankuang_3_lite", dialogX, dialogY + 293, 512, 5, 255, false, null);
        // idx moves on by two only for enabled channels, so enabled buttons fill the slots in
        // order. With only channel 1 enabled, its image goes to the first slot at 250, 200.
        int idx = 0;
        for (int channel = 0; channel < 2; channel++) {
            if (GameConfig.payChannelsEnabled[channel] == 1) {
                SpriteDrawer.drawImage(frameBuffer, payButtonImages[channel], buttonRects[idx], buttonRects[idx + 1], 0, 0, 255, false, null);
                idx += 2;
            }
        }
        if (closeHovered) {
            // The hovered state draws the same sprite with an extra 0.9f argument.
            SpriteDrawer.drawImage(frameBuffer, "set_closed_lite", 630, dialogY + 10, 0, 0, 255, false, null, 0.9f);
        } else {
            SpriteDrawer.drawImage(frameBuffer, "set_closed_lite", 630, dialogY + 10, 0, 0, 255, false, null);
        }
        SpriteDrawer.drawImage(frameBuffer, "car_shibai_zhifushibai", 145, 85, 0, 0, 255, false, null);
        SpriteDrawer.drawImage(frameBuffer, "car_shibai_qita", 300, 160, 0, 0, 255, false, null);
    }

    public static void updateCloseHover(float px, float py) {
        // Bounds are strict, so a point exactly on an edge such as x 630 is not hovered. The y
        // range 90–122 starts at the icon's drawn y, dialogY + 10.
        if (px > 630 && py > 90 && px < 660 && py < 122) {
            closeHovered = true;
        } else {
            closeHovered = false;
        }
    }

    /** 设置支付信息 */
    public static void setPayInfo(String productId, int type, String orderId, int channel) {
        PayDialog.payChannel = type;
        PayDialog.orderId = orderId;
        PayDialog.payType = channel;
    }

    /** 处理触摸事件（支付弹窗内的点击） */
    public static void handleTouch(float px, float py) {
        // 支付宝支付按钮
        if (px > buttonRects[0] && py > buttonRects[1] && px < buttonRects[0] + 110 && py < buttonRects[1] + 138) {
            // Every hit box clears touchConsumed on a hit, whether or not its channel is enabled.
            touchConsumed = false;
            if (GameConfig.payChannelsEnabled[0] == 1) {
                // A negative payType sends the first button to card payment with productId,
                // payChannel and orderId.
                if (payType < 0) {
                    // PayManager.instance is created lazily on first use, so no prior setup is
                    // needed before a tap.
                    if (PayManager.instance == null) PayManager.instance = new PayManager();
                    PayManager.instance.showCardPay(productId, payChannel, orderId);
                } else {
                    if (PayManager.instance == null) PayManager.instance = new PayManager();
                    PayResultHandler.getInstance();
                    PayChannel.getChannelId(MainActivity.context);
                }
            }
        }
        // 微信支付按钮
        if (px > buttonRects[2] && py > buttonRects[3] && px < buttonRects[2] + 110 && py < buttonRects[3] + 138) {
            touchConsumed = false;
            if (GameConfig.payChannelsEnabled[1] == 1) {
                if (payType < 0) {
                    if (PayManager.instance == null) PayManager.instance = new PayManager();
                    // payChannel is used as an index into PayProducts.amounts, so it must be a
                    // valid index there.
                    int amount = PayProducts.amounts[payChannel];
                    String result = PayChannel.getChannelId(MainActivity.context);
                    System.out.println("weixin  " + result + "    " + amount + "    " + orderId);
                } else {
                    if (PayManager.instance == null) PayManager.instance = new PayManager();
                    PayResultHandler.getInstance();
                    PayChannel.getChannelId(MainActivity.context);
                }
            }
        }
        // 关闭按钮
        if (px > 630 && py > 80 && px < 630 + 30 && py < 80 + 32) {
            // Tapping close clears the hover look, resets the pay flags and then updates the pay
            // state, in that order.
            touchConsumed = false;
            closeHovered = false;
            PayManager.resetPayFlags();
            PayManager.updatePayState();
        }
    }

    protected PayDialog() { super(null, null); }
}
