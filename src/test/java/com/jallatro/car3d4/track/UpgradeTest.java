package com.jallatro.car3d4.track;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;
import com.jallatro.pay.util.update.UpdateGame;
import com.jallatro.ui.VersionUpgradeDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
   VersionUpgradeDialog open(boolean mayClose) throws Exception {
      UpdateGame.offerUpgrade(mayClose, "local://new.apk", "新版本", "content", "修复问题br优化赛道", "md5");
      assertTrue(new Host().launch());
      assertSame(MainActivity.updateDialog, Host.dialog());
      return MainActivity.updateDialog;
   }

   @Test
   public void upgradeDialogShowsTextsAndClosesWhenAllowed() throws Exception {
      VersionUpgradeDialog d = open(true);
      assertEquals("新版本", ((TextView) d.findViewById(R.id.update_title)).getText().toString());
      assertEquals("修复问题\n优化赛道", d.contentView.getText().toString());
      d.okButton.performClick();
      assertFalse(d.isShowing());
   }

   @Test
   public void upgradeThatMayNotCloseStaysOpenWhileDownloading() throws Exception {
      VersionUpgradeDialog d = open(false);
      d.okButton.performClick();
      assertTrue(d.isShowing());
      assertEquals("正在更新...\n请稍后。", d.contentView.getText().toString());
      assertEquals(View.INVISIBLE, d.okButton.getVisibility());
      assertFalse(d.okButton.isEnabled());
   }
}
