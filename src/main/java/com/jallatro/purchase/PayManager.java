/*
 * Chooses and starts in-app purchases for the race game and restores game state once a result
 * arrives. Callers give either a diamond amount (payDiamonds) or a pay code (startPayment); the
 * amount is mapped to an index into PayProducts' parallel arrays, and then either a pay popup is
 * shown through MainActivity or PayChannel.startPay is called with a result callback. That
 * callback posts a task to the singleton's handler, and the tasks call the static resetPayFlags
 * and updatePayState here to put RaceScene, GameState and GiftPopup back in order. All shared
 * state lives in static fields of other classes, so the static methods need no instance.
 */
package com.jallatro.purchase;

import android.os.Handler;

import com.a.app.Game;
import com.a.app.GameApp;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.car3d4.track.PayChannel;
import com.jallatro.device.SimInfo;
import com.jallatro.race.GameState;
import com.jallatro.race.GiftPopup;
import com.jallatro.race.RaceScene;
import com.jallatro.race.SceneMode;
import com.jallatro.pay.util.update.UpdateGame;
import com.jallatro.tools.GameConfig;

/**
 * 支付管理逻辑
 */
public final class PayManager {
    /**
     * Created lazily by getInstance without synchronisation, so the first caller's thread is the
     * one whose Looper the handler binds to.
     */
    public static PayManager instance;

    public static PayManager getInstance() {
        if (instance == null)
            instance = new PayManager();
        return instance;
    }

    /**
     * The no-argument constructor binds to the Looper of the thread that builds the singleton;
     * result callbacks post their tasks here to get back onto that thread.
     */
    Handler handler = new Handler();

    /**
     * 开启卡支付对话框，仅支付代码 8、9 有效
     *
     * @param subject 商品名称
     * @param PayCode 支付代码
     * @param coin    商品计费点
     */
    public static void showCardPay(String subject, int PayCode, String coin) {
        PayChannel.getPayCode(MainActivity.activity);
        // Only pay codes 8 and 9 get past this check; any other code returns with nothing shown.
        if ((PayCode != 8) && (PayCode != 9))
            return;

        // The card popup opens only when isCooldownOver(500) reports the cooldown has passed and
        // cardPayReady is set; otherwise the request is dropped without notice.
        if (GameConfig.isCooldownOver(500) && GameConfig.cardPayReady) {
            MainActivity.pay_pop_card(subject, PayCode, coin);
        }
    }

    /**
     * 转换付费级别
     *
     * @param key1 付费级别（1-5）
     * @return 商品下标
     */
    public static int toPriceTier(final int key1) {
        // Maps level 1..5 to product index 0..4; any other level keeps 5, e.g. toPriceTier(3) = 2
        // and toPriceTier(0) = 5.
        int level = 5;
        switch (key1) {
            case 1:
                level = 0;
                break;
            case 2:
                level = 1;
                break;
            case 3:
                level = 2;
                break;
            case 4:
                level = 3;
                break;
            case 5:
                level = 4;
                break;
            default:
                break;
        }
        // For channel type 1 the fallback index 5 becomes 3, so toPriceTier(7) gives 3 there;
        // levels 1..5 never exceed 4 and are untouched.
        if (GameConfig.channelType == 1 && level > 4)
            level = 3;
        return level;
    }

    /**
     * 更新支付状态
     */
    public static void updatePayState() {
        // Scene mode 0: when Game.isPaying() is false a payment is requested and payInProgress
        // set; when it is true payInProgress is cleared instead.
        if (SceneMode.current == 0) {
            Game.getInstance();
            if (!Game.isPaying()) {
                // Scene 6 also sets pendingRetry, while any other scene queues empty message 16 on
                // GameState.handler with a delay of 100 before requesting payment.
                if (GameState.getScene() == 6) {
                    GameConfig.pendingRetry = true;
                    GameState.payInProgress = true;
                    Game.getInstance();
                    Game.requestPayment();
                } else {
                    GameState.payInProgress = true;
                    GameState.handler.sendEmptyMessageDelayed(16, 100);
                    Game.getInstance();
                    Game.requestPayment();
                }
            } else {
                GameState.payInProgress = false;
            }
        } else if (SceneMode.current == 1) {
            // Scene mode 1 records the same decision in RaceScene.gameOver: true when a new
            // payment is requested, false otherwise. Scene modes other than 0 and 1 change
            // nothing.
            Game.getInstance();
            if (!Game.isPaying()) {
                RaceScene.gameOver = true;
                Game.getInstance();
                Game.requestPayment();
            } else {
                RaceScene.gameOver = false;
            }
            // Applies in PvP whether or not a payment was requested: a playerRank below 2 (0 or 1)
            // picks state 3, any other rank state 2.
            if (RaceScene.getMode() == RaceScene.MODE_PVP) {
                if (RaceScene.playerRank < 2)
                    RaceScene.setState(3);
                else
                    RaceScene.setState(2);
            }
        }
    }

