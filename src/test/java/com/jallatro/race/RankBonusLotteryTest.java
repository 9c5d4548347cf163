/*
 * Follows a won stage-1 race through its post-race panels in order: the rank panel, the bonus
 * offer with a failed payment and its retry panel, then the card lottery. startRace seeds
 * teachState, launches, taps through menu, career and start, and waits for the clock. Other tests
 * reuse it and drawn(), which requires a space after the name so that longer names with the same
 * prefix don't match.
 */
package com.jallatro.race;

import static org.junit.Assert.*;

import android.content.Context;
import com.a.app.Game;
import com.a.app.GameApp;
import com.game.model.reward.RewardItem;
import com.jallatro.car3d4.track.Host;
import com.jallatro.tools.GameConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** After a won race: rank panel, then (guide player) the limited offer, then the card lottery. */
@RunWith(RobolectricTestRunner.class)
public class RankBonusLotteryTest {
   static Context app() {
      return RuntimeEnvironment.getApplication();
   }

   /** Career stage 1 from the menu; returns once the race clock runs. */
   static Host startRace(int teachState) throws Exception {
      app().getSharedPreferences("car4_user", 0).edit().putInt("teachState", teachState).commit();
      Host h = new Host();
      assertTrue(h.launch());
      h.frames(60);
      h.tap(400, 145);
      h.tap(140, 270);
      h.tap(700, 420);
      // Allows up to 5000 frames for loading and countdown, and the assertion fails if the clock
      // never starts.
      for (int i = 0; i < 5000 && RaceScene.currentTime <= 0; i++) h.frames(1);
      assertTrue(RaceScene.currentTime > 0);
      return h;
   }

   static boolean drawn(String name) {
      return BaseScene.frameBuffer.getLastFrameBlits().stream().anyMatch(b -> b.startsWith(name + " "));
   }

   @Test
   public void rankThenBonusThenLottery() throws Exception {
      Host h = startRace(2);
      // the laps are done and the player won; still a guide player for the offer
      RaceScene.lapTarget = 0;
      RaceScene.playerRank = 1;
      RaceScene.setState(3);
      // teachState changes only after the race has started, so the race ran with the value 2 while
      // the offer sees 1.
      app().getSharedPreferences("car4_user", 0).edit().putInt("teachState", 1).commit();
      for (int i = 0; i < 200 && !RaceScene.rankPanelShown; i++) h.frames(1);
      assertTrue(RaceScene.rankPanelShown);
      assertTrue(drawn("car_pm_kuang"));
      int rank = Game.getInstance().getRank();
      // The rank must lie from 20000000 - 150000 = 19850000 up to, but not including, 21000000.
      assertTrue(rank >= 20000000 - 150000 && rank < 21000000);
      // confirm is dead while the digits roll
      h.tap(420, 350);
      assertTrue(RaceScene.rankPanelShown);
      // After 60 frames the digits have stopped, so the same confirm tap now closes the panel and
      // opens the bonus offer.
      h.frames(60);
      h.tap(420, 350);
      assertFalse(RaceScene.rankPanelShown);
      assertTrue(RaceScene.bonusPanelShown);
      assertTrue(drawn("car_yousheng_diban"));

      // buying asks first, then fails with the stand-in: toast and the retry panel, whose close keeps the offer
      Thread.sleep(600);
      h.tap(400, 400);
      Thread.sleep(520);
      assertTrue(h.click("确定"));
      h.frames(3);
      assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
      assertTrue(drawn("car_shibai_zhifushibai"));
      h.tap(645, 95);
      h.frames(1);
      assertTrue(RaceScene.bonusPanelShown);
      assertTrue(drawn("car_yousheng_diban"));

      // closing it opens the lottery once
      h.tap(728, 95);
      assertFalse(RaceScene.bonusPanelShown);
      assertTrue(RaceScene.cardLotteryShown);
      // GameConfig.bonusPanelClosed records the close, and lottery mode 0 shows that the first
      // draw is free.
      assertTrue(GameConfig.bonusPanelClosed);
      assertTrue(drawn("car4_choujiang_bg"));
      assertEquals(0, CardLotteryScreen.mode);

      // buttons are dead until a card is picked and all are turned
      h.tap(530, 420);
      // selectedIndex stays -1 until a card is picked; the tap at (150,150) picks card 0.
      assertEquals(-1, CardLotteryScreen.selectedIndex);
      h.tap(150, 150);
      assertEquals(0, CardLotteryScreen.selectedIndex);
      h.frames(50);
      assertTrue(drawn("car4_choujiang_button_mianfei_nomal"));
      long gold = GameApp.getInstance().getProfile().getGold();
      // The expected gold adds every prize of type 3, so the claim must grant all the turned cards
      // and not only the picked one.
      for (Object p : CardLotteryScreen.prizes) if (((RewardItem) p).getType() == 3) gold += ((RewardItem) p).getAmount();
      h.tap(530, 420);
      assertTrue(CardLotteryScreen.allClaimed);
      assertEquals(gold, GameApp.getInstance().getProfile().getGold());
      h.frames(15);
      // After 15 frames the tap at (425,420) closes the lottery and its background is no longer
      // drawn.
      h.tap(425, 420);
      assertFalse(RaceScene.cardLotteryShown);
      assertFalse(drawn("car4_choujiang_bg"));
   }
}
