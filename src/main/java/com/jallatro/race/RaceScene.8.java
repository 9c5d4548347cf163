package com.jallatro.race;

import com.a.app.Game;
import com.a.app.GameApp;
import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.jallatro.effect2.TrackRunner;
import com.jallatro.sound.EventSender;
import com.jallatro.sound.SoundManager;
import com.jallatro.text.TextProvider;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.SpriteDrawer;

/**
 * 赛车场景管理器
 *
 */
public class RaceScene extends BaseScene {
	private static boolean running;
	/** 帧缓冲区 */
	public static FrameBuffer frameBuffer;
	/** 场景摄像机 */
	public static Camera camera;

	/** 玩家车辆 */
	public static TrackRunner playerCar;

	/** 游戏任务 */
	public static int gameMode;

	/** 结算的结果界面图片 */
	static String resultImage;
	/** 是否已经初始化界面 */
	static boolean initialized = false;

	/** 界面出现时间 */
	static Long startTime;
	static int carIndex;

	/** 是否可以控制方向 */
	public static boolean isSteering = false;
	/** 方向控制条指针移动的方向 1：增加 0：不移动  -1：减小 */
	public static int shakeDirection = 0;
	/** 关闭按钮的纵坐标 */
	static int closeButtonY;
	public static boolean hideCounters = false;

	public static boolean canVictory = false;

	public static void drawSpeedGauge() {
	
		SpriteDrawer.drawImage(frameBuffer, "car_youxinei_danqidikuang",215,52,0,0,255,false,null);
		
		if (!isSteering) {
			if ((playerCar.getFlashSprite().getEndTime()>currentTime)&&state == 1 ) {
				// Maps the remaining flash time onto a 0..355 pixel bar over 1500 ms; for example,
				// 750 ms left gives 750*355/1500 = 177.
				gaugeValue = (int)((playerCar.getFlashSprite().getEndTime() - currentTime)*355/1500);
				if (gaugeValue < 0) {
					gaugeValue = 0;
				}
			}else if ((playerCar.getFlashSprite().getEndTime()<=currentTime) &&state == 1) {
				gaugeValue = 0;
			}
		}else {
			// In steering mode the value moves 10 per frame in the shake direction and is clamped
			// to -355..355, so the sign shows the side and the bar width is its magnitude.
			if (shakeDirection == 1) {
				gaugeValue = gaugeValue + 10;
			}else if (shakeDirection == -1) {
				gaugeValue = gaugeValue - 10;
			}
			if (gaugeValue > 355) {
				gaugeValue = 355;
			}
			if (gaugeValue < -355) {
				gaugeValue = -355;
			}
		}
		// Either end of the steering range draws the full bar image. Any other value draws a
		// clipped bar whose width is the absolute gauge value.
		if (Math.abs(gaugeValue) == 355){
			SpriteDrawer.drawImage(frameBuffer, "car_youxinei_danqitiao1",220,52,0,0,255, false, null);
		} else {
			SpriteDrawer.drawClipped(frameBuffer, "car_youxinei_danqitiao",220,53,Math.abs(gaugeValue),64,255,false, null);
		}
	}

	/**
	 * 进入状态5并选择要显示的面板
	 * @param nextLevel 面板序号（守卫模式下减一）
	 */
	protected static void startStage(int nextLevel) {
		state = 5;
		exitDialogOpen =true;
		panelDirection=1;
		System.out.println("getGameMode() == MODE_ACT"+(gameMode == MODE_GUARD));
		System.out.println(" System.out.println(" + nextLevel);
		// In guard mode the panel index is one lower than the level passed in.
		if (gameMode == MODE_GUARD) {
			buyItemIndex = nextLevel-1;
		} else {
			buyItemIndex = nextLevel;
		}
		
	}

	static boolean animating;// 特效停步标志
	static float yuanStep,  ziti1Step,ziti2Step;// 图片变化的频率
	static float fadeDecay;// 扩展到1时的衰减率
	static float yuanScale,  ziti1Scale,ziti2Scale;// 图片变化的比率
	
