package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.a.app.Game;
import com.a.app.GameApp;
import com.jallatro.car3d4.track.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingRaceWinTest {
   final Host host = new Host();

   @Test
   public void steeringWinsTheRaceWithoutItemsAndCreditsTheCoinsAndCandiesOnce() throws Exception {
      RankingRaceTest.startStageOne(host, 0);
      long gold = GameApp.getInstance().getProfile().getGold();
      int tokens = Game.getTokenCount();
      RankingRaceTest.raceToResult(host, () -> RankingRaceTest.steer(host));
      assertEquals(3, RaceScene.state);
      assertTrue(RaceScene.buttonLayout <= 3);
      for (int i = 0; i < 300 && !RankingRaceTest.drawn("car_pm_kuang"); i++) host.frames(1);
      assertEquals("new_win_" + RaceScene.buttonLayout, RaceScene.resultImage);
      assertEquals(gold + RaceScene.bonusCoins, GameApp.getInstance().getProfile().getGold());
      assertTrue(RaceScene.extraCount > 0);
      assertEquals(tokens + RaceScene.extraCount, Game.getTokenCount());
      host.frames(70);
      assertEquals(gold + RaceScene.bonusCoins, GameApp.getInstance().getProfile().getGold());
      assertTrue(RaceScene.extraCount > 0);
      assertEquals(tokens + RaceScene.extraCount, Game.getTokenCount());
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
