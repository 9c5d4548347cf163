package com.jallatro.race;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.a.app.GameApp;
import com.sdk.rank.RankManager2;
import com.jallatro.car3d4.track.SpriteAnimData;
import com.jallatro.effect.EffectManager;
import com.jallatro.effect2.CarModelManager;
import com.jallatro.effect2.TrackRunner;
import com.jallatro.prefs.PreferenceStore;
import com.jallatro.sound.EventSender;
import com.jallatro.sound.SoundManager;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.RandomUtil;
import com.jallatro.tools.SpriteDrawer;

import javax.microedition.khronos.opengles.GL10;

public class RaceScene extends BaseScene {
	
	
	public static int dialogHeight;
	public static int panelX;
	public static int panelY;
	public static int baseY;
	public static int buttonX2;
	public static boolean buttonHighlighted;
	
	private static float shakeOffset;
	// 游戏状态
	public static boolean fastMode = false;
	private static boolean initialized2;
	public static FrameBuffer frameBuffer;
	public static World world;
	private Object3D cachedObject = null;
	public static TrackRunner playerCar;
	public static TrackRunner[] cars;
	public static Object3D[] trackObjects;
	public static SpriteAnimData mapData;	 // 关卡参数
	public static int gameMode;
	public static int difficulty;
	static int carIndex;
	public static boolean hasSteerCommand;
	public static int shakeDirection;
	public static int state = 0;
	
	public static long fpsWindowStart = System.currentTimeMillis();
	public static int frameCount2 = 0;
	
	public static int buttonLayout = 8;
	public static int MODE_PVP = 2;
	public static int MODE_GUARD = 3;
	public static int MODE_CHALLENGE = 4;
	
	public static EffectManager effects = null;
	static Long cooldownEnd = 0L;
	
	static boolean settlementStarted = false;
	static boolean canContinue = false;
	static boolean settlementFinished = false;
	
	public static float badgeProgress = 0.0F;
	public static float circleProgress = 0.0F;
	public static float pieceProgress = 0.0F;
	public static float ribbonProgress = 0.0F;
	public static float textProgress = 0.0F;
	public static float nameProgress = 0.0F;
	public static float starFrameProgress = 0.0F;
	public static float[] starScales = {10.0F, 10.0F, 10.0F};
	public static boolean[] starTriggered = {false, false, false};
	public static int[] starTimers = {0, 0, 0};
	public static int pulseIndex = 0;
	static float animSpeed = 0.15F;
	static float starShrink = 0.5F;
	public static boolean[] particleDone;
	public static SimpleVector cameraEndPosition;
	public static int cameraIndex;
	protected static int scrollX;
	protected static int scrollY;
	public static boolean fadeOut;
	protected static boolean dialogShown;
	protected static boolean buttonsEnabled;
	protected static boolean dialogClosed;
	protected static int dialogTimer;
	protected static boolean dialogConfirmed;
	static int dialogLeft;
	static int dialogRight;
	static int dialogBottom;
	static int dialogMargin;

	protected static void reset2() {
		fastMode = false;
		scrollX = 0;
		scrollY = 0;
		fadeOut = false;
		dialogShown = false;
		buttonsEnabled = false;
		dialogClosed = false;
		dialogTimer = 0;
		dialogConfirmed = false;
		
		dialogLeft = 79;
		dialogRight = 268;
		dialogBottom = 268;
		dialogMargin = 8;

		badgeProgress = 0.0F;
		circleProgress = 0.0F;
		pieceProgress = 0.0F;
		textProgress = 0.0F;
		nameProgress = 0.0F;
		starFrameProgress = 0.0F;
		ribbonProgress = 0.0F;
		
		// Fresh arrays replace the old ones rather than clearing them in place, so any previously
		// held reference keeps its old values.
		starScales = new float[]{10, 10, 10};
		starTriggered = new boolean[]{false, false, false};
		starTimers = new int[]{ 0, 0, 0};
		pulseIndex = 0;
		
		// particleDone must already be allocated, or this throws. Every slot is reset to true.
		for (int i = 0; i < particleDone.length; i++) {
			particleDone[i] = true;
		}
		
		settlementStarted = false;
		settlementFinished = false;
 		canContinue = false;
	}
	
