/*
 * Keeps the pickups placed in a jPCT World and the runners that can touch them, and resolves their
 * contacts on each call to checkCollisions. Spawn methods read a TrackPoint from the waypoint
 * path, lower it slightly, build an ItemEffect, add it to the world and append it to effects. The
 * ItemEffect is either a three-model boost strip or a single cloned model. checkCollisions
 * compares every runner registered through addTarget with every effect within 40 segments. It
 * changes race state through RaceScene and the race screens, and it removes single-model pickups
 * once they are taken. resetAll makes hidden child nodes visible again so they can be collected
 * once more.
 */
package com.jallatro.effect;

import android.util.Log;

import com.a.app.Game;
import com.gamecore.manager.ItemManager;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.jallatro.effect2.CarModelManager;
import com.jallatro.effect2.TrackRunner;
import com.jallatro.log.Logger2;
import com.jallatro.race.RaceScene;
import com.jallatro.race.RaceScreen;
import com.jallatro.race.TimeTrialScreen;
import com.jallatro.race.SteerControl;
import com.jallatro.tools.RandomUtil;
import com.jallatro.tools.TrackPoint;
import com.jallatro.tools.TrackPath;

import java.util.ArrayList;

public final class EffectManager {
	World world = null;
	/**
	 * Holds only ItemEffect instances; checkCollisions and resetAll cast each element without
	 * checking its type.
	 */
	public ArrayList effects = null;
	/**
	 * TrackRunner instances added through addTarget; only these are tested against the effects.
	 */
	ArrayList targets = null;
	/**
	 * Copied from CarModelManager.wayPoints when the manager is built, so a later reassignment of
	 * that static is not seen here, while spawnWithModel and spawnWithModelAlt read the static
	 * directly.
	 */
	public TrackPath wayPoints = null;

	public EffectManager(World world) {
		this.world = world;
		effects = new ArrayList<>();
		targets = new ArrayList<>();
		wayPoints = CarModelManager.wayPoints;

	}

	/**
	 * Places one fixed boost strip at the given waypoint, with its first model moved to a randomly
	 * chosen point by updatePosition; the result is always true.
	 */
	private boolean spawnItem(int segmentIndex) {
		ItemEffect itemEffect = null;

		int n = 0;

		TrackPoint wayPoint = wayPoints.get(segmentIndex);
		itemEffect = new ItemEffect();
		itemEffect.setSegmentIndex(segmentIndex);
		itemEffect.faceDirection(wayPoint);

		SimpleVector vec = new SimpleVector(wayPoint.position);
		// Lowered by 0.2 on y, the same offset spawnWithModel uses.
		vec.y = vec.y - 0.2F;

		itemEffect.updatePosition(vec);
		for (n = 0; n < 3; n++) {
			itemEffect.models[n].setScale(0.4F);
		}
		itemEffect.addToWorld(world);
		effects.add(itemEffect);
		return true;
	}

	/**
	 * Makes every child node visible again, so collectItem can return their indices once more;
	 * effects without a child list are passed over.
	 */
	public final void resetAll() {
		Log.w("reset", "!!!!!!!!!!!!!!!!!");
		for (int i = 0; i < effects.size(); i++) {
			if (((ItemEffect) effects.get(i)).childList == null) {
			} else {
				((ItemEffect) effects.get(i)).showChildren();
			}
		}
	}

	/**
	 * Spreads maxCount boost strips evenly round the path, each shifted back by a small random
	 * amount; in challenge mode every strip goes to spawnPoint instead, all on the same waypoint.
	 */
	public final void spawnBatch( int spawnPoint, int maxCount) {
		int total = wayPoints.pointCount;
		// Dividing by maxCount + 1 leaves a gap after the last strip: total 300 and maxCount 2
		// give spacing 100 and target points 100 and 200.
		int spacing = total / (1 + maxCount);
		Logger2.warn("SPAWN", new StringBuilder("一共多少个点").append(total)
				.append("几个加速带:").append(maxCount).toString());
		Logger2.warn("SPAWN",
				new StringBuilder("平均多少个点").append(spacing).toString());

		for (int i = 0; i < maxCount; i++) {
			int segmentIndex;
			if (RaceScene.getMode() == RaceScene.MODE_CHALLENGE) {
				segmentIndex = spawnPoint;
			} else {
				// Adding total before the modulo keeps the index non-negative when the negative
				// offset would pass below zero; with total 300, spacing 100, i 0 and randomInt
				// returning 3, the result is (100 + 3 - 10 + 300) % 300 = 93.
				segmentIndex = ((i + 1) * spacing + (RandomUtil.randomInt(0, 5) - 10) + total)
						% total;
			}

			spawnItem(segmentIndex);
			Logger2.warn("SPAWN", new StringBuilder("生成的点为：").append(segmentIndex)
					.toString());
		}
	}

