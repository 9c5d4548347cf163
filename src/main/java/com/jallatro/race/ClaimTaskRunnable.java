/*
 * Runnable that claims, through the Game singleton, the reward of the task selected in TaskPanel,
 * looked up by its definition's id.
 */
package com.jallatro.race;

import com.a.app.Game;
import com.a.g.TaskManager;
import com.a.i.i.TaskEntry;
import com.jallatro.tools.GameConfig;

final class ClaimTaskRunnable implements Runnable {
   ClaimTaskRunnable() {
   }

   @Override
   public final void run() {
      // Uses selectedIndex as it is when this runs, so the task list must still have that index;
      // the list, panel and claim check are then unlocked.
      Game.getInstance().claimTaskReward(((TaskEntry)TaskManager.getInstance().getTasks().get(TaskPanel.selectedIndex)).getDefinition().getId());
      TaskPanel.animating = false;
      TaskPanel.canTap = true;
      GameConfig.taskClaimReady = true;
   }
}
