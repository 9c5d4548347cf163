package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gamecore.manager.ItemManager;
import com.jallatro.car3d4.track.Host;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RaceItemsTest {
   final Host host = new Host();
   int frame;

   @Test
   public void boostsAndLightningComeFromStockAndWinTheRace() throws Exception {
      RankingRaceTest.startStageOne(host, 30);
      RankingRaceTest.raceToResult(host, () -> {
         try {
            frame++;
            if (RaceScene.currentTime > 0 && frame % 20 == 0) host.tap(735, 310);
            if (RaceScene.currentTime > 0 && frame % 40 == 10) host.tap(55, 390);
         } catch (InterruptedException e) {
            throw new RuntimeException(e);
         }
      });
      assertEquals(3, RaceScene.state);
      assertTrue(RaceScene.buttonLayout <= 3);
      assertTrue(ItemManager.getInstance().getCount(2) < 30);
      assertEquals(RaceScene.boostCount, ItemManager.getInstance().getCount(2));
      assertTrue(ItemManager.getInstance().getCount(1) < 30);
      // a car just short of the lap start is a neighbour of the player just past it
      RaceScene.playerCar.segmentIndex = 1;
      RaceScene.cars[0].segmentIndex = RaceScene.playerCar.track.pointCount - 2;
      ArrayList near = RaceScene.carPool.findNeighbors(RaceScene.playerCar);
      assertTrue(near != null && near.contains(RaceScene.cars[0]));
   }
}