	/**
	 * Puts count non-fixed strips on one waypoint, each moved to its own slot by placeAt, and logs
	 * the waypoint once at the end.
	 */
	public final void spawnGroup(int segmentIndex, int count, boolean flag) {
		TrackPoint wayPoint = wayPoints.get(segmentIndex);
		SimpleVector vec = new SimpleVector(wayPoint.position);
		// Map type 0 sits 0.6 lower; other maps sit 0.2 lower.
		if (RaceScene.mapData.getMapType() == 0) {
			vec.y = vec.y - 0.6F;
		} else {
			vec.y = vec.y - 0.2F;
		}
		for (int j = 0; j < count; j++) {
			// The argument has no effect: this constructor always makes a non-fixed strip, which
			// isNearTarget tests and isNearTrigger ignores.
			ItemEffect itemEffect = new ItemEffect(false);
			itemEffect.setSegmentIndex(segmentIndex);
			itemEffect.faceDirection(wayPoint);
			// Each of the count groups takes slot j in placeAt, so j above 6 leaves its first model on
			// the base point.
			itemEffect.placeAt(vec, j);
			for (int l = 0; l < 3; l++) {
				itemEffect.models[l].setScale(0.4F);
			}
			itemEffect.addToWorld(world);
			effects.add(itemEffect);
		}
		Logger2.warn("SPAWN", new StringBuilder("生成的点为：").append(segmentIndex).toString());
	}

	/**
	 * Registers a runner for checkCollisions; a runner added twice is tested twice on each call.
	 */
	public final void addTarget(TrackRunner trackRunner) {
		targets.add(trackRunner);
	}

	/**
	 * Places a clone of model as a single pickup of the given type, turned by the waypoint angle
	 * and lowered 0.2. The type later decides what checkCollisions does when a runner comes within
	 * 7 units. The result is always true.
	 */
	public final boolean spawnWithModel(int segmentIndex, int n, int type, Object3D model) {
		TrackPoint wayPoint = CarModelManager.wayPoints.get(segmentIndex);
		SimpleVector vec = new SimpleVector(wayPoint.position);
		vec.y = vec.y - 0.2F;

		ItemEffect itemEffect = new ItemEffect(model, type);
		itemEffect.setSegmentIndex(segmentIndex);
		itemEffect.setRotation(wayPoint.angle);
		itemEffect.placeSingle(vec, type);
		itemEffect.addSingleToWorld(world);
		effects.add(itemEffect);

		return true;
	}

	/**
	 * Always creates type 13, rotated by π/2 minus the point's angle, whereas spawnWithModel uses
	 * the angle directly.
	 */
	public final boolean spawnWithModelAlt(int segmentIndex, int n, Object3D model, int n2) {
		TrackPoint wayPoint = CarModelManager.wayPoints.get(segmentIndex);
		SimpleVector vec = new SimpleVector(wayPoint.position);
		// Lowered by 0.3, slightly more than the 0.2 that spawnWithModel uses.
		vec.y = vec.y - 0.3F;

		ItemEffect itemEffect = new ItemEffect(model, 13);
		itemEffect.setSegmentIndex(segmentIndex);
		itemEffect.setRotation((float) (Math.PI / 2 - wayPoint.angle));
		itemEffect.placeSingle(vec, 13);
		itemEffect.addSingleToWorld(world);
		effects.add(itemEffect);

		return true;
	}

