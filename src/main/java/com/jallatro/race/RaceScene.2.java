package com.jallatro.race;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.jallatro.effect.ItemEffect;
import com.jallatro.tools.SpriteDrawer;

public class RaceScene extends BaseScene {
   public static FrameBuffer frameBuffer;
   /**
    * Every panel y adds this offset. At -480 the panel sits a full 480 px screen height above the
    * view, and moving it toward 0 slides the panel in.
    */
   public static int buttonOffset = -480;
   public static int modeSingle = 1;
   public static int modeGuard = 3;
   public static int modeChallenge = 4;
   public static int gameMode;

   private float[] baseY2;

   private void animateArrows() {
      if (ItemEffect.planes != null && ItemEffect.planes.size() > 0) {
         for (int i = 0; i < ItemEffect.planes.size(); ++i) {
            SimpleVector center = ((Object3D)ItemEffect.planes.get(i)).getTransformedCenter();
            // Two thresholds give hysteresis. Below baseY2-2 the plane turns to rise, and at or
            // above baseY2 it turns to sink. In between, the last direction is kept, so each plane
            // bobs over a 2-unit band. baseY2 needs an entry for every plane.
            if (center.y <= this.baseY2[i] - 2.0F) {
               // The direction is one static flag shared by every plane and kept across frames.
               ItemEffect.MODE_SINGLE = ItemEffect.MODE_TRIPLE;
            } else if (center.y >= this.baseY2[i] - 0.0F) {
               ItemEffect.MODE_SINGLE = ItemEffect.MODE_DOUBLE;
            }

            if (ItemEffect.MODE_SINGLE == ItemEffect.MODE_TRIPLE) {
               ((Object3D)ItemEffect.planes.get(i)).translate(0.0F, 0.15F, 0.0F);
            } else if (ItemEffect.MODE_SINGLE == ItemEffect.MODE_DOUBLE) {
               ((Object3D)ItemEffect.planes.get(i)).translate(0.0F, -0.15F, 0.0F);
            }

            // Swaps the arrow texture every half second: the first texture for 501..999 ms of each
            // second, the second for 0..500 ms.
            if (System.currentTimeMillis() % 1000L > 500L) {
               ((Object3D)ItemEffect.planes.get(i)).setTexture("obj_jiantou");
            } else {
               ((Object3D)ItemEffect.planes.get(i)).setTexture("obj_jiantou1");
            }
         }
      }

   }

   private static void drawSkillPanelShandian() {
      panelY = 60;
      // Dims the whole 800x480 screen at about half alpha (125 of 255) behind the panel.
      SpriteDrawer.drawSprite(frameBuffer, "black_bg", 0, 0, 800, 480, 125, false, null);
      SpriteDrawer.drawSprite(frameBuffer, "c_tankuang_1_lite", panelX, panelY + buttonOffset, 512,
            50, 255, false, null);
      SpriteDrawer.drawSprite(frameBuffer, "c_tankuang_2_lite", panelX, panelY + 49 + buttonOffset,
            512, 180, 255, false, null);
      // The header is 50 px tall at panelY. The 180 px body starts at +49 and the footer at +223,
      // so each joint overlaps and leaves no seam.
      SpriteDrawer.drawSprite(frameBuffer, "c_tankuang_3_lite", panelX, panelY + 50 + 173
            + buttonOffset, 512, 56, 255, false, null);
      SpriteDrawer.drawSprite(frameBuffer, "props_gift_packs_lite", panelX + 185, panelY + 8
            + buttonOffset, 0, 0, 255, false, null);
      SpriteDrawer.drawSprite(frameBuffer, "props_gift_packs_bk", panelX + 12, panelY + 4 * 9
            + buttonOffset, 486, 180, 255, false, null);
      if (gameMode == modeGuard) {
         SpriteDrawer.drawSprite(frameBuffer, "skill_5_introduce_lite", panelX + 65 + 130,
               panelY + 5 + 60 + buttonOffset, 0, 0, 255, false, null);
         SpriteDrawer.drawSprite(frameBuffer, "jineng_shandian_dj", panelX + 200, panelY + 140
               + buttonOffset, 0, 0, 255, false, null);
      } else {
         SpriteDrawer.drawSprite(frameBuffer, "skill_2_introduce_lite", panelX + 65 + 130,
               panelY + 5 + 60 + buttonOffset, 0, 0, 255, false, null);
         SpriteDrawer.drawSprite(frameBuffer, "jineng_shandian_lite", panelX + 200, panelY + 150
               + buttonOffset, 0, 0, 255, false, null);
      }
      SpriteDrawer.drawSprite(frameBuffer, "diamond_350", panelX + 340, panelY + 6 * 30
            + buttonOffset, 0, 0, 255, false, null);
      SpriteDrawer.drawSprite(frameBuffer, "text_multiply_ten_lite", panelX + 25 + 240, panelY + 190
            + buttonOffset, 0, 0, 255, false, null);
      if (buttonHighlighted) {
         // The confirm button is placed from baseY, not panelY. It sits at baseY+185 plus the
         // slide offset.
         SpriteDrawer.drawSprite(frameBuffer, "c_btn_queding_2_lite", buttonX2, baseY + 5 * 36 + 5
               + buttonOffset, 0, 0, 255, false, null);
      } else {
         SpriteDrawer.drawSprite(frameBuffer, "c_btn_queding_1_lite", buttonX2, baseY + 5 * 36 + 5
               + buttonOffset, 0, 0, 255, false, null);
      }

      boolean back = closeSelected;
      SpriteDrawer.drawSprite(frameBuffer, "set_closed_lite", closeX, panelY + 10 + buttonOffset, 0,
            0, 255, false, null);
   }