    /**
     * 重置支付标识
     */
    public static void resetPayFlags() {
        // The checks are independent and all run in order, so a paused race that is also inGame
        // gets setState(1) twice, and a back request in scene 18/31 gets changeState(6) twice.
        if (!RaceScene.exitDialogOpen && MainActivity.pauseRequested)
            RaceScene.setState(1);
        if (RaceScene.inGame)
            RaceScene.setState(1);
        if (GameState.backRequested)
            GameState.changeState(6);
        // Scene 18 with sub-scene 31 is the same case in which startPayment skips the popup, so
        // finishing a purchase there always moves to state 6.
        if (GameState.getScene() == 18 && GameState.subScene == 31) {
            GameState.changeState(6);
        }
        // Both gift flags end false whatever their previous values.
        if (GiftPopup.showing)
            GiftPopup.showing = false;
        GiftPopup.purchasing = false;
    }

    /**
     * 支付钻石
     *
     * @param amount 数量
     */
    public final void payDiamonds(final int amount) {
        System.out.println("Diammod" + amount);
        System.out.println("GameClient.getInstance().getUser().getChargeTimes()"
                + GameApp.getInstance().getProfile().getChargeTimes());
        Game.getInstance();
        final int level1;
        // A tier of zero or less from Game falls back to level 2, which toPriceTier turns into
        // index 1 (650 diamonds).
        if (Game.getTierOne() > 0) {
            Game.getInstance();
            level1 = Game.getTierOne();
        } else {
            level1 = 2;
        }
        int level2 = 2;
        Game.getInstance();
        if (Game.getTierTwo() > 0) {
            Game.getInstance();
            level2 = Game.getTierTwo();
        }

        final int priceTier1 = toPriceTier(level1);
        final int priceTier2 = toPriceTier(level2);

        // Branches are tried in order and the first match wins. With both tiers at the default
        // index 1: 500 buys index 1, 3000 lands in the diamonds[5] (3666) branch, 10000 lies in
        // (3666, 13500] and asks for card code 9, and 90000 exceeds diamonds[10] and asks for card
        // code 10.
        if (amount <= PayProducts.diamonds[priceTier1]) {
            startPayment("", priceTier1, PayProducts.itemKeys[0]);
        } else if (amount <= PayProducts.diamonds[priceTier2]) {
            startPayment("", priceTier2, PayProducts.itemKeys[0]);
        } else if (amount <= PayProducts.diamonds[5]) {
            // For amounts up to 3666 beyond both tiers: operator type 3 with SIM card support goes
            // to card code 5, a telecom-supported config charges the second tier, and otherwise
            // index 5 is charged.
            if ((SimInfo.getOperatorType(MainActivity.activity) == 3)
                    && GameConfig.simCardSupported) {
                showCardPay("", 5, PayProducts.itemKeys[0]);
            } else if (GameConfig.hasTelecomSupport()) {
                startPayment("", priceTier2, PayProducts.itemKeys[0]);
            } else {
                startPayment("", 5, PayProducts.itemKeys[0]);
            }
        } else if ((amount > PayProducts.diamonds[5])
                && (amount <= PayProducts.diamonds[9])) {
            showCardPay("", 9, PayProducts.itemKeys[0]);
        } else if ((amount > PayProducts.diamonds[8])
                && (amount <= PayProducts.diamonds[9])) {
            showCardPay("", 8, PayProducts.itemKeys[0]);
        } else if ((amount > PayProducts.diamonds[9])
                && (amount <= PayProducts.diamonds[10])) {
            showCardPay("", 9, PayProducts.itemKeys[0]);
        } else if (amount > PayProducts.diamonds[10]) {
            showCardPay("", 10, PayProducts.itemKeys[0]);
        }
    }

