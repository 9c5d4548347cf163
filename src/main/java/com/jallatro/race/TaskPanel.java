/*
 * Draws and drives the task list screen: one 65-pixel row per task from TaskManager, scrolled
 * vertically, with a claim button on claimable rows. drawTaskList picks row art by task state (0
 * to 3) and also advances the claim animation once per drawn frame. drawProgressTexts writes
 * descriptions and counts in a separate GL text pass. Touch handling is split three ways:
 * scrollList moves listY, updateClaimHover sets claimFlags, and handleClick starts a claim. Those
 * methods and both draw passes share listY, selectedIndex, pulseFrames and
 * GameConfig.taskClaimReady, so a claim started in handleClick shows up in both passes on the next
 * frame.
 */
package com.jallatro.race;

import com.a.g.TaskManager;
import com.game.model.reward.RewardItem;
import com.a.i.i.TaskEntry;
import com.jallatro.log.Logger2;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.SpriteDrawer;
import com.jallatro.tools.TextDrawer;

import javax.microedition.khronos.opengles.GL10;

public final class TaskPanel extends GameState {
   /**
    * The panel origin in screen pixels; listX and listY below are computed from it only once, when
    * the class loads (83 and 132).
    */
   public static int panelX = 63;
   public static int panelY = 84;
   public static boolean listDragging = false;
   /**
    * These are hover flags indexed by task position; a true entry draws that row's claim button at
    * 0.9 scale. The array is not allocated here and must hold at least as many entries as there
    * are tasks.
    */
   public static boolean[] claimFlags;
   public static int lastHoverIndex = 0;
   /**
    * This is the row pitch; row art is 64 pixels tall, which leaves a 1-pixel gap between rows.
    */
   public static int rowHeight = 65;
   public static int scrollOffset = 0;
   public static boolean touchDown = false;
   public static boolean touchMoved = false;
   public static int listX = panelX + 20;
   public static int listY = panelY + 48;
   static String progressText = null;
   /**
    * This is the base size of the claimed stamp sprite; during the shake, shakeFrames is added to
    * both dimensions.
    */
   static int rewardBaseWidth = 75;
   static int rewardBaseHeight = 65;
   /**
    * The stamp countdown falls by 2 per drawn frame, from 30 to 0, which takes 15 frames.
    */
   static int shakeFrames = 30;
   /**
    * A value of 30 means the row is at full size; anything lower means the selected row is
    * shrinking, and the draw passes test this to hide its digits and text.
    */
   static int pulseFrames = 30;
   /**
    * This records when shakeFrames reaches 2, and starts the 500 ms pause before pulseFrames
    * begins counting.
    */
   static Long pauseStartTime = 0L;
   static boolean animating = false;
   static int selectedIndex = 0;
   /**
    * handleClick clears this when a claim starts, so later taps are ignored while it stays false.
    */
   static boolean canTap = true;
   /**
    * This runs 1200 ms after a claim tap, posted through the inherited handler.
    */
   public static Runnable claimRunnable = new ClaimTaskRunnable();