   private static void drawSkillPanelDaodan() {
      panelY = 60;
      SpriteDrawer.drawSprite(frameBuffer, "black_bg", 0, 0, 800, 480, 125, false, null);
      SpriteDrawer.drawSprite(frameBuffer, "c_tankuang_1_lite", panelX, panelY + buttonOffset, 512,
            50, 255, false, null);
      SpriteDrawer.drawSprite(frameBuffer, "c_tankuang_2_lite", panelX, panelY + 49 + buttonOffset,
            512, 180, 255, false, null);
      SpriteDrawer.drawSprite(frameBuffer, "c_tankuang_3_lite", panelX, panelY + 50 + 173
            + buttonOffset, 512, 56, 255, false, null);
      SpriteDrawer.drawSprite(frameBuffer, "props_gift_packs_lite", panelX + 185, panelY + 8
            + buttonOffset, 0, 0, 255, false, null);
      SpriteDrawer.drawSprite(frameBuffer, "props_gift_packs_bk", panelX + 12, panelY + 4 * 9
            + buttonOffset, 486, 180, 255, false, null);
      if (gameMode == modeGuard) {
         SpriteDrawer.drawSprite(frameBuffer, "skill_4_introduce_lite", panelX + 65 + 130,
               panelY + 5 + 60 + buttonOffset, 0, 0, 255, false, null);
         SpriteDrawer.drawSprite(frameBuffer, "jineng_daodan_dj", panelX + 200, panelY + 150
               + buttonOffset, 0, 0, 255, false, null);
      } else {
         SpriteDrawer.drawSprite(frameBuffer, "skill_1_introduce_lite", panelX + 65 + 130,
               panelY + 5 + 60 + buttonOffset, 0, 0, 255, false, null);
         SpriteDrawer.drawSprite(frameBuffer, "jineng_fanhudun_lite", panelX + 200, panelY + 150
               + buttonOffset, 0, 0, 255, false, null);
      }

      SpriteDrawer.drawSprite(frameBuffer, "diamond_200", panelX + 340, panelY + 6 * 30
            + buttonOffset, 0, 0, 255, false, null);
      SpriteDrawer.drawSprite(frameBuffer, "text_multiply_ten_lite", panelX + 25 + 240, panelY + 190
            + buttonOffset, 0, 0, 255, false, null);
      if (buttonHighlighted) {
         SpriteDrawer.drawSprite(frameBuffer, "c_btn_queding_2_lite", buttonX2, baseY + 5 * 36 + 5
               + buttonOffset, 0, 0, 255, false, null);
      } else {
         SpriteDrawer.drawSprite(frameBuffer, "c_btn_queding_1_lite", buttonX2, baseY + 5 * 36 + 5
               + buttonOffset, 0, 0, 255, false, null);
      }

      boolean back = closeSelected;
      SpriteDrawer.drawSprite(frameBuffer, "set_closed_lite", closeX, panelY + 10 + buttonOffset, 0,
            0, 255, false, null);
   }

