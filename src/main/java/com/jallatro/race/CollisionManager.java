/*
 * Detects and resolves contact between cars in a race. Cars registered through addObject form a
 * pool that findNeighbors, sortObjects and getObject read. A separate candidates list is filled
 * from outside before each checkCollisions call, and that call empties it at the end.
 * checkCollisions pairs a player candidate with each later candidate within 7 units and hands the
 * pair to resolvePair. resolvePair uses a side index from nearestCornerIndex and calls applyEffect
 * on one car and resolveHit on the other. What each step does depends on RaceScene.getSubMode():
 * speed cuts, pushbacks, sparks, knockouts, sounds, and energy or time penalties.
 */
package com.jallatro.race;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.jallatro.effect2.CarModelManager;
import com.jallatro.effect2.TrackRunner;
import com.jallatro.log.Logger2;
import com.jallatro.prefs.PreferenceStore;
import com.jallatro.sound.EventSender;
import com.jallatro.sound.SoundManager;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.RandomUtil;

import java.util.ArrayList;

/**
 * Holds the cars used for neighbor lookup, the per-frame collision candidates, and a
 * reused neighbors buffer.
 */
public final class CollisionManager {
	/**
	 * All registered cars, appended by addObject and emptied only by clear.
	 */
	ArrayList objects = null;
	/**
	 * No method here adds to this list; it is package-visible so it can be filled from outside,
	 * and checkCollisions and clearCandidates empty it.
	 */
	ArrayList candidates = null;

	private final int limit = 8;
	/**
	 * findNeighbors returns this same list object, so a caller's result is overwritten by the next
	 * findNeighbors call.
	 */
	ArrayList neighbors = null;
	long startTime = System.currentTimeMillis();
	long lastTime = System.currentTimeMillis();

	public CollisionManager() {
		this.objects = new ArrayList();
		this.candidates = new ArrayList();
		this.neighbors = new ArrayList();
	}