    /**
     * 支付钻石
     *
     * @param amount         数量
     * @param payListener    支付结果监听
     * @param cookieCutterId 透传给支付弹窗和回调的参数
     */
    public final void payDiamondsWithListener(final int amount,
                                              final PayListener payListener, final int cookieCutterId) {
        System.out.println("Diammod" + amount);
        System.out.println("GameClient.getInstance().getUser().getChargeTimes()"
                + GameApp.getInstance().getProfile().getChargeTimes());
        Game.getInstance();
        final int level1;
        // Tier fallback matches payDiamonds: a zero or negative tier becomes level 2.
        if (Game.getTierOne() > 0) {
            Game.getInstance();
            level1 = Game.getTierOne();
        } else {
            level1 = 2;
        }
        int level2 = 2;
        Game.getInstance();
        if (Game.getTierTwo() > 0) {
            Game.getInstance();
            level2 = Game.getTierTwo();
        }

        final int priceTier1 = toPriceTier(level1);
        final int priceTier2 = toPriceTier(level2);

        // Same cascade as payDiamonds but it ends at diamonds[5]; larger amounts match no branch
        // and start nothing. Every payment that does start receives the listener and
        // cookieCutterId.
        if (amount <= PayProducts.diamonds[priceTier1]) {
            startPaymentWithListener("", priceTier1, PayProducts.itemKeys[0],
                    payListener, cookieCutterId);
        } else if (amount <= PayProducts.diamonds[priceTier2]) {
            startPaymentWithListener("", priceTier2, PayProducts.itemKeys[0],
                    payListener, cookieCutterId);
        } else if (amount <= PayProducts.diamonds[5]) {
            if ((SimInfo.getOperatorType(MainActivity.activity) == 3)
                    && GameConfig.simCardSupported) {

                PayChannel.getPayCode(MainActivity.activity);

            } else if (GameConfig.hasTelecomSupport()) {
                startPaymentWithListener("", priceTier2,
                        PayProducts.itemKeys[0], payListener, cookieCutterId);
            } else {
                startPaymentWithListener("", 5, PayProducts.itemKeys[0],
                        payListener, cookieCutterId);
            }
        }
    }

    /**
     * 开始支付
     *
     * @param subject 名称
     * @param PayCode 支付代码
     * @param coin    商品计费点
     */
    public final void startPayment(final String subject, final int PayCode,
                                   final String coin) {
        // A call inside the 500 cooldown returns silently, so a second request made too soon never
        // reaches the popup, the channel or a callback.
        if (GameConfig.isCooldownOver(500)) {
            // The popup is used when enabled, unless the gift popup is showing or the game is in
            // scene 18 sub-scene 31; those cases charge through the channel directly.
            if (GameConfig.payPopupEnabled && !GiftPopup.showing
                    && ((GameState.getScene() != 18) || (GameState.subScene != 31))) {
                MainActivity.pay_pop(subject, PayCode, coin);
            } else {
                // The race is put into state 5 before the channel is called, so it is already set
                // when the posted result task runs resetPayFlags.
                RaceScene.setState(5);
                // PayCode indexes PayProducts.amounts directly, so it must be 0..15 or an
                // ArrayIndexOutOfBoundsException is thrown.
                int amount = PayProducts.amounts[PayCode];
                final String phonePayCode = PayChannel
                        .getPayCode(MainActivity.activity);
                if (UpdateGame.getBuyType() == 2
                        || UpdateGame.getBuyType() == 3) {
                    UpdateGame.getBuyType();
                } else {
                    // subject becomes the callback's payTag and coin its payKey; PayFailTask later
                    // hands both back to PayDialog for a retry.
                    PayChannel.startPay(phonePayCode, amount, coin,
                            new PayResultCallback(this,
                                    PayCode, subject, coin));
                }
            }
        }
    }

    /**
     * @param subject        名称
     * @param PayCode        支付代码
     * @param coin           商品计费点
     * @param payListener    支付结果监听
     * @param cookieCutterId 透传给支付弹窗和回调的参数
     */
    public final void startPaymentWithListener(final String subject,
                                               final int PayCode, final String coin,
                                               final PayListener payListener, final int cookieCutterId) {
        // Same gating as startPayment; the only difference is that the listener and cookieCutterId
        // are forwarded to the popup or to a ListenedPayResultCallback.
        if (GameConfig.isCooldownOver(500)) {
            if (GameConfig.payPopupEnabled && !GiftPopup.showing
                    && ((GameState.getScene() != 18) || (GameState.subScene != 31))) {
                MainActivity.pay_pop(subject, PayCode, coin, payListener,
                        cookieCutterId);
            } else {
                RaceScene.setState(5);
                int amount = PayProducts.amounts[PayCode];
                final String phonePayCode = PayChannel
                        .getPayCode(MainActivity.activity);
                if (UpdateGame.getBuyType() == 2
                        || UpdateGame.getBuyType() == 3) {
                    UpdateGame.getBuyType();
                } else {
                    // cookieCutterId fills the callback's extraParam slot.
                    PayChannel.startPay(phonePayCode, amount, coin,
                            new ListenedPayResultCallback(this,
                                    PayCode, cookieCutterId, payListener, subject, coin));
                }
            }
        }
    }
}
