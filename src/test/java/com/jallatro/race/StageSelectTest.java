/*
 * Walks stage select (scene 11) from the hub. The preferences seed an account with five open
 * stages and 999 diamonds. Taps and drags then exercise the stage strip, the notice for a locked
 * stage, the price check of the unlock-all, and the race start. drawn() joins the last frame's
 * blits into one string, so layout checks can look for a sprite name followed by its coordinates.
 * The state checked between steps lives in statics such as GameState.stageIndex, SceneMode.current
 * and the Router singleton. Each step starts from where the previous one left the panel, so the
 * order matters.
 */
package com.jallatro.race;

import static org.junit.Assert.*;

import com.a.app.Game;
import com.a.app.GameApp;
import com.app.bridge.route.Router;
import com.jallatro.car3d4.track.Host;
import com.jallatro.data.Dispatcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Stage select (11): the stage panel, tap and drag of the strip, the unlock dialog and its price, start. */
@RunWith(RobolectricTestRunner.class)
public class StageSelectTest {
   static String drawn() {
      return BaseScene.frameBuffer.getLastFrameBlits().toString();
   }

   @Test
   public void chooseStagesUnlockAllAndStartTheStagesRace() throws Exception {
      // These are written before launch so that the profile loads them. teachState 2 and isFirst
      // false keep the tutorial out of the way. The 999 diamonds are one short of the unlock,
      // which succeeds below only after one more diamond is added and then leaves 0.
      RuntimeEnvironment.getApplication().getSharedPreferences("car4_user", 0).edit().putBoolean("isFirst", false)
            .putInt("teachState", 2).putInt("openStage", 5).putInt("diamond", 999).commit();
      // Index 4 gets two stars. This matches the check below that the star at x 155 is drawn and
      // the one at x 199 is not.
      Dispatcher.getInstance().getStageStars()[4] = 2;
      Host h = new Host();
      assertTrue(h.launch());
      // Waits up to 300 frames for the hub, state 6, before tapping.
      for (int i = 0; i < 300 && GameState.state != 6; i++) h.frames(1);
      h.tap(400, 145);
      h.tap(140, 270);
      assertEquals(11, GameState.state);
      assertEquals(4, GameState.stageIndex);
      // stage 5 from the table: map 2, time race, first reward 3500; two stars
      String d = drawn();
      // The message argument is the whole blit string, so a failure shows everything that was
      // drawn.
      assertTrue(d, d.contains("car_xuanguan_saidaotu_tu2 41 171") && d.contains("car_xuanguan_tubiao_jishi")
            && d.contains("car4_jinbi_shuzi3 400 182") && d.contains("car_xuanguan_saidaotu_star 155 288")
            && !d.contains("car_xuanguan_saidaotu_star 199 288"));

      // a drag scrolls the strip without choosing; a tap chooses stage 8, which is locked
      h.drag(480, 428, 200, 428);
      assertEquals(4, GameState.stageIndex);
      h.tap(195, 428);
      // After the strip has been dragged 280 pixels left, x 195 falls on index 7 (stage 8).
      assertEquals(7, GameState.stageIndex);
      // A locked stage draws btn_know. Starting from it leaves state 11 and SceneMode 0, so no
      // race begins.
      assertTrue(drawn().contains("btn_know 430 310"));
      h.tap(700, 420);
      assertEquals(11, GameState.state);
      assertEquals(0, SceneMode.current);

      // 999 diamonds: the unlock opens the no-money popup and the choice goes back to the last open stage
      h.tap(310, 335);
      assertTrue(Host.dialog() instanceof com.jallatro.ui.PayDialog);
      assertTrue(h.click("pay_mm_close"));
      // Closing the pay dialog moves the choice back to index 4. The balance and the unlock flag
      // stay unchanged.
      assertEquals(4, GameState.stageIndex);
      assertEquals(999, GameApp.getInstance().getProfile().getDiamond());
      assertFalse(GameApp.getInstance().getProfile().isOpenAllTrack());
      // cancel returns to the last open stage
      h.tap(470, 428);
      assertEquals(7, GameState.stageIndex);
      h.tap(490, 335);
      // The return to index 4 is only seen after a frame has run, hence frames(1) before the
      // check.
      h.frames(1);
      assertEquals(4, GameState.stageIndex);

      // 1000 diamonds unlock every stage
      h.tap(470, 428);
      assertEquals(7, GameState.stageIndex);
      // 999 + 1 = 1000 diamonds, exactly the price: after the unlock the balance is 0.
      Game.addDiamonds(1);
      h.tap(310, 335);
      assertEquals("全部赛道已解锁！", ShadowToast.getTextOfLatestToast());
      assertEquals(0, GameApp.getInstance().getProfile().getDiamond());
      assertTrue(GameApp.getInstance().getProfile().isOpenAllTrack());

      // start: stage 8's race (crash race in the table) in single mode
      h.tap(700, 420);
      assertEquals(1, SceneMode.current);
      // Router.startRace logs "race <trackId> <rivals>", so index 7 starts track 8 with 7 rivals.
      assertTrue(Router.getInstance().sent.contains("race 8 7"));
      // The mode is read only once the race resources have loaded, waiting up to 60 frames.
      for (int i = 0; i < 60 && !RaceScene.resourcesLoaded; i++) h.frames(1);
      assertEquals(RaceScene.modeSingle, RaceScene.getMode());
      assertEquals(3, RaceScene.subMode);
   }
}