   private static void drawSkillPanelChongci() {
      panelY = 60;
      SpriteDrawer.drawSprite(frameBuffer, "black_bg", 0, 0, 800, 480, 125, false, null);
      SpriteDrawer.drawSprite(frameBuffer, "c_tankuang_1_lite", panelX, panelY + buttonOffset, 512,
            50, 255, false, null);
      SpriteDrawer.drawSprite(frameBuffer, "c_tankuang_2_lite", panelX, panelY + 49 + buttonOffset,
            512, 180, 255, false, null);
      SpriteDrawer.drawSprite(frameBuffer, "c_tankuang_3_lite", panelX, panelY + 50 + 173
            + buttonOffset, 512, 56, 255, false, null);
      SpriteDrawer.drawSprite(frameBuffer, "props_gift_packs_lite", panelX + 185, panelY + 8
            + buttonOffset, 0, 0, 255, false, null);
      SpriteDrawer.drawSprite(frameBuffer, "props_gift_packs_bk", panelX + 12, panelY + 4 * 9
            + buttonOffset, 486, 180, 255, false, null);
      if (gameMode == modeGuard) {
         SpriteDrawer.drawSprite(frameBuffer, "skill_6_introduce_lite", panelX + 65 + 130,
               panelY + 5 + 60 + buttonOffset, 0, 0, 255, false, null);
         SpriteDrawer.drawSprite(frameBuffer, "jineng_chongci_dj", panelX + 200, panelY + 150
               + buttonOffset, 0, 0, 255, false, null);
      } else {
         SpriteDrawer.drawSprite(frameBuffer, "skill_3_introduce_lite", panelX + 65 + 130,
               panelY + 5 + 60 + buttonOffset, 0, 0, 255, false, null);
         SpriteDrawer.drawSprite(frameBuffer, "jineng_chongci_lite", panelX + 200, panelY + 150
               + buttonOffset, 0, 0, 255, false, null);
      }

      SpriteDrawer.drawSprite(frameBuffer, "diamond_200", panelX + 340, panelY + 6 * 30
            + buttonOffset, 0, 0, 255, false, null);
      SpriteDrawer.drawSprite(frameBuffer, "text_multiply_ten_lite", panelX + 25 + 240, panelY + 190
            + buttonOffset, 0, 0, 255, false, null);
      if (buttonHighlighted) {
         SpriteDrawer.drawSprite(frameBuffer, "c_btn_queding_2_lite", buttonX2, baseY + 5 * 36 + 5
               + buttonOffset, 0, 0, 255, false, null);
      } else {
         SpriteDrawer.drawSprite(frameBuffer, "c_btn_queding_1_lite", buttonX2, baseY + 5 * 36 + 5
               + buttonOffset, 0, 0, 255, false, null);
      }

      boolean back = closeSelected;
      SpriteDrawer.drawSprite(frameBuffer, "set_closed_lite", closeX, panelY + 10 + buttonOffset, 0,
            0, 255, false, null);
   }

   public static int bufferSize = 10;
   /**
    * Sized with the literal 10, so it must be changed together with bufferSize.
    */
   public static float[] particleTimeDown = new float[10];
   public static float[] particleOffsetDown = new float[bufferSize];
   public static float[] particleTimeUp = new float[bufferSize];
   public static float[] particleOffsetUp = new float[bufferSize];
   // particles[i][0] 粒子初始x
   // particles[i][1] 粒子初始y
   // particles[i][2] 粒子类型
   // particles[i][3] 粒子大小
   // particles[i][4] 向右还是向左
   // particles[i][5] 下落最低点
   // particles[i][6] 粒子显示时间计时器
   public static float[][] particles;
   public static boolean[] particleDone;

