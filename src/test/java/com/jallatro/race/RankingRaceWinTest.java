/*
 * Drives a stage-one race to its result by steering alone, and checks that the win screen pays
 * gold and tokens exactly once. The test takes the gold and token counts after the stage starts
 * and before the race. Every later check compares against that baseline plus RaceScene.bonusCoins
 * or RaceScene.extraCount. A FrameBuffer subclass swapped into BaseScene.frameBuffer records the
 * strongest alpha of the star textures while more frames run. The same totals are then checked
 * again, so frames of the animation cannot credit anything a second time. Taps then lead through
 * the lottery and out of it.
 */
package com.jallatro.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.a.app.Game;
import com.a.app.GameApp;
import com.jallatro.car3d4.track.Host;
import com.jallatro.tools.SpriteDrawer;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingRaceWinTest {
   /**
    * JUnit builds a new instance for each test method, so each test gets its own Host.
    */
   final Host host = new Host();

   @Test
   public void steeringWinsTheRaceWithoutItemsAndCreditsTheCoinsAndCandiesOnce() throws Exception {
      RankingRaceTest.startStageOne(host, 0);
      // Both baselines are read after startStageOne and before raceToResult, so the deltas checked
      // below count only what the result screen credits.
      long gold = GameApp.getInstance().getProfile().getGold();
      int tokens = Game.getTokenCount();
      RankingRaceTest.raceToResult(host, () -> RankingRaceTest.steer(host));
      assertEquals(3, RaceScene.state);
      assertTrue(RaceScene.playerRank <= 3);
      // Polls for up to 300 frames until car_pm_kuang is drawn, so the payout checks run against
      // the result on screen. A timeout only ends the loop, and the assertions that follow decide
      // the test.
      for (int i = 0; i < 300 && !RankingRaceTest.drawn("car_pm_kuang"); i++) host.frames(1);
      assertEquals("new_win_" + RaceScene.playerRank, RaceScene.resultImage);
      // Exactly one bonusCoins is allowed. With a baseline of 1000 and a bonus of 150 the balance
      // must be 1150, and a double credit would give 1300.
      assertEquals(gold + RaceScene.bonusCoins, GameApp.getInstance().getProfile().getGold());
      assertTrue(RaceScene.extraCount > 0);
      assertEquals(tokens + RaceScene.extraCount, Game.getTokenCount());
      // the falling stars fade on the drawer's 0..255 alpha scale
      List<Texture> stars = Arrays.asList(SpriteDrawer.textureManager.getTexture("jiesuan_shengli_texiao_star1"),
            SpriteDrawer.textureManager.getTexture("jiesuan_shengli_texiao_star2"),
            SpriteDrawer.textureManager.getTexture("jiesuan_shengli_texiao_star3"));
      // A one-element array lets the anonymous subclass write it. It starts at -1, below any
      // alpha, so a run in which no star is blitted fails the > 10 check.
      int[] starAlpha = { -1 };
      BaseScene.frameBuffer = new FrameBuffer(null, 800, 480) {
         @Override
         public void blit(Texture src, int srcX, int srcY, int destX, int destY, int sourceWidth, int sourceHeight,
               int destWidth, int destHeight, int transValue, boolean additive, RGBColor addColor) {
            // Keeps the largest transValue seen for the three star textures. The maximum is kept,
            // not the last value, so a star that has already faded again still passes. Every blit
            // is still handed to super, so drawing is unchanged.
            if (stars.contains(src)) starAlpha[0] = Math.max(starAlpha[0], transValue);
            super.blit(src, srcX, srcY, destX, destY, sourceWidth, sourceHeight, destWidth, destHeight, transValue,
                  additive, addColor);
         }
      };
      host.frames(70);
      assertTrue(starAlpha[0] > 10);
      // Checked again after 70 frames of the animation: none of the totals may have grown.
      assertEquals(gold + RaceScene.bonusCoins, GameApp.getInstance().getProfile().getGold());
      assertTrue(RaceScene.extraCount > 0);
      assertEquals(tokens + RaceScene.extraCount, Game.getTokenCount());
      // After this tap and five frames, car_pm_kuang is no longer drawn.
      host.tap(438, 350);
      host.frames(5);
      assertFalse(RankingRaceTest.drawn("car_pm_kuang"));
      // its confirm opens the card lottery: a card is picked, then cancel
      assertTrue(RankingRaceTest.drawn("car4_choujiang_bg"));
      host.tap(150, 150);
      host.frames(50);
      host.tap(277, 420);
      host.tap(70, 430);
      assertEquals(0, SceneMode.current);
      assertEquals(11, GameState.getScene());
   }
}
