/*
 * Tests the gift popups: the car offer opened from stage select, and the pages shown on scene 18,
 * sub-page 31. The @Before seeds a returning player with five open stages and sets
 * PayChannel.resultCode to 2, which these tests expect to fail a payment; a test switches it to 0
 * before a buy that must succeed. drawn() checks whether an image was blitted in the last frame.
 */
package com.jallatro.race;

import static org.junit.Assert.*;

import com.a.user.cache.UserData;
import com.game.model.ConfigProvider;
import com.gamecore.manager.ItemManager;
import com.jallatro.car3d4.track.Host;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.car3d4.track.PayChannel;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GiftPopupTest {
   Host host = new Host();
   UserData ud;

   @Before
   public void menu() throws Exception {
      if (MainActivity.context == null) MainActivity.context = RuntimeEnvironment.getApplication();
      ud = UserData.getInstance();
      ud.putInt("teachState", 2);
      ud.putInt("openStage", 5);
      PayChannel.resultCode = 2;
      // Waits 520 ms of wall-clock time before launch, the same delay the pay helpers in
      // OfferRulesTest use before their taps.
      Thread.sleep(520);
      GameState.state = 0;
      assertTrue(host.launch());
      for (int i = 0; i < 300 && GameState.getScene() != 6; i++) host.frames(1);
   }

   static boolean drawn(String blit) {
      // Matches by plain prefix, with no trailing space as in RankBonusLotteryTest.drawn, so
      // longer names that share the prefix also count.
      for (String b : BaseScene.frameBuffer.getLastFrameBlits()) if (b.startsWith(blit)) return true;
      return false;
   }

   /** Stage 5 of the stage select opens the car offer (page 4). */
   void openOffer() throws Exception {
      host.tap(400, 145);
      // The career card at (140,270) opens stage select, which the scene 11 check confirms.
      host.tap(140, 270);
      assertEquals(11, GameState.getScene());
      host.tap(130, 420);
      assertTrue(GiftPopup.showing);
      assertTrue(drawn("car_29yuan_dikuang"));
   }

   @Test
   public void offerOpensClosesAndUnpaidGrantsNothing() throws Exception {
      openOffer();
      long gold = ud.getGold();
      int rockets = ItemManager.getInstance().getCount(0);
      host.tap(440, 410);
      assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
      // the retry panel shows over stage select; its close closes the offer too
      host.frames(1);
      assertTrue(drawn("car_shibai_zhifushibai"));
      host.tap(645, 95);
      // Closing the retry panel releases PayDialog.touchConsumed and hides the offer in the same
      // tap; the checks that follow show that neither gold nor item 0 was granted.
      assertFalse(PayDialog.touchConsumed);
      assertFalse(GiftPopup.showing);
      assertEquals(gold, ud.getGold());
      assertEquals(rockets, ItemManager.getInstance().getCount(0));
      // The same stage tile opens the offer again, and its close at (705,100) leaves stage select
      // showing.
      host.tap(130, 420);
      assertTrue(GiftPopup.showing);
      host.tap(705, 100);
      assertFalse(GiftPopup.showing);
      assertEquals(11, GameState.getScene());
   }

   @Test
   public void paidOfferGrantsCarGoldAndItems() throws Exception {
      openOffer();
      long gold = ud.getGold();
      int rockets = ItemManager.getInstance().getCount(0);
      PayChannel.resultCode = 0;
      host.tap(440, 410);
      assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
      assertFalse(GiftPopup.showing);
      assertNotNull(ConfigProvider.getInstance().findCar(8));
      // A paid offer grants car 8, 300000 gold and 20 of item 0 in one step, and hides the popup.
      assertEquals(gold + 300000, ud.getGold());
      assertEquals(rockets + 20, ItemManager.getInstance().getCount(0));
   }

   /** Sub-page 31 shows the page returnPage names: page 1 closes to page 3, page 3 to the main menu. */
   @Test
   public void giftPagesCloseInTurn() throws Exception {
      // returnPage and subScene are set before changeState(18) because they decide the page shown,
      // and one frame lets screenId take the value.
      GameState.returnPage = 1;
      GameState.subScene = 31;
      GameState.changeState(18);
      host.frames(1);
      assertEquals(1, GiftPopup.screenId);
      host.tap(625, 120);
      assertEquals(31, GameState.subScene);
      assertEquals(3, GiftPopup.screenId);
      host.tap(683, 125);
      assertEquals(6, GameState.getScene());
   }

   @Test
   public void paidPageOneGrantsItsPack() throws Exception {
      GameState.returnPage = 1;
      GameState.subScene = 31;
      GameState.changeState(18);
      host.frames(1);
      long gold = ud.getGold();
      PayChannel.resultCode = 0;
      // Buying page 1 grants car 5 and 10000 gold, selects car 5 and returns to the main menu.
      host.tap(500, 370);
      assertNotNull(ConfigProvider.getInstance().findCar(5));
      assertEquals(gold + 10000, ud.getGold());
      assertEquals(5, GameState.selectedCar);
      assertEquals(6, GameState.getScene());
   }
}
