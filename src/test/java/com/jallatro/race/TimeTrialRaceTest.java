/*
 * Plays stage index 4 as a time trial and checks that the star grade, the clock changes and the
 * revive follow the time left in the budget. leave() shifts RaceScene.raceStartTime so the race
 * lands at any point of the budget without waiting for it. stars() counts the pz_mb_star blits of
 * the last frame. Diamonds start at 200, the price of one revive. The first timeout is therefore
 * revived. The second, with no diamonds left, goes through the refused purchase and ends in a lost
 * race.
 */
package com.jallatro.race;

import static org.junit.Assert.*;

import com.a.app.GameApp;
import com.jallatro.car3d4.track.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Time trial (stage 5): a time budget graded in stars; a revive costs 200 diamonds. */
@RunWith(RobolectricTestRunner.class)
public class TimeTrialRaceTest {
   static long stars() {
      return BaseScene.frameBuffer.getLastFrameBlits().stream().filter(b -> b.startsWith("pz_mb_star ")).count();
   }

   /** Moves the race clock on until ms of the budget are left. */
   static void leave(Host h, long ms) throws Exception {
      // Moves the start back by primaryTimeMs − elapsedTime − ms. Example: a budget of 120000,
      // 50000 elapsed and 12000 wanted moves the start 58000 ms earlier. A negative ms overruns
      // the budget.
      RaceScene.raceStartTime -= RaceScene.primaryTimeMs - RaceScene.elapsedTime - ms;
      h.frames(2);
   }

   @Test
   public void starsByTimeLeftReviveAndTimeOut() throws Exception {
      RuntimeEnvironment.getApplication().getSharedPreferences("car4_user", 0).edit().putInt("teachState", 2)
            .putInt("openStage", 5).putInt("diamond", 200).putBoolean("timeType", false).commit();
      Host h = new Host();
      assertTrue(h.launch());
      h.frames(30);
      h.tap(400, 140);
      h.tap(100, 200);
      assertEquals(4, GameState.stageIndex);
      h.tap(650, 420);
      // Up to 3000 frames cover loading and countdown, until currentTime turns positive.
      for (int i = 0; i < 3000 && RaceScene.currentTime <= 0; i++) h.frames(1);
      assertEquals(1, RaceScene.subMode);
      assertEquals(120000L, RaceScene.primaryTimeMs.longValue());
      assertEquals(2, RaceScene.lapTarget);

      // 12 s left gives three stars, 7 s gives two and 2 s gives one.
      leave(h, 12000);
      assertEquals(3, stars());
      leave(h, 7000);
      assertEquals(2, stars());
      leave(h, 2000);
      assertEquals(1, stars());

      // a stopwatch or lap adds time, a crash takes it; at most one change a second
      TimeTrialScreen.lastTimeChangeMs = 0;
      long deadline = RaceScene.primaryTimeMs;
      TimeTrialScreen.applyTimeDelta(5000L);
      TimeTrialScreen.applyTimeDelta(-1000L);
      assertEquals(deadline + 5000L, RaceScene.primaryTimeMs.longValue());

      // Running 100 ms past the budget holds the race in state 2 until the revive tap.
      leave(h, -100);
      assertEquals(2, RaceScene.state);
      h.tap(480, 370);
      assertEquals(1, RaceScene.state);
      assertEquals(0, GameApp.getInstance().getProfile().getDiamond());
      // The revive spends all 200 diamonds and sets the budget to the current time plus 30 s,
      // within 300 ms.
      assertEquals(RaceScene.currentTime + 30000L, RaceScene.primaryTimeMs.longValue(), 300L);
      h.frames(2);
      assertEquals(1, stars());

      // out of time again: without diamonds the revive asks to buy them, the unpaid billing refuses (the retry
      // panel closes) and the race is lost
      leave(h, -100);
      h.tap(480, 370);
      Thread.sleep(520);
      assertTrue(h.click("确定"));
      h.frames(2);
      assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
      h.tap(645, 95);
      assertEquals(2, RaceScene.state);
      assertEquals(0, GameApp.getInstance().getProfile().getDiamond());
      h.tap(636, 124);
      // Waits up to 300 frames for the result scene to initialise before reading the outcome.
      for (int i = 0; i < 300 && !RaceScene.initialized; i++) h.frames(1);
      assertFalse(TimeTrialScreen.retryAvailable);
      assertEquals("lost", RaceScene.resultImage);
      assertEquals(4, RaceScene.carIndex);
   }
}