   /**
    * Precondition: particles and particleDone hold at least bufferSize slots. A slot whose
    * particleDone is false must already hold a 7-float array, so every slot should start as done.
    */
   private static void updateParticles() {
      for (int i = 0; i < bufferSize; i++) {
         if (particleDone[i]) {
            float[] temp = new float[7];
            // 计算x
            temp[0] = (int) (Math.random() * 140) + 328;
            // 计算y
            temp[1] = (int) (Math.random() * 50) + 100;
            // 计算图片
            if (Math.random() < 0.33F) {
               temp[2] = 1;
            } else if (Math.random() >= 0.33F && Math.random() < 0.66F) {
               temp[2] = 2;
            } else {
               temp[2] = 3;
            }
            // 计算图片大小
            temp[3] = (float) Math.random() * 0.7f + 0.3f;
            // 计算向右或向左
            if (Math.random() < 0.5) {
               // 向右
               temp[4] = 1;
            } else {
               // 向左
               temp[4] = 2;
            }
            // 下落最低点
            temp[5] = (float) (Math.random() * 150) + 160;
            // 显示前的计时
            temp[6] = (float) (Math.random() * 100);

            // A slot is refilled only after its star has finished, and its timers are reset to 0
            // so its arc starts over.
            particles[i] = temp;
            particleTimeUp[i] = 0;
            particleTimeDown[i] = 0;
            particleDone[i] = false;
         }
      }
      for (int i = 0; i < bufferSize; i++) {
         if (!particleDone[i]) {
            particles[i][6] -= 1;
            // The countdown starts at 0..100 and drops by 1 per frame. Motion begins once it falls
            // below 10, so a fresh star waits up to about 90 frames.
            if (particles[i][6] < 10) {
               particleTimeUp[i] += 5;
               // Parabola over the rising timer: (t-100)^2*80/10000-80. At t=5 the offset is about
               // -7.8, at t=100 it peaks at -80 (80 px up), at t=200 it is back to 0, and beyond
               // that the star falls below its start. x moves 5 px per frame.
               particleOffsetUp[i] = (particleTimeUp[i] - 100) * (particleTimeUp[i] - 100)
                     * (float) 80 / (100 * 100) - 80;
               particleTimeDown[i] -= 5;
               // Mirror of the rising arc for left-moving stars. t runs 0, -5, -10, ..., so the
               // offset is -80 at t=-100 and 0 again at t=-200. Both timers advance every frame,
               // but only the one matching particles[i][4] is drawn.
               particleOffsetDown[i] = (particleTimeDown[i] + 100) * (particleTimeDown[i] + 100)
                     * (float) 80 / (100 * 100) - 80;
               // A star lives until its y reaches its own lowest point. Start y is 100..149 and
               // the lowest point is 160..310, so every star ends on its way down. The slot is
               // then refilled on the next call.
               if (particles[i][1] + particleOffsetUp[i] < particles[i][5]) {
                  // Fades as the star drops. For y=100 and lowest point 200, alpha is 0.5, which
                  // is passed as 5 on a 0..10 scale.
                  float alpha = 1 - (particles[i][1] + particleOffsetUp[i]) / particles[i][5];
                  if (particles[i][4] == 1) {
                     SpriteDrawer.drawSprite(frameBuffer,
                           "jiesuan_shengli_texiao_star" + (int) particles[i][2],
                           (int) (particles[i][0] + particleTimeUp[i]),
                           (int) (particles[i][1] + particleOffsetUp[i]), (int) (44 * particles[i][3]),
                           (int) (44 * particles[i][3]), (int) (alpha * 10), false, null);
                  } else {
                     SpriteDrawer.drawSprite(frameBuffer,
                           "jiesuan_shengli_texiao_star" + (int) particles[i][2],
                           (int) (particles[i][0] + particleTimeDown[i]),
                           (int) (particles[i][1] + particleOffsetDown[i]), (int) (44 * particles[i][3]),
                           (int) (44 * particles[i][3]), (int) (alpha * 10), false, null);
                  }
               } else {
                  particleDone[i] = true;
               }
            }
         }
      }
   }

   static boolean rewardsInitialized = false;
   static int rewardCount;
   static float rewardAlpha[];
   static float titleAlpha;
   protected static boolean buttonsEnabled;
   static boolean rewardsShown = false;