   /**
    * Rows are drawn before the top and bottom masks, so rows scrolled outside the frame are hidden
    * under them; the title art and the StageSelectScreen HUD go on last.
    */
   static void drawTaskList() {
      SpriteDrawer.drawImage(frameBuffer, "bg_lite", 0, 0, 800, 480, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "car_renwu_bg_kuang", panelX, panelY + 40, 674, 340, 255, false, null);
      if (TaskManager.getInstance().getTasks().size() != 0) {
         for(int i = 0; i < TaskManager.getInstance().getTasks().size(); ++i) {
            TaskEntry task = (TaskEntry)TaskManager.getInstance().getTasks().get(i);
            int rowX = listX;
            // For example, with listY at 132, row 2 draws at y = 262.
            int rowY = listY + i * rowHeight;
            // Only the first reward is shown, so every task definition needs at least one reward
            // or get(0) fails.
            int rewardType = ((RewardItem)task.getDefinition().getRewards().get(0)).getType();
            int rewardAmount = ((RewardItem)task.getDefinition().getRewards().get(0)).getAmount();
            int progress = task.getProgress();
            int target = task.getDefinition().getTarget();
            int category = task.getDefinition().getCategory();
            if (TaskManager.getInstance().getTasks().size() > 0) {
               if (((TaskEntry)TaskManager.getInstance().getTasks().get(i)).getState() == 1) {
                  SpriteDrawer.drawImage(frameBuffer, "car_renwu_kuang_press", rowX, rowY, 637, 64, 255, false, null);
                  // Reward type 3 and type 4 pick different icons with slightly different x
                  // offsets; any other type draws no icon but still shows the amount.
                  if (rewardType == 3) {
                     SpriteDrawer.drawImage(frameBuffer, "car_renwu_jinbi", rowX + 335, rowY + 12, 0, 0, 255, false, null);
                  } else if (rewardType == 4) {
                     SpriteDrawer.drawImage(frameBuffer, "car_renwu_zuanshi", rowX + 330, rowY + 12, 0, 0, 255, false, null);
                  }

                  SpriteDrawer.drawImage(frameBuffer, "car_shengli_shuzi_chenghao", rowX + 378, rowY + 30, 0, 0, 255, false, null);
                  SpriteDrawer.drawNumber(frameBuffer, "" + rewardAmount, rowX + 392, rowY + 26, "car_shengli_shuzi_", 15);
                  SpriteDrawer.drawImage(frameBuffer, "car_renwu_lingqu", rowX + 505, rowY - 3, 0, 0, 255, false, null);
               } else if (((TaskEntry)TaskManager.getInstance().getTasks().get(i)).getState() == 0) {
                  SpriteDrawer.drawImage(frameBuffer, "car_renwu_kuang_normal", rowX, rowY, 637, 64, 255, false, null);
                  if (rewardType == 3) {
                     SpriteDrawer.drawImage(frameBuffer, "car_renwu_jinbi", rowX + 335, rowY + 12, 0, 0, 255, false, null);
                  } else if (rewardType == 4) {
                     SpriteDrawer.drawImage(frameBuffer, "car_renwu_zuanshi", rowX + 330, rowY + 12, 0, 0, 255, false, null);
                  }

                  SpriteDrawer.drawImage(frameBuffer, "car_shengli_shuzi_chenghao", rowX + 378, rowY + 30, 0, 0, 255, false, null);
                  SpriteDrawer.drawNumber(frameBuffer, "" + rewardAmount, rowX + 392, rowY + 26, "car_shengli_shuzi_", 15);
                  SpriteDrawer.drawImage(frameBuffer, "car_renwu_tiao1", rowX + 476, rowY + 23, 143, 16, 255, false, null);
                  if (((TaskEntry)TaskManager.getInstance().getTasks().get(i)).getDefinition().getGoalType() != 16) {
                     // The filled width is 143 * progress / target in integer maths; for example,
                     // 3 of 10 gives 42 pixels. The target must be nonzero. Goal type 16 shows
                     // only the empty bar.
                     SpriteDrawer.drawImage(frameBuffer, "car_renwu_tiao2", rowX + 476, rowY + 23, 143 * progress / target, 16, 255, false, null);
                  }
               } else if (((TaskEntry)TaskManager.getInstance().getTasks().get(i)).getState() == 2) {
                  // The claimed row scales by pulseFrames / 30, from 1.0 at 30 down to 0; digits
                  // are drawn only at full size because drawNumber takes no scale.
                  if (animating && i == selectedIndex && !GameConfig.taskClaimReady) {
                     SpriteDrawer.drawImage(frameBuffer, "car_renwu_kuang_press", rowX, rowY, 637, 64, 255, true, null, 1.0F * (pulseFrames / 30.0F));
                     if (rewardType == 3) {
                        SpriteDrawer.drawImage(frameBuffer, "car_renwu_jinbi", rowX + 335, rowY + 12, 0, 0, 255, false, null, 1.0F * (pulseFrames / 30.0F));
                     } else if (rewardType == 4) {
                        SpriteDrawer.drawImage(frameBuffer, "car_renwu_zuanshi", rowX + 330, rowY + 12, 0, 0, 255, false, null, 1.0F * (pulseFrames / 30.0F));
                     }

                     SpriteDrawer.drawImage(frameBuffer, "car_shengli_shuzi_chenghao", rowX + 378, rowY + 30, 0, 0, 255, false, null, 1.0F * (pulseFrames / 30.0F));
                     if (pulseFrames == 30) {
                        SpriteDrawer.drawNumber(frameBuffer, "" + rewardAmount, rowX + 392, rowY + 26, "car_shengli_shuzi_", 15);
                     }
                  } else {
                     SpriteDrawer.drawImage(frameBuffer, "car_renwu_kuang_press", rowX, rowY, 637, 64, 255, false, null);
                     if (rewardType == 3) {
                        SpriteDrawer.drawImage(frameBuffer, "car_renwu_jinbi", rowX + 335, rowY + 12, 0, 0, 255, false, null);
                     } else if (rewardType == 4) {
                        SpriteDrawer.drawImage(frameBuffer, "car_renwu_zuanshi", rowX + 330, rowY + 12, 0, 0, 255, false, null);
                     }

                     SpriteDrawer.drawImage(frameBuffer, "car_shengli_shuzi_chenghao", rowX + 378, rowY + 30, 0, 0, 255, false, null);
                     SpriteDrawer.drawNumber(frameBuffer, "" + rewardAmount, rowX + 392, rowY + 26, "car_shengli_shuzi_", 15);
                  }

                  // Because the animation steps here, in the draw pass, its speed follows the
                  // frame rate rather than the clock, except for the timed pause.
                  if (animating && i == selectedIndex && !GameConfig.taskClaimReady) {
                     // shrink the stamp first, then count the row's factor down after a 500 ms pause
                     if (shakeFrames > 0) {
                        shakeFrames -= 2;
                        if (shakeFrames == 2) {
                           // This fires at 2, one step before the countdown ends, so the pause is
                           // timed from that frame.
                           pauseStartTime = System.currentTimeMillis();
                        }
                     } else if (pulseFrames > 0 && System.currentTimeMillis() - pauseStartTime > 500L) {
                        pulseFrames -= 2;
                     }

                     if (pulseFrames == 30 && !GameConfig.taskClaimReady) {
                        // The stamp grows by shakeFrames and is shifted by half of it so it stays
                        // centred; for example, at a shake of 20 it is 95 by 85 pixels, drawn 10
                        // pixels up and left.
                        SpriteDrawer.drawImage(frameBuffer, "car_renwu_lingqu", rowX + 505 - shakeFrames / 2, rowY - 3 - shakeFrames / 2, rewardBaseWidth + shakeFrames, rewardBaseHeight + shakeFrames, 255, false, null);
                     }
                  } else if (RaceScene.isFestivalSkin()) {
                     // A pressed (hovered) button is drawn at 0.9 scale as feedback; the festival
                     // skin only swaps the sprite.
                     if (claimFlags[i]) {
                        SpriteDrawer.drawImage(frameBuffer, "car_zhujiemian_jieri_renwu_button_lingjiang", rowX + 485, rowY + 5, 0, 0, 255, false, null, 0.9F);
                     } else {
                        SpriteDrawer.drawImage(frameBuffer, "car_zhujiemian_jieri_renwu_button_lingjiang", rowX + 485, rowY + 5, 0, 0, 255, false, null);
                     }
                  } else if (claimFlags[i]) {
                     SpriteDrawer.drawImage(frameBuffer, "car_renwu_button_lingjiang", rowX + 485, rowY + 5, 0, 0, 255, false, null, 0.9F);
                  } else {
                     SpriteDrawer.drawImage(frameBuffer, "car_renwu_button_lingjiang", rowX + 485, rowY + 5, 0, 0, 255, false, null);
                  }
               } else if (((TaskEntry)TaskManager.getInstance().getTasks().get(i)).getState() == 3) {
                  SpriteDrawer.drawImage(frameBuffer, "car_renwu_kuang_press", rowX, rowY, 637, 64, 255, false, null);
                  if (rewardType == 3) {
                     SpriteDrawer.drawImage(frameBuffer, "car_renwu_jinbi", rowX + 335, rowY + 12, 0, 0, 255, false, null);
                  } else if (rewardType == 4) {
                     SpriteDrawer.drawImage(frameBuffer, "car_renwu_zuanshi", rowX + 330, rowY + 12, 0, 0, 255, false, null);
                  }

                  SpriteDrawer.drawImage(frameBuffer, "car_shengli_shuzi_chenghao", rowX + 378, rowY + 30, 0, 0, 255, false, null);
                  SpriteDrawer.drawNumber(frameBuffer, "" + rewardAmount, rowX + 392, rowY + 26, "car_shengli_shuzi_", 15);
                  // Rows in state 3 always show the stamp at its base size with no animation.
                  SpriteDrawer.drawImage(frameBuffer, "car_renwu_lingqu", rowX + 505, rowY - 3, rewardBaseWidth, rewardBaseHeight, 255, false, null);
               }

               if (category == 1) {
                  int badgeX;
                  int badgeY;
                  // This tests pulseFrames rather than animating, so the badge shrinks in step
                  // with the selected row only once its pulse has started.
                  if (pulseFrames != 30 && i == selectedIndex && !GameConfig.taskClaimReady) {
                     badgeX = rowX + 1;
                     badgeY = rowY + 1;
                     SpriteDrawer.drawImage(frameBuffer, "car_renwu_richang", badgeX, badgeY, 0, 0, 255, false, null, pulseFrames / 30.0F * 1.0F);
                  } else {
                     badgeX = rowX + 1;
                     badgeY = rowY + 1;
                     SpriteDrawer.drawImage(frameBuffer, "car_renwu_richang", badgeX, badgeY, 0, 0, 255, false, null);
                  }
               }
            }
         }
      }

      // The top mask covers rows scrolled above the frame; the bottom mask at y = 447 covers rows
      // scrolled below it.
      if (RaceScene.isFestivalSkin()) {
         SpriteDrawer.drawImage(frameBuffer, "car_zhujiemian_jieri_renwu_bg_zhezhao_top", 0, 0, 800, 128, 255, false, null);
      } else {
         SpriteDrawer.drawImage(frameBuffer, "car_renwu_bg_zhezhao_top", 0, 0, 800, 128, 255, false, null);
      }

      SpriteDrawer.drawImage(frameBuffer, "car_renwu_ziti_01", panelX - 30, panelY - 20, 0, 0, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "car_renwu_ziti_tishi", panelX + 228, panelY + 5, 0, 0, 255, false, null);
      SpriteDrawer.drawImage(frameBuffer, "car_renwu_bg_zhezhao_down", 72, 447, 654, 34, 255, false, null);
      StageSelectScreen.drawHud();
   }

