package com.jallatro.ui;

import static org.junit.Assert.*;

import android.view.ViewGroup;
import com.jallatro.car3d4.track.Host;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.car3d4.track.R;
import com.jallatro.tools.GameConfig;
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

      first.findViewById(R.id.pay_mm_service).performClick();
      Host.idle(10);
      assertNull(Host.dialog());

      GameConfig.cardPayReady = true;
      MainActivity.nomoney_pop();
      Thread.sleep(520);
      MainActivity.payDialog.findViewById(R.id.pay_mm_service).performClick();
      Host.idle(10);
      PayDialog card = MainActivity.payDialog;
      assertNotSame(first, card);
      assertSame(card, Host.dialog());
      card.findViewById(R.id.pay_mm_ok).performClick();
      Host.idle(10);
      assertNull(Host.dialog());

      MainActivity.pay_pop_card("", 9, "diamond");
      MainActivity.payDialog.findViewById(R.id.pay_mm_close).performClick();
      Host.idle(10);
      assertNull(Host.dialog());
   }
}
