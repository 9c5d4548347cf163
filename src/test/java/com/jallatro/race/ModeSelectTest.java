/*
 * Walks one returning player through mode select, state 23, which the tap at (400,145) on the main
 * menu opens. The seeded preferences fix level 1, three open stages and today's date in daybhDate,
 * which makes Game.hasFreePass() false. The test then raises the level, sets
 * GameConfig.grandPrixUnlocked, adds tickets and rewrites the date, checking each card's lock and
 * destination. Each side trip ends with back() to state 6 before the test enters again.
 */
package com.jallatro.race;

import static org.junit.Assert.*;

import com.a.app.Game;
import com.a.app.GameApp;
import com.jallatro.car3d4.track.Host;
import com.jallatro.tools.GameConfig;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Mode select (23): the four cards, their locks, career to stage select, the bounty ticket, return. */
@RunWith(RobolectricTestRunner.class)
public class ModeSelectTest {
   @Test
   public void cardsLocksCareerTicketAndReturn() throws Exception {
      // a returning player with three open stages who has used today's free bounty pass
      RuntimeEnvironment.getApplication().getSharedPreferences("car4_user", 0).edit().putBoolean("isFirst", false)
            .putInt("teachState", 2).putInt("level", 1).putInt("openStage", 3)
            .putString("daybhDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date())).commit();
      Host h = new Host();
      assertTrue(h.launch());
      // Waits up to 300 frames for the main menu.
      for (int i = 0; i < 300 && GameState.state != 6; i++) h.frames(1);
      h.tap(400, 145);
      assertEquals(23, GameState.state);
      String drawn = BaseScene.frameBuffer.getLastFrameBlits().toString();
      // The two rectangles cover the middle card, tapped at (400,270), and the lower-right card,
      // tapped at (650,370): x 276 to 521 with y 91 to 458, and x 531 to 776 with y 280 to 460.
      assertTrue(drawn.contains("car_moshi_menghei 276 91 245 367") && drawn.contains("car_moshi_menghei 531 280 245 180"));

      // locked cards refuse: advanced below level 5, grand prix
      h.tap(400, 270);
      h.tap(650, 180);
      assertEquals(23, GameState.state);
      // SceneMode.current stays 0, so no race mode was chosen by either tap.
      assertEquals(0, SceneMode.current);

      // level 5 opens advanced (PVP lobby, not in the game: the main menu shows)
      GameApp.getInstance().getProfile().setLevel(5);
      h.tap(400, 270);
      assertEquals(13, GameState.state);
      assertTrue(BaseScene.frameBuffer.getLastFrameBlits().toString().contains("bg_lite 0 0 800 480"));
      h.back();
      h.tap(400, 145);
      GameConfig.grandPrixUnlocked = true;
      h.tap(650, 180);
      assertEquals(20, GameState.state);
      h.back();
      // the avatar (player info) and the "+" (shop) likewise lead to the main menu's art
      h.tap(400, 145);
      h.tap(40, 38);
      assertEquals(16, GameState.state);
      h.back();
      h.tap(400, 145);
      h.tap(470, 35);
      assertEquals(1, GameState.state);
      assertEquals(23, GameState.nextState);
      assertTrue(BaseScene.frameBuffer.getLastFrameBlits().toString().contains("bg_lite 0 0 800 480"));
      h.back();

      // career: stage select on the last open stage; return goes back to the main menu
      h.tap(400, 145);
      h.tap(140, 270);
      assertEquals(11, GameState.state);
      // Career opens on the last open stage, so openStage 3 gives the zero-based index 2.
      assertEquals(2, GameState.stageIndex);
      // Each tap on the top-right return goes up one level: from stage select to mode select, then
      // to the main menu.
      h.tap(740, 30);
      assertEquals(23, GameState.state);
      h.tap(740, 30);
      assertEquals(6, GameState.state);

      // bounty without a free pass or a ticket: refused to sub-page 27; with a ticket it is spent
      h.tap(400, 145);
      h.tap(650, 370);
      assertEquals(18, GameState.state);
      // With no pass and no ticket, the bounty card leads to scene 18, sub-page 27, and no mode is
      // set; back from there returns to the main menu.
      assertEquals(27, GameState.subScene);
      assertEquals(0, SceneMode.current);
      h.back();
      assertEquals(6, GameState.state);
      h.tap(400, 145);
      Game.addTickets(1);
      h.tap(650, 370);
      // The ticket is spent only when the bounty is entered, leaving 0 of the one added, and mode
      // 1 switches to the challenge mode.
      assertEquals(0, Game.getTicketCount());
      assertEquals(1, SceneMode.current);
      assertEquals(RaceScene.MODE_CHALLENGE, RaceScene.getMode());

      // next day the free pass is back: it is spent instead of a ticket
      GameState.changeState(23); // back on mode select (leaving a race is the race tests' part)
      // A past date makes hasFreePass() true again; with a ticket also held, the pass is spent
      // first and the ticket count stays at 1.
      RuntimeEnvironment.getApplication().getSharedPreferences("car4_user", 0).edit().putString("daybhDate", "2000-01-01").commit();
      Game.addTickets(1);
      assertTrue(Game.hasFreePass());
      h.tap(650, 370);
      assertFalse(Game.hasFreePass());
      assertEquals(1, Game.getTicketCount());
      assertEquals(1, SceneMode.current);
   }
}
