/*
 * Launches with server switch 25 set to 0, waits for state 6, then spends diamonds through Game.
 * Each step checks UserData, the profile and the ItemManager counts. Item counts are read first,
 * so the checks hold whatever amounts the profile starts with.
 */
package com.a.app;

import static org.junit.Assert.*;

import com.a.user.cache.UserData;
import com.app.bridge.route.Router;
import com.gamecore.manager.ItemManager;
import com.jallatro.car3d4.track.Host;
import com.jallatro.race.GameState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The player's money rules Game holds over UserData: item prices, refusals and the floors at 0. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
   @Test
   public void pricesRefusalsAndFloors() throws Exception {
      Router.getInstance().config.put(25, 0);
      Host host = new Host();
      assertTrue(host.launch());
      // Up to 300 frames, about 10 s of looper time, for the main menu state.
      for (int i = 0; i < 300 && GameState.getScene() != 6; i++) host.frames(1);
      ItemManager items = ItemManager.getInstance();
      int bombs = items.getCount(0), bolts = items.getCount(1), dashes = items.getCount(2);

      Game.addDiamonds(300);
      Game.buyLightnings(10); // 350 diamonds: refused
      assertEquals(300, UserData.getInstance().getDiamond());
      assertEquals(bolts, items.getCount(1));
      Game.buyRockets(10); // 200 diamonds for 10 bombs
      assertEquals(100, UserData.getInstance().getDiamond());
      // Both the stored UserData and the profile must show 300 - 200 = 100, so a purchase has to
      // update both.
      assertEquals(100, GameApp.getInstance().getProfile().getDiamond());
      assertEquals(bombs + 10, items.getCount(0));
      Game.buyItemPack(5); // 300 diamonds: refused
      assertEquals(dashes, items.getCount(2));

      // spending more diamonds than held changes nothing; items never go below 0
      Game.addDiamonds(-101);
      // Taking 101 from 100 would leave -1, so the whole change is dropped rather than clamped to
      // 0.
      assertEquals(100, UserData.getInstance().getDiamond());
      // Runs dashes + 1 uses, one more than held, so the last use meets an empty count and must
      // leave it at 0.
      for (int i = 0; i <= dashes; i++) Game.useItem(2);
      assertEquals(0, items.getCount(2));
   }
}