	/**
	 * In state 3 the victory images are drawn; in any other state the failure images are drawn.
	 * The circle, then text 1, then text 2 animate in turn. Each image grows by its step until it
	 * passes 1. On the first frame past 1 the step is multiplied by fadeDecay, and the image then
	 * shrinks back. Once its step is 0.05 or less, the image is drawn at normal size and the next
	 * one starts.
	 */
	public static void drawResultBanner() {
		if (state == 3) {
			if (yuanStep > 0.05){
				if (yuanScale < 1){
					yuanScale += yuanStep;
					// Clearing the flag while below 1 lets the next overshoot shrink the step
					// again.
					animating = false;
				}else if (yuanScale > 1){
					if (!animating) {
						yuanStep *= fadeDecay;
						animating = true;
					}
					yuanScale -= yuanStep;
				}
			SpriteDrawer.drawScaledImage(frameBuffer, "shengli_yuan", 300, -20, 0, 0, 255, false, null, yuanScale);	
			}else{
			SpriteDrawer.drawImage(frameBuffer, "shengli_yuan", 300, -20, 0, 0, 255, false, null);
			if (ziti1Step > 0.05){
				if (ziti1Scale < 1){
					ziti1Scale += ziti1Step;
					animating = false;
				}else if (ziti1Scale > 1){
					if (!animating) {
						ziti1Step *= fadeDecay;
						animating = true;
					}
					ziti1Scale -= ziti1Step;
				}
			SpriteDrawer.drawScaledImage(frameBuffer, "shengli_ziti1", 260, 45, 0, 0, 255, false, null, ziti1Scale);	
			}else{
			SpriteDrawer.drawImage(frameBuffer, "shengli_ziti1", 260, 45, 0, 0, 255, false, null);
			if (ziti2Step > 0.05){
				if (ziti2Scale < 1){
					ziti2Scale += ziti2Step;
					animating = false;
				}else if (ziti2Scale > 1){
					if (!animating) {
						ziti2Step *= fadeDecay;
						animating = true;
					}
					ziti2Scale -= ziti2Step;
				}
			SpriteDrawer.drawScaledImage(frameBuffer, "shengli_ziti2", 384, 28, 0, 0, 255, false, null, ziti2Scale);	
			}else{
			SpriteDrawer.drawImage(frameBuffer, "shengli_ziti2", 384, 28, 0, 0, 255, false, null);
				}
			}
			}
		} else {
			if (yuanStep > 0.05){
				if (yuanScale < 1){
					yuanScale += yuanStep;
					animating = false;
				}else if (yuanScale > 1){
					if (!animating) {
						yuanStep *= fadeDecay;
						animating = true;
					}
					yuanScale -= yuanStep;
				}
				SpriteDrawer.drawScaledImage(frameBuffer, "shibai_yuan", 300, 60, 0, 0, 255, false, null, yuanScale);	
				}else{
				SpriteDrawer.drawImage(frameBuffer, "shibai_yuan", 300, 60, 0, 0, 255, false, null);
				if (ziti1Step > 0.05){
					if (ziti1Scale < 1){
						ziti1Scale += ziti1Step;
						animating = false;
					}else if (ziti1Scale > 1){
						if (!animating) {
							ziti1Step *= fadeDecay;
							animating = true;
						}
						ziti1Scale -= ziti1Step;
					}
			SpriteDrawer.drawScaledImage(frameBuffer, "shibai_ziti1", 260, 125, 0, 0, 255, false, null, ziti1Scale);	
				}else{
					SpriteDrawer.drawImage(frameBuffer, "shibai_ziti1", 260, 125, 0, 0, 255, false, null);
					if (ziti2Step > 0.05){
						if (ziti2Scale < 1){
							ziti2Scale += ziti2Step;
							animating = false;
						}else if (ziti2Scale > 1){
							if (!animating) {
								ziti2Step *= fadeDecay;
								animating = true;
							}
							ziti2Scale -= ziti2Step;
						}
						SpriteDrawer.drawScaledImage(frameBuffer, "shibai_ziti2", 384, 108, 0, 0, 255, false, null, ziti2Scale);	
					}else{
						SpriteDrawer.drawImage(frameBuffer, "shibai_ziti2", 384, 108, 0, 0, 255, false, null);
							}
					}
				}
			}
 	}
	/**
	 * 设置游戏任务
	 * 
	 * @param mode
	 */
	public static void setGameMode(int mode) {
		gameMode = mode;
	}
	

	static int closeButtonX;
	protected static void drawCloseButton() {
		// Indices 3 to 5 reuse the panels of 0 to 2. Any other index draws no panel, but the close
		// button is still drawn.
		switch (buyItemIndex) {
		case 0:
			drawSkillPanelDaodan();
			break;
		case 1:
			drawSkillPanelShandian();
			break;
		case 2:
			drawSkillPanelChongci();
			break;
		case 3:
			drawSkillPanelDaodan();
			break;
		case 4:
			drawSkillPanelShandian();
			break;
		case 5:
			drawSkillPanelChongci();
			break;
		default:
			break;
		}

		// 叉号
		closeButtonX = buttonX2-185;
		// The close button follows buttonOffset, so it slides together with the buttons.
		closeButtonY = baseY + 180 + 5+buttonOffset;
		SpriteDrawer.drawImage(frameBuffer, "car_kafuanniu0",closeButtonX,closeButtonY, 0,0,255, false, null);
	}