   /**
    * Per-frame drawing of the result title and rewards. rewardAlpha and titleAlpha keep the fade
    * state between calls.
    */
   private static void drawRewards() {
      // rewardCount is fixed on the first call and kept while rewardsInitialized stays true.
      // Single mode shows coins and experience, challenge mode shows coins only, and other modes
      // show coins, experience and jifen.
      if (!rewardsInitialized) {
         if (gameMode == modeSingle) {
            rewardCount = 2;
         } else if (gameMode == modeChallenge) {
            rewardCount = 1;
         } else {
            rewardCount = 3;
         }
         rewardAlpha = new float[rewardCount];
         for (int i = 0; i < rewardCount; ++i) {
            rewardAlpha[i] = 0.01F;
         }

         rewardsInitialized = true;
      }

      // The title fades in by 0.05 per frame, about 20 frames. The else branch clamps it to
      // exactly 1.0F, which the equality check below needs. That check therefore passes one frame
      // after the title goes past 1.
      if (titleAlpha < 1.0F) {
         titleAlpha += 0.05F;
      } else {
         titleAlpha = 1.0F;
      }

      SpriteDrawer.drawSprite(frameBuffer, "jiesuan_shengli_ziti_jiangli", 61, 298, 0, 0, 255, false,
            null, titleAlpha);
      // Rewards start only after the title is fully shown. Each reward fades in only after the one
      // before it reaches exactly 1.0F, so they appear one after another.
      if (titleAlpha == 1.0F) {
         if (gameMode == modeSingle) {
            for (int i = 0; i < rewardCount; ++i) {
               if (i == 0) {
                  if (rewardAlpha[i] < 1.0F) {
                     rewardAlpha[i] += 0.05F;
                  } else {
                     rewardAlpha[i] = 1.0F;
                  }
               } else if (rewardAlpha[i - 1] == 1.0F) {
                  if (rewardAlpha[i] < 1.0F) {
                     rewardAlpha[i] += 0.05F;
                  } else {
                     rewardAlpha[i] = 1.0F;
                  }
               }

               if (i == 0) {
                  SpriteDrawer.drawSprite(frameBuffer, "jiesuan_jiangli_jinbi", 209, 289, 0, 0, 255,
                        false, null, rewardAlpha[i]);
               } else if (i == 1) {
                  SpriteDrawer.drawSprite(frameBuffer, "jiesuan_jiangli_jingyan", 511, 289, 0, 0, 255,
                        false, null, rewardAlpha[i]);
                  // Buttons turn on only when the last reward of the mode is fully visible.
                  if (rewardAlpha[i] == 1.0F) {
                     rewardsShown = true;
                     buttonsEnabled = true;
                  }
               }
            }
         } else {
            for (int i = 0; i < rewardCount; ++i) {
               if (i == 0) {
                  if (rewardAlpha[i] < 1.0F) {
                     rewardAlpha[i] += 0.05F;
                  } else {
                     rewardAlpha[i] = 1.0F;
                  }
               } else if (rewardAlpha[i - 1] == 1.0F) {
                  if (rewardAlpha[i] < 1.0F) {
                     rewardAlpha[i] += 0.05F;
                  } else {
                     rewardAlpha[i] = 1.0F;
                  }
               }

               if (gameMode == modeChallenge) {
                  if (i == 0) {
                     SpriteDrawer.drawSprite(frameBuffer, "jiesuan_jiangli_jinbi", 209, 289, 0, 0, 255,
                           false, null, rewardAlpha[i]);
                     if (rewardAlpha[i] == 1.0F) {
                        rewardsShown = true;
                        buttonsEnabled = true;
                     }
                  }
               } else {
                  if (i == 0) {
                     SpriteDrawer.drawSprite(frameBuffer, "jiesuan_jiangli_jinbi", 200, 289, 0, 0, 255,
                           false, null, rewardAlpha[i]);
                  } else if (i == 1) {
                     SpriteDrawer.drawSprite(frameBuffer, "jiesuan_jiangli_jingyan", 350, 289, 0, 0, 255,
                           false, null, rewardAlpha[i]);
                  } else if (i == 2) {
                     SpriteDrawer.drawSprite(frameBuffer, "jiesuan_jiangli_jifen", 500, 289, 0, 0, 255,
                           false, null, rewardAlpha[i]);
                     if (rewardAlpha[i] == 1.0F) {
                        rewardsShown = true;
                        buttonsEnabled = true;
                     }
                  }
               }
            }
         }
      }
   }

   public static int panelX;
   public static int panelY;
   public static int baseY;
   public static int buttonX2;
   public static int closeX;
   public static boolean buttonHighlighted;
   public static boolean closeSelected;
}
