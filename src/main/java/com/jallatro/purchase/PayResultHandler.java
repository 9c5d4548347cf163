/*
 * Applies the in-game effect of a purchase, identified by payID, as the shared PayListener
 * singleton. A single switch maps each id to its grant: race effects for 0..2, pay items for
 * 4..13, a pack for 14, coin-charged car unlocks for 15..21, doubled diamonds for 22, gifts for
 * 25..27, 31 and 32, channel-dependent car unlocks for 40..42, lottery prizes for 43 and 44 and a
 * fixed bundle for 45. resultCode is never read, so every call is handled as a grant. The grants
 * write straight into static state in Game, GameState, RaceScene and the popup classes.
 */
package com.jallatro.purchase;

import com.a.app.Game;
import com.game.model.ConfigProvider;
import com.game.model.shop.ShopCatalog;
import com.a.app.GameApp;
import com.jallatro.data.Dispatcher;
import com.jallatro.prefs.PreferenceStore;
import com.jallatro.race.CardLotteryScreen;
import com.jallatro.race.GameState;
import com.jallatro.race.GiftPopup;
import com.jallatro.race.PromoPanel;
import com.jallatro.race.RaceScene;
import com.jallatro.race.SceneMode;
import com.jallatro.tools.GameConfig;

/**
 * 支付结果回调处理器
 */
public final class PayResultHandler implements PayListener {
    public static PayResultHandler instance = null;
    /**
     * Read only by case 22 in this class; left at 0 it yields diamonds[0] = 200. It must stay
     * within 0..15 to index the diamond table.
     */
    public static int selectedItem = 0;

    public static PayResultHandler getInstance() {
        if (instance == null)
            instance = new PayResultHandler();
        return instance;
    }

