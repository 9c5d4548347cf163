/*
 * Covers the shell around the game: leaving a race and exiting with the back key, the service
 * popup, the banner on pause, and ad image deletion by id. exitQueued walks the main looper's
 * pending messages by reflection, so it finds a task that was posted but has not yet run. Tests
 * that queue the exit task clear the ad host handler afterwards.
 */
package com.jallatro.car3d4.track;

import static org.junit.Assert.*;

import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import com.jallatro.race.GameState;
import com.jallatro.race.RaceScene;
import com.jallatro.race.SceneMode;
import com.tencent.adsdk.ad.ADManager;
import com.tencent.adsdk.ad.ADPic;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
   Host host = new Host();

   static boolean exitQueued() {
      // Reads the queue's private head and next fields, so it sees only messages still waiting,
      // not those the looper has already run.
      for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null;
            m = ReflectionHelpers.getField(m, "next"))
         if (m.getCallback() instanceof ExitAppTask) return true;
      return false;
   }

   @Test
   public void leaveRaceToMainMenuThenBackConfirmsExitAd() throws Exception {
      assertTrue(host.launch());
      assertTrue(ADManager.getInstance().bannerShown);
      // Waits up to 600 frames, about 20 s of looper time, for a race to start.
      for (int i = 0; i < 600 && !(SceneMode.current == 1 && RaceScene.raceStarted); i++) host.frames(1);
      host.back();
      assertTrue(RaceScene.exitDialog);
      // The tap point comes from RaceScene's own layout, 300 left of closeX and 25 below the
      // bottom of the buttons, so it moves with that layout.
      host.tap(RaceScene.closeX - 300, RaceScene.buttonY + RaceScene.buttonHeight + 25);
      assertEquals(0, SceneMode.current);
      assertFalse(MainActivity.instance.pauseAdView.showing);
      // At most three back presses, stopping at state 6 or 0.
      for (int i = 0; i < 3 && GameState.getScene() != 6 && GameState.getScene() != 0; i++) host.back();
      assertEquals(6, GameState.getScene());
      // Raw key events with no frame, so the looper does not run the exit task before exitQueued
      // looks.
      MainActivity.instance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
      MainActivity.instance.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
      assertTrue(exitQueued());
      MainActivity.instance.adHost.handler.removeCallbacksAndMessages(null);
      // Nothing is queued after clearing, which also shows the exit task went through that
      // handler.
      assertFalse(exitQueued());
   }

   @Test
   public void servicePopupAndBannerHide() throws Exception {
      assertTrue(host.launch());
      MainActivity.servicePop();
      assertSame(MainActivity.messageDialog, Host.dialog());
      assertTrue(host.click("service_pop"));
      assertNull(Host.dialog());
      // Idling 10 ms after onPause runs any main-looper work due by then before bannerShown is
      // checked.
      MainActivity.instance.onPause();
      Host.idle(10);
      assertFalse(ADManager.getInstance().bannerShown);
   }

   @Test
   public void deletingOneAdsImagesKeepsTheOtherAds() throws Exception {
      ADManager.getInstance().mAppContext = RuntimeEnvironment.getApplication();
      // Ids 1, 10 and 12 share a leading 1, so deleting id 1 must not touch the files of 10 or 12.
      for (int id : new int[] { 1, 10, 12 })
         assertTrue(new File(ADPic.getLocalFilePathByIdURLHashValue(id, "http://ad/p.png", "h")).createNewFile());
      ADPic.deletePicById(1);
      assertFalse(ADPic.checkPicExist(1, "http://ad/p.png", "h"));
      assertTrue(ADPic.checkPicExist(10, "http://ad/p.png", "h") && ADPic.checkPicExist(12, "http://ad/p.png", "h"));
   }
}