	/**
	 * Tests every target against every effect. It applies the first single-model pickup it finds
	 * and then returns; strip contacts and child collections do not end the pass.
	 */
	public final void checkCollisions() {
		System.currentTimeMillis();

		for (int i = 0; i < targets.size(); i++) {
			for (int j = 0; j < effects.size(); j++) {
				// Only pairs whose segment indices differ by at most 39 are tested; the difference
				// is not wrapped, so a runner at segment 295 and an item at 5 differ by 290 and
				// are skipped.
				int delta = ((TrackRunner) targets.get(i)).segmentIndex
						- ((ItemEffect) effects.get(j)).getSegmentIndex();
				if (delta > -40 && delta < 40) {
					// collectItem runs before the type checks and hides the matched child node, so
					// that node counts as collected even when a pickup branch below returns first.
					int collectedType = ((ItemEffect) effects.get(j))
							.collectItem(((TrackRunner) targets.get(i))
									.getTransformedCenter());
					// The item type when the single model is within 7 units, or -1 for strips and
					// for items further away.
					int nearType = ((ItemEffect) effects.get(j))
							.getTypeIfNear(((TrackRunner) targets.get(i))
									.getTransformedCenter());

					if (nearType > 0) {

						// Time pickups are consumed only by the player; for other runners type 9
						// falls through and the item stays in place.
						if (9 == nearType
								&& ((TrackRunner) targets.get(i)).isPlayer) {
							((ItemEffect) effects.get(j))
									.removeFromWorld(world);
							// Each branch that removes an element returns straight away, so the
							// loops never continue over the shifted indices.
							effects.remove(j);
							if (RaceScene.getMode() == RaceScene.MODE_GUARD) {
								// Guard mode adds five time units to modeSixTime and sets the
								// boost time limit 5000 past currentTime.
								RaceScene.boostGain = 5L * RaceScene.timeUnit;

								RaceScene.modeSixTime = RaceScene.modeSixTime
										+ RaceScene.boostGain;
								RaceScene.boostTimeLimit = RaceScene.currentTime + 5000L;
							} else if (RaceScene.getSubMode() == 1) {
								// Sub mode 1 credits timeLimitSec time units through the
								// time-trial screen, and sub mode 7 credits five units through the
								// race screen.
								TimeTrialScreen.applyTimeDelta(TimeTrialScreen.timeLimitSec
										* RaceScene.timeUnit);
							} else if (RaceScene.getSubMode() == 7) {
								RaceScreen.applyTimeDelta(5L * RaceScene.timeUnit);
							}
							Logger2.warn("item", "踩着时间了");
							return;
						}
						// Type 10 is removed for any runner, but only the player gains a random
						// prop; the three cached counts are then refreshed from ItemManager ids 0,
						// 1 and 2.
						if (10 == nearType) {
							((ItemEffect) effects.get(j))
									.removeFromWorld(world);
							effects.remove(j);
							if (((TrackRunner) targets.get(i)).isPlayer) {
								int propIndex = RandomUtil.randomInt(0, 2);
								Game.getInstance();
								Game.addItem(propIndex, 1);
								RaceScene.bombCount = ItemManager.getInstance().getCount(0);
								RaceScene.electricCount = ItemManager.getInstance().getCount(1);
								RaceScene.boostCount = ItemManager.getInstance().getCount(2);
							}
							Logger2.warn("item", "踩着道具了");
							return;
						}
						if (11 == nearType) {
							((ItemEffect) effects.get(j))
									.removeFromWorld(world);
							effects.remove(j);
							if (((TrackRunner) targets.get(i)).isPlayer) {
								RaceScene.playerCar.triggerEffect(3, 5000);
							}
							return;
						}
						if (12 == nearType) {
							((ItemEffect) effects.get(j))
									.removeFromWorld(world);
							effects.remove(j);
							if (((TrackRunner) targets.get(i)).isPlayer) {
								RaceScreen.hitCount = 0;
								RaceScene.hitCountReset = true;
							}
							return;
						}
						if (13 == nearType) {
							((ItemEffect) effects.get(j))
									.removeFromWorld(world);
							effects.remove(j);

							if (((TrackRunner) targets.get(i)).isPlayer) {
								RaceScene.extraCount++;
								// The counter grows on each pickup, but the animation starts only
								// when none is already running.
								if (!RaceScene.candyFlying) {
									RaceScene.startCandyAnimation();
									return;
								}
							}
							return;
						}
					}
					// collectedType is a ChildEntry index, and its effects always land on
					// RaceScene.playerCar, whichever runner triggered the collection.
					if (collectedType > 0) {

						if (7 == collectedType) {
							RaceScene.playerCar
									.setSpeedLimit(RaceScene.playerCar
											.getSpeedLimit() + 4);
							Logger2.warn("item", "踩着心形了");
						} else if (8 == collectedType) {
							// Section 8 is promoted to 9; any other section id is left as it is.
							if (RaceScene.playerCar.getSectionId() != 8
									&& RaceScene.playerCar.getSectionId() != 9) {

							} else {
								RaceScene.playerCar.setSectionId(9);
							}
							int extendedBoost = 0;
							if (RaceScene.lightningMode
									&& RaceScene.playerCar.getSectionId() == 11) {

								extendedBoost = 1;
							}
							// With baseSpeed 100, a speed of 105 fires the lap-count effect on
							// cars[0] only when randomInt(0, 3) gives 2 or less; 120 always fires
							// it, and 100 or less never does.
							if (SteerControl.currentSpeed > SteerControl.baseSpeed * 1.01f
									&& SteerControl.currentSpeed <= SteerControl.baseSpeed * 1.1F) {
								if (RandomUtil.randomInt(0, 3) <= 2) {
									RaceScene.cars[0].triggerEffect(
											RaceScene.cars[0].getLapCount(),
											1000);
								}
							} else if (SteerControl.currentSpeed > SteerControl.baseSpeed * 1.1F) {

								RaceScene.cars[0].triggerEffect(
										RaceScene.cars[0].getLapCount(),
										1000);
							}

							// Lightning mode uses effect 11, lasting 5000 when the car was already
							// in section 11 and 3000 otherwise; outside that mode the car's own
							// section id and cooldown are used.
							if (RaceScene.lightningMode) {
								if (extendedBoost != 0) {
									RaceScene.playerCar
											.triggerEffect(11, 5000);
								} else {
									RaceScene.playerCar
											.triggerEffect(11, 3000);
								}

							} else {
								RaceScene.playerCar.triggerEffect(
										RaceScene.playerCar.getSectionId(),
										RaceScene.playerCar.getCooldown());
							}

							// On every type 8 pickup the fade end is set to currentTime plus the
							// car's appear time.
							RaceScene.playerCar
									.setFadeEndTime(RaceScene.currentTime
											+ RaceScene.playerCar
													.getAppearTime());
							Logger2.warn("item", "踩着闪电了");
						}
					}
					// Non-fixed strips within 6 units give effect 1 for 3000, to the player only.
					if (((ItemEffect) effects.get(j))
							.isNearTarget(((TrackRunner) targets.get(i))
									.getTransformedCenter())
							&& ((TrackRunner) targets.get(i)).isPlayer) {
						((TrackRunner) targets.get(i))
								.triggerEffect(1, 3000);
					}
					// For a fixed strip within 4 units, in PvP the player's speed limit rises by
					// 40 on every call while in range, and a runner that is not landed gets effect
					// 2 for 2000.
					if (((ItemEffect) effects.get(j))
							.isNearTrigger(((TrackRunner) targets.get(i))
									.getTransformedCenter())) {

						if (RaceScene.getMode() == RaceScene.MODE_PVP
								&& ((TrackRunner) targets.get(i)).isPlayer) {
							RaceScene.playerCar
									.setSpeedLimit(RaceScene.playerCar
											.getSpeedLimit() + 40);

						}
						if (!((TrackRunner) targets.get(i)).isLanded()) {
							if (((TrackRunner) targets.get(i)).isPlayer) {
								Game.getInstance();
								Game.recordEvent(8, 1);
								if (RaceScene.barrierActive) {
									// The continue moves on to the next effect, so while
									// barrierActive is set the player gets no effect 2 here,
									// though the event is still recorded.
									continue;
								}
							}
							((TrackRunner) targets.get(i))
									.triggerEffect(2, 2000);
						}

					}

				}

			}
		}

	}

}
