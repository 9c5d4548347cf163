/*
 * Opens the task panel from the hub and checks that only finished tasks pay out. Three task
 * records are seeded in the preferences before launch, and the panel is opened by a tap on the hub
 * (scene 6). drawn() matches a blit by prefix, so it can name a sprite by its first fields only. A
 * claim sets TaskPanel.animating and clears GameConfig.taskClaimReady. The balances are read only
 * after 45 frames, by which time the flag is set again.
 */
package com.jallatro.race;

import static org.junit.Assert.*;

import com.a.g.TaskManager;
import com.a.i.i.TaskEntry;
import com.a.user.cache.UserData;
import com.jallatro.car3d4.track.Host;
import com.jallatro.tools.GameConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskPanelTest {
   static boolean drawn(String blit) {
      for (String b : BaseScene.frameBuffer.getLastFrameBlits()) if (b.startsWith(blit)) return true;
      return false;
   }

   /** Task 1 (2000 gold) and task 3 (20 diamonds) are finished, task 2 stands at 3 of 10. */
   @Test
   public void claimsFinishedTasksOnly() throws Exception {
      RuntimeEnvironment.getApplication().getSharedPreferences("car4_user", 0).edit().putInt("teachState", 2)
            .putInt("taskProgress1", 10000).putInt("taskState1", 2).putInt("taskProgress2", 3)
            .putInt("taskProgress3", 20).putInt("taskState3", 2).commit();
      Host host = new Host();
      assertTrue(host.launch());
      for (int i = 0; i < 300 && GameState.getScene() != 6; i++) host.frames(1);
      host.tap(400, 235);
      assertEquals(GameState.TASK_STATE, GameState.getScene());
      assertEquals(5, TaskPanel.claimFlags.length);
      assertTrue(drawn("car_renwu_tiao2 559 220 42 16"));
      assertTrue(drawn("text:3/10:"));
      assertTrue(drawn("car_renwu_tiao2 559 350 0 16"));
      UserData ud = UserData.getInstance();
      long gold = ud.getGold();
      int diamonds = ud.getDiamond();

      // This row is task 2, at 3 of 10, and the tap starts no claim.
      host.tap(600, 215);
      assertFalse(TaskPanel.animating);
      host.tap(600, 150);
      assertTrue(TaskPanel.animating);
      assertFalse(GameConfig.taskClaimReady);
      host.frames(45);
      assertTrue(GameConfig.taskClaimReady);
      assertEquals(gold + 2000, ud.getGold());
      // The claimed task's state moves from the seeded 2 to 3.
      assertEquals(3, ((TaskEntry) TaskManager.getInstance().getTasks().get(0)).getState());

      host.tap(600, 280);
      host.frames(45);
      assertEquals(diamonds + 20, ud.getDiamond());
      // A second tap on the claimed task 1 neither animates nor pays: gold stays at the baseline
      // plus 2000.
      host.tap(600, 150);
      assertFalse(TaskPanel.animating);
      host.frames(45);
      assertEquals(gold + 2000, ud.getGold());

      host.tap(740, 30);
      assertEquals(6, GameState.getScene());

      // three tasks fit the frame: dragging the list up leaves it at the top
      TaskManager.getInstance().getTasks().subList(3, 5).clear();
      host.tap(400, 235);
      host.drag(400, 300, 400, 200);
      assertEquals(132, TaskPanel.listY);
   }
}
