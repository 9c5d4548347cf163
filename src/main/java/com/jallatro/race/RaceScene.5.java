package com.jallatro.race;

import android.os.Handler;
import com.a.app.Game;
import com.a.app.GameApp;
import com.app.info.data.TrackData;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.Polyline;
import com.threed.jpct.World;
import com.jallatro.effect.EffectManager;
import com.jallatro.effect.ItemEffect;
import com.jallatro.log.Logger2;
import com.jallatro.effect2.CarModelManager;
import com.jallatro.effect2.TrackRunner;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.RandomUtil;
import com.jallatro.ui.HudPanel;
import java.util.ArrayList;

public class RaceScene extends BaseScene {
	public static TrackData trackData;
	public static FrameBuffer frameBuffer;
	public static World world;
	public static TrackRunner playerCar;
	public static TrackRunner[] cars;
	static boolean sceneReady;
	static String messageKey;
	public static Object3D cameraObject;
	public static int gameMode;
	public static int difficulty;
	public static Object3D[] barrierObjects;
	public static float cameraAngle;
	public static Matrix matrixA;
	public static Matrix matrixB;
	public static Matrix matrixC;
	public static Matrix matrixD;
	private static boolean resourcesLoaded;
	public static float shakeTime = 0.0F;
	public static int panelOffset = -480;
	static HudPanel hudPanel = new HudPanel();
	public static boolean started = false;
	static int iconSize = 56;
	public static boolean paused = false;
	public static int state = 0;
	static int itemCount = 7;
	public static int modeSingle = 1;
	public static int MODE_PVP = 2;
	public static int MODE_GUARD = 3;
	public static CarPool carPool = null;
	public static EffectManager effects = null;
	public static Long bannerDelay = 1000L;
	static Long bannerShownAt = 0L;
	public static boolean barrierActive = false;
	public static int pendingAction;
	public static Handler uiHandler;
	int renderCount;
	public boolean active;
	ArrayList nearbyUnits;
	Polyline leftBorder = null;
	Polyline rightBorder = null;
	private Object3D markerObject = null;

	private static void setDifficulty(int difficulty) {
		RaceScene.difficulty = difficulty;
	}

	protected static void uploadTrackResult(
            int trackId, long trackTime, int trackStar,int trackGold,boolean isNewResult
    ) {
        System.out.println("开始pve上传  结算！");
        System.out.println("trackId"+trackId+"trackStar"+trackStar+"trackGold"+trackGold);
        // uiHandler must already be set, or this throws before the upload runs.
        RaceScene.uiHandler.sendEmptyMessage(4);
        Game.getInstance();
        Game.uploadResult(
                trackId, trackTime, trackStar,trackGold,isNewResult
        );
    }

	public static void setTrackData(TrackData trackData) {
		RaceScene.trackData = trackData;
	}