	public static int pageIndex = 0;
	public static int buttonOffset = -480;//按钮渐变

	public static int panelDirection = 0;

	public static int slideSpeed = 30;// 面板滑动速度
	public static boolean hasBonus = false;
	public static boolean bonusEnabled = false;

	public static int state = 0;
	public static int buttonLayout = 8;

	public static int MODE_GUARD = 3;

	public static boolean exitDialogOpen;
	/** 要显示的面板序号 */
	public static int buyItemIndex;
	public static boolean buyRequested;
	public static boolean attackDisabled;
	public static boolean actionPending;
	public static boolean fadeOut;

	/**
	 * 处理命令
	 * 
	 * @param command	命令Id
	 */
	public static void handleCommand(int command) {
			switch (command) {
			case 4:
				// The attack command is ignored while input is locked, the panel or exit dialog is
				// open, attack is disabled, an action is pending, or readiness is below 2.
				if (RaceControl.inputLocked ||state == 5||exitDialogOpen||attackDisabled||actionPending || GameConfig.readyStep<2) {
				}else {
					if (gameMode != MODE_GUARD) {
						checkFinish();	
					} else {
						// In guard mode the attack only applies while state is 1.
						if(state == 1){
							checkFinish();
						}
					}
					
				}
				
				break;			
			case 8:
				pageIndex++;

				break;
			case 9:
				pageIndex--;
				break;
			case 10:
				 playerCar.getFrontSprite().setVisibility(true);
				break;
			case 11:
				 playerCar.getBackSprite().setVisibility(true);
				break;
			case 12:
				RaceScene.cameraMoving = true;
				// Each camera command moves the camera one unit in a fixed direction code. It then
				// re-aims at the player car's centre.
				RaceScene.camera.moveCamera(1, 1f);
				RaceScene.camera.lookAt(playerCar.getTransformedCenter());
				break;
			case 13:
				RaceScene.cameraMoving = true;
				RaceScene.camera.moveCamera(2, 1f);
				RaceScene.camera.lookAt(playerCar.getTransformedCenter());
				break;
			case 19:
				RaceScene.cameraMoving = true;
				RaceScene.camera.moveCamera(4, 1f);
				RaceScene.camera.lookAt(playerCar.getTransformedCenter());
				break;
			case 20:
				RaceScene.cameraMoving = true;
				RaceScene.camera.moveCamera(3,1f);
				RaceScene.camera.lookAt(playerCar.getTransformedCenter());
				break;
			case 21:
				RaceScene.cameraMoving = true;
				RaceScene.camera.moveCamera(6,1f);
				RaceScene.camera.lookAt(playerCar.getTransformedCenter());
				break;
			case 22:
				RaceScene.cameraMoving = true;
				RaceScene.camera.moveCamera(5,1f);
				RaceScene.camera.lookAt(playerCar.getTransformedCenter());
				break;
			default:
				break;
			}
	}

	
	/** 是否能够继续 **/
	static boolean canContinue = false;

	public static int gaugeValue = 0;

	/** 购买面板的纵向偏移 */
	public static int slideY;
	/** 购买面板的滑动方向 */
	public static int slideDirection;
	static boolean panelVisible;
	public static int dialogHeight;
	public static int panelX;
	public static int panelY;
	public static int baseY;
	public static int buttonX2;
	public static int closeX;
	public static boolean buttonHighlighted;
	public static boolean closeSelected;

