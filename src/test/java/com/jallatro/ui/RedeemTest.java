/*
 * Redeems codes through the hub's exchange dialog against Router, whose codes map and answer
 * thread the test can reach. @Before sets config key 25 to 0 before launch, waits for the hub and
 * opens the dialog. redeem() clears the toast record, types and submits a code, and waits up to
 * 100 frames for the answer toast. Router.redeem answers on a separate thread named server-redeem,
 * so the valid-code test joins that thread before closing the dialog.
 */
package com.jallatro.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import com.a.app.GameApp;
import com.app.bridge.route.Router;
import com.jallatro.car3d4.track.Host;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.race.GameState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The hub's fifth entry opens the redeem dialog; the server stand-in knows the codes of stubs/.../codes.txt. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {
   Host host = new Host();

   @Before
   public void open() throws Exception {
      // Set before launch because Router.sync pushes a copy of config at that point. A later
      // change would not reach the game.
      Router.getInstance().config.put(25, 0);
      assertTrue(host.launch());
      for (int i = 0; i < 300 && GameState.getScene() != 6; i++) host.frames(1);
      host.tap(640, 145);
      assertTrue(Host.dialog() instanceof ExchangeDialog);
   }

   String redeem(String code) throws Exception {
      // Reset first so that a toast left from an earlier code is not read as this code's answer.
      ShadowToast.reset();
      host.type(code);
      assertTrue(host.click("兑换"));
      for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) host.frames(1);
      return ShadowToast.getTextOfLatestToast();
   }

   @Test
   public void validCodeAppliesRewardsAndShowsAnswerThenCancelCloses() throws Exception {
      int before = GameApp.getInstance().getProfile().getDiamond();
      assertEquals("200钻石", redeem("GEM200"));
      assertEquals(before + 200, GameApp.getInstance().getProfile().getDiamond());
      // Router logs each request as "redeem <code>" in sent.
      assertTrue(Router.getInstance().sent.contains("redeem GEM200"));
      host.frames(5);
      // The answer thread can still be running when the toast is read. Joining it for at most 2 s
      // makes sure its handler has finished before the dialog is cancelled.
      for (Thread t : Thread.getAllStackTraces().keySet())
         if (t.getName().equals("server-redeem")) {
            t.join(2000);
            assertFalse(t.isAlive());
         }
      assertTrue(host.click("取消"));
      assertNull(Host.dialog());
   }

   @Test
   public void emptyUnknownAndOfflineCodes() throws Exception {
      int before = GameApp.getInstance().getProfile().getDiamond();
      assertEquals("兑换码不能为空", redeem(""));
      assertEquals("兑换码无效", redeem("WRONG"));
      // With no active network the code must be refused without a request. So sent keeps its size
      // and the balance stays at the baseline.
      shadowOf(MainActivity.instance.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
      int sent = Router.getInstance().sent.size();
      assertEquals("请检查网络！", redeem("GEM200"));
      assertEquals(sent, Router.getInstance().sent.size());
      assertEquals(before, GameApp.getInstance().getProfile().getDiamond());
   }
}