   /**
    * Touches outside the list frame are ignored entirely, and lastTouchY is left unchanged.
    */
   static void scrollList(float x, float y) {
      if (x > 64.0F && y > 127.0F && x < 738.0F && y < 464.0F) {
         float delta = y - lastTouchY;
         lastTouchY = y;
         // Moves of one pixel or less are dropped, and because lastTouchY has already been
         // updated, they do not add up across events.
         if (delta > 1.0F || delta < -1.0F) {
            listY = (int)(listY + delta);
         }

         // The top clamp is panelY + 48 = 132. The bottom clamp assumes five rows fit in the
         // frame, e.g. 8 tasks give 132 - 3 * 65 = -63; five tasks or fewer give 132.
         if (listY >= panelY + 48) {
            listY = panelY + 48;
         } else if (listY <= panelY + 48 - Math.max(TaskManager.getInstance().getTasks().size() - 5, 0) * rowHeight) {
            listY = panelY + 48 - Math.max(TaskManager.getInstance().getTasks().size() - 5, 0) * rowHeight;
         }
      }

   }

   /**
    * The selected row's text is skipped while its pulse runs, to match the shrinking art.
    * Descriptions are drawn only when the row's text line falls between y = 132 and 430.
    */
   static void drawProgressTexts(GL10 gl) {
      if (TaskManager.getInstance().getTasks().size() != 0) {
         for(int i = 0; i < TaskManager.getInstance().getTasks().size(); ++i) {
            if (pulseFrames == 30 || i != selectedIndex || GameConfig.taskClaimReady) {
               if (listY + i * rowHeight + 23 >= panelY + 48 && listY + i * rowHeight + 23 <= 430) {
                  TextDrawer.drawText(gl, ((TaskEntry)TaskManager.getInstance().getTasks().get(i)).getDefinition().getDescription(), listX + 18, listY + i * rowHeight + 23, 22, 8);
               }

               int progress = ((TaskEntry)TaskManager.getInstance().getTasks().get(i)).getProgress();
               int target = ((TaskEntry)TaskManager.getInstance().getTasks().get(i)).getDefinition().getTarget();
               // Counts are shown only for tasks in state 0, excluding goal type 16, and only when
               // the line sits at y = 420 or above.
               if (((TaskEntry)TaskManager.getInstance().getTasks().get(i)).getState() == 0 && ((TaskEntry)TaskManager.getInstance().getTasks().get(i)).getDefinition().getGoalType() != 16) {
                  progressText = progress + "/" + target;
                  if (listY + i * rowHeight + 23 >= panelY + 48 && listY + i * rowHeight + 23 <= 420) {
                     // The x position moves left by 5 pixels per character; for example, "3/10"
                     // starts at listX + 530.
                     TextDrawer.drawText(gl, progressText, listX + 550 - progressText.length() * 5, listY + i * rowHeight + 40, 18, -1);
                  }
               }
            }
         }
      }

   }