	/**
	 * Handles the car that receives the hit. Sides 2 and 3 (corners 6 and 2 from
	 * nearestCornerIndex) are side contacts and act only within 5 units; sides 0 and 1 always take
	 * the mode-dependent branch below.
	 */
	private static void resolveHit(TrackRunner car, int side, TrackRunner other) {
		if (side != 2 && side != 3) {
			// In sub-mode 3 a hit on the player is recorded and plays a sound, and other cars lose
			// speed (divided by 1.5, e.g. 30 becomes 20).
			if (RaceScene.getSubMode() == 3) {
				if (car.isPlayer) {
					PreferenceStore.recordHit();
					if (RaceScene.getSubMode() == 3) {
						playRandomSound();
					}
				} else {
					car.setSpeedClamped(car.getSpeed() / 1.5F);
				}
			} else {
				// Sub-mode 6 and the remaining modes run the same steps. If the other car is
				// stopped, this car is moved and its speed is reversed and halved, then divided by
				// 1.5: 30 gives -15, then -10, before any clamping.
				if (RaceScene.getSubMode() != 6) {
					if (other.getSpeed() == 0.0F) {
						new SimpleVector();
						// The first of the points 10 units around the car's center, dropped to y =
						// -2, becomes the new offset. The translation is cleared before moveBy, so
						// the offset starts from a zero translation.
						SimpleVector corner = RandomUtil.pointsAround(car, 10.0F, car.getTransformedCenter())[0];
						corner.y = -2.0F;
						car.clearTranslation();
						car.moveBy(corner);
						car.setSpeedClamped(-car.getSpeed() / 2.0F);
					}
					car.setSpeedClamped(car.getSpeed() / 1.5F);
				} else if (RaceScene.getSubMode() == 6) {
					if (other.getSpeed() == 0.0F) {
						new SimpleVector();
						SimpleVector corner = RandomUtil.pointsAround(car, 10.0F, car.getTransformedCenter())[0];
						corner.y = -2.0F;
						car.clearTranslation();
						car.moveBy(corner);
						car.setSpeedClamped(-car.getSpeed() / 2.0F);
					}
					car.setSpeedClamped(car.getSpeed() / 1.5F);
				}

				if (car.isPlayer) {
					PreferenceStore.recordHit();
				}
			}

			// In sub-modes 3 and 7, non-player cars are also knocked out sideways with a sound. In
			// sub-mode 3 this comes on top of the speed cut above.
			if (!car.isPlayer && RaceScene.getSubMode() == 3) {
				playRandomSound();
				car.knockOutSideways(2);
			}

			if (!car.isPlayer && RaceScene.getSubMode() == 7) {
				playRandomSound();
				car.knockOutSideways(2);
			}
		} else if (car.getTransformedCenter().distance(other.getTransformedCenter()) < 5.0F) {
			if (car.isPlayer) {
				PreferenceStore.recordHit();
				if (RaceScene.getSubMode() == 3) {
					playRandomSound();
				}
			}

			// Sparks show on the side that was struck: left for side 2, right for side 3.
			if (side == 2) {
				if (car.getLeftSpark() != null) {
					car.getLeftSpark().setVisibility(true);
				}
			} else if (side == 3 && car.getRightSpark() != null) {
				car.getRightSpark().setVisibility(true);
			}

			// Side contacts in sub-mode 3 keep their speed.
			if (RaceScene.getSubMode() != 3) {
				car.setSpeedClamped(car.getSpeed() / 1.5F);
			}

			if (other.getSpeed() == 0.0F) {
				new SimpleVector();
				SimpleVector corner = RandomUtil.pointsAround(car, 10.0F, car.getTransformedCenter())[0];
				corner.y = -2.0F;
				car.clearTranslation();
				car.moveBy(corner);
				car.setSpeedClamped(-car.getSpeed() / 2.0F);
			}
		}

		// The energy penalty in sub-mode 6 is limited to one per 1000 ms. A hit at time 5000 costs
		// 100 and sets the next allowed time to 6000; the next hit must come after that.
		if (RaceScene.getSubMode() == 6 && RaceScene.nextEnergyTime < RaceScene.currentTime) {
			AccelControl.applyEnergyDelta(AccelControl.energySlot, -100);
			AccelControl.lastEnergyTime = RaceScene.currentTime;
			RaceScene.nextEnergyTime = RaceScene.currentTime + 1000L;
		}

		// The time-trial penalty is hitPenaltySeconds times timeUnit, applied at most once per
		// timeUnit.
		if (RaceScene.getSubMode() == 1 && RaceScene.nextTimeDeltaTime < RaceScene.currentTime) {
			TimeTrialScreen.applyTimeDelta(TimeTrialScreen.hitPenaltySeconds * RaceScene.timeUnit.longValue());
			RaceScene.nextTimeDeltaTime = RaceScene.currentTime + 1L * RaceScene.timeUnit;
		}
	}

	/**
	 * Measures both centers against each car's point 4 at radius 5. If the first center is no
	 * farther than the second from both points, the first car gets applyEffect and the second gets
	 * resolveHit. If it is strictly farther from both, the roles swap. Mixed results resolve
	 * nothing.
	 */
	private static void resolvePair(TrackRunner first, TrackRunner second) {
		SimpleVector firstCenter = first.getTransformedCenter();
		SimpleVector secondCenter = second.getTransformedCenter();
		SimpleVector firstPoint = RandomUtil.pointsAroundSelf(first, 5.0F)[4];
		SimpleVector secondPoint = RandomUtil.pointsAroundSelf(second, 5.0F)[4];
		float firstToFirst = firstCenter.distance(firstPoint);
		float firstToSecond = firstCenter.distance(secondPoint);
		float secondToFirst = secondCenter.distance(firstPoint);
		float secondToSecond = secondCenter.distance(secondPoint);
		if (firstToFirst <= secondToFirst && firstToSecond <= secondToSecond) {
			applyEffect(first, nearestCornerIndex(first, second), second);
			resolveHit(second, nearestCornerIndex(second, first), first);
		} else if (firstToFirst > secondToFirst && firstToSecond > secondToSecond) {
			applyEffect(second, nearestCornerIndex(second, first), first);
			resolveHit(first, nearestCornerIndex(first, second), second);
		}
	}

