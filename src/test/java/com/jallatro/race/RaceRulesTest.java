/*
 * Checks SpriteDrawer.computeRank as a plain JUnit test without Robolectric: the rank is one plus
 * the count of distances strictly greater, so 100 against {150,50,100,200} gives 1 + 2 = 3.
 */
package com.jallatro.race;

import static org.junit.Assert.assertEquals;

import com.jallatro.tools.SpriteDrawer;
import org.junit.Test;

public class RaceRulesTest {
   @Test
   public void rankIsOnePlusTheCarsFurtherAlongAndTiesDoNotCount() {
      assertEquals(1, SpriteDrawer.computeRank(500, new int[] { 100, 499, 500 }));
      assertEquals(3, SpriteDrawer.computeRank(100, new int[] { 150, 50, 100, 200 }));
      assertEquals(8, SpriteDrawer.computeRank(0, new int[] { 1, 2, 3, 4, 5, 6, 7 }));
      assertEquals(1, SpriteDrawer.computeRank(0, new int[0]));
   }
}
