/*
 * Follows a new player's first launch through the guided race. No preferences are seeded, so the
 * race begins in its guide. waitFor() runs frames until RaceScene reaches a given state and guide
 * stage, then asserts both. Taps answer each guide dialog in turn, then skip to the result.
 * Leaving the result returns to the hub with teach state 11. The second part starts stage index 1
 * and checks that its boost guide appears once the clock runs and closes after the boost slot is
 * pressed.
 */
package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.a.app.Game;
import com.jallatro.car3d4.track.Host;
import com.jallatro.tools.GameConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialRaceTest {
   private final Host host = new Host();

   private void waitFor(int state, int stage, int max) throws Exception {
      // Stops once both values match or after max frames. The stage is asserted first, so a
      // timeout reports the guide stage that was never reached.
      for (int i = 0; i < max && !(RaceScene.state == state && RaceScene.stage == stage); i++) host.frames(1);
      assertEquals(stage, RaceScene.stage);
      assertEquals(state, RaceScene.state);
   }

   private boolean drawn(String id) {
      // The trailing space keeps an id from matching a longer sprite name that starts with it,
      // such as "turn_left" against a "turn_left2".
      return BaseScene.frameBuffer.getLastFrameBlits().stream().anyMatch(b -> b.startsWith(id + " "));
   }

   @Test
   public void newPlayerDrivesTheGuidedStepsThenSkipsToTheResult() throws Exception {
      assertTrue(host.launch());
      waitFor(5, 12, 900);
      assertEquals(1, SceneMode.current);
      host.frames(20);
      assertTrue(drawn("duihua_bg"));
      host.tap(470, 315);
      waitFor(1, 13, 60);
      waitFor(5, 14, 900);
      host.tap(470, 315);
      waitFor(5, 9, 60);
      assertTrue(drawn("turn_left"));
      host.tap(470, 315);
      assertEquals(9, RaceScene.stage);
      host.tap(660, 410);
      // This tap jumps the guide to stage 110 and resumes driving (state 1). The next tap goes to
      // the result (state 3, stage 127).
      assertEquals(110, RaceScene.stage);
      assertEquals(1, RaceScene.state);
      host.tap(400, 420);
      assertEquals(3, RaceScene.state);
      assertEquals(127, RaceScene.stage);
      host.frames(30);
      // The teach state reads 0 while the result shows and becomes 11 only after the result is
      // left.
      assertEquals(0, Game.getTeachState());
      host.tap(400, 430);
      host.frames(5);
      assertEquals(0, SceneMode.current);
      assertEquals(6, GameState.getScene());
      assertEquals(11, Game.getTeachState());
      assertTrue(GameConfig.progressLevel >= 2);

      // the next stage, offered by stage select, guides the boost once the race clock runs; the guide ends
      // when the boost slot is pressed
      host.tap(400, 145);
      host.tap(140, 270);
      assertEquals(1, GameState.stageIndex);
      host.tap(690, 420);
      // Two waits: the first until the race clock runs, the second until the guide dialog state 5
      // appears.
      for (int i = 0; i < 900 && RaceScene.currentTime <= 0; i++) host.frames(1);
      for (int i = 0; i < 60 && RaceScene.state != 5; i++) host.frames(1);
      assertEquals(5, RaceScene.state);
      assertTrue(RaceScene.dialogShown);
      host.frames(20);
      host.tap(735, 310);
      for (int i = 0; i < 60 && RaceScene.state != 1; i++) host.frames(1);
      assertEquals(1, RaceScene.state);
      // The boost guide sets barrierActive while the race goes on. Thirty frames later the dialog
      // is gone and the race still runs.
      assertTrue(RaceScene.barrierActive);
      host.frames(30);
      assertEquals(1, RaceScene.state);
      assertFalse(RaceScene.dialogShown);
   }
}
