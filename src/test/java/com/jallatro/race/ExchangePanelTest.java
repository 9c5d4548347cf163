/*
 * Exercises the token exchange panel on scene 18, sub-page 28, which the @Before reaches from the
 * main menu. tokens() sets the balance to an exact count before each purchase. The tests tap
 * tiles, confirm or cancel in the sub-page dialogs, and check the toasts, token counts, gold,
 * diamonds and car ownership. Sub-pages 29 and 30 are dialogs that return to 28 on close, cancel
 * or confirm.
 */
package com.jallatro.race;

import static org.junit.Assert.*;

import com.a.app.Game;
import com.a.user.cache.UserData;
import com.game.model.ConfigProvider;
import com.jallatro.car3d4.track.Host;
import com.jallatro.car3d4.track.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExchangePanelTest {
   Host host = new Host();
   UserData ud;

   @Before
   public void openExchange() throws Exception {
      // Sets the static context only when it is empty, and does so before UserData.getInstance()
      // is called.
      if (MainActivity.context == null) MainActivity.context = RuntimeEnvironment.getApplication();
      ud = UserData.getInstance();
      ud.putInt("teachState", 2);
      // Static state survives from test to test, so scene 0 is forced before each launch.
      GameState.state = 0;
      assertTrue(host.launch());
      // Waits up to 300 frames for the main menu, scene 6.
      for (int i = 0; i < 300 && GameState.getScene() != 6; i++) host.frames(1);
      host.tap(400, 325);
      assertEquals(18, GameState.getScene());
      assertEquals(28, GameState.subScene);
   }

   void tokens(int n) {
      // Adds the difference, so it works with whatever balance the previous test left; for
      // example, n=500 while holding 800 adds -300.
      Game.addTokens(n - Game.getTokenCount());
   }

   @Test
   public void spendsTokensOnGold() throws Exception {
      tokens(500);
      long gold = ud.getGold();
      host.tap(150, 200);
      // With 500 tokens the first tile is refused and the sub-page stays 28.
      assertEquals("粽子不足", ShadowToast.getTextOfLatestToast());
      assertEquals(28, GameState.subScene);
      host.tap(700, 115);
      assertEquals(29, GameState.subScene);
      host.tap(590, 410);
      assertEquals(28, GameState.subScene);
      host.tap(400, 200);
      assertEquals(30, GameState.subScene);
      host.tap(370, 320);
      assertEquals(28, GameState.subScene);
      assertEquals(500, Game.getTokenCount());
      host.tap(400, 200);
      host.tap(550, 320);
      assertEquals("兑换成功！", ShadowToast.getTextOfLatestToast());
      // The gold offer costs 199 tokens (500 - 199 = 301) and grants 10000 gold; the earlier
      // cancel charged nothing.
      assertEquals(301, Game.getTokenCount());
      assertEquals(gold + 10000, ud.getGold());
      assertEquals(28, GameState.subScene);
      host.tap(765, 55);
      assertEquals(6, GameState.getScene());
   }

   /** The car offers: a car not owned is granted once and the tile sells out; an owned car pays out instead. */
   @Test
   public void carOffersSellOutOrPayOut() throws Exception {
      tokens(9000);
      ud.putInt("carOneNum", 0);
      assertNull(ConfigProvider.getInstance().findCar(6));
      host.tap(150, 200);
      host.tap(550, 320);
      assertNotNull(ConfigProvider.getInstance().findCar(6));
      assertEquals(1, Game.getAstonOfferState());
      // The car costs 3999 tokens (9000 - 3999 = 5001) and sets the offer state to 1, after which
      // a tap on the tile charges nothing.
      assertEquals(5001, Game.getTokenCount());
      host.tap(150, 200);
      assertEquals(28, GameState.subScene);
      assertEquals(5001, Game.getTokenCount());

      ud.putInt("carOneNum", 0);
      int diamonds = ud.getDiamond();
      host.tap(150, 200);
      host.tap(550, 320);
      // Car 6 is already owned, so this purchase pays 3000 diamonds instead and returns the offer
      // state to 0.
      assertEquals(diamonds + 3000, ud.getDiamond());
      assertEquals(0, Game.getAstonOfferState());

      tokens(2000);
      int trials = Game.getTrialCount();
      // Dragging up scrolls the lower offer to y=200; the final drag scrolls back. This purchase
      // costs 2000 - 901 = 1099 tokens for 10 trials.
      host.drag(400, 380, 400, 190);
      host.tap(400, 200);
      host.tap(550, 320);
      assertEquals(trials + 10, Game.getTrialCount());
      assertEquals(1, Game.getJaguarOfferState());
      assertEquals(901, Game.getTokenCount());
      host.drag(400, 190, 400, 380);
   }

   @Test
   public void goButtonOpensStageSelect() throws Exception {
      host.tap(400, 430);
      assertEquals(11, GameState.getScene());
   }
}
