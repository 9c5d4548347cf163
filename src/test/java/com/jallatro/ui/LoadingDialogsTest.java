/*
 * Checks the dialogs and toasts that the race and game handlers raise. The first test lets the
 * race start. It confirms the loading screen dialog was shown and is no longer showing. It then
 * posts message codes straight to RaceScene.uiHandler and GameState.dialogHandler, idling the
 * looper after each so the dialog or toast exists before it is read. The second test hides a
 * progress dialog with back, then shows it on a new activity, which must become the dialog's base
 * context.
 */
package com.jallatro.ui;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.ContextWrapper;
import com.jallatro.car3d4.track.Host;
import com.jallatro.race.GameState;
import com.jallatro.race.RaceScene;
import com.jallatro.race.SceneMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogsTest {
   @Test
   public void raceLoadingScreenThenSettlementProgressAndToasts() throws Exception {
      Host host = new Host();
      assertTrue(host.launch());
      for (int i = 0; i < 600 && !(SceneMode.current == 1 && RaceScene.raceStarted); i++) host.frames(1);
      assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingScreenDialog));
      assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof LoadingScreenDialog && d.isShowing()));
      assertFalse(GameState.loadingShown);

      // Message 4 opens the settlement progress dialog and message 5 removes it.
      RaceScene.uiHandler.sendEmptyMessage(4);
      Host.idle(10);
      assertTrue(Host.dialog() instanceof ProgressDialog);
      assertEquals(" [结算中......]", Host.texts(Host.dialog().getWindow().getDecorView()));
      RaceScene.uiHandler.sendEmptyMessage(5);
      Host.idle(10);
      assertNull(Host.dialog());

      // Messages 0 and 12 each raise their own toast. Each is read after idling, since the handler
      // runs on the looper.
      GameState.dialogHandler.sendEmptyMessage(0);
      Host.idle(10);
      assertEquals("钻石不足！", ShadowToast.getTextOfLatestToast());
      GameState.dialogHandler.sendEmptyMessage(12);
      Host.idle(10);
      assertEquals("亲，请检查一下网络呦", ShadowToast.getTextOfLatestToast());
   }

   @Test
   public void progressHiddenByBackShowsInTheNextActivity() {
      ProgressDialog.show(Robolectric.setupActivity(Activity.class), "结算中......");
      Host.dialog().onBackPressed();
      Activity next = Robolectric.setupActivity(Activity.class);
      ProgressDialog.show(next, "结算中......");
      assertSame(next, ((ContextWrapper) Host.dialog().getContext()).getBaseContext());
      // Dismissed at the end so that no progress dialog is left showing after the test.
      ProgressDialog.dismissProgress();
   }
}
