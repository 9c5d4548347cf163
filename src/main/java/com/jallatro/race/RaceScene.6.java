package com.jallatro.race;

import com.a.app.GameApp;
import com.app.StatReporter;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.jallatro.car3d4.track.SpriteAnimData;
import com.jallatro.car3d4.track.StatEventKeys;
import com.jallatro.device.SimInfo;
import com.jallatro.effect2.TrackRunner;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.SpriteDrawer;
import com.jallatro.ui.HudPanel;

import javax.microedition.khronos.opengles.GL10;

/**
 * Race scene; the HUD and the skill-guide dialogs both read and write the static fields below, so
 * they are shared by every instance.
 */
public class RaceScene extends BaseScene {
	/** 对话框滑动速度 */
	public static int catchUpSpeed = 30;
	/** 游戏模式 */
	public static int difficulty;
	static int lapTarget;
	/** 渲染area */
	public static FrameBuffer frameBuffer;
	/** 赛车 */
	public static TrackRunner playerCar;
	/** 其他车辆 */
	public static TrackRunner[] cars;
	public static SpriteAnimData mapData;
	static HudPanel hudPanel = new HudPanel();
	public static android.content.Context context;
	public static Object3D cameraObject;
	
	int hudOffset = 40;
	int carsReleased = 0;//追尾模式已发车辆数
	boolean raceStarted = false;
	// 技能引导对话框状态
	boolean dialogDone = false;
	boolean dialogOneActive = false;
	boolean dialogTwoActive = false;
	boolean dialogThreeActive = false;
	long dialogThreeStart = 0;
	long dialogTwoStart = 0;

	// 技能按钮的坐标
	static int buyButtonX = 56;
	
	static int buyButtonY = 240;
	/**
	 * Skill icon and count positions are offsets from their box origin: missile icon at (68, 246),
	 * count at (101, 285).
	 */
	static int offsetBase = buyButtonX + 12;
	static int skillIconY = buyButtonY + 6;
	static int skillTextX = buyButtonX + 45;
	static int skillTextY = buyButtonY + 45;
	static int boltBaseX = 10;
	static int boltBaseY = 350;
	/**
	 * Lightning box at (10, 350) gives icon (28, 358) and count (55, 395).
	 */
	static int boltX = boltBaseX + 18;
	static int boltY = boltBaseY + 8;
	static int skill2TextX = boltBaseX + 45;
	static int skill2TextY = boltBaseY + 45;
	
	public static boolean hasBonus = false;
	int buyOptionKind1 = 1;
	int buyOptionKind2 = 1;
	public static int state = 0;
	static int frameCount = 7;
	public static int buttonLayout = 8;// 当前排名
	public static int bombCount = 0;// 导弹数量
	public static int electricCount = 0;// 闪电数量
	public static int boostCount = 0;
	static Long cooldownEnd = 0l;
	public static Long boostTimeLimit = -1l;
	static Long modeTwoTime = 0l;
	public static Long modeThreeTime = 0l;
	public static Long modeSixTime = 0l;
	public static Long boostGain = 0l;
	static Long elapsedTime = 0l;
	/**
	 * Milliseconds per second; the time fields above are in milliseconds and are divided by this
	 * for display.
	 */
	public static Long timeUnit = 1000l;
	public static boolean barrierActive = false;

	protected static boolean nitroActive;
	public static int myCarOffsetX;
	public static int myCarOffsetY;
	public static int dialogOffsetY;
	public static int pendingAction;
	
	static boolean dialogShown;
	public static int bonusCoins;
	public static int countdownFrames;
	public static boolean exitDialogOpen;
	public static int myCarIconIndex;
	public static int extraCount;

