/*
 * Shows a rank result box with a confirm button, computing the player's new rank in Game once per
 * showing and revealing it after 60 draws of random digits. reset must run before each showing: it
 * clears rankComputed, restarts the animation and locks the button. draw unlocks the button once
 * the animation ends, and handleTouch ignores presses while it is locked. Confirming clears the
 * result flags, then either leaves PVP through a menu and reload sequence or opens the bonus panel
 * or card lottery.
 */
package com.jallatro.race;

import com.a.app.Game;
import com.game.progress.RankManager2;
import com.threed.jpct.util.MemoryHelper;
import com.jallatro.effect2.CarModelManager;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.RandomUtil;
import com.jallatro.tools.SpriteDrawer;

public final class RankResultPanel extends RaceScene
{
  private static boolean rankComputed = false;
  
  private static boolean buttonLocked = false;
  
  private static int rankValue = 0;
  
  private static int animFrames = 0;
  
  protected RankResultPanel()
  {
    super(null,null);
  }
  
  /**
   * In PVP it enters the menu, clears the world, compacts memory, raises loadProgress by 10 and
   * then by 20, and loads cars, with uiHandler messages 0 and 3 around the sequence.
   */
  public static void handleTouch(float x, float y)
  {
    if ((x >= 370.0F) && (x <= 506.0F) && (y >= 326.0F) && (y <= 374.0F) && (buttonLocked == false))
    {
      canVictory = false;
      rankPanelShown = false;
      if (gameMode == MODE_PVP)
      {
        enterMenu();
        uiHandler.sendEmptyMessage(0);
        world.removeAll();
        GameConfig.loadProgress += 10;
        MemoryHelper.compact();
        GameConfig.loadProgress += 20;
        if (CarModelManager.instance == null) {
          CarModelManager.instance = new CarModelManager();
        }
        CarModelManager.instance.getCars();
        SceneMode.current = 0;
        uiHandler.sendEmptyMessage(3);
      }
      else if ((GameConfig.continueEnabled))
      {
        if ((!hasBonus))
        {
          // First-time guided players in subMode 0 get the bonus panel; all others get the card
          // lottery.
          if ((GameConfig.guideEnabled) && (GameState.isNewPlayer()) && (subMode == 0))
          {
            overlayShown = false;
            continueClicked = false;
            bonusPanelShown = true;
          }
          else
          {
            overlayShown = false;
            continueClicked = false;
            cardLotteryShown = true;
          }
        }
      }
    }
  }
  
  public static void reset()
  {
    rankComputed = false;
    animFrames = 0;
    buttonLocked = true;
  }
  
  public static void draw()
  {
    SpriteDrawer.drawImage(frameBuffer, "car_pm_kuang", 103, 92, 0, 0, 255, false, null);
    SpriteDrawer.drawImage(frameBuffer, "car_tangguowutanchuang_quding", 370, 326, 0, 0, 255, false, null);
    // Runs on the first draw after reset. A rank stage of 0 or less gets a one-time boost of
    // 20000000..21000000 and becomes stage 1. Each result then subtracts 100..1000 in PVP or
    // 80000..150000 otherwise.
    if (rankComputed == false)
    {
      System.out.println("  rankinfo   1   " + Game.getInstance().getRank());
      if (Game.getInstance().getRankStage() <= 0)
      {
        Game.getInstance().setRankStage(1);
        System.out.println("  rankinfo   2   " + Game.getInstance().getRank());
        Game.getInstance().addRank(RandomUtil.randomInt(20000000, 21000000));
        System.out.println("  rankinfo   3   " + Game.getInstance().getRank());
      }
      if (gameMode == MODE_PVP) {
        Game.getInstance().addRank(-RandomUtil.randomInt(100, 1000));
      } else {
        Game.getInstance().addRank(-RandomUtil.randomInt(80000, 150000));
      }
      System.out.println("  rankinfo   4   " + Game.getInstance().getRank());
      // At 99 or more unlocked stages, a one-time step to stage 2 zeroes the rank and resets it to
      // 5000000..5100000 if it was at least 5000000, e.g. 7300000 becomes about 5050000.
      if (RankManager2.getInstance().getUnlockedStages().size() >= 99)
      {
        if (Game.getInstance().getRankStage() < 2)
        {
          if (Game.getInstance().getRank() >= 5000000)
          {
            Game.getInstance().addRank(-Game.getInstance().getRank());
            Game.getInstance().addRank(RandomUtil.randomInt(5000000, 5100000));
          }
          Game.getInstance().setRankStage(2);
        }
      }
      System.out.println("  rankinfo   5   " + Game.getInstance().getRank());
      rankValue = Game.getInstance().getRank();
      rankComputed = true;
    }
    // The digit count comes from the final value. Random digits show for 60 draws, then the real
    // digits, placed 16 pixels apart from x 323.
    if (animFrames < 60)
    {
      animFrames += 1;
      String str = String.valueOf(rankValue);
      for (int k = 0; k < str.length(); k++) {
        SpriteDrawer.drawImage(frameBuffer, "dajiang_number" + RandomUtil.randomInt(0, 9), k * 16 + 323, 255, 0, 0, 255, false, null,0.7f);
      }
    }
    else
    {
      buttonLocked = false;
      String str = String.valueOf(rankValue);
      for (int k = 0; k < str.length(); k++) {
        SpriteDrawer.drawImage(frameBuffer, "dajiang_number" + str.substring(k, k + 1), k * 16 + 323, 255, 0, 0, 255, false, null,0.7f);
      }
    }
  }
}