	public static void shake(int direction) {
		hasSteerCommand = true;
		shakeDirection = direction;
		// -1 gives the random offset with one sign and 1 the opposite sign. Any other value sets
		// the steer flag but keeps the previous offset.
		if (direction == -1) {
			shakeOffset = RandomUtil.randomFloat(0.6f);
		} else if (shakeDirection == 1) {
			shakeOffset = -RandomUtil.randomFloat(0.6f);
		}
	}

	public static void drawResultDialog() {
		dialogHeight = 80;

		SpriteDrawer.draw(frameBuffer, "black_bg", 0, 0, 800,480,255,false, null);

		SpriteDrawer.draw(frameBuffer, "c_tankuang_1_lite", panelX, panelY, 512, 50,255,false, null);
		SpriteDrawer.draw(frameBuffer, "c_tankuang_2_lite", panelX, baseY,  512, dialogHeight,255,false, null);
		// The bottom piece starts one pixel higher so it overlaps the middle one. The button sits
		// 5 px below that join: with baseY 100 the bottom is at 179 and the button at 185.
		SpriteDrawer.draw(frameBuffer, "c_tankuang_3_lite", panelX, baseY + dialogHeight - 1,512, 55,255,false, null);

		int textStartX = panelX + 175;
		int textY = panelY + 5;
		
		SpriteDrawer.draw(frameBuffer, "tishi", textStartX,textY, 0,0,255,false, null);

		if (buttonHighlighted) {
			SpriteDrawer.draw(frameBuffer, "c_btn_queding_2_lite", buttonX2, (baseY + dialogHeight) + 5,0,0,255,false, null);
		} else {
			SpriteDrawer.draw(frameBuffer, "c_btn_queding_1_lite", buttonX2, (baseY + dialogHeight) + 5,0,0,255,false, null);
		}
	}
	
