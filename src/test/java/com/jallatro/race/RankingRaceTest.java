/*
 * Plays stage 1 from first launch. startStageOne wins the tutorial race, goes through menu, career
 * and stage select back to stage 1, and adds lightnings and boosts; raceToResult runs frames until
 * the race ends, and RaceItemsTest reuses both. The test loses without items, pauses and resumes,
 * and checks that the coins are paid once. It then takes the trial car from the promo and starts
 * the stage again.
 */
package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.a.app.Game;
import com.a.app.GameApp;
import com.gamecore.manager.ItemManager;
import com.jallatro.car3d4.track.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingRaceTest {
   final Host host = new Host();

   static boolean drawn(String id) {
      return BaseScene.frameBuffer.getLastFrameBlits().stream().anyMatch(b -> b.startsWith(id + " "));
   }

   /** Skips the first-race tutorial, then goes menu, career, stage select and starts stage 1 with that many lightnings and boosts. */
   static void startStageOne(Host host, int items) throws Exception {
      assertTrue(host.launch());
      // Waits up to 900 frames for RaceScene.stage to read 12 before the tap at (470,315).
      for (int i = 0; i < 900 && RaceScene.stage != 12; i++) host.frames(1);
      host.tap(470, 315);
      for (int i = 0; i < 200 && BaseScene.secondCount <= -4; i++) host.frames(1);
      host.tap(400, 420);
      // The tutorial ends in state 3, the same state a won race reaches in the other tests.
      assertEquals(3, RaceScene.state);
      host.frames(10);
      host.tap(400, 430);
      host.frames(5);
      host.tap(400, 145);
      host.tap(100, 200);
      assertEquals(11, GameState.getScene());
      // the tutorial's win opened stage 2, which stage select now offers; go back to stage 1
      assertEquals(1, GameState.stageIndex);
      // Dragging right scrolls the tile strip back so that stage 1's tile sits at x=130.
      host.drag(200, 428, 400, 428);
      host.tap(130, 428);
      assertEquals(0, GameState.stageIndex);
      // The items are added before the start tap, so the race begins with that stock; passing 0
      // gives a race with none.
      Game.addItem(1, items);
      Game.addItem(2, items);
      host.tap(690, 420);
      host.frames(2);
      assertEquals(1, SceneMode.current);
      assertEquals(2, RaceScene.lapTarget);
   }

   /** Steers as a player does: a tap on the left or the right half of the screen when the car heads for an edge. */
   static void steer(Host host) {
      // Looks ahead by heading times 20: an offset of 1 with heading 0.2 gives 5, beyond 3, so the
      // helper taps the right half.
      float ahead = RaceScene.playerCar.lateralOffset + RaceScene.playerCar.heading * 20;
      try {
         if (RaceScene.currentTime > 0 && Math.abs(ahead) > 3) host.tap(ahead < 0 ? 200 : 600, 300);
      } catch (InterruptedException e) {
         throw new RuntimeException(e);
      }
   }

   static void raceToResult(Host host, Runnable eachFrame) throws Exception {
      // Stops at state 2 or 3, whichever ends the race, or after 3000 frames; the caller asserts
      // which one it was.
      for (int i = 0; i < 3000 && RaceScene.state != 2 && RaceScene.state != 3; i++) {
         host.frames(1);
         eachFrame.run();
      }
   }

   @Test
   public void raceWithoutItemsIsLostPausesAndIsRacedAgain() throws Exception {
      startStageOne(host, 0);
      assertTrue(drawn("daojishi3"));
      // A boost tap during the countdown leaves the clock at 0.
      host.tap(735, 310);
      assertEquals(1, RaceScene.state);
      assertEquals(0, RaceScene.currentTime);
      for (int i = 0; i < 300 && RaceScene.playerCar.getDistance() < 100; i++) host.frames(1);
      // Back opens the exit dialog in state 5, and the clock stays frozen over the next 30 frames.
      host.back();
      host.frames(20);
      assertTrue(drawn("con_exit_bg"));
      assertEquals(5, RaceScene.state);
      long paused = RaceScene.currentTime;
      host.frames(30);
      assertEquals(paused, RaceScene.currentTime);
      // The resume tap clears exitDialog and returns to state 1.
      host.tap(580, 25);
      host.frames(20);
      assertFalse(RaceScene.exitDialog);
      assertEquals(1, RaceScene.state);
      long gold = GameApp.getInstance().getProfile().getGold();
      raceToResult(host, () -> { });
      assertEquals(2, RaceScene.lapTarget);
      assertTrue(RaceScene.playerCar.getLapIndex() >= 2);
      assertEquals(2, RaceScene.state);
      assertTrue(RaceScene.playerRank > 3);
      host.frames(60);
      assertEquals("new_lost", RaceScene.resultImage);
      // The coins are credited when the result shows; the check 90 frames later proves they are
      // not added twice.
      assertEquals(gold + RaceScene.bonusCoins, GameApp.getInstance().getProfile().getGold());
      host.frames(90);
      assertEquals(gold + RaceScene.bonusCoins, GameApp.getInstance().getProfile().getGold());
      assertEquals(0, ItemManager.getInstance().getCount(2));
      // the lost race's promo offer: its close offers the trial car, whose confirm races the stage again with it
      assertTrue(drawn("tuijian_libao_n29"));
      // The promo close at (620,120) turns it into the trial-car offer, and the confirm restarts
      // stage index 0 with the trial car drawn.
      host.tap(620, 120);
      host.tap(420, 335);
      host.frames(5);
      assertEquals(1, RaceScene.state);
      assertEquals(0, GameState.stageIndex);
      assertTrue(drawn("shijia"));
      raceToResult(host, () -> { });
      assertEquals(2, RaceScene.state);
      host.frames(150);
      // once the promo is closed, the result's "again" starts a new race of the same stage
      host.tap(620, 120);
      host.frames(10);
      host.tap(500, 430);
      host.frames(5);
      assertEquals(1, SceneMode.current);
      assertEquals(1, RaceScene.state);
      assertEquals(0, GameState.stageIndex);
   }
}
