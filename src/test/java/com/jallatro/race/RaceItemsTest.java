/*
 * Races stage 1 through the RankingRaceTest helpers to check item use and two rules for race
 * objects. The first test taps the boost every 20 frames and the lightning at frames 10, 50, 90
 * and so on while the clock runs, then checks stock, rank and the neighbour lookup across the lap
 * start. The second places a rival on a type-13 item effect and checks collisions.
 */
package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gamecore.manager.ItemManager;
import com.jallatro.car3d4.track.Host;
import com.jallatro.effect.ItemEffect;
import com.jallatro.effect2.CarModelManager;
import com.jallatro.effect2.TrackRunner;
import com.jallatro.tools.TrackPoint;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RaceItemsTest {
   final Host host = new Host();
   /**
    * Counts frames inside the per-frame callback so the taps fall on fixed intervals.
    */
   int frame;

   @Test
   public void boostsAndLightningComeFromStockAndWinTheRace() throws Exception {
      RankingRaceTest.startStageOne(host, 30);
      RankingRaceTest.raceToResult(host, () -> {
         try {
            frame++;
            // Frames where frame%20==0 are 0 or 20 mod 40, never 10, so a boost and a lightning
            // never share a frame.
            if (RaceScene.currentTime > 0 && frame % 20 == 0) host.tap(735, 310);
            if (RaceScene.currentTime > 0 && frame % 40 == 10) host.tap(55, 390);
         } catch (InterruptedException e) {
            throw new RuntimeException(e);
         }
      });
      assertEquals(3, RaceScene.state);
      assertTrue(RaceScene.playerRank <= 3);
      assertTrue(ItemManager.getInstance().getCount(2) < 30);
      // boostCount must equal the remaining stock of item 2, and both started at 30.
      assertEquals(RaceScene.boostCount, ItemManager.getInstance().getCount(2));
      assertTrue(ItemManager.getInstance().getCount(1) < 30);
      // a car just short of the lap start is a neighbour of the player just past it
      RaceScene.playerCar.segmentIndex = 1;
      // pointCount - 2 puts this car two points before the loop's end while the player sits at
      // point 1, so findNeighbors must look across index 0.
      RaceScene.cars[0].segmentIndex = RaceScene.playerCar.track.pointCount - 2;
      ArrayList near = RaceScene.carPool.findNeighbors(RaceScene.playerCar);
      assertTrue(near != null && near.contains(RaceScene.cars[0]));
   }

   @Test
   public void aRivalOnACandyTakesItAwayWithoutCountingIt() throws Exception {
      RankingRaceTest.startStageOne(host, 0);
      for (int i = 0; i < 3000 && RaceScene.currentTime <= 0; i++) host.frames(1);
      // findFirst().get() throws if stage 1 holds no effect of type 13.
      ItemEffect candy = (ItemEffect) RaceScene.effects.effects.stream().filter(e -> ((ItemEffect) e).getType() == 13).findFirst().get();
      TrackRunner rival = RaceScene.cars[1];
      rival.segmentIndex = candy.getSegmentIndex();
      rival.clearTranslation();
      // clearTranslation followed by translate moves the rival exactly onto the waypoint of the
      // item's segment.
      rival.translate(((TrackPoint) CarModelManager.wayPoints.get(candy.getSegmentIndex())).position);
      int candies = RaceScene.extraCount;
      RaceScene.effects.checkCollisions();
      assertFalse(RaceScene.effects.effects.contains(candy));
      // The effect is removed, but extraCount stays the same because a rival hit it.
      assertEquals(candies, RaceScene.extraCount);
   }
}