	public static void drawSettlement() {
		boolean xWin = GameConfig.themeMode == 3;
		
		if (xWin) {
			SpriteDrawer.draw(frameBuffer, "car_jieri_guanka_saidaotu_tiao", 0, 213, 800,20,255,false, null);
			SpriteDrawer.draw(frameBuffer, "car_jieri_guanka_saidaotu_tiao", 0, 213+142, 800,20,255,false, null);
		} else {
			SpriteDrawer.draw(frameBuffer, "car_jiesuan_dikuang", 0, 215, 800,148,255,false, null);
		}
	
		if (state == 2) { // 失败状态
			// Each progress value grows by animSpeed only after the one before it is exactly 1.0.
			// The exact comparison holds because every stage snaps itself to 1.0 once it
			// overshoots, one frame after the overshoot. The piece is updated before the circle,
			// so it starts a frame after the circle lands.
			if (circleProgress == 1.0F && pieceProgress < 1.0F) {
				pieceProgress += animSpeed;
			} else if (circleProgress == 1.0F && pieceProgress >= 1.0F) {
				pieceProgress = 1.0F;
			}
			
			if (badgeProgress < 1.0F) {
				badgeProgress += animSpeed;
			} else {
				badgeProgress = 1.0F;
			}
			SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shibai_yuan", 280, 65, 0,0,255,false, null, badgeProgress);

			if (badgeProgress == 1.0F && circleProgress < 1.0F) {
				// With 0.17 per frame the circle passes 1.0 after six steps (1.02) and is snapped
				// back on the next frame.
				circleProgress += animSpeed + 0.02F;
			} else if (badgeProgress == 1.0F && circleProgress >= 1.0F) {
				circleProgress = 1.0F;
			}
			
			if (pieceProgress == 1.0F && ribbonProgress < 1.0F) {	// 飘带
				ribbonProgress += animSpeed;			
				SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shibai_piaodai", 250, 178, 0,0,255,false, null, ribbonProgress);

			} else if (pieceProgress == 1.0F && ribbonProgress >= 1.0F) {
				ribbonProgress = 1.0F;
				SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shibai_piaodai", 250, 178, 0,0,255,false, null, ribbonProgress);
			}		
			
			
			if (ribbonProgress == 1.0F && textProgress < 1.0F) {
				textProgress += (animSpeed);
			} else if (ribbonProgress == 1.0F && textProgress >= 1.0F) {
				textProgress = 1.0F;
			}
						
			if (textProgress == 1.0F && nameProgress < 1.0F) {
				nameProgress += (animSpeed);
				SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shibai_ziti_kexi", 320, 110, 0,0,255,false, null, nameProgress);

			} else if (textProgress == 1.0F && nameProgress >= 1.0F) {
				nameProgress = 1.0F;
				SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shibai_ziti_kexi", 320, 110, 0,0,255,false, null, nameProgress);
				// On a loss the player may continue as soon as the title has fully grown, before
				// the star frame finishes.
				canContinue = true;
			}
			
			
			if (nameProgress == 1.0F && starFrameProgress < 1.0F) {
				starFrameProgress += (animSpeed);
				SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shibai_star_kuang", 315, 189, 0,0,255,false, null, nameProgress);
			} else if (nameProgress == 1.0F && starFrameProgress >= 1.0F) {
				starFrameProgress = 1.0F;
				SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shibai_star_kuang", 315, 189, 0,0,255,false, null, nameProgress);
			}

			if (canContinue) {
				drawRewards();
			}

		} else {		// 胜利状态
			if (circleProgress == 1.0F && pieceProgress < 1.0F) {
				pieceProgress += animSpeed;
			} else if (circleProgress == 1.0F && pieceProgress >= 1.0F) {
				pieceProgress = 1.0F;
			}
			
			if (badgeProgress < 1.0F) {
				badgeProgress += animSpeed;
			} else {
				badgeProgress = 1.0F;
			}
			if (badgeProgress == 1.0F && circleProgress < 1.0F) {
				circleProgress += (animSpeed + 0.02);
			} else if (badgeProgress == 1.0F && circleProgress >= 1.0F) {
				circleProgress = 1.0F;
			}
			
			if (pieceProgress == 1.0F && ribbonProgress < 1.0F) {	// 飘带
				ribbonProgress += animSpeed;			
				SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shengli_piaodai", 250, 178, 0,0,255,false, null, ribbonProgress);
			} else if (pieceProgress == 1.0F && ribbonProgress >= 1.0F) {
				ribbonProgress = 1.0F;
				SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shengli_piaodai", 250, 178, 0,0,255,false, null, ribbonProgress);
			}		
			
			// In a win the badge is drawn after the ribbon, so it is painted over it. In a loss
			// the order is reversed.
			SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shengli_yuan", 280, 65, 0,0,255,false, null, badgeProgress);
			
			if (ribbonProgress == 1.0F && textProgress < 1.0F) {
				textProgress += (animSpeed);
			} else if (ribbonProgress == 1.0F && textProgress >= 1.0F) {
				textProgress = 1.0F;
			}
						
			if (textProgress == 1.0F && nameProgress < 1.0F) {
				nameProgress += (animSpeed);
				SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shengli_ziti_shengli", 320, 110, 0,0,255,false, null, nameProgress);
				if (carIndex < 4) {
					SpriteDrawer.drawScaled(frameBuffer, "car4_jiesuan_ziti_" + carIndex, 340, 250, 0,0,255,false, null, nameProgress);
				}
			} else if (textProgress == 1.0F && nameProgress >= 1.0F) {
				nameProgress = 1.0F;
				SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shengli_ziti_shengli", 320, 110, 0,0,255,false, null, nameProgress);
				if (carIndex < 4) {
					SpriteDrawer.drawScaled(frameBuffer, "car4_jiesuan_ziti_" + carIndex, 340, 250, 0,0,255,false, null, nameProgress);
				}
			}
			
			if (nameProgress == 1.0F && starFrameProgress < 1.0F) {
				starFrameProgress += (animSpeed);
				SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shengli_star_kuang", 315, 189, 0,0,255,false, null, nameProgress);
			} else if (nameProgress == 1.0F && starFrameProgress >= 1.0F) {
				starFrameProgress = 1.0F;
				SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shengli_star_kuang", 315, 189, 0,0,255,false, null, nameProgress);
			}
							
			// One star per place below fourth: carIndex 1 draws three stars and carIndex 3 draws
			// one. Stars sit 46 px apart from x = 328.
			for (int idx = 0; idx < 4 - carIndex; idx++) {
				if (idx == 0) {
					if (starFrameProgress == 1.0F && starScales[idx] > 1.0F) {
						// The scale starts at 10 and halves each frame: 10 → 5 → 2.5 → 1.25 →
						// 0.625. The next frame snaps it to 1.0 and marks the landing.
						starScales[idx] *= (starShrink);
						SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shengli_star", 328, 195, 0,0,255,false, null, starScales[idx]);
					} else if (starFrameProgress == 1.0F && starScales[idx] <= 1.0F) {
						// starTriggered makes the landing sound and the ten-frame timer fire once
						// per star, even though this branch runs on every later frame.
						if (!starTriggered[idx]) {
							if (GameConfig.musicOn) {   			// 播放星星音效
								EventSender.soundPool.play((Integer) EventSender.soundIds.get(SoundManager.RANKING), 1.0F, 1.0F, 0, 0, 1.0F);
							}
							starTimers[idx] = 10;
							starTriggered[idx] = true;
						}
						starScales[idx] = 1.0F;
						SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shengli_star", 328, 195, 0,0,255,false, null, starScales[idx]);
					}
				} else if (starScales[(idx - 1)] == 1.0F && starTimers[(idx - 1)] == 0 && starScales[idx] > 1.0F) {
					starScales[idx] *= (starShrink);
					SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shengli_star", 328 + idx * 46, 195, 0,0,255,false, null, starScales[idx]);
				} else if (starScales[(idx - 1)] == 1.0F && starTimers[(idx - 1)] == 0 && starScales[idx] <= 1.0F) {
					if (!starTriggered[idx]) {
						if (GameConfig.musicOn) {
							EventSender.soundPool.play((Integer) EventSender.soundIds.get(SoundManager.RANKING), 1.0F, 1.0F, 0, 0, 1.0F);
						}
						starTimers[idx] = 10;
						starTriggered[idx] = true;
					}
					starScales[idx] = 1.0F;
					SpriteDrawer.drawScaled(frameBuffer, "jiesuan_shengli_star", 328 + idx * 46, 195, 0,0,255,false, null, starScales[idx]);
				}
				
				// SpriteDrawer.shakeOffsetX is shared static state, so the ±10 jolt (-10, -10,
				// +10, +10 over four frames) reaches everything drawn while it is set. Clearing it
				// to 0 when the timer reaches 1 stops the shake.
				if (starTimers[idx] > 1) {
					starTimers[idx]--;
					switch (pulseIndex) {
					case 0:
						SpriteDrawer.shakeOffsetX = -10.0F;
						break;
					case 1:
						SpriteDrawer.shakeOffsetX = -10.0F;
						break;
					case 2:
						SpriteDrawer.shakeOffsetX = 10.0F;
						break;
					case 3:
						SpriteDrawer.shakeOffsetX = 10.0F;
					}
					pulseIndex += 1;
					if (pulseIndex > 3) {
						pulseIndex = 0;
					}
				} else if (starTimers[idx] == 1) {
					SpriteDrawer.shakeOffsetX = 0.0F;
					starTimers[idx] -= 1;
				}

				if (idx == 4 - buttonLayout - 1 && starScales[idx] == 1.0F) {
					updateParticles();   
					canContinue = true;
				}
			}
 
			if (canContinue) { 
				drawRewards();
			}
		}
	}