	/**
	 * Returns 0 to 3, standing for points 4, 0, 6 and 2 at radius 10, whichever is nearest the
	 * other car's center. The >= test gives ties to the later index: distances {3,5,3,4} return 2.
	 */
	private static int nearestCornerIndex(TrackRunner car, TrackRunner other) {
		SimpleVector point4 = RandomUtil.pointsAroundSelf(car, 10.0F)[4];
		SimpleVector point0 = RandomUtil.pointsAroundSelf(car, 10.0F)[0];
		SimpleVector point6 = RandomUtil.pointsAroundSelf(car, 10.0F)[6];
		SimpleVector point2 = RandomUtil.pointsAroundSelf(car, 10.0F)[2];
		SimpleVector otherCenter = other.getTransformedCenter();
		float[] distances = new float[]{0.0F, 0.0F, 0.0F, 0.0F};
		distances[0] = point4.distance(otherCenter);
		distances[1] = point0.distance(otherCenter);
		distances[2] = point6.distance(otherCenter);
		distances[3] = point2.distance(otherCenter);
		int nearest = 0;

		for (int i = 1; i < 4; ++i) {
			if (distances[nearest] >= distances[i]) {
				nearest = i;
			}
		}

		return nearest;
	}

	/**
	 * Handles the car in the pair that did not take the hit. It records the player's hit, and on
	 * side contacts within 5 units it resets the spark's fade timer before showing it. In
	 * sub-modes 3 and 7 an inactive car struck by the player on sides 1 to 3 is knocked out. In
	 * sub-mode 7 the player also gets effect 13 for 10000 on any side.
	 */
	private static void applyEffect(TrackRunner car, int side, TrackRunner other) {
		if (side != 2 && side != 3) {
			if (car.isPlayer) {
				PreferenceStore.recordHit();
			}
		} else if (car.getTransformedCenter().distance(other.getTransformedCenter()) < 5.0F) {
			if (car.isPlayer) {
				PreferenceStore.recordHit();
			}

			if (side == 2) {
				if (car.getLeftSpark() != null) {
					car.getLeftSpark().clearFadeTimer(0.0F);
					car.getLeftSpark().setVisibility(true);
				}
			} else if (side == 3 && car.getRightSpark() != null) {
				car.getRightSpark().clearFadeTimer(0.0F);
				car.getRightSpark().setVisibility(true);
			}
		}

		if (RaceScene.getSubMode() == 3 && !car.isActive() && other.isPlayer && (side == 2 || side == 3 || side == 1)) {
			car.knockOutSideways(2);
			playRandomSound();
		}

		if (RaceScene.getSubMode() == 7 && !car.isActive() && other.isPlayer) {
			if (side == 2 || side == 3 || side == 1) {
				car.knockOutSideways(2);
				playRandomSound();
			}

			other.triggerEffect(13, 10000);
		}

		if (RaceScene.getSubMode() == 6 && !car.isActive()) {
			boolean otherIsPlayer = other.isPlayer;
		}
	}

	/**
	 * Replaces the car's current last sprite with a bomb cloned from item model 14 and attaches it
	 * to the car and the world. The car must already have a last sprite. CarModelManager.instance
	 * is created on first use.
	 */
	public static void spawnBomb(TrackRunner car) {
		car.getLastSprite().clearObject();
		if (CarModelManager.instance == null) {
			CarModelManager.instance = new CarModelManager();
		}

		Object3D model = CarModelManager.instance.itemModels[14].cloneObject();
		car.setLastSprite(new TrackRunner(model, GameConfig.objectType, "bomb"));
		car.getLastSprite().setEffectType(2);
		car.addChildMesh((Object3D) car.getLastSprite());
		RaceScene.world.addObject(car.getLastSprite());
		car.getLastSprite().clearFadeTimer(0.0F);
		// A non-player car's bomb ends after the player's cooldown, and the player's own bomb ends
		// 1000 ms from now (time 5000 gives 6000).
		if (!car.isPlayer) {
			car.getLastSprite().setEffectEnd(Long.valueOf(RaceScene.playerCar.getCooldown() + RaceScene.currentTime));
		} else {
			car.getLastSprite().setEffectEnd(Long.valueOf(1000L + RaceScene.currentTime));
		}

		car.getLastSprite().setVisibility(true);
	}

