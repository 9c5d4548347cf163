package com.jallatro.race;

import static org.junit.Assert.assertEquals;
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
      for (int i = 0; i < max && !(RaceScene.state == state && RaceScene.stage == stage); i++) host.frames(1);
      assertEquals(stage, RaceScene.stage);
      assertEquals(state, RaceScene.state);
   }

   private boolean drawn(String id) {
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
      assertEquals(110, RaceScene.stage);
      assertEquals(1, RaceScene.state);
      host.tap(400, 420);
      assertEquals(3, RaceScene.state);
      assertEquals(127, RaceScene.stage);
      host.frames(30);
      assertEquals(0, Game.getTeachState());
      host.tap(400, 430);
      host.frames(5);
      assertEquals(0, SceneMode.current);
      assertEquals(6, GameState.getScene());
      assertEquals(11, Game.getTeachState());
      assertTrue(GameConfig.progressLevel >= 2);
   }
}
