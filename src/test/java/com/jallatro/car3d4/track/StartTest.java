/*
 * Walks a new player's first run and then a second launch in one test. The car4_user preferences
 * and the frame buffer's last blits serve as the results to check. framesUntilDrawn steps up to
 * 900 frames until a named image appears in the last frame, and fails with that name otherwise.
 * Between the launches, the profile, the login flag and the state are reset by hand so the second
 * Host starts like a new process, while the preferences carry over.
 */
package com.jallatro.car3d4.track;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import com.a.app.Game;
import com.a.app.GameApp;
import com.app.bridge.route.Router;
import com.jallatro.race.BaseScene;
import com.jallatro.race.GameState;
import com.jallatro.race.SceneMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: splash, login against the server stand-in, the tutorial of a new player, the main menu, a second launch. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
   Host host = new Host();

   String drawn() {
      return BaseScene.frameBuffer.getLastFrameBlits().toString();
   }

   void framesUntilDrawn(String name) throws InterruptedException {
      // 900 frames are about 30 s of looper time.
      for (int i = 0; i < 900 && !drawn().contains(name); i++) host.frames(1);
      assertTrue(name, drawn().contains(name));
   }

   @Test
   public void newPlayerPlaysTutorialToMainMenuAndSecondLaunchRestoresProfile() throws Exception {
      SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("car4_user", 0);
      assertTrue(host.launch());
      assertTrue(MyLogo.resourcesLoaded);
      // login against the server stand-in; a new player's profile is written to the store, and the tutorial starts
      for (int i = 0; i < 300 && SceneMode.current == 0; i++) host.frames(1);
      assertTrue(Router.getInstance().sent.toString().contains("sync"));
      // isFirst defaults to true when missing, so the loop waits until the game writes false.
      for (int i = 0; i < 100 && user.getBoolean("isFirst", true); i++) host.frames(1);
      assertFalse(user.getBoolean("isFirst", true));
      String nickname = user.getString("nickname", null);
      assertNotNull(nickname);
      assertEquals(1, SceneMode.current);

      // welcome dialog, skip, then the result's continue button leads to the main menu
      framesUntilDrawn("duihua_jixu");
      // Each tap hits the button just awaited: 470,315 for the dialog's continue, then 400,430 for
      // skip and again for the result's continue.
      host.tap(470, 315);
      framesUntilDrawn("btn_tiaoguo");
      host.tap(400, 430);
      framesUntilDrawn("btn_jixu_jjsh_1");
      host.tap(400, 430);
      // Three frames let the change to the menu state finish before the checks.
      host.frames(3);
      assertEquals(6, GameState.getScene());
      assertEquals(0, SceneMode.current);
      assertTrue(drawn().contains("bg_lite 0 0 800 480"));
      assertTrue(user.getInt("teachState", 0) >= 2);
      // These 1234 coins must come back as the gold of the second launch's profile.
      Game.addCoins(1234);

      // a new process: the second launch reads the player back and goes straight to the main menu
      GameApp.getInstance().setProfile(null);
      // Returning the statics the first launch left to their start values makes the second launch
      // begin as a fresh process would.
      GameState.loggingIn = false;
      GameState.changeState(0);
      // A new Host holds the new MainActivity.
      host = new Host();
      assertTrue(host.launch());
      for (int i = 0; i < 300 && GameState.getScene() != 6; i++) host.frames(1);
      assertEquals(6, GameState.getScene());
      assertEquals(0, SceneMode.current);
      assertEquals(1234L, GameApp.getInstance().getProfile().getGold());
      assertEquals(nickname, GameApp.getInstance().getProfile().getNickname());
   }
}