   /**
    * This sets the menu button's pressed look and the claimFlags hover state as the finger moves.
    */
   static void updateClaimHover(float x, float y) {
      if (x > StageSelectScreen.menuButtonX && y > StageSelectScreen.menuButtonY && x < StageSelectScreen.menuButtonX + 75 && y < StageSelectScreen.menuButtonY + 45) {
         StageSelectScreen.menuPressed = true;
      } else {
         StageSelectScreen.menuPressed = false;
      }

      // Hover is tracked only while taskClaimReady is set, so during a claim animation the flags
      // keep their last values.
      if (x > 64.0F && y > 127.0F && x < 738.0F && y < 464.0F && GameConfig.taskClaimReady && TaskManager.getInstance().getTasks().size() != 0) {
         for(int i = 0; i < TaskManager.getInstance().getTasks().size(); ++i) {
            if (((TaskEntry)TaskManager.getInstance().getTasks().get(i)).getProgress() >= ((TaskEntry)TaskManager.getInstance().getTasks().get(i)).getDefinition().getTarget()) {
               // The claim hit box runs from 485 to 585 pixels right of listX and is 50 pixels
               // tall from the row top; for example, with listX at 83 it spans x = 568 to 668.
               if (x > listX + 485 && y > listY + i * rowHeight && x < listX + 485 + 100 && y < listY + i * rowHeight + 50) {
                  claimFlags[i] = true;
               } else {
                  claimFlags[i] = false;
               }
            }
         }
      }

   }

