package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.a.app.GameApp;
import com.gamecore.manager.ItemManager;
import com.jallatro.car3d4.track.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingRaceWinTest {
   final Host host = new Host();
   int frame;

   @Test
   public void boostsAndLightningWinTheRaceAndCreditTheCoinsOnce() throws Exception {
      RankingRaceTest.startStageOne(host, 30);
      long gold = GameApp.getInstance().getProfile().getGold();
      RankingRaceTest.raceToResult(host, () -> {
         try {
            frame++;
            if (RaceScene.currentTime > 0 && frame % 20 == 0) host.tap(735, 310);
            if (RaceScene.currentTime > 0 && frame % 40 == 10) host.tap(55, 390);
         } catch (InterruptedException e) {
            throw new RuntimeException(e);
         }
      });
      assertEquals(3, RaceScene.state);
      assertTrue(RaceScene.buttonLayout <= 3);
      assertTrue(ItemManager.getInstance().getCount(2) < 30);
      assertEquals(RaceScene.boostCount, ItemManager.getInstance().getCount(2));
      assertTrue(ItemManager.getInstance().getCount(1) < 30);
      for (int i = 0; i < 300 && !RankingRaceTest.drawn("car_pm_kuang"); i++) host.frames(1);
      assertEquals("new_win_" + RaceScene.buttonLayout, RaceScene.resultImage);
      assertEquals(gold + RaceScene.bonusCoins, GameApp.getInstance().getProfile().getGold());
      host.frames(70);
      assertEquals(gold + RaceScene.bonusCoins, GameApp.getInstance().getProfile().getGold());
      host.tap(438, 350);
      host.frames(5);
      assertFalse(RankingRaceTest.drawn("car_pm_kuang"));
      // its confirm opens the card lottery: a card is picked, then cancel
      assertTrue(RankingRaceTest.drawn("car4_choujiang_bg"));
      host.tap(150, 150);
      host.frames(50);
      host.tap(277, 420);
      host.tap(70, 430);
      assertEquals(0, SceneMode.current);
      assertEquals(11, GameState.getScene());
   }
}