	/**
	 * The final clear() leaves the buffer empty whatever the loop removed.
	 */
	private void clearNeighbors() {
		for (int i = 0; i < this.neighbors.size(); ++i) {
			this.neighbors.remove(i);
		}

		this.neighbors.clear();
	}

	private static void playRandomSound() {
		// randomInt(0, 3) picks one of four collision sounds, each played with 200. Any other
		// value falls back to the first sound.
		switch (RandomUtil.randomInt(0, 3)) {
		case 0:
			EventSender.play(SoundManager.COLLISION_0, Long.valueOf(200L));
			break;
		case 1:
			EventSender.play(SoundManager.COLLISION_1, Long.valueOf(200L));
			break;
		case 2:
			EventSender.play(SoundManager.COLLISION_2, Long.valueOf(200L));
			break;
		case 3:
			EventSender.play(SoundManager.COLLISION_3, Long.valueOf(200L));
			break;
		default:
			EventSender.play(SoundManager.COLLISION_0, Long.valueOf(200L));
			break;
		}

	}

	/**
	 * Returns null when index is at or past the size. A negative index reaches ArrayList.get and
	 * throws.
	 */
	public final TrackRunner getObject(int index) {
		return this.objects.size() > index ? (TrackRunner) this.objects.get(index) : null;
	}

	/**
	 * Returns the shared neighbors buffer, or null when no car qualifies, no cars are registered,
	 * or the track has no points.
	 */
	public final ArrayList findNeighbors(TrackRunner car) {
		boolean found = false;
		int count = this.objects.size();
		int segment = car.segmentIndex;
		int trackLength = car.track.pointCount;
		this.clearNeighbors();
		if (count > 0 && trackLength > 0) {
			for (int i = 0; i < count; ++i) {
				int otherSegment = ((TrackRunner) this.objects.get(i)).segmentIndex;
				// With trackLength 100, segment 98 and otherSegment 3: (3 - 98 + 150) % 100 - 50 =
				// 5, so the other car is 5 segments ahead.
				int gap = (otherSegment % trackLength - segment % trackLength + trackLength * 3 / 2) % trackLength - trackLength / 2;
				// The car itself is never added to its own neighbors; it only logs a warning.
				if (((TrackRunner) this.objects.get(i)).equals(car)) {
					Logger2.warn("COLL", "自己就不在添加到链表中，这样就不会让自己也一起受到伤害了。。。");
				} else if (gap < RaceScene.playerCar.getDashTime() / 2
						&& gap >= 0 - RaceScene.playerCar.getDashTime() / 2) {
					// Both segments are reduced modulo the track length, and their gap is taken the
					// short way round the lap. A car is kept when its segment lies in [-d/2, d/2) of
					// this car's segment, where d is the player's dash time. With d = 20 that is -10
					// to 9, also across the lap start.
					this.neighbors.add(this.objects.get(i));
				}
			}

			if (this.neighbors.size() > 0) {
				found = true;
			}
		}

		if (found) {
			return this.neighbors;
		} else {
			return null;
		}
	}

	/**
	 * Orders objects by getDistance from largest to smallest, using pairwise swaps.
	 */
	public final void sortObjects() {
		// getDistance is read again for each pair, so the order reflects the values at call time.
		// Distances [3,7,5] become [7,3,5] and then [7,5,3].
		for (int i = 0; i < this.objects.size(); ++i) {
			for (int j = i + 1; j < this.objects.size(); ++j) {
				int firstDistance = ((TrackRunner) this.objects.get(i)).getDistance();
				int secondDistance = ((TrackRunner) this.objects.get(j)).getDistance();
				if (firstDistance < secondDistance) {
					TrackRunner first = (TrackRunner) this.objects.get(i);
					TrackRunner second = (TrackRunner) this.objects.get(j);
					// Removing j before i keeps index i valid, because j > i. Reinserting second
					// at i and then first at j swaps the two.
					this.objects.remove(j);
					this.objects.remove(i);
					this.objects.add(i, second);
					this.objects.add(j, first);
				}
			}
		}

	}