	public static void spawnEffects() { 					   // 放置特效
		if (difficulty == 1) {
			for (int i = 0; i < RaceScreen2.spawnCount; i++) {
				// The i-th effect lands between 30% and 40% of the track, scaled by i + 1. With
				// 1000 points, the second one falls between 600 and 800.
				int modelX = RandomUtil.randomInt(
						(int) (playerCar.track.pointCount * 0.3f * (i + 1)),
						(int) (playerCar.track.pointCount * 0.4f * (i + 1)));
				int trackX = 9;
				if (CarModelManager.instance == null) { 
					CarModelManager.instance = new CarModelManager();
				}
				effects.spawn(modelX, 1, trackX, CarModelManager.instance.models[17]);
			}
		} else if (gameMode == MODE_GUARD) {
			int modelX = RandomUtil.randomInt(
					(int) (playerCar.track.pointCount * 0.3f * 1.0f),
					(int) (playerCar.track.pointCount * 0.4f * 1.0f));
			int trackX = 9;
			if (CarModelManager.instance == null) { 
				CarModelManager.instance = new CarModelManager();
			}
			effects.spawn(modelX, 1, trackX, CarModelManager.instance.models[17]);
			
			modelX = RandomUtil.randomInt(
					(int) (playerCar.track.pointCount * 0.3f * 2.0f),
					(int) (playerCar.track.pointCount * 0.4f * 2.0f));
			trackX = 9;
			if (CarModelManager.instance == null) { 
				CarModelManager.instance = new CarModelManager();
			}
			effects.spawn(modelX, 1, trackX,CarModelManager.instance.models[17]);
			
			// There is a 60% chance of one extra effect anywhere on the map, kept at least 50
			// points from either end, so the map needs more than 100 points.
			if (RandomUtil.randomInt(0, 100) < 60) {   
				modelX = RandomUtil.randomInt(50, mapData.getPoints().length - 50);
				trackX = 10;
				if (CarModelManager.instance == null) { 
					CarModelManager.instance = new CarModelManager();
				}
				effects.spawn(modelX, 1, trackX,CarModelManager.instance.models[18]);
			}
		} else if (gameMode == MODE_CHALLENGE) {
			if (CarModelManager.instance == null) { 
				CarModelManager.instance = new CarModelManager();
			}
			effects.spawn(26, 1, 11,CarModelManager.instance.models[18]);
			if (CarModelManager.instance == null) { 
				CarModelManager.instance = new CarModelManager();
			}
			effects.spawn(565, 1, 9,CarModelManager.instance.models[17]);
			if (CarModelManager.instance == null) { 
				CarModelManager.instance = new CarModelManager();
			}
			effects.spawn(1122, 1, 11,CarModelManager.instance.models[18]);
			if (CarModelManager.instance == null) { 
				CarModelManager.instance = new CarModelManager();
			}
			effects.spawn(1286, 1, 12, CarModelManager.instance.models[18]);
		}
	}

