package com.jallatro.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.widget.EditText;
import com.a.app.GameApp;
import com.app.bridge.route.Router;
import com.game.model.reward.RewardItem;
import com.jallatro.car3d4.track.Host;
import com.jallatro.car3d4.track.MainActivity;
import com.jallatro.car3d4.track.R;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {
   Host host = new Host();
   ExchangeDialog dialog;

   @Before
   public void open() throws Exception {
      Router.getInstance().config.put(25, 0);
      assertTrue(host.launch());
      host.frames(10);
      dialog = new ExchangeDialog(MainActivity.instance, R.style.FullScreenDialog, ExchangeDialog.buyListener, null);
      dialog.show();
   }

   String redeem(String code) throws Exception {
      ShadowToast.reset();
      ((EditText) dialog.findViewById(R.id.i_alert_main_name)).setText(code);
      dialog.findViewById(R.id.i_alert_main_buy).performClick();
      for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) host.frames(1);
      return ShadowToast.getTextOfLatestToast();
   }

   @Test
   public void validCodeAppliesRewardsAndShowsAnswer() throws Exception {
      Router.getInstance().addCode("NEWYEAR", "200钻石", Arrays.asList(new RewardItem(4, 0, 200)));
      int before = GameApp.getInstance().getProfile().getDiamond();
      assertEquals("200钻石", redeem("NEWYEAR"));
      assertEquals(before + 200, GameApp.getInstance().getProfile().getDiamond());
      assertTrue(Router.getInstance().sent.contains("redeem NEWYEAR"));
   }

   @Test
   public void emptyUnknownAndOfflineCodes() throws Exception {
      int before = GameApp.getInstance().getProfile().getDiamond();
      assertEquals("兑换码不能为空", redeem(""));
      assertEquals("兑换码无效", redeem("WRONG"));
      shadowOf(MainActivity.instance.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
      int sent = Router.getInstance().sent.size();
      assertEquals("请检查网络！", redeem("NEWYEAR"));
      assertEquals(sent, Router.getInstance().sent.size());
      assertEquals(before, GameApp.getInstance().getProfile().getDiamond());
   }
}
