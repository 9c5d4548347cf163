/*
 * Plays a challenge race from the mode select bounty card to its settlement in one test.
 * teachState 2 is stored before launch; a tap at 400,140 then opens mode select and a tap at
 * 650,370 starts the race, using the free pass. It checks the 60 s allowance, a rival's knock-out
 * and the once-a-second limit on time pickups. By moving raceStartTime back, it also checks the
 * time-up settlement that pays bonusCoins as gold.
 */
package com.jallatro.race;

import static org.junit.Assert.*;

import com.a.app.Game;
import com.a.app.GameApp;
import com.jallatro.car3d4.track.Host;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Bounty race: the bounty card on mode select starts the challenge race, which settles when its time is up. */
@RunWith(RobolectricTestRunner.class)
public class BountyRaceTest {
   @Test
   public void bountyCardRunsTheChallengeRaceToItsSettlement() throws Exception {
      // commit writes the value before launch, so it is in place when the game reads the
      // preferences.
      RuntimeEnvironment.getApplication().getSharedPreferences("car4_user", 0).edit().putInt("teachState", 2).commit();
      Host h = new Host();
      assertTrue(h.launch());
      h.frames(30);
      h.tap(400, 140);
      assertEquals(23, GameState.state);
      assertTrue(Game.hasFreePass());
      h.tap(650, 370);
      assertEquals(1, SceneMode.current);
      assertFalse(Game.hasFreePass());
      // Up to 3000 frames for the race clock to start counting.
      for (int i = 0; i < 3000 && RaceScene.currentTime <= 0; i++) h.frames(1);
      assertEquals(RaceScene.MODE_CHALLENGE, RaceScene.getMode());
      assertEquals(60000L, RaceScene.challengeTimeMs.longValue());
      h.frames(30);
      assertEquals(1, RaceScene.state);

      // the rival, once shown and knocked off the road, is parked hidden when its fly-off leaves the screen
      RaceScene.cars[0].setAllVisible(true);
      RaceScene.cars[0].knockOutSideways(2);
      // Up to 100 frames for the fly-off to leave the screen.
      for (int i = 0; i < 100 && RaceScene.cars[0].isActive(); i++) h.frames(1);
      assertFalse(RaceScene.cars[0].isActive());
      assertFalse(RaceScene.cars[0].getVisibility());

      // a +time pickup lengthens the allowance, at most once a second
      RaceScreen.lastTimeChangeMs = 0;
      // With the last change at 0 the first +10000 applies, taking 60000 to 70000; the second
      // comes within the same second and is ignored.
      RaceScreen.applyTimeDelta(10000L);
      RaceScreen.applyTimeDelta(10000L);
      assertEquals(70000L, RaceScene.challengeTimeMs.longValue());

      // the clock passes the allowance: the race settles and pays its coins
      RaceScene.raceStartTime -= 71000L;
      // Moving the start 71 s back puts the elapsed time past the 70 s allowance, because the race
      // clock is the wall clock; three frames then reach state 3.
      h.frames(3);
      assertEquals(3, RaceScene.state);
      for (int i = 0; i < 300 && !RaceScene.initialized; i++) h.frames(1);
      assertTrue(RaceScene.initialized);
      // The profile's gold must equal bonusCoins exactly.
      assertEquals(RaceScene.bonusCoins, GameApp.getInstance().getProfile().getGold());
   }
}