   static void handleClick(float x, float y) {
      if (x > StageSelectScreen.menuButtonX && y > StageSelectScreen.menuButtonY && x < StageSelectScreen.menuButtonX + 75 && y < StageSelectScreen.menuButtonY + 45) {
         // This does not return, so the list tap test below still runs for the same touch.
         changeState(6);
      }

      // Releasing the touch always clears the menu button's pressed look, whether or not it was
      // hit.
      StageSelectScreen.menuPressed = false;
      if (x > 64.0F && y > 127.0F && x < 738.0F && y < 464.0F && GameConfig.taskClaimReady && TaskManager.getInstance().getTasks().size() != 0) {
         for(int i = 0; i < TaskManager.getInstance().getTasks().size(); ++i) {
            if (((TaskEntry)TaskManager.getInstance().getTasks().get(i)).getProgress() >= ((TaskEntry)TaskManager.getInstance().getTasks().get(i)).getDefinition().getTarget()) {
               if (x > listX + 485 && y > listY + i * rowHeight && x < listX + 485 + 100 && y < listY + i * rowHeight + 50) {
                  // Only rows in state 2 start a claim; other rows that have reached their target
                  // just lose their hover flag.
                  if (((TaskEntry)TaskManager.getInstance().getTasks().get(i)).getState() == 2) {
                     Logger2.warn("givemoney", "givemoney");
                     // canTap blocks a second claim until claimRunnable runs; clearing
                     // taskClaimReady also disables this loop and the hover check.
                     if (canTap) {
                        shakeFrames = 30;
                        pulseFrames = 30;
                        canTap = false;
                        animating = true;
                        // selectedIndex tells both draw passes which row to animate; it stays set
                        // after the animation finishes.
                        selectedIndex = i;
                        GameConfig.taskClaimReady = false;
                        handler.postDelayed(claimRunnable, 1200L);
                     }
                  }

                  // The hover flag is cleared on release whether or not a claim started.
                  claimFlags[i] = false;
               } else {
                  claimFlags[i] = false;
               }
            }
         }
      }

   }

   protected TaskPanel() {
      super(null, null);
   }
}
