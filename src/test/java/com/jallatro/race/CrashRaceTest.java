/*
 * Reaches the crash race through stage select and checks the revive path. startStage8 seeds the
 * shared preferences, launches the Host and taps through to a running stage-8 clock, and the
 * lost-race test reuses it. The test then expires the clock, spends the whole preset balance on a
 * revive that adds 30 seconds, and fires a lightning so the wrecks reach the one-star count and
 * the race ends won.
 */
package com.jallatro.race;

import static org.junit.Assert.*;

import com.a.app.GameApp;
import com.gamecore.manager.ItemManager;
import com.jallatro.car3d4.track.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Crash race (stage 8): wreck enough cars before the time runs out; a revive costs 200 diamonds. */
@RunWith(RobolectricTestRunner.class)
public class CrashRaceTest {
   /** Stage select with stages 1..8 open (a returning player who has seen the crash guide); returns once the race clock runs. */
   static Host startStage8(int diamonds) throws Exception {
      // commit() writes synchronously, so the values are in place before launch. item1 seeds count
      // 1 of ItemManager, the stock that the lightning tap later spends.
      RuntimeEnvironment.getApplication().getSharedPreferences("car4_user", 0).edit().putInt("teachState", 2)
            .putInt("openStage", 8).putInt("diamond", diamonds).putInt("item1", 1).putBoolean("breakingType", false).commit();
      Host h = new Host();
      assertTrue(h.launch());
      h.frames(30);
      h.tap(400, 140);
      h.tap(100, 200);
      // Stage select opens on the highest open stage with a zero-based index, so openStage 8 gives
      // stageIndex 7.
      assertEquals(11, GameState.state);
      assertEquals(7, GameState.stageIndex);
      // stage 9 is locked: its dialog holds the start button until it is dismissed
      h.tap(240, 420);
      h.tap(650, 420);
      assertEquals(11, GameState.state);
      // Dismissing the lock dialog leaves the selection on index 7, so the next start tap launches
      // stage 8 and not the locked one.
      h.tap(490, 335);
      h.frames(2);
      assertEquals(7, GameState.stageIndex);
      h.tap(650, 420);
      // Allows up to 3000 frames for loading and countdown, because currentTime turns positive
      // only once racing begins.
      for (int i = 0; i < 3000 && RaceScene.currentTime <= 0; i++) h.frames(1);
      assertEquals(3, RaceScene.subMode);
      // These are the wreck counts per star, highest first; 5 is the one-star count the lightning
      // must reach.
      assertArrayEquals(new int[] { 15, 10, 5 }, RaceScene.winThresholds);
      return h;
   }

   @Test
   public void reviveThenWreckingFiveCarsWins() throws Exception {
      Host h = startStage8(200);
      // time runs out below the one-star count: the revive offer
      RaceScene.raceStartTime -= 91000L;
      h.frames(3);
      assertEquals(2, RaceScene.state);
      assertTrue(CrashRaceScreen.reviveAvailable);
      h.tap(480, 370);
      assertEquals(1, RaceScene.state);
      assertEquals(0, GameApp.getInstance().getProfile().getDiamond());
      // The revive sets modeThreeTime 30000 ms past the current clock, with 300 ms of slack for
      // the frames run in between.
      assertEquals(RaceScene.currentTime + 30000L, RaceScene.modeThreeTime.longValue(), 300L);
      // a lightning wrecks the cars around: the one-star count ends the revived race at once
      h.frames(10);
      h.tap(50, 390);
      // The loop exits as soon as state leaves 1, so reaching state 3 here shows the wreck count
      // ended the race before any timeout.
      for (int i = 0; i < 200 && RaceScene.state == 1; i++) h.frames(1);
      assertTrue(CrashRaceScreen.getDestroyedCount() >= 5);
      assertTrue(CrashRaceScreen.combo > 0);
      assertEquals(3, RaceScene.state);
      assertEquals(0, ItemManager.getInstance().getCount(1));
      for (int i = 0; i < 300 && !CrashRaceScreen.resultShown; i++) h.frames(1);
      h.frames(2);
      assertEquals("new_win_3", RaceScene.resultImage);
      assertEquals(3, RaceScene.carIndex);
   }
}
