package com.jallatro.race;

import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.game.model.prop.PropRecord;
import com.game.shop.ShopManager;
import com.jallatro.store.PreferenceStore;
import com.jallatro.store.TextProvider;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.RandomUtil;
import com.jallatro.tools.SpriteDrawer;
import com.jallatro.effect2.TrackRunner;

public class RaceScene extends BaseScene {
	public static FrameBuffer frameBuffer;
	public static Camera camera;

	public static TrackRunner playerCar;

	public static int slideSpeed = 30;

	static int boltBaseX = 10;
	static int boltBaseY = 350;
	/**
	 * boltX and boltY are computed once from the base values (10 + 18 = 28, 350 + 8 = 358).
	 * Changing boltBaseX or boltBaseY later moves only the hand cursor, not the icon.
	 */
	static int boltX = boltBaseX + 18;
	static int boltY = boltBaseY + 8;

	public static int state = 0;

	// 新手引导流程
	static int stage = 0;

	int dialogX = 125;
	int dialogY = 160;

	/**
	 * The delays before stages 16 and 17 show their dialog are measured from this time.
	 */
	static long stageStartTime = 0l;
	int bonusSeconds = 0;

	public static int boostCount = 0;

	public static int progress = 0;
	public static float progressRatio = 0.0f;

	//弹出框偏移
	public static int dialogOffsetY = 0; 

