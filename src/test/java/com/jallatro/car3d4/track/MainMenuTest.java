/*
 * Drives the main menu with taps at fixed points on the 800x480 screen and checks the state
 * GameState reports after each one. With switch 25 off it waits for state 6, then checks the
 * starting gold, the shop titles and the last frame's blits. It visits mode select (23), the task
 * screen, and state 18 with sub-scene 28, returning to 6 each time. It ends on the exit path: an
 * ExitAppTask must be queued on the main looper, and the ad host handler is then cleared.
 */
package com.jallatro.car3d4.track;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import com.a.app.GameApp;
import com.app.bridge.route.Router;
import com.jallatro.effect2.TextureLoader;
import com.jallatro.race.BaseScene;
import com.jallatro.race.GameState;
import com.jallatro.tools.texture.TextureInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu hub (state 6): mode select, tasks, exchange and exit. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
   @Test
   public void hubReachesModeSelectTasksExchangeAndExitAd() throws Exception {
      // the server's switch 25 off skips the tutorial: a new player lands on the main menu with its reward
      Router.getInstance().config.put(25, 0);
      Host host = new Host();
      assertTrue(host.launch());
      for (int i = 0; i < 300 && GameState.getScene() != 6; i++) host.frames(1);
      assertEquals(6, GameState.getScene());
      assertEquals(2000L, GameApp.getInstance().getProfile().getGold());
      // the menu's shop set registers each car4 shop title under its own id
      for (int i = 1; i <= 4; i++) assertEquals("car4_shop_ziti" + i, ((TextureInfo) TextureLoader.loadedInfos.get("car4_shop_ziti" + i)).getName());
      host.frames(1);
      // Blit entries read name x y w h, so bg_lite covers the whole screen and a_other is a 200 by
      // 70 box at 300,110.
      String drawn = BaseScene.frameBuffer.getLastFrameBlits().toString();
      assertTrue(drawn, drawn.contains("bg_lite 0 0 800 480") && drawn.contains("a_other 300 110 200 70"));
      // The point 200,145 lies left of that box (x 300 to 500), so the state stays 6; 400,145 is
      // inside the box and opens state 23.
      host.tap(200, 145);
      assertEquals(6, GameState.getScene());
      host.tap(400, 145);
      assertEquals(23, GameState.getScene());
      // A tap near the top-right corner returns each sub-screen to state 6.
      host.tap(740, 30);
      assertEquals(6, GameState.getScene());
      host.tap(400, 235);
      assertEquals(GameState.TASK_STATE, GameState.getScene());
      host.tap(740, 30);
      assertEquals(6, GameState.getScene());
      host.tap(400, 325);
      assertEquals(18, GameState.getScene());
      assertEquals(28, GameState.subScene);
      host.tap(765, 55);
      assertEquals(6, GameState.getScene());
      // exit: the exit ad confirms and the app's exit task is queued (not run here)
      host.touch(MotionEvent.ACTION_DOWN, 400, 415);
      host.touch(MotionEvent.ACTION_UP, 400, 415);
      assertTrue(ShellTest.exitQueued());
      // Clearing the handler drops the queued exit task, so it never runs later in the same
      // process.
      MainActivity.instance.adHost.handler.removeCallbacksAndMessages(null);
   }
}