	/**
	 * Draws the race HUD each frame and also runs the skill-guide state machine. The pause, exit
	 * and guide overlays are drawn last so they sit on top of the HUD.
	 */
	private void drawHud(GL10 gl) {
		// Refresh the player car first so every value read below belongs to this frame.
		playerCar.updateStatus();
		// 画速度表
		drawSpeedGauge();
		// 画速度计
		SpriteDrawer.drawImage(frameBuffer, "jiasu_back", 2, 4, 0, 0, 255, false,
				null);
		
		SpriteDrawer.drawImage(frameBuffer, "meinv_head_"
				+ GameApp.getInstance().getProfile().getCharacterId(), 23, 35, 90, 90, 255, false, null);
		
		// Gauge segment j lights once speed reaches j tenths of baseSpeed * gaugeScale. With a
		// step of 12, speed 50 lights segments 0 to 4; segment 0 lights at any speed of zero or
		// more.
		for (int j = 0; j < 10; j++) {
			if (playerCar.getSpeed() >= playerCar.getBaseSpeed() * GameConfig.gaugeScale
					/ 10.0F
					* j) {
				SpriteDrawer.drawImage(frameBuffer, "jiasu_" + j, 2, 4, 0, 0,
						255, false, null);
			}
		}

		// 画金币
		SpriteDrawer.drawImage(frameBuffer, "car_youxinei_jinbikuang",
				20, 156, 0, 0, 255, false, null);
		SpriteDrawer.drawImageScaled(frameBuffer,
				"daojuqianghua_jiahao", 30, 165, 0, 0, 255, false, null,
				0.8F);
		// Digits are drawn one sprite each, 13 px apart from x = 47. For 235 the sprites are "_2"
		// at 47, "_3" at 60 and "_5" at 73.
		if (String.valueOf(bonusCoins).length() == 1)
			SpriteDrawer.drawImageScaled(frameBuffer, "daojuqianghua_"
					+ String.valueOf(bonusCoins), 47, 165, 0, 0, 255,
					false, null, 0.8F);
		else {
			for (int j = 0; j < String.valueOf(bonusCoins).length(); j++) {
				SpriteDrawer.drawImageScaled(frameBuffer,
						"daojuqianghua_"
								+ String.valueOf(bonusCoins)
										.substring(j, j + 1), 47 + j
								* 13, 165, 0, 0, 255, false, null, 0.8F);
			}
		}
		SpriteDrawer.drawImageScaled(frameBuffer,
				"car_xuanguan_jinbi", 115,
				156, 0, 0, 255, false, null, 0.65F);
		
		// 画糖果数量
		if (GameConfig.candyEnabled) {
			SpriteDrawer.drawImage(frameBuffer, "car_youxinei_tanguo_di", 657, 55, 0, 0, 255, false, null);
			SpriteDrawer.drawImageScaled(frameBuffer, "car_tangguowutanchuang_tangguo", 660, 60, 0, 0, 255, false, null, 0.8F);
			SpriteDrawer.drawImageScaled(frameBuffer,
					"daojuqianghua_jiahao", 700, 68, 0, 0, 255, false, null,
					0.8F);
			
			if (String.valueOf(extraCount).length() == 1) 
				SpriteDrawer.drawImageScaled(frameBuffer, "daojuqianghua_" + String.valueOf(extraCount),
						718, 67, 0, 0, 255, false, null, 0.8F);
			else {
				for (int j = 0; j < String.valueOf(extraCount).length(); j++) {
					SpriteDrawer.drawImageScaled(frameBuffer,"daojuqianghua_"+ String.valueOf(extraCount).substring(j, j + 1), 718 + j* 13,
									67, 0, 0, 255, false, null, 0.8F);
				}
			}
			
			updateWarningPopup();
		}
		
		// 试驾时显示使用的赛车图标
		if (hasBonus){
			SpriteDrawer.drawImage(frameBuffer, "shijia", 515, 10, 0, 0, 255,
					false, null);
			SpriteDrawer.drawImage(frameBuffer, "my_car_iconpre_"+myCarIconIndex,
					myCarOffsetX + 520, myCarOffsetY+5, 0, 0, 255,
					false, null);
		}
		
		// 画技能部分
		SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g1", buyButtonX,
				buyButtonY, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "jineng_daodan", offsetBase,
				skillIconY, 0, 0, 255, false, null);
		SpriteDrawer.drawNumber(frameBuffer, "" + bombCount, skillTextX,
				skillTextY, "game_quan_num", 12);
		
		SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g1", boltBaseX,
				boltBaseY, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "jineng_shandian", boltX, boltY,
				0, 0, 255, false, null);
		SpriteDrawer.drawNumber(frameBuffer, "" + electricCount, skill2TextX,
				skill2TextY, "game_quan_num", 12);
		// 技能购买框
		SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g1", buyButtonX, buyButtonY, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "jineng_daodan", offsetBase, skillIconY, 0, 0, 255, false, null);
		SpriteDrawer.drawNumber(frameBuffer, "" + bombCount, skillTextX, skillTextY,"game_quan_num", 12);
		
		// 画剩余时间
		SpriteDrawer.drawImage(frameBuffer, "sudu_text_back", 114, 84, 0, 0,
				255, false, null);
		// Only modes 2, 3 and 6 show a countdown. Mode 6 counts against raceTime; modes 2 and 3
		// count against elapsedTime.
		if ((difficulty == 2) || (difficulty == 3) || (difficulty == 6)) {
			Long leftTime = 0l;
			if (difficulty == 2) {
				leftTime = modeTwoTime - elapsedTime;
			} else if (difficulty == 3) {
				leftTime = modeThreeTime - elapsedTime;
			} else if (difficulty == 6) {
				leftTime = modeSixTime - raceTime;
			}
			if (leftTime > 0) {
				// Format is minutes:seconds:tenths, with seconds not zero-padded. For leftTime
				// 75300 this gives 75300/100 % 10 = 3, 75300/1000/60 = 1 and 75 % 60 = 15, so
				// "1:15:3".
				String millisecond = (int) ((double) leftTime / (timeUnit / 10L)) % 10 + "";
				String leftTimeString = (int) (leftTime / timeUnit / 60.0) + ":"
							+ (int) ((double) leftTime / timeUnit.longValue()) % 60
								+":"+millisecond;
				SpriteDrawer.drawNumber(frameBuffer,
						leftTimeString, 139, 94, "game_quan_num", 12);
			} else {
				SpriteDrawer.drawNumber(frameBuffer, "0:0:0",
										139, 94, "game_quan_num", 12);
			}
			
			// In the last five seconds a warning shows whole seconds left (5 down to 0). This uses
			// a fixed 1000 rather than timeUnit.
			if(leftTime >0 && leftTime < 6*1000){
				SpriteDrawer.drawImage(frameBuffer, "time_tishi", 350, 100, 0, 0, 255,
						false, null);
				SpriteDrawer.drawNumber(frameBuffer, leftTime.longValue()/1000+"",522, 108, "djsh_", 12);
			}

			if (difficulty == 2) {
				SpriteDrawer.drawNumber(frameBuffer, (cars.length - frameCount)
								+ "/" + carsReleased, 234, 94, "game_quan_num", 12);
			} else if(difficulty == 6){//加时图标
				// The added-time badge blinks, showing during the second half of each second, and
				// only until raceTime passes boostTimeLimit.
				if ((boostTimeLimit>raceTime)&&(System.currentTimeMillis() % 1000 > 500)) {//超过闪光时间不再显示
					SpriteDrawer.drawImage(frameBuffer, "time_jia", 222, 74, 0, 0,255, false, null);
					// The gain is shown in whole seconds: 5000 ms shows "+5".
					SpriteDrawer.drawNumber(frameBuffer, "+"+boostGain.longValue()/timeUnit.longValue(),247, 86, "djsh_", 12);
				}
			}
		} else {
			// 画已用时间
			String second = raceSeconds < 10 ? "0" + raceSeconds : "" + raceSeconds;
			// Elapsed time pads seconds to two digits and keeps only the last digit of the tenths.
			String usedTimeString = raceMinutes + ":" + second + ":" + raceTenths % 10;
			SpriteDrawer.drawNumber(frameBuffer, usedTimeString, 131, 91, "game_quan_num", 12);
		}

		// 画当前速度
		SpriteDrawer.drawImage(frameBuffer, "sudu_text_back", 80, 124, 0, 0,
				255, false, null);
		
		// The displayed speed is the car's speed value scaled by current speed against max, then
		// by max against base. Nitro adds 15%: a value of 200 at base speed shows 200, or 230 with
		// nitro.
		int speed = 0;
		if(playerCar.getSpeed()> playerCar.getMaxSpeed()){
			System.out.println("player.getSpeed()"+ playerCar.getSpeed());
		}
		// 氮气加速时速度显示放大 1.15 倍
		speed = (int)((nitroActive ? (int) (RaceSetup.carSpeedValue.doubleValue() * 1.15F)
				: (int) (RaceSetup.carSpeedValue.doubleValue() * 1.0))
				*(playerCar.getSpeed() / playerCar.getMaxSpeed())
				*(playerCar.getMaxSpeed()/playerCar.getBaseSpeed()));
		// Negative results are clamped so the three-digit display never gets a minus sign.
		if(speed <=0) speed =0;
		
		// Pad to three digits: 7 shows "007" and 45 shows "045".
		String sSpeed ="";
		if(speed<10){
			sSpeed = "00"+speed;
		}else if(speed >=10 && speed<100){
			sSpeed = "0"+speed;
		}else{
			sSpeed = speed + "";
		}
		SpriteDrawer.drawNumber(frameBuffer, sSpeed, 112, 132, "game_quan_num", 12);
		SpriteDrawer.drawImage(frameBuffer, "game_km", 152, 132, 0, 0, 255,
				false, null);

		// 画排名
		SpriteDrawer.drawImage(frameBuffer, "car4_youxinei_ziti_paiming", 142, 9, 0,
				0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "game_mc_num" + buttonLayout,
				150, 41, 0, 0, 255, false, null);

		SpriteDrawer.drawImage(frameBuffer, "game_quan_num/", 177, 59, 0, 0,
				255, false, null);
		// Rank is shown as buttonLayout out of frameCount + 1 cars; with frameCount 7 that is
		// "/8".
		SpriteDrawer.drawImage(frameBuffer, "game_quan_num" + (frameCount+1),192,
				59, 0, 0, 255, false, null);

		// 音乐开关
		if (GameConfig.soundOn)
			SpriteDrawer.drawImage(frameBuffer, "shengyin_kai", 300, 0, 0, 0,
											255, false, null);
		else
			SpriteDrawer.drawImage(frameBuffer, "shengyin_guan", 300, 0, 0, 0,
											255, false, null);
		
		if (GameConfig.controlMode == 0) {
			SpriteDrawer.drawImage(frameBuffer, "caokong_chuping", 405, 0, 0, 0,
											255, false, null);
			SpriteDrawer.drawImage(frameBuffer, "turn_left", 100, 350, 0, 0, 255, false, null);
			SpriteDrawer.drawImage(frameBuffer, "turn_right", 600, 350, 0, 0, 255, false, null);
		} else {
			SpriteDrawer.drawImage(frameBuffer, "caokong_zhongli", 405, 0, 0, 0,
											255, false, null);
		}
		
		// 圈数显示
		if(lapTarget < 100){
			SpriteDrawer.drawImage(frameBuffer, "quanshu", 635, 0, 0, 0, 255,
					false, null);
			SpriteDrawer.drawNumber(frameBuffer, (Math.min(playerCar.getLapIndex() + 1, lapTarget) + "/" + lapTarget),
					715, 15, "game_quan_num", 16);
		}
		// 冲刺按钮
		SpriteDrawer.drawImage(frameBuffer, "jineng_kuang_g1", 691, 272, 0, 0, 255, false, null);
		SpriteDrawer.drawImage(frameBuffer, "jineng_chongci", 705, 278, 0, 0, 255, false, null);
		SpriteDrawer.drawNumber(frameBuffer, "" + boostCount, 740, 325,
				"game_quan_num", 12);

		// 画小地图
		int mapY = SpriteAnimData.miniMapPos[mapData.getTrackIndex()][1] + 40;
		int originY = SpriteAnimData.miniMapOrigin[mapData.getTrackIndex()][1] + 40;
		String mapName = "mini_map_" + mapData.getTrackIndex();
		int mapX = SpriteAnimData.miniMapPos[mapData.getTrackIndex()][0];
		int mapWidth = SpriteAnimData.miniMapSize[mapData.getTrackIndex()][0];
		SpriteDrawer.drawImage(frameBuffer, mapName, mapX, mapY + 29, mapWidth,
				SpriteAnimData.miniMapSize[mapData.getTrackIndex()][1], 255, false, null);
		SimpleVector transformedCenter = cameraObject.getTransformedCenter();
		int originX = SpriteAnimData.miniMapOrigin[mapData.getTrackIndex()][0] + 70;
		// The camera dot scales world x/z by 1/9. z is subtracted because screen y grows downward,
		// so an x of 900 lands 100 px right of the origin.
		int dotX = (int) (transformedCenter.x / 9.0F) + originX;
		int dotY = originY + 57 - (int) (transformedCenter.z / 9.0F);
		SpriteDrawer.drawImage(frameBuffer, "start_dot", dotX, dotY, 0, 0, 255, false, null);
		// 地图缩放比例
		int mapScale;
		// Car markers use a per-track scale: tracks 0 and 1 use 1/17, all others 1/12.
		if (mapData.getTrackIndex() == 0) {
			mapScale = 17;
		} else if (mapData.getTrackIndex() == 1) {
			mapScale = 17;
		} else {
			mapScale = 12;
		}
		// 其他车辆位置
		for (int j = 0; j < cars.length; j++) {
			// Cars without a map position yet are skipped rather than drawn at the origin.
			if (cars[j].mapPosition != null) {
				SpriteDrawer.drawImage(frameBuffer, "yellow",
						SpriteAnimData.miniMapOrigin[mapData.getTrackIndex()][0] + 70 + (int) cars[j].mapPosition.x / mapScale,
						originY + 54 - (int) cars[j].mapPosition.z / mapScale, 0, 0, 255, false, null);
			}
		}
		// 玩家位置
		if (playerCar.mapPosition != null) {
			SpriteDrawer.drawImage(frameBuffer, "red",
					SpriteAnimData.miniMapOrigin[mapData.getTrackIndex()][0] + 70 + (int) playerCar.mapPosition.x / mapScale,
					originY + 54 - (int) playerCar.mapPosition.z / mapScale, 0, 0, 255, false, null);
		}

		// In states 2 and 3, countdownFrames is consumed one per HUD frame with the pause frame
		// drawn; the pause menu appears only after it reaches zero.
		if (state == 2 || state == 3) {
			if (countdownFrames > 0) {
				countdownFrames--;
				drawPauseFrame();
			} else {
				drawPauseMenu(gl);
			}
		}
		if (exitDialogOpen) {
			drawExitDialog();
		}
		// The guide below runs only after the start countdown has hit zero and some race time has
		// passed.
		if (startCountdown == 0) {
			raceStarted = true;
		}

		// 技能引导
		if (raceStarted && raceTime > 0L && !exitDialogOpen) {
			// Level id is chapter * 10 + stage, so chapter 0 stage 3 is 3. Only ids 1, 3 and 4
			// carry a guide.
			int levelId = RaceSetup.chapterIndex * 10 + RaceSetup.stageIndex;
			if (levelId == 1) {
				dialogDone = true;
			} else if (levelId == 3) {
				dialogDone = true;
			} else if (levelId == 4) {
				dialogDone = true;
			}
			if (!dialogDone && (levelId == 1 || levelId == 3 || levelId == 4)) {
				dialogShown = true;
				if (levelId == 1) {
					// State 5 is held while a guide overlay is up; it returns to 1 once the dialog
					// has slid out and its action has run.
					state = 5;
					SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
					SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 205, dialogOffsetY + 160, 400, 185, 255, false, null);
					// The highlighted skill icon blinks every half second, and the hand sprite
					// cycles frames 0, 1, 2 every 200 ms.
					if (System.currentTimeMillis() % 1000L > 500L) {
						SpriteDrawer.drawImage(frameBuffer, "jineng_chongci", 705, 278, 0, 0, 255, false, null);
					}
					SpriteDrawer.drawImage(frameBuffer, "shoushi_" + System.currentTimeMillis() / 200L % 3L, 717,
							dialogOffsetY + 297, 0, 0, 255, false, null);
					dialogOneActive = true;
				} else if (levelId == 3) {
					// The level-3 guide steps through buyOptionKind1. Step 1 is missile. Step 2 is
					// missile again, after 2 s. Step 3 is boost, after 2 s. Step 4 is a continue
					// panel, after 3 s. Step 0 matches no branch, so nothing more is drawn.
					if (buyOptionKind1 == 1) {
						state = 5;
						SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
						SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 205, dialogOffsetY + 160, 400, 185, 255, false, null);
						if (System.currentTimeMillis() % 1000L > 500L) {
							SpriteDrawer.drawImage(frameBuffer, "jineng_daodan", offsetBase, skillIconY, 0, 0, 255, false, null);
						}
						SpriteDrawer.drawImage(frameBuffer, "shoushi_" + System.currentTimeMillis() / 200L % 3L, buyButtonX + 20,
								buyButtonY + 20 + dialogOffsetY, 0, 0, 255, false, null);
						dialogTwoActive = true;
					} else if (buyOptionKind1 == 2) {
						if (raceTime - dialogTwoStart >= 2000L) {
							// After the delay, pendingAction is moved from 1 (hold) to 0 so the
							// dialog slides back in.
							if (pendingAction == 1) {
								pendingAction = 0;
							}
							state = 5;
							SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
							SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 205, dialogOffsetY + 160, 400, 185, 255, false, null);
							if (System.currentTimeMillis() % 1000L > 500L) {
								SpriteDrawer.drawImage(frameBuffer, "jineng_daodan", offsetBase, skillIconY, 0, 0, 255, false, null);
							}
							SpriteDrawer.drawImage(frameBuffer, "shoushi_" + System.currentTimeMillis() / 200L % 3L, buyButtonX + 20,
									buyButtonY + 20 + dialogOffsetY, 0, 0, 255, false, null);
						}
					} else if (buyOptionKind1 == 3) {
						if (raceTime - dialogTwoStart >= 2000L) {
							if (pendingAction == 1) {
								pendingAction = 0;
							}
							state = 5;
							SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
							SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 205, dialogOffsetY + 160, 400, 185, 255, false, null);
							if (System.currentTimeMillis() % 1000L > 500L) {
								SpriteDrawer.drawImage(frameBuffer, "jineng_chongci", 700, dialogOffsetY + 280, 0, 0, 255, false, null);
							}
							SpriteDrawer.drawImage(frameBuffer, "shoushi_" + System.currentTimeMillis() / 200L % 3L, 717,
									dialogOffsetY + 297, 0, 0, 255, false, null);
						}
					} else if (buyOptionKind1 == 4 && raceTime - dialogTwoStart >= 3000L) {
						if (pendingAction == 1) {
							pendingAction = 0;
						}
						state = 5;
						SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
						SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 205, dialogOffsetY + 160, 400, 185, 255, false, null);
						SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 415, dialogOffsetY + 300, 0, 0, 255, false, null);
					}
				} else if (levelId == 4) {
					// The level-4 guide steps through buyOptionKind2. Step 1 is lightning. Step 2
					// is boost, after 2 s. Step 3 is a continue panel, after 3 s.
					if (buyOptionKind2 == 1) {
						state = 5;
						SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
						SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 205, dialogOffsetY + 160, 400, 185, 255, false, null);
						if (System.currentTimeMillis() % 1000L > 500L) {
							SpriteDrawer.drawImage(frameBuffer, "jineng_shandian", boltX, boltY, 0, 0, 255, false, null);
						}
						SpriteDrawer.drawImage(frameBuffer, "shoushi_" + System.currentTimeMillis() / 200L % 3L, boltX + 20,
								boltY + 20 + dialogOffsetY, 0, 0, 255, false, null);
						dialogThreeActive = true;
					} else if (buyOptionKind2 == 2) {
						if (raceTime - dialogThreeStart >= 2000L) {
							if (pendingAction == 1) {
								pendingAction = 0;
							}
							state = 5;
							SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
							SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 205, dialogOffsetY + 160, 400, 185, 255, false, null);
							if (System.currentTimeMillis() % 1000L > 500L) {
								SpriteDrawer.drawImage(frameBuffer, "jineng_chongci", 700, dialogOffsetY + 280, 0, 0, 255, false, null);
							}
							SpriteDrawer.drawImage(frameBuffer, "shoushi_" + System.currentTimeMillis() / 200L % 3L, 717,
									dialogOffsetY + 297, 0, 0, 255, false, null);
						}
					} else if (buyOptionKind2 == 3 && raceTime - dialogThreeStart >= 3000L) {
						if (pendingAction == 1) {
							pendingAction = 0;
						}
						state = 5;
						SpriteDrawer.drawImage(frameBuffer, "black_bg", 0, 0, 800, 480, 255, false, null);
						SpriteDrawer.drawImage(frameBuffer, "duihua_bg", 205, dialogOffsetY + 160, 400, 185, 255, false, null);
						SpriteDrawer.drawImage(frameBuffer, "duihua_jixu", 415, dialogOffsetY + 300, 0, 0, 255, false, null);
					}
				}
				// 对话框滑入滑出
				if (pendingAction == 0) {
					if (dialogOffsetY < 0) {
						dialogOffsetY += catchUpSpeed;
					} else {
						dialogOffsetY = 0;
					}
				} else if (pendingAction == -1) {
					if (dialogOffsetY > -480) {
						dialogOffsetY -= catchUpSpeed;
					} else {
						dialogOffsetY = -480;
						// The step's skill fires only once the dialog is fully off screen. Each
						// step then records the time in its start field so the next step's delay
						// is measured from here.
						if (dialogOneActive) {
							state = 1;
							StatReporter.getInstance();
							StatReporter.onEvent(StatEventKeys.raceEvent, "" + SimInfo.getCarrierId(context), "2");
							// The boost is applied only while the player model's visibility is
							// false. With no boosts left it is still applied, so the guide never
							// stalls on an empty count.
							if (!playerCar.getModel().getVisibility()) {
								if (boostCount > 0) {
									boostCount--;
									StatReporter.getInstance();
									StatReporter.onSkillUsed(2);
									barrierActive = true;
									playerCar.useItem(playerCar.getBoostType(), playerCar.getBoostLevel());
								} else {
									StatReporter.getInstance();
									StatReporter.onSkillUsed(2);
									barrierActive = true;
									playerCar.useItem(playerCar.getBoostType(), playerCar.getBoostLevel());
								}
							}
							state = 1;
							raceStarted = false;
							dialogOneActive = false;
							dialogShown = false;
							dialogDone = true;
							pendingAction = 0;
							StatReporter.getInstance();
							StatReporter.onGuideFinished(1);
						} else if (dialogTwoActive) {
							if (buyOptionKind1 == 1) {
								state = 1;
								// The missile count drops only when positive, but the missile
								// fires either way. A 1-second cooldown is set from raceTime.
								if (bombCount > 0) {
									bombCount--;
									StatReporter.getInstance();
									StatReporter.onSkillUsed(0);
								}
								cooldownEnd = raceTime + 1000L;
								playerCar.useItem(8, playerCar.getMissileLevel());
								state = 1;
								buyOptionKind1 = 2;
								dialogTwoStart = raceTime;
								pendingAction = 1;
							} else if (buyOptionKind1 == 2) {
								state = 1;
								if (bombCount > 0) {
									bombCount--;
									StatReporter.getInstance();
									StatReporter.onSkillUsed(0);
								}
								cooldownEnd = raceTime + 1000L;
								playerCar.useItem(8, playerCar.getMissileLevel());
								state = 1;
								buyOptionKind1 = 3;
								dialogTwoStart = raceTime;
								pendingAction = 1;
							} else if (buyOptionKind1 == 3) {
								state = 1;
								StatReporter.getInstance();
								StatReporter.onEvent(StatEventKeys.raceEvent, "" + SimInfo.getCarrierId(context), "2");
								if (!playerCar.getModel().getVisibility()) {
									if (boostCount > 0) {
										boostCount--;
										StatReporter.getInstance();
										StatReporter.onSkillUsed(2);
										barrierActive = true;
										playerCar.useItem(playerCar.getBoostType(), playerCar.getBoostLevel());
									} else {
										StatReporter.getInstance();
										StatReporter.onSkillUsed(2);
										barrierActive = true;
										playerCar.useItem(playerCar.getBoostType(), playerCar.getBoostLevel());
									}
								}
								state = 1;
								buyOptionKind1 = 4;
								dialogTwoStart = raceTime;
								pendingAction = 1;
							} else if (buyOptionKind1 == 4) {
								state = 1;
								// Step 0 ends the level-3 guide. dialogDone set to true keeps it
								// from drawing again.
								buyOptionKind1 = 0;
								dialogTwoStart = 0L;
								dialogShown = false;
								dialogDone = false;
								raceStarted = false;
								dialogTwoActive = false;
								dialogShown = false;
								dialogDone = true;
								pendingAction = 1;
								StatReporter.getInstance();
								StatReporter.onGuideFinished(2);
							}
						} else if (dialogThreeActive) {
							if (buyOptionKind2 == 1) {
								state = 1;
								// The lightning count drops only when positive, but castLightning
								// runs either way.
								if (electricCount > 0) {
									electricCount--;
									StatReporter.getInstance();
									StatReporter.onSkillUsed(1);
								}
								castLightning();
								state = 1;
								buyOptionKind2 = 2;
								dialogThreeStart = raceTime;
								pendingAction = 1;
							} else if (buyOptionKind2 == 2) {
								state = 1;
								StatReporter.getInstance();
								StatReporter.onEvent(StatEventKeys.raceEvent, "" + SimInfo.getCarrierId(context), "2");
								if (!playerCar.getModel().getVisibility()) {
									if (boostCount > 0) {
										boostCount--;
										StatReporter.getInstance();
										StatReporter.onSkillUsed(2);
										barrierActive = true;
										playerCar.useItem(playerCar.getBoostType(), playerCar.getBoostLevel());
									} else {
										StatReporter.getInstance();
										StatReporter.onSkillUsed(2);
										barrierActive = true;
										playerCar.useItem(playerCar.getBoostType(), playerCar.getBoostLevel());
									}
								}
								state = 1;
								buyOptionKind2 = 3;
								dialogThreeStart = raceTime;
								pendingAction = 1;
							} else if (buyOptionKind2 == 3) {
								state = 1;
								// Step 0 ends the level-4 guide; pendingAction 1 leaves the dialog
								// parked off screen.
								buyOptionKind2 = 0;
								dialogThreeStart = 0L;
								dialogThreeActive = false;
								dialogShown = false;
								raceStarted = false;
								dialogDone = true;
								StatReporter.getInstance();
								StatReporter.onGuideFinished(3);
								pendingAction = 1;
							}
						}
					}
				}
			}
		}
	}
}