	/**
	 * 0 slides the dialog in, -1 slides it out, 1 means the slide-out finished and its step has
	 * been handled.
	 */
	public static int pendingAction = 0;

	


	
	/**
	 * Each call first advances the dialog slide and handles a finished slide-out, then draws the
	 * tutorial overlay and then the story overlay. So a stage or step changed here is drawn in the
	 * same call, and story graphics land on top.
	 */
	private void updateScene() {
		
		//对话框滑动方向
		//0：向下滑入  -1：向上滑出  1：已滑出
		

		if (pendingAction == 0) {
			// The dialog slides in from -480 by slideSpeed per call. With the default 30 that
			// takes 16 calls (-480 + 16 * 30 = 0).
			if (dialogOffsetY < 0) {
				dialogOffsetY += slideSpeed;
			} else {
				// This clamp catches overshoot when the offset is not a multiple of slideSpeed.
				dialogOffsetY = 0;
				
			}
		
			//正在弹窗消失
		} else if (pendingAction == -1) {
			if (dialogOffsetY > -480) {
				dialogOffsetY -= slideSpeed;
			} else {
				// The completion branch runs once per dismissal, because pendingAction becomes 1
				// before any story or tutorial step is handled. Only the branches that reset it to
				// 0 slide a dialog back in.
				dialogOffsetY = -480;
				// 标记滑出完成
				pendingAction = 1;
				
				//需要处理剧情对话
				if (GameState.storyActive) {
					// Story steps take priority; tutorial stages advance only when no story is
					// active.
					if (GameState.storyStep == 17) {
		
						com.a.app.Game.getInstance().playStory( 11 );
						
						GameState.storyActive = false;
						SteerControl.controlEnabled = true;

						// Closing this story step sets state to 1 and re-enables steering.
						state = 1;
						
						
					} else if (GameState.storyStep == 19) {
						
						// storyActive stays true, so step 20 is drawn next and the dialog slides
						// back in with its content.
						GameState.storyStep = 20;
						// 重新滑入对话框
						pendingAction = 0;
					} else if (GameState.storyStep == 20) {
						
						GameState.storyActive = false;					
						com.a.app.Game.getInstance().playStory( 12 );
						state = 1;
						
					} else if (GameState.storyStep == 21) {
						// 进度落在判定区内时触发效果
						if (progress >=72 && progress <= 128) {
							// The effect fires only if progress is within 72 to 128 inclusive at
							// the moment the dialog finishes sliding out. Progress is zeroed right
							// after, so this check has to come first.
							playerCar.triggerEffect(playerCar.getLapCount(), playerCar.getMaxDistance());
							playerCar.setGuardEndTime(gameTime + playerCar.getExpireTime());
						}
						
						com.a.app.Game.getInstance().playStory( 13 );
						
						// The hold input is released together with the progress reset so the bar
						// starts from zero next time.
						SteerControl.holdActive = false;
						
						progress = 0;
						progressRatio = 0.0f;
						
						state = 1;
						// The flag at index 14 must be present, because unboxing a null entry
						// throws NullPointerException.
						if ((Boolean) com.a.app.GameApp.getInstance().getUser().getFlags().get(14)) {
							
							com.a.app.Game.getInstance().setSkillHint(13 , false);
						}
						
						GameState.storyActive = false;
						
					} else if (GameState.storyStep == 22)  {
						
						com.a.app.Game.getInstance().playStory( 14);
						
						com.a.app.Game.getInstance().setSkillHint(13 , false);
						
	
						SteerControl.controlEnabled = true;
						state = 1;
						
						GameState.storyActive = false;
					} else if (GameState.storyStep == 28)  {
						com.a.app.Game.getInstance().playStory(17 );
						
						GameState.storyActive = false;

						SteerControl.controlEnabled = true;
						state = 1;
					} else if (GameState.storyStep == 29)  {
						com.a.app.Game.getInstance().playStory(18 );
						GameState.storyActive = false;
						SteerControl.controlEnabled = true;
						state = 1;
					}
		

				} else {
					// 新手教程
					if (GameConfig.tutorialState == 0) {
						if (stage == 12) {
							stage = 13;

							state = 1;
							//锁定镜头到玩家车辆
							cameraMode = -4;
							// The camera is placed at the first point returned for the player car,
							// with y offset by 2, and aimed at the car's transformed center.
							camera.setPosition(
									RandomUtil.pointsNear(playerCar, 9.0f)[0].x,
									RandomUtil.pointsNear(playerCar, 9.0f)[0].y - 2,
									RandomUtil.pointsNear(playerCar, 9.0f)[0].z);
							camera.lookAt(playerCar.getTransformedCenter());
						} else if (stage == 14) {
							
							// Unlike 115 and 116, this does not reset pendingAction. Stage 9 draws
							// no sliding parts, so nothing needs to slide back.
							stage = 9;
							
						}  else if (stage == 112) {
							
							stage = 113;
							
						} else if (stage == 115) {
							// Resetting pendingAction slides the stage 116 hint in from the top,
							// because it is drawn with dialogOffsetY.
							stage = 116;
							// 重新滑入对话框
							pendingAction = 0;
							
							//教学完毕后标签设为true
						} else if (stage == 116) {
							// This is stored in preferences and switches control mode to 1, so
							// case 116 now draws "caokong_zhongli" instead of "caokong_chuping".
							PreferenceStore.putBoolean("Is_ZhongliPre" , true);
							GameConfig.controlMode = 1;
							stage = 117;
							// 重新滑入对话框
							pendingAction = 0;
						} else if (stage == 121) {
							
							stage = 122;
							
							
						}

					}

				}
			}

		}

		if(GameConfig.tutorialState == 0 ){
			switch (stage) {
					
				case 16:
					// Integer seconds, so "> 1" needs at least 2000 ms: 1999 ms gives 1 and shows
					// nothing, 2000 ms gives 2.
					bonusSeconds = (int) ((System.currentTimeMillis() - stageStartTime) / 1000);
					if (bonusSeconds > 1)
					{
						state = 5;
						SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0,800, 480, 0xff, false, null);
						// In stages 16, 17 and 111 only the character sprite uses dialogOffsetY.
						// The box and the continue button stay fixed.
						SpriteDrawer.draw(frameBuffer, "duihua_bg", dialogX, dialogY,
								400, 185, 0xff, false, null);
						
						SpriteDrawer.draw(frameBuffer, "duihua_jixu", 415,
								300, 0, 0, 0xff, false, null);
						
						
						
						SpriteDrawer.draw(frameBuffer, "car_xinshou_meizi", dialogX - 80
								, dialogY - 95 + dialogOffsetY, 0, 0, 0xff,
								false, null);
					}
					
					break;
				case 17:
					// This shows after more than 500 ms. Until then the stage draws nothing.
					if (System.currentTimeMillis() - stageStartTime > 500) {
						state = 5;
						SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0,800, 480, 0xff, false, null);
						SpriteDrawer.draw(frameBuffer, "duihua_bg", dialogX, dialogY,
								400, 185, 0xff, false, null);
						
						SpriteDrawer.draw(frameBuffer, "duihua_jixu", 415,300, 0, 0, 0xff, false, null);
						
						
						
						SpriteDrawer.draw(frameBuffer, "car_xinshou_meizi",  dialogX - 80
								, dialogY - 95 + dialogOffsetY, 0, 0, 0xff,
								false, null);
					}
					break;
				case 12:
					SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					
					SpriteDrawer.draw(frameBuffer, "duihua_bg", dialogX, dialogY + dialogOffsetY,
							400, 185, 0xff, false, null);
					
					SpriteDrawer.draw(frameBuffer, "duihua_jixu", 415,
							300 + dialogOffsetY, 0, 0, 0xff, false, null);
					
					
					
					SpriteDrawer.draw(frameBuffer, "car_xinshou_meizi", dialogX - 80
							, dialogY - 95 + dialogOffsetY, 0, 0, 0xff,
							false, null);
	
					break;
					
				case 14:

					SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.draw(frameBuffer, "duihua_bg", dialogX, dialogY + dialogOffsetY,
							400, 185, 0xff, false, null);
			
					SpriteDrawer.draw(frameBuffer, "duihua_jixu", 415,
							300 + dialogOffsetY, 0, 0, 0xff, false, null);
				
					
					
					SpriteDrawer.draw(frameBuffer, "car_xinshou_meizi", dialogX - 80
							, dialogY - 95 + dialogOffsetY, 0, 0, 0xff,
							false, null);
					break;
					
					case 18:
					SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					
					// This blinks: the icon is drawn when the millisecond remainder is 501 to 999,
					// about half of each second.
					if (System.currentTimeMillis() % 1000 > 500) {
						SpriteDrawer.draw(frameBuffer, "jineng_fanhudun", 15, 170, 0, 0, 0xff, false, null);
					}
					
					// Frame 0 to 2 of the tapping hand, advancing every 200 ms and repeating every
					// 600 ms.
					int showTapFanhu = (int) (System.currentTimeMillis()/200 % 3);
				    SpriteDrawer.draw(frameBuffer,
							"shoushi_" + showTapFanhu, 32,
							187, 0, 0, 0xff, false,
							null);
						break;
					
					case 113:
						
						SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
								false, null);
						if (System.currentTimeMillis() % 1000 > 500) {
							
							SpriteDrawer.draw(frameBuffer, "jineng_chongci", 700, 280, 0, 0, 0xff, false, null);
							
						}
						