	/**
	 * Each unordered pair is checked once (j > i), and only when the element at i is the player.
	 * Pairs collide when their centers are under 7 units apart. The candidates list is emptied at the
	 * end, so it must be refilled before every call.
	 */
	public final void checkCollisions() {
		int count = this.candidates.size();

		for (int i = 0; i < count; ++i) {
			// Sub-modes 3 and 7 take the simpler path further down, which has no boost check.
			if (RaceScene.getSubMode() != 3 && RaceScene.getSubMode() != 7) {
				// A normal collision happens only while the player's boost sprite is hidden. The
				// other car's last sprite must also be hidden, except in sub-mode 6.
				if (!((TrackRunner) this.candidates.get(i)).getBoostSprite().getVisibility() && ((TrackRunner) this.candidates.get(i)).isPlayer) {
					for (int j = i + 1; j < count; ++j) {
						SimpleVector firstCenter = ((TrackRunner) this.candidates.get(i)).getTransformedCenter();
						SimpleVector secondCenter = ((TrackRunner) this.candidates.get(j)).getTransformedCenter();
						if (firstCenter.distance(secondCenter) < 7.0F && (!((TrackRunner) this.candidates.get(j)).getLastSprite().getVisibility() || RaceScene.getSubMode() == 3 || RaceScene.getSubMode() == 6)) {
							Logger2.warn("coinn", !((TrackRunner) this.candidates.get(j)).isActive() + "--" + !((TrackRunner) this.candidates.get(i)).isActive());
							resolvePair((TrackRunner) this.candidates.get(i), (TrackRunner) this.candidates.get(j));
						}
					}
				} else if (RaceScene.getMode() == RaceScene.modeSingle && RaceScene.getSubMode() != 3 && RaceScene.playerCar.getBoostSprite().getVisibility() && ((TrackRunner) this.candidates.get(i)).isPlayer
						&& ((TrackRunner) this.candidates.get(i)).getDashLevel() > 1) {
					// In single mode, while the player's boost sprite is visible and getDashLevel()
					// exceeds 1, nearby cars get a bomb instead of a normal collision. The bomb
					// ends 1000 ms from now.
					for (int j = i + 1; j < count; ++j) {
						SimpleVector firstCenter = ((TrackRunner) this.candidates.get(i)).getTransformedCenter();
						SimpleVector secondCenter = ((TrackRunner) this.candidates.get(j)).getTransformedCenter();
						if (firstCenter.distance(secondCenter) < 7.0F) {
							// spawnBomb may set a cooldown-based end for a non-player car; this
							// line resets it to 1000 ms from now.
							spawnBomb((TrackRunner) this.candidates.get(j));
							((TrackRunner) this.candidates.get(j)).getLastSprite().setEffectEnd(Long.valueOf(1000L + RaceScene.currentTime));
							playRandomSound();
						}
					}
				}
			} else if (((TrackRunner) this.candidates.get(i)).isPlayer) {
				for (int j = i + 1; j < count; ++j) {
					SimpleVector firstCenter = ((TrackRunner) this.candidates.get(i)).getTransformedCenter();
					SimpleVector secondCenter = ((TrackRunner) this.candidates.get(j)).getTransformedCenter();
					if (firstCenter.distance(secondCenter) < 7.0F && !((TrackRunner) this.candidates.get(j)).getLastSprite().getVisibility()) {
						Logger2.warn("coinn", !((TrackRunner) this.candidates.get(j)).isActive() + "--" + !((TrackRunner) this.candidates.get(i)).isActive());
						resolvePair((TrackRunner) this.candidates.get(i), (TrackRunner) this.candidates.get(j));
					}
				}
			}
		}

		clearCandidates();
	}

	public final void addObject(TrackRunner car) {
		this.objects.add(car);
	}

	public final void clearCandidates() {
		for (int i = 0; i < this.candidates.size(); ++i) {
			this.candidates.remove(i);
		}

		this.candidates.clear();
	}

	/**
	 * Empties candidates, the neighbors buffer and the registered cars, so cars must be added
	 * again before findNeighbors returns anything.
	 */
	public final void clear() {
		this.clearCandidates();
		this.clearNeighbors();

		for (int i = 0; i < this.objects.size(); ++i) {
			this.objects.remove(i);
		}

		this.objects.clear();
	}
}
