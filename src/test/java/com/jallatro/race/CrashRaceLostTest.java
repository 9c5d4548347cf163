/*
 * Starts stage 8 with no diamonds, so when the clock runs out no revive can be bought. Closing the
 * offer must then end the race as lost and keep the single lightning that
 * CrashRaceTest.startStage8 seeds.
 */
package com.jallatro.race;

import static org.junit.Assert.*;

import com.gamecore.manager.ItemManager;
import com.jallatro.car3d4.track.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Crash race run out of time below the one-star count, and the revive offer closed. */
@RunWith(RobolectricTestRunner.class)
public class CrashRaceLostTest {
   @Test
   public void timeUpBelowTheOneStarCountLoses() throws Exception {
      Host h = CrashRaceTest.startStage8(0);
      // Moving the start 91 seconds back lets the clock expire within the next three frames, with
      // no cars wrecked yet.
      RaceScene.raceStartTime -= 91000L;
      h.frames(3);
      assertEquals(2, RaceScene.state);
      // the revive offer is closed: the race is lost
      h.tap(636, 124);
      for (int i = 0; i < 300 && !CrashRaceScreen.resultShown; i++) h.frames(1);
      h.frames(2);
      assertFalse(CrashRaceScreen.reviveAvailable);
      assertEquals("new_lost", RaceScene.resultImage);
      assertEquals(1, ItemManager.getInstance().getCount(1));
   }
}
