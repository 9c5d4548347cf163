/*
 * Checks how TaskManager counts goals and handles claims against stored progress. Before each test
 * the stored progress and state of tasks 1 to 5 are zeroed and the manager reloads, so no test
 * sees another's counts. The context is set only when MainActivity has none.
 */
package com.a.g;

import static org.junit.Assert.*;

import com.a.i.i.TaskEntry;
import com.a.user.cache.UserData;
import com.jallatro.car3d4.track.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {
   TaskManager tasks = TaskManager.getInstance();

   @Before
   public void load() {
      if (MainActivity.context == null) MainActivity.context = RuntimeEnvironment.getApplication();
      for (int id = 1; id <= 5; id++) {
         UserData.getInstance().putInt("taskProgress" + id, 0);
         UserData.getInstance().putInt("taskState" + id, 0);
      }
      tasks.load();
   }

   TaskEntry task(int i) {
      // 0-based index into the loaded list, so task(1) is the second entry.
      return (TaskEntry) tasks.getTasks().get(i);
   }

   @Test
   public void progressCountsPerGoalTypeAndStopsAtTarget() {
      // Goal type 8 with amount 4 moves only the second task, to 4 with state 0; the first task
      // stays at 0.
      tasks.record(8, 4);
      assertEquals(4, task(1).getProgress());
      assertEquals(0, task(1).getState());
      assertEquals(0, task(0).getProgress());
      // Another 9 would make 13, but progress stops at 10 and the state becomes 2.
      tasks.record(8, 9);
      assertEquals(10, task(1).getProgress());
      assertEquals(2, task(1).getState());
      // Reloading from the store must give the same 10 and 2, so record has to persist what it
      // changes.
      tasks.load();
      assertEquals(10, task(1).getProgress());
      assertEquals(2, task(1).getState());
   }

   @Test
   public void onlyAReadyTaskIsClaimedAndOnlyOnce() {
      // With nothing recorded, claim returns null.
      assertNull(tasks.claim(2));
      tasks.record(8, 10);
      // Once the task reaches 10, claim(2) returns that same entry and moves its state from 2 to
      // 3.
      assertSame(task(1), tasks.claim(2));
      assertEquals(3, task(1).getState());
      // A second claim returns null, and further progress leaves the state at 3.
      assertNull(tasks.claim(2));
      tasks.record(8, 10);
      assertEquals(3, task(1).getState());
   }
}
