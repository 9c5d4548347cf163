/*
 * Loses stage 1 by setting lapTarget to 0, then buys the promo offer twice through buy(). The
 * first time, the test expects failure with PayChannel.resultCode as it was left, and it closes
 * the retry panel; the second time, the code is 0. buy() sleeps, taps the offer, expects a
 * ShopAlertDialog and clicks its OK.
 */
package com.jallatro.race;

import static org.junit.Assert.*;

import com.a.app.Game;
import com.a.app.GameApp;
import com.game.model.ConfigProvider;
import com.jallatro.car3d4.track.Host;
import com.jallatro.car3d4.track.PayChannel;
import com.jallatro.car3d4.track.R;
import com.jallatro.ui.ShopAlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** After a lost race: the promo offer, bought through the pay flow; the retry panel after a failed payment. */
@RunWith(RobolectricTestRunner.class)
public class PromoPayTest {
   static void buy(Host h) throws Exception {
      Thread.sleep(600);
      h.tap(500, 385);
      assertTrue(Host.dialog() instanceof ShopAlertDialog);
      Thread.sleep(600);
      Host.dialog().findViewById(R.id.ad_ok).performClick();
      h.frames(3);
   }

   @Test
   public void promoOfferThroughThePayFlow() throws Exception {
      Host h = RankBonusLotteryTest.startRace(2);
      RaceScene.lapTarget = 0;
      // With lapTarget 0 and no steering, the race ends in state 2 within 90 frames, and the promo
      // shows offer 0.
      h.frames(90);
      assertEquals(2, RaceScene.state);
      assertEquals(0, PromoPanel.getOffer());
      assertTrue(RankBonusLotteryTest.drawn("tuijian_libao_n29"));

      // a failed payment on the SIM phone opens the retry panel; its close keeps the offer
      buy(h);
      assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
      assertTrue(PayDialog.touchConsumed);
      assertTrue(RankBonusLotteryTest.drawn("car_shibai_zhifushibai"));
      h.tap(645, 95);
      assertFalse(PayDialog.touchConsumed);
      h.frames(3);
      // Closing the retry panel keeps offer 0 and grants nothing, as the absent car 8 shows.
      assertEquals(0, PromoPanel.getOffer());
      assertTrue(RankBonusLotteryTest.drawn("tuijian_libao_n29"));
      assertNull(ConfigProvider.getInstance().findCar(8));

      long gold = GameApp.getInstance().getProfile().getGold();
      PayChannel.resultCode = 0;
      buy(h);
      // A successful payment clears the offer, marks the gift bought, and grants car 8 and 250000
      // gold.
      assertEquals(-1, PromoPanel.getOffer());
      assertTrue(Game.getInstance().hasBoughtGift());
      assertNotNull(ConfigProvider.getInstance().findCar(8));
      assertEquals(gold + 250000, GameApp.getInstance().getProfile().getGold());
   }
}
