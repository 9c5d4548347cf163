/*
 * Opens the no-money pay dialog from MainActivity and follows its buttons. The service button
 * replaces MainActivity.payDialog with a new card dialog, and that new dialog is the one Host
 * shows. Its ok button leaves no dialog showing, and so does the close button of a card dialog
 * opened directly.
 */
package com.jallatro.ui;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import com.jallatro.car3d4.track.Host;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.car3d4.track.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {
   @Test
   public void noMoneyDialogServiceOpensCardPayOkAndCloseDismiss() throws Exception {
      Host host = new Host();
      assertTrue(host.launch());
      host.frames(10);
      MainActivity.nomoney_pop();
      PayDialog first = MainActivity.payDialog;
      assertSame(first, Host.dialog());
      assertEquals(10, ((ViewGroup) first.findViewById(R.id.yuan_txt)).getChildCount());

      assertTrue(host.click("pay_mm_service"));
      PayDialog card = MainActivity.payDialog;
      assertNotSame(first, card);
      assertSame(card, Host.dialog());
      assertTrue(host.click("pay_mm_ok"));
      assertNull(Host.dialog());

      MainActivity.pay_pop_card("", 9, "diamond");
      assertTrue(host.click("pay_mm_close"));
      assertNull(Host.dialog());
   }
}