	/**
	 * Per-frame update for one car. It advances item effects, resolves a finished hit, runs the
	 * car's status effect, shield, exhaust and pushed target, then eases max speed back toward
	 * base. Call it once per car per frame.
	 */
	private void updateUnit(TrackRunner car) {
		// This loop does not depend on the car passed in, so every effect is animated again for
		// each car updated in PVP or guard mode.
		if (gameMode == MODE_PVP || gameMode == MODE_GUARD) {
			EffectManager effectManager = effects;
			for (int i = 0; i < effectManager.effects.size(); i++) {
				int t = ((ItemEffect) effectManager.effects.get(i)).getType();
				if (t == 7 || t == 8)
					((ItemEffect) effectManager.effects.get(i)).animateChildren();
				if (t == 10 || t == 9)
					((ItemEffect) effectManager.effects.get(i)).animate();
			}
		}
		if (car.getBackSprite() != null) {
			if (car.getBackSprite().getVisibility())
				car.getBackSprite().fadeByTime(0.2f, 1, 1);
			else {
				if (car.getFrontSprite().getVisibility())
					car.getFrontSprite().fadeByTime(0.2f, 1, 1);
			}
		}
		if (car.getHurtSprite().getVisibility()) {
			// A hit is resolved only on the frame this fade reports done. The hurt sprite is
			// hidden and removed at the end of the block, so each hit resolves once.
			if (car.getHurtSprite().fadeByTime(0.04f, 0, 1)) {
				TrackRunner s = null;

				// Effect type 3 hits a single target. In PVP that is the other side: the player,
				// or cars[0] when the attacker is the player. Otherwise the target comes from
				// playerCar.findTargetSprite(9).
				if (car.getHurtSprite().getEffectType() == 3) {
					if (gameMode == MODE_PVP) {
						if (!car.equals(playerCar)) {
							s = playerCar;
						} else {
							s = cars[0];
						}
					} else {
						s = playerCar.findTargetSprite(9);
					}
					// A target already showing a status sprite, or the attacker itself, is
					// skipped, so status effects never stack.
					if (s != null && !s.getLastSprite().getVisibility()
							&& s != car) {
						if (s.equals(playerCar)
								&& s.getShield().getVisibility()) {
							// The banner time is set ahead by bannerDelay, e.g. currentTime 5000
							// gives 6000.
							bannerShownAt = currentTime + bannerDelay;
							messageKey = "tsh_wanmeifanghu";
							TrackRunner.warmUp();
							// The guide step is started only while guide flag 14 is still false.
							boolean u = (Boolean) GameApp.getInstance()
									.getPlayerData().getGuideFlags().get(14);
							if (!u) {
								GameState.guideActive = true;
								GameState.guideStep = 22;
								state = 5;
								pendingAction = 0;
							}
						} else {
							if (s.getShield().getVisibility() == false) {
								if (!s.equals(playerCar)) {
									bannerShownAt = currentTime + bannerDelay;
									messageKey = "tsh_chenggongmingzhong";
								}
								Object lock = TrackRunner.modelLock;
								// The manager is created on first use so itemModels exists before
								// cloning. Each target gets its own clone, so removing one never
								// touches another.
								if (CarModelManager.instance == null) {
									CarModelManager.instance = new CarModelManager();
								}
								Object3D tmp = CarModelManager
										.instance.itemModels[9]
										.cloneObject();
								s
										.setLastSprite(new TrackRunner(tmp,
												GameConfig.effectScale, "bomb"));
								s.getLastSprite()
										.setAdditionalColor(255, 255, 0);

								s
										.getLastSprite()
										.setEffectType(
												car.getHurtSprite().getEffectType());
								// The sprite is attached, added to the world, reset and given its
								// end time before it is made visible, so it never shows half set
								// up.
								s.addChildMesh(s.getLastSprite());
								world.addObject(s.getLastSprite());
								s.getLastSprite().clearFadeTimer(0.0f);

								s
										.getLastSprite()
										.setEffectEnd(car.getHurtSprite().getEffectEnd());
								s.getLastSprite().setVisibility(true);
							}
						}
					}
				} else {

					// Other effect types hit every neighbour found in the pool.
					nearbyUnits = carPool.findNeighbors(car);

					// The banner and tallies apply only when the attacker is the player or is on
					// screen.
					if (nearbyUnits != null
							&& (car.isPlayer || car.offscreen == false)
							&& nearbyUnits.size() >= 0) {

						if (gameMode == MODE_PVP) {
							if (!cars[0].getShield().getVisibility()) {
								bannerShownAt = currentTime + bannerDelay;
								messageKey = "tsh_hengsaoquanchang";
							}
						} else {
							if (difficulty == 3) {
								CrashRaceScreen
										.setDestroyedCount(CrashRaceScreen.drawMiniMap()
												+ 5);
								CrashRaceScreen.addHeat(7, true);
							}
							bannerShownAt = currentTime + bannerDelay;
							messageKey = "tsh_hengsaoquanchang";
						}
					}
					if (nearbyUnits != null) {
						for (int i = 0; i < nearbyUnits.size(); i++) {
							s = (TrackRunner) nearbyUnits.get(i);
							// Already affected neighbours and the attacker are skipped. A null
							// shield counts as no shield.
							if (!s.getLastSprite().getVisibility() && !car.equals(s)) {
								if (s.getShield() == null || !s.getShield().getVisibility()) {
									// 0 is a white flash, 1 is ice, and any other type is a
									// yellow-tinted bomb. On difficulty 3 a flash also gives the
									// target a random left command.
									switch (car.getHurtSprite().getEffectType()) {
										case 0: {
											Object lock = TrackRunner.modelLock;
											if (CarModelManager.instance == null) {
												CarModelManager.instance = new CarModelManager();
											}
											s.setLastSprite(new TrackRunner(
													CarModelManager
															.instance.itemModels[10]
															.cloneObject(),
													GameConfig.effectScale, "flash"));
											s.getLastSprite()
													.setAdditionalColor(
															255, 255, 255);
											if (difficulty == 3) {
												s.setCommand(
														RandomUtil
																.nextInt(
																		1,
																		3),
														TrackRunner.MODE_LEFT);
											}
											break;
										}
										case 1: {
											Object lock = TrackRunner.modelLock;
											if (CarModelManager.instance == null) {
												CarModelManager.instance = new CarModelManager();
											}
											s.setLastSprite(new TrackRunner(
													CarModelManager
															.instance.itemModels[8]
															.cloneObject(),
													GameConfig.effectScale, "ice"));
											break;
										}

										default: {
											Object lock = TrackRunner.modelLock;
											if (CarModelManager.instance == null) {
												CarModelManager.instance = new CarModelManager();
											}
											s.setLastSprite(new TrackRunner(
													CarModelManager
															.instance.itemModels[9]
															.cloneObject(),
													GameConfig.effectScale, "bomb"));
											s
													.getLastSprite()
													.setAdditionalColor(
															255, 255, 0);
											break;
										}
									}
									// The target takes its type and end time from the attacker's
									// hurt sprite, so the attacker decides how long the effect
									// lasts.
									s.getLastSprite().setEffectType(
											car.getHurtSprite().getEffectType());
									s.addChildMesh(s.getLastSprite());
									world
											.addObject(s.getLastSprite());
									s.getLastSprite()
											.clearFadeTimer(0.0f);
									s.getLastSprite()
											.setEffectEnd(car
													.getHurtSprite().getEffectEnd());

									s
											.getLastSprite().setVisibility(
													true);

								} else {
									if (s.equals(playerCar)) {
										bannerShownAt = currentTime
												+ bannerDelay;
										messageKey = "tsh_wanmeifanghu";
										TrackRunner.warmUp();
									}
								}
							}
						}
					}
				}
				// 设置动画关闭
				car.getHurtSprite().setVisibility(false);
				car.getHurtSprite().clearObject();

				// Removal is attempted only while the object is still registered under its name.
				if (world.getObjectByName(car.getHurtSprite().getName()) != null)
					world
							.removeObject(car.getHurtSprite());

			}
		}
		// ---完成自己身体的动画 life cycle hurt

		if (car.getLastSprite().getVisibility()) {
			if (car.getLastSprite().getEffectEnd() <= currentTime) {
				car.getLastSprite().setVisibility(false);
				car.getLastSprite().clearObject();
				// When a flash expires in single mode below difficulty 3, the car gets shieldEnd =
				// now + the player's invincible time. The speed boost further down then applies
				// until that time.
				if (car.getLastSprite().getEffectType() == 0
						&& gameMode == modeSingle
						&& difficulty != 3) {
					car.setShieldEnd(Long.valueOf(playerCar.getInvincibleTime() + currentTime));
				}
				if (world.getObjectByName(car.getLastSprite().getName()) != null) {
					world.removeObject(car.getLastSprite());
				}
			} else {
				// Ice caps speed at 30% of max, e.g. max 10 gives at most 3. Flash, type 3 and
				// bomb stop the car.
				switch (car.getLastSprite().getEffectType()) {
					case 0: // flash
						car.setSpeedClamped(0.0f);
						car.getLastSprite().fadeByTime(0.2f, 100, 1);
						if (gameMode == modeSingle
								&& difficulty != 3) {
							car.randomYaw();
						}

						break;
					case 1: // ice
						if (car.getSpeed() > car.getMaxSpeed() * 0.3f) {
							car.setSpeedClamped(car.getMaxSpeed() * 0.3f);
						}
						car.getLastSprite().fadeByTime(0.02f, 100, 2);
						break;
					case 3:
						car.setSpeedClamped(0.0f);
						car.getLastSprite().fadeByTime(0.04f, 0, 1);
						break;
					default: // bomb
						car.setSpeedClamped(0.0f);
						// This cycles car_bomb0..car_bomb5 every 50 ms. For example, 1234 ms gives
						// 24 % 6 = 0.
						car
								.getLastSprite().setTexture(
										"car_bomb"
												+ (System.currentTimeMillis()
												/ 50 % 6));
						break;
				}

			}
		}
		if (car.getShield() != null && car.getShield().getVisibility()) {
			car.getShield().fadeByTime(car.getShield().getShieldScale(),
					100, car.getShield().getVisualMode());
			if (car.getShield().getVisualMode() == 1) {
				if (car.getShield().fadeByTime(
						car.getShield().getShieldScale(), 0,
						car.getShield().getVisualMode())) {
					car.getShield().setVisibility(true);
					car.clearFadeTimer(0.0f);
					car.getShield().setVisualModeTwo(2);
				}
			} else if (car.getShield().getVisualMode() == 2) {
				car.getShield().fadeByTime(car.getShield().getShieldScale(),
						100, car.getShield().getVisualMode());

			}

			// An end time of 1 or less is never treated as expired by this check.
			if (car.getShield().getEffectEnd() <= currentTime
					&& car.getShield().getEffectEnd() > 1L) {
				car.getShield().setVisibility(false);
				car.getShield().clearObject();
				if (world.getObjectByName(car.getShield().getName()) != null) {
					world
							.removeObject(car.getShield());
				}
				if (car.isPlayer)
					Logger2.warn("Guard", car.getShield().getEffectEnd() + ":::::" + currentTime);

			}
		}
		// A negative end time keeps the exhaust in the animating branch.
		if (car.getFlashSprite().getEffectEnd() <= currentTime && car.getFlashSprite().getEffectEnd() >= 0L) {

			if (car.isLanded()) {
				car.getFlashSprite().setVisibility(false);
				car.clearLanded(false);
				if (car.isPlayer && RaceScene.playerCar.getEventListener() != null)
					car.getEventListener()
							.onFinished();
			}

			if (barrierActive == true && car.isPlayer == true) {
				if (barrierObjects[0].getVisibility()) {
					for (int n = 0; n < barrierObjects.length; n++) {
						barrierObjects[n].setVisibility(false);
					}
				}
				car.isSpecialJump = false;
				barrierActive = false;
				car.getFlashSprite().setVisibility(false);
			}
		} else {
			// 落地时显示
			if (car.isLanded()) {
				// The exhaust is hidden while the camera is turned more than 20 away.
				if (Math.abs(cameraAngle) > 20) {
					car.getFlashSprite().setVisibility(false);
				} else {
					car.getFlashSprite().setVisibility(true);
				}
			}
			car.getFlashSprite().fadeByTime(0.02f, 100, 1);

			// This alternates penqi0 and penqi1 every 50 ms.
			car.getFlashSprite().setTexture(
					"penqi"
							+ (System.currentTimeMillis() / 50 % 2));

			if (car.isPlayer && barrierActive == true) {
				for (int n = 0; n < barrierObjects.length; n++) {
					barrierObjects[n].setVisibility(true);
				}
				// These offsets build up each frame while the barrier is active, which scrolls the
				// barrier textures.
				matrixA.translate(-0.02f, 0, 0);
				matrixB.translate(-0.02f, 0, 0);
				matrixC.translate(0, 0.02f, 0);
				matrixD.translate(0, 0.02f, 0);
			}
		}
		// Every boosted car uses the player's turn boost, not its own.
		if (car.getShieldEnd() >= currentTime) {
			car.setSpeedClamped(car.getMaxSpeed()
					* playerCar.getTurnBoost());
		}
		// 像击中时的 持续推进效果
		if (car.getHitTarget() != null) {
			// The hit target keeps being pushed while it still moves and the partner is absent or
			// hidden. Once it expires it is stopped, hidden and moved 50 down, out of bounds.
			if (car.getHitTarget().getSpeed() > 0 && (car.getPartner() == null
					|| !car.getPartner().getVisibility())) {
				car.getHitTarget().setCommand(car.getHitTarget().speed,
						car.savedLateralOffset);
				if (car.getHitTarget().getEffectEnd() <= currentTime) {
					car.getHitTarget().setSpeedClamped(0.0f);
					car.getHitTarget().setVisibility(false);
					// 设置为移出bound外
					car.getHitTarget().translateYZ(0.0f, -50.0f, 0.0f);
				}
			}
			if (car.getHitTarget().getVisibility()) {
				car.getHitTarget().fadeByTime(0.04f, 50, 1);
			}
		}
		if (car.isPlayer) {

			if (!car.isLanded() && barrierActive == false) {// 落地状态下不产生 速度恢复的效果
				if (!playerCar.airborne) {
					// 把位置修正回去
					playerCar.targetOffset.set(
							playerCar.offsetPresets[0][0],
							playerCar.offsetPresets[0][1],
							playerCar.offsetPresets[0][2]);
				}

				// 还原车辆运动状态 加速
				if (car.getMaxSpeed() > car.getBaseSpeed()) {
					// Max speed eases down 0.05 per frame. For example, 12 with base 10 takes 40
					// frames. Anything below base snaps straight up to base.
					car.setMaxSpeed(car.getMaxSpeed() - 0.05f);
				} else if (car.getMaxSpeed() < car.getBaseSpeed()) {
					car.setMaxSpeed(car.getBaseSpeed());
				}
			}
		} else {
			if (car.isLanded() == false) {
				// 还原车辆运动状态 加速
				if (car.getMaxSpeed() > car.getBaseSpeed()) {
					car.setMaxSpeed(car.getMaxSpeed() - 0.05f);
				} else if (car.getMaxSpeed() < car.getBaseSpeed()) {
					car.setMaxSpeed(car.getBaseSpeed());
				}
			}
		}
		// 清除左右晃动
		if (car.isPlayer && car.getLastHitTime() <= currentTime) {
			shakeTime = 0.0f;
		}
	}
}