	public static void focusCamera() {	// 隐藏其他车辆并设置镜头终点
		for (int i = 0; i < cars.length; i++) {		
			if (cars[i].isActive()) {
				cars[i].setAllVisible(false);
				cars[i].getLastSprite().setVisibility(false);
				if (trackObjects != null && trackObjects[i] != null) {
					trackObjects[i].setVisibility(false);
				}
			}
		}                                         
		int posIdx = playerCar.segmentIndex;
		// The camera aims two points ahead, wrapping around the lap. For example, with 500 points
		// and segment 499 it aims at point 1. Adding pointCount keeps the dividend non-negative.
		cameraIndex = (posIdx + 2 + playerCar.track.pointCount)
				% playerCar.track.pointCount;
		SimpleVector cameraPos = ((com.jallatro.tools.TrackPoint) playerCar.track
				.get(posIdx)).getOffsetPosition(0.0f, -10.0f);
		cameraEndPosition = cameraPos;
		// cameraEndPosition and cameraPos are the same object, so this also lowers the stored end
		// position by another 10 on y, 20 below the track point in total.
		cameraPos.set(cameraPos.x, cameraEndPosition.y - 10.0f,cameraEndPosition.z);
	}
	
	public static void advanceStage() {
		if (playerCar.getSectionId() == 8) {
			playerCar.setPartner(playerCar.findTargetSprite(8));
			if (playerCar.getPartner() != null) {
				playerCar.getPartner().getVisibility();
			}                      
		}                    
		// The cooldown ends 2000 ms after the current frame time.
		cooldownEnd = currentTime + 2000L;
		if (playerCar.getSectionId() == 11) {	
			// Section 11 triggers with the jump time, every other section with the normal
			// cooldown.
			playerCar.triggerEffect(playerCar.getSectionId(), playerCar.getJumpTime());
		} else {
			playerCar.triggerEffect(playerCar.getSectionId(),playerCar.getCooldown());
		}
	}
	
