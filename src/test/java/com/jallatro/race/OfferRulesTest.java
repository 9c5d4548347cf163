/*
 * Calls the offer classes directly instead of tapping through screens. The @Before launches once
 * to past login and puts a fresh World in place, and each test sets static race state before it
 * calls PromoPanel, CardLotteryScreen, BonusPanel or PayResultHandler. promoAt turns a 1-based
 * stage number into chapter and stage indices and returns the chosen offer. claim and confirm
 * repeat the lottery's pick-and-claim taps and the pay confirm click, with PayChannel.resultCode
 * starting at 2 for failure.
 */
package com.jallatro.race;

import static org.junit.Assert.*;

import com.a.app.Game;
import com.a.app.GameApp;
import com.game.model.ConfigProvider;
import com.gamecore.manager.ItemManager;
import com.jallatro.car3d4.track.Host;
import com.jallatro.car3d4.track.PayChannel;
import com.jallatro.car3d4.track.R;
import com.jallatro.purchase.PayResultHandler;
import com.threed.jpct.World;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules behind the after-race offers: which promo a stage band gets, lottery free once then paid, pay tag 26. */
@RunWith(RobolectricTestRunner.class)
public class OfferRulesTest {
   @Before
   public void inRace() throws Exception {
      // SceneMode.current stays 0 while the menus load and becomes 1 only afterwards, the value
      // the race tests see during a race.
      SceneMode.current = 0;
      RankBonusLotteryTest.app().getSharedPreferences("car4_user", 0).edit().putInt("teachState", 2).commit();
      Host h = new Host();
      assertTrue(h.launch());
      // Waits up to 300 frames for loggingIn, then 30 more.
      for (int i = 0; i < 300 && !GameState.loggingIn; i++) h.frames(1);
      h.frames(30);
      SceneMode.current = 1;
      // the race scene's world, which a replay clears
      RaceScene.world = new World();
      PayChannel.resultCode = 2;
   }

   static int promoAt(int stageNo) {
      // There are ten stages per chapter: stage 35 gives chapterIndex 3 and stageIndex 4, and
      // stage 1 gives 0 and 0.
      GameState.chapterIndex = (stageNo - 1) / 10;
      GameState.stageIndex = (stageNo - 1) % 10;
      // hideOffer(-1) and the reset of hasBonus clear what the previous call left, so each promoAt
      // chooses from the same starting point.
      PromoPanel.hideOffer(-1);
      RaceScene.hasBonus = false;
      PromoPanel.chooseOffer();
      return PromoPanel.getOffer();
   }

   @Test
   public void promoOfferByStageBand() {
      // An offer is chosen in state 2. In state 3 (below), promoAt gives -1, and only setting
      // hasBonus yields offer 1.
      RaceScene.setState(2);
      assertEquals(3, promoAt(35));
      assertEquals(0, promoAt(1));
      // closing the car offer turns it into the trial car; confirming takes it
      PromoPanel.handleTouch(PromoPanel.closeLeft + 10, PromoPanel.closeTop + 10);
      assertEquals(5, PromoPanel.getOffer());
      PromoPanel.handleTouch(420, 335);
      assertEquals(-1, PromoPanel.getOffer());
      assertTrue(RaceScene.hasBonus);
      assertEquals(8, RaceScene.myCarIconIndex);
      assertTrue(Game.getInstance().hasBoughtGift());
      // Once the gift is bought, the same bands give other offers: stage 5 gives 2, stage 25 gives
      // 0 and stage 31 gives 3.
      assertEquals(2, promoAt(5));
      assertEquals(0, promoAt(25));
      assertEquals(3, promoAt(31));
      // Owning cars 2 to 5 makes stage 22 choose offer 4, while stage 23 still gets 0.
      for (int car = 2; car <= 5; car++) ConfigProvider.getInstance().addCar(car);
      assertEquals(4, promoAt(22));
      assertEquals(0, promoAt(23));
      RaceScene.setState(3);
      assertEquals(-1, promoAt(5));
      RaceScene.hasBonus = true;
      PromoPanel.chooseOffer();
      assertEquals(1, PromoPanel.getOffer());
   }

   static void claim() throws Exception {
      CardLotteryScreen.reset();
      CardLotteryScreen.handleTouch(150, 150);
      // Forcing revealDirection and revealProgress finishes the flip at once; Host.idle(100) then
      // lets the work posted by the claim tap run.
      CardLotteryScreen.revealDirection = 1;
      CardLotteryScreen.revealProgress = 10f;
      Thread.sleep(600);
      CardLotteryScreen.handleTouch(530, 420);
      Host.idle(100);
   }

   /** OK in the pay confirm dialog that a payment opens first. */
   static void confirm() throws Exception {
      Thread.sleep(520);
      Host.dialog().findViewById(R.id.ad_ok).performClick();
      Host.idle(100);
   }

   @Test
   public void lotteryFreeOnceThenPaid() throws Exception {
      claim();
      // The first claim is free: mode stays 0 and every card is claimed. The second one needs
      // payment and switches the mode to 29.
      assertEquals(0, CardLotteryScreen.mode);
      assertTrue(CardLotteryScreen.allClaimed);
      claim();
      confirm();
      assertEquals(29, CardLotteryScreen.mode);
      assertFalse(CardLotteryScreen.allClaimed);
      assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
      PayChannel.resultCode = 0;
      claim();
      confirm();
      assertTrue(CardLotteryScreen.allClaimed);
      // After a successful payment every card is claimed and Game also reports mode 29.
      assertEquals(29, Game.getLotteryMode());
   }

   @Test
   public void paidBonusClosesThePanelAndTheLotteryOpensOnce() throws Exception {
      BonusPanel.reset();
      RaceScene.bonusPanelShown = true;
      PayChannel.resultCode = 0;
      Thread.sleep(600);
      BonusPanel.handleTouch(400, 400);
      confirm();
      // A paid bonus closes the panel and opens the lottery. The close at (728,95) then hides the
      // panel without opening the lottery a second time.
      assertFalse(RaceScene.bonusPanelShown);
      assertTrue(RaceScene.cardLotteryShown);
      RaceScene.cardLotteryShown = false;
      RaceScene.bonusPanelShown = true;
      BonusPanel.handleTouch(728, 95);
      assertFalse(RaceScene.bonusPanelShown);
      assertFalse(RaceScene.cardLotteryShown);
   }

   @Test
   public void payTag26GrantsCar5GoldAndItems() {
      long gold = GameApp.getInstance().getProfile().getGold();
      int items = ItemManager.getInstance().getCount(0);
      // Pay tag 26 with result 0 grants car 5 but not car 8, plus 250000 gold and 15 of item 0,
      // and clears the promo offer.
      PayResultHandler.getInstance().onPayResult(26, 0);
      assertNotNull(ConfigProvider.getInstance().findCar(5));
      assertNull(ConfigProvider.getInstance().findCar(8));
      assertEquals(gold + 250000, GameApp.getInstance().getProfile().getGold());
      assertEquals(items + 15, ItemManager.getInstance().getCount(0));
      assertEquals(-1, PromoPanel.getOffer());
   }
}