						int showTapControlNum = (int) (System.currentTimeMillis()/200 % 3);
					    SpriteDrawer.draw(frameBuffer,
								"shoushi_" + showTapControlNum, 717,
								297, 0, 0, 0xff, false,
								null);
						
						break;
						
					case 116:
						
						SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
								false, null);
						
						
						if (System.currentTimeMillis() % 1000 > 500) {
							if (GameConfig.controlMode == 0) {
								SpriteDrawer.draw(frameBuffer, "caokong_chuping", 395, 0+dialogOffsetY, 0, 0, 0xff, false, null);
							} else {
								SpriteDrawer.draw(frameBuffer, "caokong_zhongli", 395, 0+dialogOffsetY, 0, 0, 0xff, false, null);
								
							}
							
							
						}
						
						int showCompressNum = (int) (System.currentTimeMillis()/200 % 3);
					    SpriteDrawer.draw(frameBuffer,
								"shoushi_" + showCompressNum, 427,
								9 + dialogOffsetY, 0, 0, 0xff, false,
								null);
						
						break;
						
					
					case 111:
						
						SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
								false, null);
						SpriteDrawer.draw(frameBuffer, "duihua_bg", dialogX, dialogY,
								400, 185, 0xff, false, null);
				
						SpriteDrawer.draw(frameBuffer, "duihua_jixu", 415,
								300, 0, 0, 0xff, false, null);
					
						
						
						SpriteDrawer.draw(frameBuffer, "car_xinshou_meizi", dialogX - 80
								, dialogY - 95 + dialogOffsetY, 0, 0, 0xff,
								false, null);
						break;
						
					case 115:
						
						SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
								false, null);
						SpriteDrawer.draw(frameBuffer, "duihua_bg", dialogX, dialogY + dialogOffsetY,
								400, 185, 0xff, false, null);
				
						SpriteDrawer.draw(frameBuffer, "duihua_jixu", 415,
								300 + dialogOffsetY, 0, 0, 0xff, false, null);
					
						
						
						SpriteDrawer.draw(frameBuffer, "car_xinshou_meizi", dialogX - 80
								, dialogY - 95 + dialogOffsetY, 0, 0, 0xff,
								false, null);
						break;
						
						
					case 9:
						
						
						SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0,800, 480, 0xff, false, null);
						SpriteDrawer.draw(frameBuffer, "turn_left", 100, 350, 0, 0, 0xff,
							false, null);
							
						if (System.currentTimeMillis() % 1000 > 500) {
							SpriteDrawer.draw(frameBuffer, "turn_right", 600, 350, 0,
									0, 0xff, false, null);
												
						}
						
						break;
						
					case 112:

						SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0,800, 480, 0xff, false, null);
						SpriteDrawer.draw(frameBuffer, "duihua_bg", dialogX,dialogY + dialogOffsetY,
								400, 185, 0xff, false, null);
				
						SpriteDrawer.draw(frameBuffer, "duihua_jixu", 415,
								300+dialogOffsetY, 0, 0, 0xff, false, null);
						
						
						
						SpriteDrawer.draw(frameBuffer, "car_xinshou_meizi", dialogX - 80
								, dialogY - 95 + dialogOffsetY, 0, 0, 0xff,
								false, null);
						break;

				case 121:
	
					SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.draw(frameBuffer, "duihua_bg", dialogX, dialogY + dialogOffsetY,
							400, 185, 0xff, false, null);
			
					SpriteDrawer.draw(frameBuffer, "duihua_jixu", 415,
							300 + dialogOffsetY, 0, 0, 0xff, false, null);
				
					
					
					SpriteDrawer.draw(frameBuffer, "car_xinshou_meizi", dialogX - 80
							, dialogY - 95 + dialogOffsetY, 0, 0, 0xff,
							false, null);
					break;
								
				case 122:

					// 引导玩家点击闪电冲刺
					SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					
						if (System.currentTimeMillis() % 1000 > 500) {
							SpriteDrawer.draw(frameBuffer, "jineng_shandian", boltX, boltY, 0,
									0, 0xff, false, null);
						}
									
					int bufaFrame = (int) (System.currentTimeMillis()/200 % 3);
				    SpriteDrawer.draw(frameBuffer,
							"shoushi_" + bufaFrame, boltBaseX + 20,
							boltBaseY + 20, 0, 0, 0xff, false,
							null);

					break;
					
					
					case 117:
						
						SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff, false, null);
						// This alternates between 0 and 1 every 500 ms.
						int lasrCongarlte = (int) (System.currentTimeMillis() / 500 % 2);
						
						SpriteDrawer.draw(frameBuffer, "caozuotishi_" + lasrCongarlte, 224, 122 + dialogOffsetY, 0, 0, 255, false, null);

						break;
				default:
					break;

				}
	
		}
			
			
			

		// 剧情对话框
		if (GameState.storyActive) {
			if (GameState.storyActive) {

				switch (GameState.storyStep) {
					
				case 10:



					SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.draw(frameBuffer, "duihua_bg", 185, 160, 400, 185, 0xff,
							false, null);
			
					SpriteDrawer.draw(frameBuffer, "duihua_jixu", 185 + 290,
							160 + 140, 0, 0, 0xff, false, null);
					
					
					SpriteDrawer.draw(frameBuffer, "jineng_shandian", boltX, boltY, 0, 0, 0xff,
							false, null);
					
					SpriteDrawer.draw(frameBuffer, "zuanshi_duihuan", 28, 317, 20, 20, 0xff,
							false, null);
					// The price of item 1 is read again on every draw.
					int cost = com.game.shop.item.ItemStore.getInstance().getItem(1).getPrice();
					SpriteDrawer.drawNumber(frameBuffer, cost + "", 48,
							316, "game_quan_num", 12);
					
					// 900 - 209 places the skill frame at x = 691.
					SpriteDrawer.draw(frameBuffer, "jineng_kuang0", 900 - 209,
							272, 0, 0, 0xff, false, null);
					SpriteDrawer.draw(frameBuffer, "jineng_kuang_g1", 900 - 209,
							272, 0, 0, 0xff, false, null);

					SpriteDrawer.draw(frameBuffer, "jineng_chongci", 700, 280, 0, 0, 0xff, false, null);

					SpriteDrawer.drawNumber(frameBuffer, boostCount + "", 740,
							328, "game_quan_num", 12);

					break;
				case 11:

					SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.draw(frameBuffer, "duihua_bg", 185, 160, 400, 185, 0xff,
							false, null);
					SpriteDrawer.draw(frameBuffer, "duihua_jixu", 185 + 290,
							160 + 140, 0, 0, 0xff, false, null);
					
					SpriteDrawer.draw(frameBuffer, "jineng_kuang_g2", 6, 162, 0, 0, 0xff,
							false, null);

					SpriteDrawer.draw(frameBuffer, "jineng_kuang_g22", 6, 162, 0, 0, 0xff,
							false, null);

					SpriteDrawer.draw(frameBuffer, "jineng_fanhudun", 15, 170, 0, 0, 0xff,
							false, null);
					break;
				case 17:

					SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.draw(frameBuffer, "duihua_bg", 185, dialogOffsetY + 160,
							400, 185, 0xff, false, null);
					SpriteDrawer.draw(frameBuffer, "duihua_jixu", 475, dialogOffsetY + 300,
							0, 0, 0xff, false, null);
					break;
					
				case 18:

					SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					
					TextProvider.getInstance().refresh();
					PropRecord record = ShopManager.getInstance().getSelected();
					// With nothing selected, the count shows as 0.
					SpriteDrawer.drawNumber(
							frameBuffer,
							""
									+ (record == null ? 0 : record.getCount()),
							50, 171, "show2_num", 10);
					
					SpriteDrawer.draw(frameBuffer, "jiasu_back_text", 582, 35, 192, 52, 0xff,
							false, null);

					break;
					
				case 19:


					SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.draw(frameBuffer, "duihua_bg", 215, dialogOffsetY + 190,
							400, 185, 0xff, false, null);
					SpriteDrawer.draw(frameBuffer, "duihua_jixu", 505, dialogOffsetY + 330,
							0, 0, 0xff, false, null);
					
					// This is re-zeroed on every draw while step 19 or 20 is shown.
					SteerControl.barState = 0;
					
					break;
					
				case 20:


					SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.draw(frameBuffer, "duihua_bg", 185, dialogOffsetY + 190,
							400, 185, 0xff, false, null);
					SpriteDrawer.draw(frameBuffer, "duihua_jixu", 475, dialogOffsetY + 330,
							0, 0, 0xff, false, null);
					
					SteerControl.barState = 0;
					
					
					SpriteDrawer.draw(frameBuffer, "pvp_fy_bg0", 300,
							dialogOffsetY + 179, 0, 0, 0xff, false,
							null);
					
		
					 SpriteDrawer.draw(frameBuffer, "pvp_fy_bg1", 300+72, dialogOffsetY + 179, 0, 0, 0xff, false, null);

					 // The marker's x follows progress: progress 100 puts it at 390. The trigger
					 // window of 72 to 128 spans x 362 to 418.
					 SpriteDrawer.draw(frameBuffer, "pvp_fy_bg2", progress
					 + 290, dialogOffsetY + 172, 0, 0, 0xff, false, null);
					
					break;
					
				case 21:

					SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.draw(frameBuffer, "duihua_bg", 110, dialogOffsetY + 227,
							400, 185, 0xff, false, null);
			
					
					SpriteDrawer.draw(frameBuffer, "jineng_kuang_g2", 6, dialogOffsetY+272, 0, 0, 0xff,
							false, null);

					SpriteDrawer.draw(frameBuffer, "jineng_kuang9", 6, dialogOffsetY+272 - 6, 0, 0, 0xff,
							false, null);

					
						if (System.currentTimeMillis() % 1000 > 500) {
							SpriteDrawer.draw(frameBuffer, "jineng_kuang_g22", 6, dialogOffsetY+272, 0, 0, 0xff, false, null);
						}
					SpriteDrawer.draw(frameBuffer, "jineng_fanhudun", 20, dialogOffsetY+282, 0, 0, 0xff,
							false, null);
					
					int showFanhu = (int) (System.currentTimeMillis()/200 % 3);
				    SpriteDrawer.draw(frameBuffer,
							"shoushi_" + showFanhu, 32,
							dialogOffsetY+297, 0, 0, 0xff, false,
							null);
					
					
					SpriteDrawer.draw(frameBuffer, "pvp_fy_bg0", 300,
							dialogOffsetY + 179, 0, 0, 0xff, false,
							null);
					
		
					 SpriteDrawer.draw(frameBuffer, "pvp_fy_bg1", 300+72, dialogOffsetY + 179, 0, 0, 0xff, false, null);

					 SpriteDrawer.draw(frameBuffer, "pvp_fy_bg2", progress
					 + 290, dialogOffsetY + 172, 0, 0, 0xff, false, null);
					
					
					break;
				
				

				case 22:

					SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					
					
					SpriteDrawer.draw(frameBuffer, "duihua_bg", 185, dialogOffsetY + 160,
							400, 185, 0xff, false, null);
			
					SpriteDrawer.draw(frameBuffer, "duihua_jixu", 475, dialogOffsetY + 300,
							0, 0, 0xff, false, null);
					break;

				case 23:

					SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.draw(frameBuffer, "duihua_bg", 185, 160,
							400, 185, 0xff, false, null);
					SpriteDrawer.draw(frameBuffer, "duihua_jixu", 475, 300,
							0, 0, 0xff, false, null);
					break;

				case 25:

					SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					SpriteDrawer.draw(frameBuffer, "duihua_bg", 185, 160,
							400, 185, 0xff, false, null);
					SpriteDrawer.draw(frameBuffer, "duihua_jixu", 475, 300,
							0, 0, 0xff, false, null);
					break;
					
				case 28:

					SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					
					
					SpriteDrawer.draw(frameBuffer, "duihua_bg", 185, dialogOffsetY + 160,
							400, 185, 0xff, false, null);
			
					SpriteDrawer.draw(frameBuffer, "duihua_jixu", 475, dialogOffsetY + 300,
							0, 0, 0xff, false, null);
					
					SpriteDrawer.draw(frameBuffer, "jineng_kuang_g2", 900 - 209,
							dialogOffsetY + 272, 0, 0, 0xff, false, null);
					
					SpriteDrawer.draw(frameBuffer, "jineng_kuang9", 900 - 209,
							dialogOffsetY + 266, 0, 0, 0xff, false, null);
					
						if (System.currentTimeMillis() % 1000 > 500) {
							SpriteDrawer.draw(frameBuffer, "jineng_kuang_g22", 900 - 209,
									dialogOffsetY + 272, 0, 0, 0xff, false, null);
						}
	
					SpriteDrawer.draw(frameBuffer, "jineng_chongci", 705, dialogOffsetY + 282, 0, 0, 0xff, false, null);

					// The speed sprite index is boost / 3 + 1: boost 0–2 gives 1, 3–5 gives 2, 9
					// gives 4.
					SpriteDrawer.draw(frameBuffer, "game_speed_" + (playerCar.getBoost() / 3 + 1), 250,
							dialogOffsetY + 410, 0, 0, 0xff, false, null);

					// Ten gauge pips, 18 px apart from x = 315. Pip i is filled when boost exceeds
					// i, so boost 4 fills the first four.
					for (int i = 0; i < 10; i++) {
						String biaoType = "";
						if (playerCar.getBoost() > i) {
							biaoType = "game_speed_biao_2";
						} else {
							biaoType = "game_speed_biao_1";
						}
						SpriteDrawer.draw(frameBuffer, biaoType,
										315 + i * 18,
										dialogOffsetY + 420, 0, 0, 0xff, false,
										null);
					}
					
					break;
				case 29:

					SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800, 480, 0xff,
							false, null);
					
					
					SpriteDrawer.draw(frameBuffer, "duihua_bg", 185, dialogOffsetY + 160,
							400, 185, 0xff, false, null);
			
					SpriteDrawer.draw(frameBuffer, "duihua_jixu", 475, dialogOffsetY + 300,
							0, 0, 0xff, false, null);
					
					
					SpriteDrawer.draw(frameBuffer, "jineng_kuang_g2", 900 - 209,
							dialogOffsetY + 272, 0, 0, 0xff, false, null);
					
					SpriteDrawer.draw(frameBuffer, "jineng_kuang9", 900 - 209,
							dialogOffsetY + 272 - 6, 0, 0, 0xff, false, null);
					
						if (System.currentTimeMillis() % 1000 > 500) {
							SpriteDrawer.draw(frameBuffer, "jineng_kuang_g22", 900 - 209,
									dialogOffsetY + 272, 0, 0, 0xff, false, null);
						}
	
					SpriteDrawer.draw(frameBuffer, "jineng_chongci", 705, dialogOffsetY + 282, 0, 0, 0xff, false, null);

					SpriteDrawer.draw(frameBuffer, "game_speed_" + (playerCar.getBoost() / 3 + 1), 250,
							dialogOffsetY + 410, 0, 0, 0xff, false, null);

					for (int i = 0; i < 10; i++) {
						String biaoType = "";
						if (playerCar.getBoost() > i) {
							biaoType = "game_speed_biao_2";
						} else {
							biaoType = "game_speed_biao_1";
						}
						SpriteDrawer.draw(frameBuffer, biaoType,
										315 + i * 18,
										dialogOffsetY + 420, 0, 0, 0xff, false,
										null);
					}
					
					
					
					
					break;

								
				default:
					break;

				

				
				}

			}
		}

	}
}
