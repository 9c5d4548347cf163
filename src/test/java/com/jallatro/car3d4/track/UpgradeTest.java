/*
 * Sets the upgrade system property before launch and checks the update dialog MainActivity shows.
 * The property is semicolon-separated: whether the dialog may close, the package location, the
 * title, another field, the content with br for a line break, and a last field.
 */
package com.jallatro.car3d4.track;

import static org.junit.Assert.*;

import android.widget.TextView;
import com.jallatro.ui.VersionUpgradeDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The update stand-in reports the upgrade that the setting "upgrade" gives (start.sh: UPGRADE). */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
   Host host = new Host();

   VersionUpgradeDialog open(boolean mayClose) throws Exception {
      // The br in the content becomes a newline in the dialog, as the content check in the first
      // test shows.
      System.setProperty("upgrade", mayClose + ";local://new.apk;新版本;content;修复问题br优化赛道;md5");
      assertTrue(host.launch());
      // The update dialog must be the one showing right after launch.
      assertSame(MainActivity.updateDialog, Host.dialog());
      return MainActivity.updateDialog;
   }

   @Test
   public void upgradeDialogShowsTextsAndClosesWhenAllowed() throws Exception {
      VersionUpgradeDialog d = open(true);
      assertEquals("新版本", ((TextView) d.findViewById(R.id.update_title)).getText().toString());
      assertEquals("修复问题\n优化赛道", d.contentView.getText().toString());
      // When closing is allowed, OK dismisses the dialog.
      assertTrue(host.click("version_upgrade_ok"));
      assertNull(Host.dialog());
   }

   @Test
   public void upgradeThatMayNotCloseStaysOpenWhileDownloading() throws Exception {
      // With mayClose false, OK keeps the dialog open and replaces its content with the updating
      // text.
      VersionUpgradeDialog d = open(false);
      assertTrue(host.click("version_upgrade_ok"));
      assertTrue(d.isShowing());
      assertEquals("正在更新...\n请稍后。", d.contentView.getText().toString());
      // A second press finds no shown, enabled OK view, so click returns false.
      assertFalse(host.click("version_upgrade_ok"));
   }
}