	static void showResult() {

		// The setup runs only on the first call; later frames skip straight to drawing.
		if (!initialized) {
			reset2();

			initialized = true;

			// If any of the five flags is unset, all five are unlocked together.
			if (!(boolean) GameApp.getInstance().getProfile().getFlags().get(18)||!(boolean) GameApp.getInstance().getProfile().getFlags().get(17)||!(boolean) GameApp.getInstance().getProfile().getFlags().get(12)||!(boolean) GameApp.getInstance().getProfile().getFlags().get(13)||!(boolean) GameApp.getInstance().getProfile().getFlags().get(14)) {
				Game.getInstance().unlock(18);
				Game.getInstance().unlock(17);
				Game.getInstance().unlock(12);
				Game.getInstance().unlock(13);
				Game.getInstance().unlock(14);
				
			}

			startTime = currentTime;

			System.out.println("pos" + buttonLayout);

			// A layout below 2 counts as a win. It is forced to 1 and puts the scene in state 3;
			// any other value is a loss with state 2.
			if (buttonLayout < 2) {
				resultImage = "new_win_1";
				carIndex = 1;
				buttonLayout = 1;
				state = 3;

				EventSender.sendSoundEvent(SoundManager.WIN);

			} else {
				resultImage = "new_lost";
				state = 2;
				EventSender.sendSoundEvent(SoundManager.LOSE);
			}
			// A loss without the bonus opens the purchase panel and returns here. On that path
			// this method never reaches fadeOut or uploadResult.
			if (buttonLayout >= 2 && !bonusEnabled) {
				panelVisible = true;
				return;
			}
			fadeOut = true;
			uploadResult(buttonLayout);

		}

		SpriteDrawer.drawImage(frameBuffer, "black_bg",0,0,800,480,255, false, null);

		int layout = buttonLayout;

		if(buyRequested){

		if (bonusEnabled && buttonLayout < 2) {
			// 3倍奖励
			SpriteDrawer.drawImage(frameBuffer, "jiangli_3bei",40,230,0,0,255,false, null);
		}
		drawSettlement();

		if (state == 3 && canVictory && canContinue&&!hasBonus) {

			RankPanel.drawMiniMap();
			hideCounters = true;
		}

		else {

			drawButtons(2);
		}

		}

		// Sliding up moves the panel slideSpeed pixels per frame until it is off screen (-480). It
		// then hides the panel and leaves slideY at 0 for the next showing.
		if (slideDirection == -1) {

			if (slideY > -480) {
				slideY = slideY - slideSpeed;
			} else {
				panelVisible = false;
				slideY = -480;
				slideY = 0;

			}
		}

		if (panelVisible) { // 购买面板
			// Sliding in moves the panel down slideSpeed per frame and stops at 0.
			if (slideDirection == 0) {

				if (slideY < 0) {
					slideY = slideY + slideSpeed;
				} else {
					slideY = 0;
				}
			}
			// Every panel element adds slideY, so the whole dialog moves as one piece.
			dialogHeight = 150;
			// 背景
			SpriteDrawer.drawImage(frameBuffer, "black_bg",0,0,800,480,128,false, null);


			// 标题
			SpriteDrawer.drawImage(frameBuffer, "c_tankuang_1_lite", panelX, panelY+ slideY,512,50,255,false,null);

			SpriteDrawer.drawImage(frameBuffer, "fuchou_zuanshi_lite",panelX+360,panelY+15+ slideY,0,0,255,false,null);


			SpriteDrawer.drawNumber(frameBuffer, TextProvider.getInstance().getCurrent().getValue(),panelX+395,panelY+20+ slideY,1);



			SpriteDrawer.drawImage(frameBuffer, "c_tankuang_2_lite", panelX, panelY + 50+ slideY,512,185,255,false,null);

			SpriteDrawer.drawImage(frameBuffer, "c_tankuang_3_lite", panelX,  panelY + 50 + 185+ slideY,512,55,255,false,null);

			SpriteDrawer.drawImage(frameBuffer, "biaoti_fuchou_lite", panelX, panelY - 20+ slideY,0,0,255,false,null);


			SpriteDrawer.drawImage(frameBuffer, "fuchoubg_lite", panelX + 20, baseY + 45+ slideY,0,0,255,false,null);


			SpriteDrawer.drawImage(frameBuffer, "fuchoubg_text_lite", panelX + 280, baseY + 65+ slideY,0,0,255,false,null);


			// 按钮
			if (buttonHighlighted ) {
				SpriteDrawer.drawImage(frameBuffer, "btn_fuchou_2_lite",buttonX2,baseY + dialogHeight + 40+ slideY,0,0,255,false,null);


			} else {

				SpriteDrawer.drawImage(frameBuffer, "btn_fuchou_1_lite",buttonX2,baseY + dialogHeight + 40+ slideY,0,0,255,false,null);


			}

			
			boolean highlight =  closeSelected ;
			
			SpriteDrawer.drawImage(frameBuffer, "set_closed_lite",closeX,panelY + 10+ slideY,0,0,255,false,null);

		}

	}

	public static void setState(int val) {
		state = val;
	}

	static boolean cameraMoving = false;

}
