/*
 * Checks diamond payments, their toasts and their grants, with PayChannel.resultCode choosing each
 * outcome. Going by the toasts asserted, 0 pays, 1 cancels, 2 fails and 3 is too frequent. @Before
 * launches with switches 25 and 20 off and the popup and retry turned off, waits until loggingIn
 * is set, and zeroes the stored morecharge count. pay sleeps past the 500 ms cooldown in real
 * time, asks PayManager for the amount and draws two frames, so results posted to the main looper
 * are applied.
 */
package com.jallatro.purchase;

import static org.junit.Assert.*;

import android.app.Dialog;
import com.a.app.GameApp;
import com.a.user.cache.UserData;
import com.app.bridge.route.Router;
import com.jallatro.car3d4.track.Host;
import com.jallatro.car3d4.track.PayChannel;
import com.jallatro.race.GameState;
import com.jallatro.race.PayDialog;
import com.jallatro.tools.GameConfig;
import com.jallatro.ui.ShopAlertDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
   Host host = new Host();

   @Before
   public void launch() throws Exception {
      Router.getInstance().config.put(25, 0);
      // these check the payments without the confirm dialog and the retry panel (their other branch)
      Router.getInstance().config.put(20, 0);
      // Failure by default, so a test that sets no result grants nothing.
      PayChannel.resultCode = 2;
      GameConfig.payPopupEnabled = GameConfig.retryEnabled = PayDialog.touchConsumed = false;
      assertTrue(host.launch());
      // Waits, at most 300 frames, for loggingIn to become true.
      for (int i = 0; i < 300 && !GameState.loggingIn; i++) host.frames(1);
      // Ten more frames, about 330 ms of looper time, run after the flag is set.
      host.frames(10);
      // The count is reset so each test starts from a first purchase, which the doubling test
      // relies on.
      UserData.getInstance().putInt("morecharge", 0);
   }

   static int diamonds() {
      return GameApp.getInstance().getProfile().getDiamond();
   }

   /** Cooldown of 500 ms between payments (real time). */
   void pay(int amount) throws Exception {
      // 520 ms leaves a 20 ms margin over the cooldown.
      Thread.sleep(520);
      PayManager.instance.payDiamonds(amount);
      host.frames(2);
   }

   @Test
   public void unpaidPurchaseShowsFailureAndGrantsNothing() throws Exception {
      int before = diamonds();
      pay(1000);
      assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
      assertEquals(before, diamonds());
      assertEquals(before, UserData.getInstance().getDiamond());
      assertFalse(PayDialog.touchConsumed);
      // A failed payment still sends a pay request.
      assertTrue(Router.getInstance().sent.contains("pay request"));
   }

   @Test
   public void firstPaidPurchaseIsDoubledThenSingle() throws Exception {
      PayChannel.resultCode = 0;
      int before = diamonds();
      pay(200);
      assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
      // Here 200 is worth 650 diamonds and is doubled to 1300 on the first purchase; the second
      // adds 650, for 1950 in all.
      assertEquals(before + 1300, diamonds());
      pay(200);
      // Checked in UserData, so the store must hold both grants.
      assertEquals(before + 1950, UserData.getInstance().getDiamond());
   }

   @Test
   public void cancelFrequentAndRetryPanel() throws Exception {
      PayChannel.resultCode = 1;
      pay(200);
      assertEquals("支付取消！", ShadowToast.getTextOfLatestToast());
      PayChannel.resultCode = 3;
      pay(200);
      assertEquals("支付太频繁！时间不够两秒", ShadowToast.getTextOfLatestToast());
      PayChannel.resultCode = 2;
      // With retry on, a failure opens the retry panel: touches are consumed and payChannel
      // becomes 1.
      GameConfig.retryEnabled = true;
      pay(200);
      assertTrue(PayDialog.touchConsumed);
      assertEquals(1, PayDialog.payChannel);
   }

   @Test
   public void monthCardAndListenerGoods() throws Exception {
      PayChannel.resultCode = 0;
      Thread.sleep(520);
      // Pays index 7 with its item key; on success isYuekaToday must be true.
      PayManager.instance.startPayment("", 7, PayProducts.itemKeys[7]);
      host.frames(2);
      assertTrue(UserData.getInstance().isYuekaToday());
      long gold = UserData.getInstance().getGold();
      Thread.sleep(520);
      // Index 13 goes through the listener path, with 45 as the last argument, and must add 300000
      // gold.
      PayManager.instance.startPaymentWithListener("", 13, PayProducts.itemKeys[13], PayResultHandler.getInstance(), 45);
      host.frames(2);
      assertEquals(gold + 300000, UserData.getInstance().getGold());
   }

   @Test
   public void confirmDialogOkPaysOnceWithoutLoop() throws Exception {
      // Switch 20 on plus a sync turn the confirm dialog on, so pay stops at a ShopAlertDialog.
      Router.getInstance().config.put(20, 1);
      Router.getInstance().sync();
      pay(200);
      Dialog confirm = Host.dialog();
      assertTrue(confirm instanceof ShopAlertDialog);
      // The sleep clears the cooldown before OK pays.
      Thread.sleep(520);
      assertTrue(host.click("确定"));
      host.frames(1);
      assertNull(Host.dialog());
      assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
      // Exactly one ShopAlertDialog was shown, so paying from OK did not open another confirm.
      assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ShopAlertDialog).count());
      assertTrue(GameConfig.payPopupEnabled);
      pay(200);
      // Cancel closes the second confirm.
      assertTrue(host.click("取消"));
      assertNull(Host.dialog());
   }
}