    /**
     * 支付结果回调
     *
     * @param payID      支付商品的ID
     * @param resultCode 支付的结果码
     */
    @Override
    public final void onPayResult(int payID, int resultCode) {
        System.out.println("PayID回调--------" + payID);
        switch (payID) {
            case 0:
                Game.getInstance();
                Game.setPayStatus(0);
                // Ids 0..2 record the id through Game.setPayStatus and then act on
                // RaceScene.playerCar, which must be non-null or a NullPointerException is thrown.
                RaceScene.playerCar.triggerEffect(8, RaceScene.playerCar.getCooldown());
                break;
            case 1:
                Game.getInstance();
                Game.setPayStatus(1);
                RaceScene.advanceStage();
                break;
            case 2:
                Game.getInstance();
                Game.setPayStatus(2);
                RaceScene.playerCar.triggerEffect(RaceScene.playerCar.getBoostEffect(), RaceScene.playerCar.getBoostDuration());
                break;
            case 4:
                // Ids 4..13 share one grant shifted down by 3, so payID 4 grants item 1 and payID
                // 13 grants item 10.
                GameState.grantPayItem(payID - 3);
                break;
            case 5:
                GameState.grantPayItem(payID - 3);
                break;
            case 6:
                GameState.grantPayItem(payID - 3);
                break;
            case 7:
                GameState.grantPayItem(payID - 3);
                break;
            case 8:
                GameState.grantPayItem(payID - 3);
                break;
            case 9:
                GameState.grantPayItem(payID - 3);
                break;
            case 10:
                GameState.grantPayItem(payID - 3);
                break;
            case 11:
                GameState.grantPayItem(payID - 3);
                break;
            case 12:
                GameState.grantPayItem(payID - 3);
                break;
            case 13:
                GameState.grantPayItem(payID - 3);
                break;
            case 14:
                Game.getInstance();
                // Id 14 grants pack 5, clears rankListShown when in scene mode 1 and hides the
                // promo offer with -1.
                Game.buyItemPack(5);
                if (SceneMode.current == 1)
                    RaceScene.rankListShown = false;
                PromoPanel.hideOffer(-1);
                break;
            case 15: {
                // 价格总是先算出，只有消耗成功才扣除
                Game.getInstance();
                // Ids 15..21 unlock cars 4..10 (payID minus 11) and price them from the shop item
                // with the same number. The multiply happens before the integer division, e.g.
                // price 5000 with priceScale 8 gives 40000 / 10 = 4000 coins.
                int consumed = Game.unlockCar(4);
                int cost = ShopCatalog.getInstance().getItem(4).getPrice() * RaceScene.priceScale / 10;
                if (consumed == 1) {
                    Game.getInstance();
                    Game.addCoins(-cost);
                    // selectedTab is assigned before openTab reads it, so the tab opened is
                    // RaceScene.myCarIconIndex, not the unlocked car's number.
                    GameState.selectedTab = RaceScene.myCarIconIndex;
                    GameState.openTab(GameState.selectedTab);
                    Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                }
                Game.getInstance();
                // resetPayFlag(0) runs whether or not the unlock succeeded, so a failed unlock
                // still clears the flag.
                Game.resetPayFlag(0);
                break;
            }
            case 16: {
                Game.getInstance();
                // Same flow as id 15, with car and shop item 5; ids 17..21 repeat it for 6..10.
                int consumed = Game.unlockCar(5);
                int cost = ShopCatalog.getInstance().getItem(5).getPrice() * RaceScene.priceScale / 10;
                if (consumed == 1) {
                    Game.getInstance();
                    Game.addCoins(-cost);
                    GameState.selectedTab = RaceScene.myCarIconIndex;
                    GameState.openTab(GameState.selectedTab);
                    Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                }
                Game.getInstance();
                Game.resetPayFlag(0);
                break;
            }
            case 17: {
                Game.getInstance();
                int consumed = Game.unlockCar(6);
                int cost = ShopCatalog.getInstance().getItem(6).getPrice() * RaceScene.priceScale / 10;
                if (consumed == 1) {
                    Game.getInstance();
                    Game.addCoins(-cost);
                    GameState.selectedTab = RaceScene.myCarIconIndex;
                    GameState.openTab(GameState.selectedTab);
                    Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                }
                Game.getInstance();
                Game.resetPayFlag(0);
                break;
            }
            case 18: {
                Game.getInstance();
                int consumed = Game.unlockCar(7);
                int cost = ShopCatalog.getInstance().getItem(7).getPrice() * RaceScene.priceScale / 10;
                if (consumed == 1) {
                    Game.getInstance();
                    Game.addCoins(-cost);
                    GameState.selectedTab = RaceScene.myCarIconIndex;
                    GameState.openTab(GameState.selectedTab);
                    Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                }
                Game.getInstance();
                Game.resetPayFlag(0);
                break;
            }
            case 19: {
                Game.getInstance();
                int consumed = Game.unlockCar(8);
                int cost = ShopCatalog.getInstance().getItem(8).getPrice() * RaceScene.priceScale / 10;
                if (consumed == 1) {
                    Game.getInstance();
                    Game.addCoins(-cost);
                    GameState.selectedTab = RaceScene.myCarIconIndex;
                    GameState.openTab(GameState.selectedTab);
                    Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                }
                Game.getInstance();
                Game.resetPayFlag(0);
                break;
            }
            case 20: {
                Game.getInstance();
                int consumed = Game.unlockCar(9);
                int cost = ShopCatalog.getInstance().getItem(9).getPrice() * RaceScene.priceScale / 10;
                if (consumed == 1) {
                    Game.getInstance();
                    Game.addCoins(-cost);
                    GameState.selectedTab = RaceScene.myCarIconIndex;
                    GameState.openTab(GameState.selectedTab);
                    Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                }
                Game.getInstance();
                Game.resetPayFlag(0);
                break;
            }
            case 21: {
                Game.getInstance();
                int consumed = Game.unlockCar(10);
                int cost = ShopCatalog.getInstance().getItem(10).getPrice() * RaceScene.priceScale / 10;
                if (consumed == 1) {
                    Game.getInstance();
                    Game.addCoins(-cost);
                    GameState.selectedTab = RaceScene.myCarIconIndex;
                    GameState.openTab(GameState.selectedTab);
                    Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                }
                Game.getInstance();
                Game.resetPayFlag(0);
                break;
            }
            case 22: {
                // Grants twice diamonds[selectedItem], e.g. 400 with the default 0, stores a
                // per-user true flag under "isActivity" plus the user id, then returns the race to
                // state 1.
                int value = PayProducts.diamonds[selectedItem];
                Game.getInstance();
                Game.addDiamonds(value * 2);
                PreferenceStore.putBoolean("isActivity" + GameApp.getInstance().getProfile().getUserId(), true);
                RaceScene.setState(1);
                break;
            }
            case 25:
                // Ids 25..27 call giveGift with the id itself on every channel, then clear
                // rankListShown in scene mode 1 as id 14 does.
                if (GameConfig.channelType == 1)
                    PromoPanel.giveGift(25);
                else
                    PromoPanel.giveGift(25);
                if (SceneMode.current == 1)
                    RaceScene.rankListShown = false;
                break;
            case 26:
                if (GameConfig.channelType == 1)
                    PromoPanel.giveGift(26);
                else
                    PromoPanel.giveGift(26);
                if (SceneMode.current == 1)
                    RaceScene.rankListShown = false;
                break;
            case 27:
                if (GameConfig.channelType == 1)
                    PromoPanel.giveGift(27);
                else
                    PromoPanel.giveGift(27);
                if (SceneMode.current == 1)
                    RaceScene.rankListShown = false;
                break;
            case 31:
                // Ids 31 and 32 hand the id to GiftPopup.grantGift unchanged.
                GiftPopup.grantGift(31);
                break;
            case 32:
                GiftPopup.grantGift(32);
                break;
            case 40:
                // Ids 40..42 ignore unlockCar's return and take no coins; channel type 1 unlocks
                // cars 1, 3 and 4, other channels cars 4, 5 and 8. Here openTab runs before
                // selectedTab is set, the reverse of ids 15..21.
                if (GameConfig.channelType == 1) {
                    Game.getInstance();
                    Game.unlockCar(1);
                    GameState.openTab(1);
                    GameState.selectedTab = 1;
                    Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                } else {
                    Game.getInstance();
                    Game.unlockCar(4);
                    GameState.openTab(4);
                    GameState.selectedTab = 4;
                    Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                }
                break;
            case 41:
                if (GameConfig.channelType == 1) {
                    Game.getInstance();
                    Game.unlockCar(3);
                    GameState.openTab(3);
                    GameState.selectedTab = 3;
                    Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                } else {
                    Game.getInstance();
                    Game.unlockCar(5);
                    GameState.openTab(5);
                    GameState.selectedTab = 5;
                    Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                }
                break;
            case 42:
                if (GameConfig.channelType == 1) {
                    Game.getInstance();
                    Game.unlockCar(4);
                    GameState.openTab(4);
                    GameState.selectedTab = 4;
                    Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                } else {
                    Game.getInstance();
                    Game.unlockCar(8);
                    GameState.openTab(8);
                    GameState.selectedTab = 8;
                    Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                }
                break;
            case 43:
                // Ids 43 and 44 both claim the card-lottery prizes with true.
                CardLotteryScreen.claimPrizes(true);
                break;
            case 44:
                CardLotteryScreen.claimPrizes(true);
                break;
            case 45:
                Game.getInstance();
                // Id 45 is a fixed bundle: 300000 coins, 20 each of items 0, 1 and 2, and car 8
                // with its tab opened and the config re-dispatched.
                Game.addCoins(300000);
                Game.getInstance();
                Game.addItem(0, 20);
                Game.getInstance();
                Game.addItem(1, 20);
                Game.getInstance();
                Game.addItem(2, 20);
                Game.getInstance();
                Game.unlockCar(8);
                GameState.openTab(8);
                GameState.selectedTab = 8;
                Dispatcher.getInstance().dispatch(ConfigProvider.getInstance().getConfig());
                break;
            default:
                // Ids 3, 23, 24, 28..30 and 33..39, and any id below 0 or above 45, fall here and
                // change nothing.
                break;
        }
    }
}