	protected static void toggleMusic() {	
		GameConfig.musicOn = !GameConfig.musicOn;		// 切换背景音乐开关
		// The new setting is saved before the music is paused or resumed.
		PreferenceStore.putBoolean("musicOn", GameConfig.musicOn);
		if (!GameConfig.musicOn) {
			EventSender.pauseMusic();
		} else {
			EventSender.resumeMusic();
		}
	}

	public static void loadNextStage() {
		// Levels are indexed flat at ten per chapter: chapter 2, level 3 gives entry 23, and level
		// 24 is unlocked.
		GameConfig.currentLevel = GameConfig.levelLoader
				.load(((com.sdk.level.data.LevelInfo) GameConfig.levelList
						.get(GameState.chapterIndex * 10 + GameState.levelIndex))
						.getId());
		GameState.unlockLevel(GameState.chapterIndex * 10 + GameState.levelIndex + 1);
	}

	public static void restartStage() {
		// When the following stage is already unlocked, levelIndex is advanced first, so the
		// reload below opens that stage.
		if (RankManager2.getInstance().isUnlocked(GameState.chapterIndex * 10 + GameState.levelIndex + 1)) {
			StageSelectScreen
					.selectStage(++GameState.levelIndex + 1);
		}
		world.removeAll();
		GameMode.mode = 0;
		if (CarModelManager.instance == null) { 
			CarModelManager.instance = new CarModelManager();
		}
		CarModelManager.instance.release();   // 释放车辆资源
		// The models are released before the screen switch, and the flags make that screen reload
		// its stage.
		GameState.switchScreen(11);
		GameState.reloadPending = true;
		GameState.loadFinished = false;	
	}	
	
	public static int getMode() { 
		return gameMode;
	}

	public static int getState() {
		return state;
	}

	public static void updateTimers() {			// 计时
		if (!(state == 5 || state == 3 || state == 2)) {
			if (state == 5 && pauseStart < 0L) {
				pauseStart = System.currentTimeMillis();
			} else if (state == 1 && pauseStart > 0L) {
				// The paused span is added once, then pauseStart is set to -1 so it cannot be
				// counted again.
				pausedTime += System.currentTimeMillis() - pauseStart;
				pauseStart = -1L;
			}
			// The finish check runs only once sdkState has reached 2.
			if (GameConfig.sdkState >= 2) {
				checkFinish();
			}
		}
	}
	public static void enterMenu() {	// 返回菜单
		System.out.println(gameMode + "getGameMode()");
		// While sdkState is still 0, the profile state is read and the handler is notified instead
		// of leaving the race. Menu music starts on both paths.
		if (GameConfig.sdkState == 0) {
			GameConfig.sdkState = GameApp.getInstance().getProfile().getState();
			GameState.handler.sendEmptyMessage(0);
		} else {
			if (CarModelManager.instance == null) {
				CarModelManager.instance = new CarModelManager();
			}
			CarModelManager.instance.release();
			if (gameMode == MODE_PVP) {
				GameState.switchScreen(13);
			} else if (gameMode == MODE_GUARD) {
				GameState.switchScreen(6);
			} else if (gameMode == MODE_CHALLENGE) {
				GameState.switchScreen(6);
			} else {
				GameState.switchScreen(11);
			}
		}
		EventSender.playMusic("menu140.ogg");
		EventSender.getMusicPlayer().setVolume(1.0F, 1.0F);
	}

	public static int getSubMode() {	// 子模式
		return difficulty;
	}

	@Override
	public final void onSurfaceChanged(GL10 gl, int width, int height) {
	}

}
