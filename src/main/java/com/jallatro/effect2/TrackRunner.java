/*
 * Moves a car or effect sprite along a TrackPath and keeps its jPCT pose, camera and item state in
 * step with that movement. Each frame a caller advances it with updateDistance, where heading
 * splits the step into forward and sideways parts, or with updateDistanceAt, where the sideways
 * offset is passed in. Both walk trackOffset across segments, count laps, take position, yaw and
 * pitch from the current TrackPoint, and hand off to updateAnimation. That method smooths the
 * angles, runs jumps and spins, rebuilds the transform and, when asked to follow the camera,
 * updates the shared steering state in RaceScene. triggerEffect and the applyMissileLevel,
 * applyDashLevel and applyLightningLevel methods change speed limits and tuning and attach child
 * TrackRunner sprites for boosts, shields, missiles and hits. track must be set, and resetToStart
 * or setStartPosition called, before any movement.
 */
package com.jallatro.effect2;

import android.util.Log;

import com.a.app.Game;
import com.gamecore.manager.ItemManager;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.jallatro.log.Logger2;
import com.jallatro.race.CrashRaceScreen;
import com.jallatro.race.GameState;
import com.jallatro.race.RaceScene;
import com.jallatro.race.RaceScreen;
import com.jallatro.race.SteerControl;
import com.jallatro.sound.EventSender;
import com.jallatro.sound.SoundManager;
import com.jallatro.sprite.GlowSprite;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.MathUtil;
import com.jallatro.tools.RandomUtil;
import com.jallatro.tools.TrackPath;
import com.jallatro.tools.TrackPoint;

import java.util.ArrayList;

/**
 * Used for whole cars and for their attached parts and effects: wheels, chassis, shadow, shield,
 * boost, missile and hurt sprites are TrackRunner instances too, linked through the fields below.
 */
public final class TrackRunner extends EffectGroup {

	/**
	 * Shared by every instance. Only createGlowSprites on the player car creates them, but every
	 * updateDistance call ticks them, whichever car makes it, and resetToStart resets them.
	 */
	public static GlowSprite glowA;
	public static GlowSprite glowB;

	public static final Object modelLock = new Object();

	/**
	 * Values for triggerMode. updateFlyOff checks only MODE_NORMAL, which knockOutSideways sets;
	 * leftMode and rightMode start at 1 and 2.
	 */
	public static int MODE_NORMAL = 0;
	public static int MODE_LEFT = 1;
	public static int MODE_RIGHT = 2;

	public float turnRate;
	public boolean isPlayer;
	public long timeStamp;
	/**
	 * Angle of travel relative to the current segment, in radians. updateDistance and steer clamp
	 * it to plus or minus 0.392699 (π/8); updateDistanceAt allows plus or minus π/2.
	 */
	public float heading;
	/**
	 * Set only when a lateral clamp happens while not airborne; both update paths clear it first,
	 * so it describes the latest step only.
	 */
	public boolean reachedEdge;
	public boolean edgeImmune;

	/**
	 * Raw angles taken from the current segment on each step. updateAnimation blends them with
	 * prevYaw and prevPitch into smoothYaw and smoothPitch, which drive the rotation.
	 */
	protected float yaw;
	protected float pitch;

	public float smoothYaw;
	public float smoothPitch;

	/**
	 * World point from TrackPoint.pointAt for the current segment, trackOffset and negated
	 * lateralOffset. segmentPosition holds the segment's own position.
	 */
	public SimpleVector position;
	public SimpleVector segmentPosition;
	/**
	 * Total distance over all laps, rebuilt at the end of each updateAnimation call. getDistance
	 * truncates it to int.
	 */
	public float distance;
	/**
	 * While airborne, flightY replaces position.y as the drawn height.
	 */
	public boolean airborne;
	public float flightY;
	public float bounceSpeed;
	int effectType;
	int sectionId;
	/**
	 * One-shot flag that switches the camera to preset 5 as a jump nears the ground. It is armed
	 * on the first animation call and again on each lap wrap in updateDistance.
	 */
	private boolean needsTrailReset;
	EventListenerHolder eventListener;
	/**
	 * Subtracted from pointCount in the lap-wrap test. At 0 the wrap happens once segmentIndex
	 * reaches pointCount.
	 */
	private float endItemIndex;
	private float prevYaw;
	private float prevPitch;
	/**
	 * Steering yaw added on top of cameraYaw, eased toward RaceScene.steerSpeed each frame.
	 */
	private float steerLag;
	private float cameraYaw;
	/**
	 * Grows by flightStep (player) or descendStep (others) on every airborne frame. It is zeroed
	 * only on a lap wrap.
	 */
	private float fallSpeed;
	private float flightStep;
	private float groundY;
	/**
	 * Set when a jump begins and cleared only on a lap wrap, so each lap allows a single jump.
	 */
	private boolean hasLanded;
	private float airDistance;
	private float startY;
	private float startDistance;
	/**
	 * Spin angles are kept in degrees and change by 18 per frame. They are turned into radians by
	 * dividing by 57.3 when applied.
	 */
	private float spinAngle;
	private int spinDir;
	private float recoverSpin;
	/**
	 * Permits one spin per jump. It is set when the flight starts and cleared once a spin begins.
	 */
	private boolean canSpin;
	int boostEffect;
	int lapCount;
	int boost;
	int speedLimit;
	/**
	 * Item levels and the tuning derived from them. applyMissileLevel fills cooldown and
	 * missileSpeed, applyDashLevel fills fadeTime, blinkTime, sizeScale, hitScale and shakeAmount,
	 * and applyLightningLevel fills dashTime, jumpTime, turnBoost and invincibleTime.
	 */
	int missileLevel = 0;
	int dashLevel = 0;
	int lightningLevel = 0;
	int maxDistance = 0;
	int cooldown = 0;
	int boostDuration = 0;
	int missileSpeed = 0;
	float sizeScale = 0.0F;
	int fadeTime = 0;
	float hitScale = 0.0F;
	int blinkTime = 0;
	float shakeAmount = 0.0F;
	int dashTime = 0;
	int jumpTime = 0;
	float turnBoost = 0.0F;
	int invincibleTime = 0;
	/**
	 * Absolute end times in RaceScene.currentTime units. triggerEffect sets effectEnd on the
	 * sprite it shows, as currentTime plus duration.
	 */
	Long shieldEnd = 0L;
	Long effectEnd = 0L;
	int lapIndex = 0;
	int slotIndex = 0;
	/**
	 * Child sprites. triggerEffect needs boostSprite set before boost modes 0-3 and missileSprite
	 * set before mode 8; shield and hurt sprites are replaced with new clones.
	 */
	TrackRunner shieldSprite = null;
	TrackRunner boostSprite = null;
	Object3D cachedMesh = null;
	Object3D cachedMeshB = null;
	TrackRunner shadow = null;
	TrackRunner flashSprite = null;
	public float wobble = 0.0F;
	public String textureName = "";
	/**
	 * Set on the missile sprite in mode 8. For non-player objects it lowers the drawn height by 1
	 * and ignores flightY.
	 */
	public boolean isHeld = false;
	/**
	 * speed is capped by maxSpeed in setSpeedClamped. Effects set maxSpeed as baseSpeed times a
	 * multiplier, and addBoost rebuilds both maxSpeed and baseSpeed from baseScale.
	 */
	public float speed = 0.0F;
	public float maxSpeed = 0.0F;
	public float baseSpeed = 0.0F;
	public float accel = 0.0F;
	public float drag = 0.0F;
	public float baseScale = 0.0F;
	int stage = 0;
	int luck = 0;
	public float acceleration = 0.0F;
	public boolean hasMoved = false;
	TrackRunner missileSprite = null;
	/**
	 * Set by boost modes 1 and 2 and cleared only by clearLanded.
	 */
	boolean landed = false;
	public boolean guarded = false;
	TrackRunner chassis = null;
	TrackRunner wheelLeftTop = null;
	TrackRunner wheelRightTop = null;
	TrackRunner wheelLeftBottom = null;
	TrackRunner wheelRightBottom = null;
	TrackRunner leftSpark = null;
	TrackRunner rightSpark = null;
	TrackRunner hurtSprite = null;
	TrackRunner lastSprite = null;
	/**
	 * Durations that startTimers turns into the matching absolute end times below.
	 */
	Long appearTime = 0L;
	Long hideTime = 0L;
	Long expireTime = 0L;
	Long fadeEndTime = 0L;
	Long glowEndTime = 0L;
	Long guardEndTime = 0L;
	/**
	 * Animation phase advanced by both update overloads. triggerEffect zeroes it on every sprite
	 * it shows.
	 */
	float fadeTimer = 0.0F;
	float shieldScale = 0.0F;
	int visualMode = 0;
	public int leftMode = 1;
	public int rightMode = 2;
	/**
	 * When true for a non-player car, the shield and missile sounds in triggerEffect are not
	 * played.
	 */
	public boolean offscreen = false;
	public TrackRunner partner = null;
	public float pendingDelta = 0.0F;
	/**
	 * Set by knockOut or knockOutSideways. While true, updateDistanceAt skips updateAnimation and
	 * runs updateFlyOff in sub modes 3, 6 and 7; updateFlyOff clears it after respawn.
	 */
	boolean isActive = false;
	/**
	 * Both stay -1 until a knock-out. commandType 2 and 3 tumble the car sideways in updateFlyOff,
	 * and any other value tumbles it forward.
	 */
	int triggerMode = -1;
	int commandType = -1;
	/**
	 * -1 until triggerEffect mode 13 stores currentTime plus duration.
	 */
	Long lastHitTime = -1L;
	/**
	 * trackOffset is the distance into the current segment. lateralOffset is the sideways
	 * position, clamped to 0.1 inside plus or minus halfWidth and negated when passed to pointAt
	 * and lengthAt.
	 */
	public float trackOffset = 0.0F;
	public float lateralOffset = 0.0F;
	public float savedLateralOffset = 0.0F;
	/**
	 * 80% of the latest step, the least forward advance a step can give.
	 */
	public float minStep = 0.0F;
	public TrackPath track = null;
	public int segmentIndex = 0;
	/**
	 * true until the first updateAnimation call seeds flight and camera state. resetToStart sets
	 * it again.
	 */
	boolean needsReset = true;
	/**
	 * Scratch vector that updateAnimation fills with the current translation in order to cancel
	 * it.
	 */
	private SimpleVector tempTranslation = new SimpleVector(0.0F, 0.0F, 0.0F);
	public float localDistance = 0.0F;
	public int lapCounter = 0;
	/**
	 * Fall acceleration per frame for non-player cars. Player cars use flightStep, which is 0.01
	 * or 0.04 depending on GameConfig.level.
	 */
	private float descendStep = 0.015F;
	/**
	 * smoothOffset eases toward targetOffset every frame that follows the camera. Both hold x, y
	 * and roll taken from offsetPresets rows.
	 */
	public SimpleVector smoothOffset = new SimpleVector();
	public SimpleVector targetOffset = new SimpleVector();
	// Camera offset presets: x, y and roll
	public final float[][] offsetPresets = new float[][] {
			new float[] { 2.5f, 10.0f, 0.0f },
			new float[] { 4.0f, 15.0f, 0.0f },
			new float[] { 4.5f, 23.0f, 0.0f },
			new float[] { 2.5f, 8.0f, 0.17452008f },
			new float[] { 4.0f, 19.0f, 0.0f },
			new float[] { -5.0f, 2.0f, 0.0f } };
	/**
	 * Set only for the player by boost mode 3.
	 */
	public boolean isSpecialJump = false;
	public int typeId;

	public TrackRunner(Object3D object3D) {
		super(object3D);
	}

	/**
	 * Used by triggerEffect to clone shield and hurt sprites with a type and a name.
	 */
	public TrackRunner(Object3D object3D, int typeId, String name) {
		super(object3D);
		this.typeId = typeId;
		setName(name);
	}

	public static void warmUp() {

	}

	// Tumbles a knocked-out car away until it leaves the screen, then respawns it
	private void updateFlyOff() {
		// Once the centre no longer projects onto the frame buffer, the car becomes visible again
		// and respawns ahead, unless respawn hides and parks it (sub mode 7). Only MODE_NORMAL
		// knock-outs count as destroyed and add heat.
		if (Interact2D.projectCenter3D2D(RaceScene.frameBuffer, this) == null && isActive) {
			setAllVisible(true);
			respawn();
			isActive = false;
			if (this.triggerMode == MODE_NORMAL) {
				Game.getInstance();
				Game.recordEvent(18, 1);
				CrashRaceScreen.setDestroyedCount(CrashRaceScreen
						.getDestroyedCount() + 1);
				CrashRaceScreen.addHeat(1, false);
			}
		} else if (this.commandType == 2) {
			rotateZ(MathUtil.toRadians(50.0F));
			SimpleVector zAxis = RaceScene.camera.getZAxis();
			zAxis.scalarMul(-speed * RaceScene.cameraScale);
			translate(zAxis);
			translate(new SimpleVector(0.0F, -2.0F, 0.0F));
		} else if (this.commandType == 3) {
			rotateZ(MathUtil.toRadians(-50.0F));
			SimpleVector zAxis = RaceScene.camera.getZAxis();
			zAxis.scalarMul(speed * RaceScene.cameraScale);
			translate(zAxis);
			translate(new SimpleVector(0.0F, -2.0F, 0.0F));
		} else {
			rotateX(MathUtil.toRadians(-50.0F));
			translate(new SimpleVector(0.0F, -2.0F, 0.0F));
		}
	}

	/**
	 * Blends two radian angles, weighting a by t and b by 1 - t. When they differ by more than π,
	 * negative ones are lifted by 2π so the blend takes the short way round. For example, a = 3.0,
	 * b = -3.0 and t = 0.5 turn b into 3.283, and the blend gives about 3.142 before
	 * normalizeAngle.
	 */
	private static float lerpAngle(float a, float b, float t) {
		if (Math.abs(a - b) > Math.PI) {
			if (a < 0.0f) {
				a = (float) (a + Math.PI * 2);
			}
			if (b < 0.0f) {
				b = (float) (b + Math.PI * 2);
			}
		}
		return MathUtil.normalizeAngle((a * t) + (b * (1.0f - t)));
	}

	/**
	 * Per-frame pose update, called after yaw, pitch and position are set. It smooths the angles,
	 * runs the jump flight and rebuilds the rotation and translation from nothing. With
	 * followCamera it also eases the camera offset, updates RaceScene steering and applies
	 * steering or spin rotation. It ends by recomputing distance and localDistance.
	 */
	private void updateAnimation(boolean followCamera) {
		float firstSegmentStart = 0.0F;
		// First call only: picks the player fall step and seeds prevPitch and prevYaw so the first
		// blend does not swing. On map index 10 the landing height is a fixed value; elsewhere it
		// is the height at this call.
		if (this.needsReset) {
			if (GameConfig.level < 2) {
				this.flightStep = 0.01f;
			} else {
				this.flightStep = 0.04f;
			}
			this.prevPitch = pitch;
			this.prevYaw = yaw;
			this.needsReset = false;
			if (RaceScene.mapData.getCurrentIndex() == 10) {
				this.groundY = 8.955f;
			} else {
				this.groundY = position.y;
			}
			this.smoothOffset.set(this.offsetPresets[0][0],
					this.offsetPresets[0][1], this.offsetPresets[0][2]);
			this.targetOffset.set(this.offsetPresets[0][0],
					this.offsetPresets[0][1], this.offsetPresets[0][2]);
			this.needsTrailReset = true;
		}
		// Maps with a jump start the flight at fixed segments
		if (RaceScene.mapData.getCurrentIndex() == 0) {
			if (segmentIndex > 714 && !hasLanded) {
				airborne = true;
			}
		} else if (RaceScene.mapData.getCurrentIndex() == 2) {
			if (segmentIndex > 341 && !hasLanded && segmentIndex < 350) {
				airborne = true;
			}
		} else if (RaceScene.mapData.getCurrentIndex() == 10) {
			if (segmentIndex > 871 && !hasLanded && segmentIndex < 990) {
				airborne = true;
			}
		} else if (RaceScene.mapData.getCurrentIndex() == 4) {
			if (segmentIndex > 696 && !hasLanded) {
				airborne = true;
			}
		}
		// lerpAngle weights the new angle by t. The player therefore moves 30% of the way toward
		// the new angle each frame and other cars 80%. For example, with prevYaw 0 and yaw 1.0,
		// the player gets 0.3 and other cars 0.8.
		if (isPlayer) {
			smoothPitch = lerpAngle(pitch, prevPitch, 0.3f);
			smoothYaw = lerpAngle(yaw, prevYaw, 0.3f);
		} else {
			smoothPitch = lerpAngle(pitch, prevPitch, 0.8f);
			smoothYaw = lerpAngle(yaw, prevYaw, 0.8f);
		}

		// Runs once per jump because hasLanded stays set until the next lap. It records the start
		// height and distance, moves the camera target to preset 2 and allows one spin.
		if (airborne && !hasLanded) {
			flightY = position.y;
			startY = position.y;
			hasLanded = true;
			airDistance = 0.0f;
			startDistance = distance;
			targetOffset
					.set(this.offsetPresets[2][0], this.offsetPresets[2][1],
							this.offsetPresets[2][2]);
			canSpin = true;
		}

		if (airborne) {
			// Each frame fallSpeed grows by the step and flightY by fallSpeed, so the drop builds
			// up quadratically. For example, with step 0.04, three frames add 0.04, 0.08 and 0.12,
			// a total of 0.24. Pitch becomes minus half of atan2(groundY - flightY + startY,
			// airDistance + 20).
			if (groundY > flightY) {
				if (isPlayer) {
					fallSpeed += flightStep;
				} else {
					fallSpeed += descendStep;
				}
				flightY += fallSpeed;
				airDistance = distance - startDistance;
				smoothPitch = (-(float) Math.atan2(groundY - flightY
						+ startY, airDistance + 20.0F)) / 2.0F;

				if (shadow != null) {
					shadow.setVisibility(false);
				}
			}
			// Within 3 units of groundY, and once per arming of needsTrailReset, the camera target
			// moves to preset 5, bounceSpeed becomes 4 and timeStamp is zeroed.
			if (groundY - 3.0f <= flightY) {
				if (needsTrailReset) {
					targetOffset.set(offsetPresets[5][0],
							offsetPresets[5][1], offsetPresets[5][2]);
					bounceSpeed = 4.0F;
					timeStamp = 0L;
					needsTrailReset = false;
				}
			}
			// Touchdown ends the flight. Any spin angle moves into recoverSpin so the turn
			// finishes on the ground, and the shadow shows again.
			if (groundY <= flightY) {
				airborne = false;
				recoverSpin = spinAngle;
				spinAngle = 0.0f;
				if (shadow != null) {
					shadow.setVisibility(true);
				}
			}
		}

		// While the shared override is on, it forces preset 0 every frame. updateDistance clears
		// it on a lap wrap.
		if (RandomUtil.cameraOverride) {
			this.targetOffset.set(this.offsetPresets[0][0],
					this.offsetPresets[0][1], this.offsetPresets[0][2]);
		}
		// The rotation is rebuilt every frame. Non-player cars tilt by the smoothed pitch, and
		// every car turns by 3π/2 minus smoothYaw.
		clearRotation();
		if (!isPlayer) {
			rotateX(-smoothPitch);
		}

		rotateY((float) (Math.PI / 2 - this.smoothYaw + Math.PI));

		// Adding the negated current translation brings the object back to the origin, so the
		// translate below places it at an absolute position.
		getTranslation(this.tempTranslation);
		this.tempTranslation.scalarMul(-1.0f);

		translate(this.tempTranslation);

		// The player is drawn 0.05 lower and uses flightY in the air. Held items sit 1 lower and
		// ignore flight height.
		if (isPlayer) {
			if (airborne) {
				translate(position.x, flightY - 0.05f, position.z);
			} else {
				translate(position.x, position.y - 0.05f, position.z);
			}
		} else {
			if (isHeld) {
				translate(position.x, position.y - 1.0f, position.z);
			} else {
				if (airborne) {
					translate(position.x, flightY, position.z);
				} else {
					translate(position.x, position.y, position.z);
				}
			}
		}
		if (followCamera) {
			// Each frame x moves 2.5% toward the target and y and roll 3%. For example, x at 2.5
			// with a target of 4.5 becomes 2.55 after one frame.
			if (!this.smoothOffset.equals(this.targetOffset)) {
				float offsetX = ((this.smoothOffset.x * 0.975f) + (this.targetOffset.x * 0.025f));
				float offsetY = ((this.smoothOffset.y * 0.97f) + (this.targetOffset.y * 0.03f));
				float roll = ((this.smoothOffset.z * 0.97f) + (this.targetOffset.z * 0.03f));
				this.smoothOffset.set(offsetX, offsetY, roll);
			}
			RandomUtil.followCamera(RaceScene.camera, this, this.smoothOffset);
			cameraYaw = (float) (Math.PI / 2 - this.smoothYaw + Math.PI);
			// In both steer modes steerDirection moves steerAngle 2 degrees per frame, and more
			// than 5 degrees counts as steering.
			if (GameConfig.steerMode == 0) {
				if (RaceScene.steerDirection == -1) {
					RaceScene.steerAngle -= 2.0F;
				} else if (RaceScene.steerDirection == 1) {
					RaceScene.steerAngle += 2.0F;
				}

				if (Math.abs(RaceScene.steerAngle) > 5.0F) {
					RaceScene.isSteering = true;
				} else {
					RaceScene.isSteering = false;
				}
			} else if (GameConfig.steerMode == 1) {
				if (RaceScene.steerDirection == -1) {
					RaceScene.steerAngle -= 2.0F;
				} else if (RaceScene.steerDirection == 1) {
					RaceScene.steerAngle += 2.0F;
				}

				if (Math.abs(RaceScene.steerAngle) > 5.0F) {
					RaceScene.isSteering = true;
				} else {
					RaceScene.isSteering = false;
				}
			}

			// In the air, or while a recovery spin runs, steering is cancelled, so steer input
			// neither turns the car nor rolls the camera.
			if (this.airborne || recoverSpin != 0.0F) {
				RaceScene.steerAngle = 0.0f;
				RaceScene.isSteering = false;
			}
			// steerSpeed is steerAngle limited to plus or minus 55 degrees and converted to
			// radians. For example, steerAngle 60 gives about 0.96.
			if (RaceScene.steerAngle > 55.0f) {
				RaceScene.steerSpeed = MathUtil.toRadians(55.0f);
			} else if (RaceScene.steerAngle < -55.0f) {
				RaceScene.steerSpeed = MathUtil.toRadians(-55.0f);
			} else {
				RaceScene.steerSpeed = MathUtil.toRadians(RaceScene.steerAngle);
			}
			// One spin per jump. Within the first 60 units of flight, a steer command starts an
			// 18-degree turn in steerDirection, unless a boost from modes 0 or 3 has set
			// barrierActive.
			if (this.airborne && this.canSpin && this.airDistance < 60.0f
					&& RaceScene.hasSteerCommand && !RaceScene.barrierActive) {
				this.spinDir = RaceScene.steerDirection;
				this.spinAngle += this.spinDir * 18.0F;
				this.canSpin = false;
			}

			// Four rotation cases, checked in order: steering, spinning, finishing a recovery
			// spin, and neutral. Steering shrinks heading by 10% per frame and eases steerLag 30%
			// toward steerSpeed; the neutral case eases it 20%. In steer mode 1 the camera rolls
			// by preset 3's roll times the negated steerDirection.
			if (RaceScene.isSteering) {
				this.heading = this.heading * 0.9f + 0.0f;
				this.steerLag = (this.steerLag * 0.7f)
						+ (RaceScene.steerSpeed * 0.3f);
				clearRotation();
				rotateX(-smoothPitch);
				rotateY(cameraYaw);
				rotateY(this.steerLag);
				if (GameConfig.steerMode == 1) {
					this.targetOffset
							.set(this.offsetPresets[3][0],
									this.offsetPresets[3][1],
									(-this.offsetPresets[3][2])
											* RaceScene.steerDirection);
				}
			} else if (this.spinAngle != 0.0f) {
				// spinAngle keeps growing by 18 degrees per frame until landing moves it into
				// recoverSpin.
				clearRotation();
				rotateY(cameraYaw);
				rotateY(this.spinAngle / 57.3f);
				this.spinAngle += this.spinDir * 18.0F;
			} else if (this.recoverSpin != 0.0f) {
				// Spins always change in 18-degree steps and 360 is a multiple of 18, so the
				// recovery reaches a full turn. For example, a spin of 90 with spinDir 1 ends
				// after 15 more frames.
				this.recoverSpin += this.spinDir * 18.0F;
				// A full turn ends the recovery spin
				if (this.recoverSpin % 360.0f == 0.0f) {
					this.recoverSpin = 0.0f;
				}
				clearRotation();
				rotateY(cameraYaw);
				rotateY(this.recoverSpin / 57.3f);
			} else {
				this.steerLag = ((this.steerLag * 0.8f) + (RaceScene.steerSpeed * 0.2f));
				clearRotation();
				rotateX(-smoothPitch);
				rotateY(cameraYaw);
				rotateY(this.steerLag);
			}
		}
		// Stored for the next blend. prevPitch keeps the smoothed pitch, while prevYaw keeps the
		// raw yaw.
		prevPitch = smoothPitch;
		prevYaw = yaw;
		// Distance is the end of the previous segment plus whole laps plus the offset into the
		// current segment. For example, with segment 4 ending at 120, lapCounter 1, totalLength
		// 1000 and trackOffset 3, distance is 1123 and localDistance is 123.
		this.distance = (this.segmentIndex > 0 ? (this.track
				.get(this.segmentIndex - 1)).endDistance
				: firstSegmentStart)
				+ this.lapCounter * this.track.totalLength
				+ this.trackOffset;

		this.localDistance = this.distance % this.track.totalLength;
	}

	public final int getVisualMode() {
		return visualMode;
	}

	public final int getEffectType() {
		return effectType;
	}

	public final TrackRunner getLastSprite() {
		return lastSprite;
	}

	public final float getShieldScale() {
		return shieldScale;
	}

	/**
	 * Turns the stored durations into absolute end times from RaceScene.currentTime: glowEndTime
	 * from hideTime, fadeEndTime from appearTime and guardEndTime from expireTime.
	 */
	public final void startTimers() {
		this.glowEndTime = RaceScene.currentTime + this.hideTime;
		this.fadeEndTime = RaceScene.currentTime + this.appearTime;
		this.guardEndTime = RaceScene.currentTime + this.expireTime;
	}

	public final int getSectionId() {
		return sectionId;
	}

	public final int getBoostEffect() {
		return boostEffect;
	}

	public final int getLapCount() {
		return lapCount;
	}

	public final int getMaxDistance() {
		return maxDistance;
	}

	public final int getCooldown() {
		return cooldown;
	}

	public final int getBoostDuration() {
		return boostDuration;
	}

	/**
	 * Prepares the mesh for rendering in jPCT order: compress, build, then strip. Mesh edits
	 * belong before this call.
	 */
	public final void finishMesh() {
		getMesh().compress();

		build(true);
		strip();
	}

	public final TrackRunner getPartner() {
		return partner;
	}

	public final boolean isActive() {
		return isActive;
	}

	/**
	 * Places this car a random number of segments ahead of the player. Adding pointCount before
	 * the % keeps the index in range. For example, player 990, count 1000 and 50 ahead give
	 * segment 40.
	 */
	public final void respawn() {
		if (RaceScene.getSubMode() == 7) {
			clearTranslation();
			clearRotation();

			// In sub mode 7, autoRace with at most 5 hits respawns 40-60 segments ahead and
			// visible. Otherwise the car and all car markers are hidden and it is parked at
			// segment 0.
			if (RaceScene.autoRace && RaceScreen.hitCount <= 5) {
				setAllVisible(true);
				for (int i = 0; i < RaceScene.carMarkers.length; i++) {
					RaceScene.carMarkers[i].setVisibility(true);
				}

				this.segmentIndex = (RaceScene.playerCar.segmentIndex
						+ RandomUtil.randomInt(40, 60) * 1 + RaceScene.playerCar.track.pointCount)
						% RaceScene.playerCar.track.pointCount;
				if (RandomUtil.randomBoolean()) {
					this.lateralOffset = RandomUtil.randomInt(0, 10);
				} else {
					this.lateralOffset = -RandomUtil.randomInt(0, 10);
				}
			} else {
				setAllVisible(false);
				for (int i = 0; i < RaceScene.carMarkers.length; i++) {
					RaceScene.carMarkers[i].setVisibility(false);
				}

				this.segmentIndex = 0;
				this.lateralOffset = 50.0f;
			}

			// Sub mode 7 picks a fresh speed of 0.6-1.0 whether the car was shown or parked. It
			// sets maxSpeed and baseSpeed together, so no boost carries over.
			this.baseSpeed = this.maxSpeed = RandomUtil.randomFloat(0.6f, 1.0f);
		} else {
			clearTranslation();
			clearRotation();
			int playerSegment = RaceScene.playerCar.segmentIndex;
			int randomIndex = 0;
			// Outside sub mode 7, adding pointCount before % keeps the index in range. Sub mode 6
			// uses randomInt(40, 60) segments ahead, sub mode 3 uses randomInt(20, 40) times 2,
			// and other modes use randomInt(20, 40) times 4. For example, a roll of 30 in another
			// mode places the car 120 segments ahead.
			if (RaceScene.getSubMode() == 6) {
				randomIndex = (RandomUtil.randomInt(40, 60) * 1 + playerSegment + RaceScene.playerCar.track.pointCount)
						% RaceScene.playerCar.track.pointCount;
			} else if (RaceScene.getSubMode() == 3) {
				randomIndex = (RandomUtil.randomInt(20, 40) * 2 + playerSegment + RaceScene.playerCar.track.pointCount)
						% RaceScene.playerCar.track.pointCount;
			} else {
				randomIndex = (RandomUtil.randomInt(20, 40) * 4 + playerSegment + RaceScene.playerCar.track.pointCount)
						% RaceScene.playerCar.track.pointCount;
			}
			// In sub modes 3 and 6, when raceInfo has nonzero section and track ids, those ids
			// bound the random roll instead, and the roll is doubled.
			if ((RaceScene.getSubMode() == 3 || RaceScene.getSubMode() == 6)
					&& RaceScene.raceInfo != null
					&& RaceScene.raceInfo.getSectionId() != 0
					&& RaceScene.raceInfo.getTrackId() != 0) {
				randomIndex = (RandomUtil.randomInt(RaceScene.raceInfo.getSectionId(),
						RaceScene.raceInfo.getTrackId()) * 2 + playerSegment + RaceScene.playerCar.track.pointCount)
						% RaceScene.playerCar.track.pointCount;
			}
			this.segmentIndex = randomIndex;
			if (RandomUtil.randomBoolean()) {
				this.lateralOffset = RandomUtil.randomInt(0, 10);
			} else {
				this.lateralOffset = -RandomUtil.randomInt(0, 10);
			}
			float max;
			// Sub mode 1 allows speeds up to 1.6; other modes allow up to 1.5. maxSpeed and
			// baseSpeed are both reset.
			if (RaceScene.getSubMode() == 1) {
				max = RandomUtil.randomFloat(0.8f, 1.6f);
			} else {
				max = RandomUtil.randomFloat(0.8f, 1.5f);
			}
			maxSpeed = max;
			baseSpeed = max;
		}
	}

	public final int getBoost() {
		return boost;
	}

	public final int getSpeedLimit() {
		return speedLimit;
	}

	public final float getBaseScale() {
		return baseScale;
	}

	public final int getMissileLevel() {
		return missileLevel;
	}

	public final int getDashLevel() {
		return dashLevel;
	}

	public final void turnAside() {
		rotateY(MathUtil.toRadians(50.0f));
	}

	public final int getBlinkTime() {
		return blinkTime;
	}

	public final int getDashTime() {
		return dashTime;
	}

	public final int getJumpTime() {
		return jumpTime;
	}

	public final float getTurnBoost() {
		return turnBoost;
	}

	public final Long getAppearTime() {
		return appearTime;
	}

	public final void clearFadeTimer(float value) {
		this.fadeTimer = 0.0f;
	}

	/**
	 * Advances by step along the current heading: cos gives the forward part and sin the sideways
	 * part. Forward advance is at least minStep. For example, step 1.0 at heading 0.3927 adds
	 * 0.924 to trackOffset and 0.383 to lateralOffset.
	 */
	public final void updateDistance(float step, float sideMove) {
		this.reachedEdge = false;
		TrackPoint currentSegment = this.track
				.get(this.segmentIndex);
		this.segmentPosition = currentSegment.position;
		float cos = (float) Math.cos(this.heading);
		float sin = (float) Math.sin(this.heading);
		float moveX = step * cos;
		float moveY = step * sin;
		this.minStep = 0.8f * step;
		this.trackOffset = (moveX < this.minStep ? this.minStep : moveX) + this.trackOffset;
		currentSegment.lengthAt(-this.lateralOffset,
				this.track.halfWidth);
		this.lateralOffset += moveY;
		// For example, halfWidth 10 keeps lateralOffset within -9.9 to 9.9. Hitting either bound
		// flags reachedEdge, but only on the ground.
		if (this.lateralOffset <= 0.1F - this.track.halfWidth) {
			if (!airborne) {
				this.reachedEdge = true;
			}
			this.lateralOffset = 0.1F - this.track.halfWidth;
		} else if (this.lateralOffset >= this.track.halfWidth - 0.1F) {
			if (!airborne) {
				this.reachedEdge = true;
			}
			this.lateralOffset = this.track.halfWidth - 0.1F;
		}

		// Challenge mode ignores the bonus value except for telling 1 from the rest. It pays
		// 75-125 or 900-1000 points scaled by 1 + bountyBonusRate. For example, a roll of 100 with
		// bountyBonusRate 0.4 pays 140.
		if (!RaceScene.inGame) {
			// Pickups are checked only while RaceScene.inGame is false and a coin stage exists.
			// Any positive result flashes both shared glows, plays the coin sound and adds points.
			Stage stage = RaceScene.coinStage;
			if (stage != null) {
				int bonus = stage.collectPickups(this);
				if (bonus > 0) {
					if (glowA != null) {
						glowA.startPulse(0.5f, 1.4f, 0.3f, 0, 256);
						glowA.setGrowRate(1.2f);
						glowA.rotateZ(RandomUtil.randomFloat(-3.14f, 3.14f));
					}
					if (glowB != null) {
						glowB.startPulse(0.5f, 1.4f, 0.2f, 0, 256);
						glowB.rotateZ(RandomUtil.randomFloat(-3.14f, 3.14f));
						glowB.setGrowRate(1.2f);
					}
					EventSender.play(SoundManager.COIN,
							Long.valueOf(20L));

					if (RaceScene.getMode() == RaceScene.MODE_CHALLENGE) {
						if (bonus == 1) {
							RaceScene
									.addBonus((int) ((RandomUtil.randomInt(75, 125)) * (1.0f + RaceScene.bountyBonusRate)));
						} else {
							RaceScene
									.addBonus((int) ((RandomUtil.randomInt(900, 1000)) * (1.0f + RaceScene.bountyBonusRate)));
						}
					} else {
						RaceScene.addBonus(bonus);
					}
				}
			}
		}
		// The pose comes from the current segment. Yaw adds the heading to the segment angle, with
		// forwardScale stretching the forward part, and pitch comes from the segment slope.
		this.position = currentSegment.pointAt(this.trackOffset,
				-this.lateralOffset);
		this.yaw = MathUtil.normalizeAngle(((float) Math.atan2(sin,
				(currentSegment.forwardScale * cos)))
				+ currentSegment.angle);
		this.pitch = MathUtil
				.normalizeAngle((float) Math.asin(currentSegment.slopeSin));

		// Called before the segment loop, so the pose and distance still use the current segment
		// while trackOffset may run past its length.
		updateAnimation(true);
		float length = currentSegment.lengthAt(
				-this.lateralOffset,
				this.track.halfWidth);
		// The loop lets one step cross several segments. Reaching pointCount - endItemIndex
		// wraps to segment 0, counts a lap and re-arms the jump, the fall state and the camera
		// override.
		while (this.trackOffset > length) {
			this.trackOffset -= length;
			this.segmentIndex++;
			if (this.segmentIndex >= this.track.pointCount - endItemIndex) {
				this.lapCounter++;
				this.needsTrailReset = true;
				RandomUtil.cameraOverride = false;
				this.hasLanded = false;
				fallSpeed = 0.0f;
				airDistance = 0.0f;
				this.lapIndex = this.lapCounter;
				this.segmentIndex = 0;

				if (this.lapCounter < 100) {
					float savedOffset = this.trackOffset;
					Math.cos(this.heading);
					Math.sin(this.heading);
					currentSegment.lengthAt(
							-this.lateralOffset, this.track.halfWidth);
				}
			}
			// Entering a new segment, heading drops by the change in segment angle so the car
			// keeps its world direction; 2π is added first when the new angle is negative. It is
			// then clamped to π/8 either way. For example, going from angle 0.10 to 0.15 turns
			// heading 0.20 into 0.15.
			float previousAngle = currentSegment.angle;

			currentSegment = this.track
					.get(this.segmentIndex);

			length = currentSegment.lengthAt(
					-this.lateralOffset,
					this.track.halfWidth);
			float angleChange = currentSegment.angle - previousAngle;
			if (currentSegment.angle < 0.0f) {
				angleChange += 6.283186F;
			}
			this.heading -= angleChange;
			this.heading = MathUtil.normalizeAngle(this.heading);
			if (this.heading > 0.392699f) {
				this.heading = 0.392699f;
			} else if (this.heading < -0.392699f) {
				this.heading = -0.392699f;
			}
		}
		// The shared glows advance once per call, so they tick once for each car that calls
		// updateDistance.
		if (glowA != null) {
			glowA.tick();
		}
		if (glowB != null) {
			glowB.tick();
		}
	}

	public final void move(float x, float y, float z) {
		super.translate(0.0F, y, z);
	}

	/**
	 * boost is clamped to 0-10, and both speeds become baseScale times (1 + 0.05 * boost). For
	 * example, boost 8 plus 5 is capped at 10, and baseScale 1.2 then gives 1.8. Any item
	 * multiplier on maxSpeed is replaced.
	 */
	public final void addBoost(int amount) {
		int capped = 10;
		int sum = this.boost + amount;
		if (sum <= 10) {
			capped = sum;
		}
		this.boost = capped < 0 ? 0 : capped;
		this.maxSpeed = this.baseScale * (this.boost * 0.05f + 1.0f);
		this.baseSpeed = this.baseScale * (this.boost * 0.05f + 1.0f);
	}

	/**
	 * Applies an item effect: 0-3 speed boosts, 4-7 shields, 8 missile,
	 * 9 stone hit, 11 lightning hit, 13 bonus multiplier.
	 *
	 * @param mode
	 *            effect type
	 * @param duration
	 *            effect duration in milliseconds
	 */
	public final void triggerEffect(int mode, int duration) {
		if (mode == 0
				|| mode == 1
				|| mode == 2
				|| mode == 3) {
			if (mode == 0) {
				if (isPlayer) {
					EventSender.play(SoundManager.BOOST);
					targetOffset.set(offsetPresets[4][0], offsetPresets[4][1],
							offsetPresets[4][2]);
				}
				// Item multipliers scale baseSpeed into maxSpeed only. The actual speed is capped
				// later through setSpeedClamped.
				this.maxSpeed = (this.baseSpeed * 1.3f);
				// barrierActive blocks the mid-air spin in updateAnimation. Modes 0 and 3 stop the
				// event listener, while modes 1 and 2 start it with 3.
				RaceScene.barrierActive = true;

				if (this.eventListener != null) {
					this.eventListener.stop();
				}
			} else if (mode == 2) {
				if (isPlayer) {
					targetOffset.set(offsetPresets[1][0], offsetPresets[1][1],
							offsetPresets[1][2]);
					EventSender.play(SoundManager.BOOST_SHORT);
				}
				landed = true;
				this.maxSpeed = (this.baseSpeed * 1.2f);

				if (this.eventListener != null) {
					this.eventListener.start(3);
				}
			} else if (mode == 1) {
				if (isPlayer) {
					targetOffset.set(offsetPresets[2][0], offsetPresets[2][1],
							offsetPresets[2][2]);
					EventSender.play(SoundManager.BOOST_SHORT);
				}
				landed = true;
				this.maxSpeed = (this.baseSpeed * 1.5f);

				if (this.eventListener != null) {
					this.eventListener.start(3);
				}
			} else if (mode == 3) {
				if (isPlayer) {
					targetOffset.set(offsetPresets[4][0], offsetPresets[4][1],
							offsetPresets[4][2]);
					EventSender.play(SoundManager.BOOST);
					isSpecialJump = true;
				}
				RaceScene.barrierActive = true;

				if (this.eventListener != null) {
					this.eventListener.stop();
				}

				this.maxSpeed = (this.baseSpeed * 1.3f);
			}

			// Shared tail for modes 0-3. boostSprite must already be set. It is shown, its
			// animation restarts, and it ends duration after now.
			this.boostSprite.setVisibility(true);
			this.boostSprite.fadeTimer = 0.0f;
			this.boostSprite.effectEnd = RaceScene.currentTime + duration;
			if (isPlayer) {
				Logger2.warn("ttime", boostSprite.effectEnd + "--"
						+ RaceScene.currentTime + "::" + duration);
			}
		} else if (mode == 4 || mode == 5 || mode == 6 || mode == 7) {
			// Every shield call clones a new mesh, from itemModels[3] for modes 4-5 or cars[1] for
			// modes 6-7. The CarModelManager is created lazily on first use, and the new clone replaces
			// the shieldSprite reference.
			if (mode != 6 && mode != 7) {
				if (CarModelManager.instance == null) {
					CarModelManager.instance = new CarModelManager();
				}

				shieldSprite = new TrackRunner(
						CarModelManager.instance.itemModels[3].cloneObject(),
						GameConfig.defaultType, "baohu");
				shieldSprite.shieldScale = 0.08F;
			} else {
				if (CarModelManager.instance == null) {
					CarModelManager.instance = new CarModelManager();
				}

				shieldSprite = new TrackRunner(
						CarModelManager.instance.cars[1].cloneObject(),
						GameConfig.defaultType, "baohu1");
				shieldSprite.shieldScale = 0.08F;
			}
			// Each mode tints the new shield with its own RGB value.
			this.shieldSprite.clearAdditionalColor();
			if (mode == 4) {
				this.shieldSprite.setAdditionalColor(new RGBColor(208, 208, 208));
			} else if (mode == 5) {
				this.shieldSprite.setAdditionalColor(new RGBColor(238, 94, 255));
			} else if (mode == 6) {
				shieldSprite.setAdditionalColor(RGBColor.WHITE);
			} else if (mode == 7) {
				shieldSprite.setAdditionalColor(new RGBColor(255, 94, 136));
			}
			// Built the same way as finishMesh before entering the world. Transparency mode 1 is
			// additive.
			shieldSprite.getMesh().compress();
			shieldSprite.build(true);
			shieldSprite.strip();

			// The shield enters the world and becomes a child of this car, so it follows the car's
			// transform.
			RaceScene.world.addObject(shieldSprite);

			shieldSprite.setTransparencyMode(1);
			this.addChild(shieldSprite);

			shieldSprite.fadeTimer = 0.0f;
			shieldSprite.visualMode = 1;
			guarded = true;
			if (isPlayer || !offscreen) {
				EventSender.play(SoundManager.GUARD);
			}
			shieldSprite.setVisibility(true);
			shieldSprite.effectEnd = RaceScene.currentTime + duration;
			if (isPlayer) {
				Log.w("Guardtime", "" + (RaceScene.currentTime + duration));
			}
		} else if (mode == 8 || mode == 9 || mode == 10 || mode == 11) {
			// Mode 10 is handled as mode 11.
			if (mode == 10) {
				mode = 11;
			}
			// The missile lives 10 s from the car's transformed centre and copies its segment and
			// lateral offset. Its maxSpeed and speed both become missileSpeed from
			// applyMissileLevel.
			if (mode == 8) {
				this.missileSprite.effectEnd = RaceScene.currentTime + 10000L;

				this.missileSprite.isHeld = true;
				this.missileSprite.clearRotation();
				this.missileSprite.clearTranslation();
				this.missileSprite.setVisibility(true);
				this.missileSprite.translate(this.getTransformedCenter());
				missileSprite.segmentIndex = segmentIndex;
				savedLateralOffset = lateralOffset;

				// The tint follows the level of item 0 from ItemManager: 5-8, 9-12, 13 and up, and
				// below 5 each get their own RGB value.
				int level = ItemManager.getInstance()
						.getItem(0).getLevel();
				if (level >= 5 && level <= 8) {
					this.missileSprite.setAdditionalColor(new RGBColor(0, 0, 255));
				} else if (level >= 9 && level <= 12) {
					this.missileSprite.setAdditionalColor(new RGBColor(255, 0, 0));
				} else if (level >= 13) {
					this.missileSprite
							.setAdditionalColor(new RGBColor(238, 94, 255));
				} else {
					this.missileSprite.setAdditionalColor(new RGBColor(255, 255, 255));
				}
				this.missileSprite.maxSpeed = missileSpeed;

				// maxSpeed was just set to missileSpeed, so speed ends up equal to missileSpeed.
				this.missileSprite.speed = (missileSpeed > missileSprite.maxSpeed ? missileSprite.maxSpeed
						: missileSpeed);
				if ((isPlayer) || (!offscreen)) {
					if (GameConfig.soundOn) {
						EventSender.play(SoundManager.MISSILE, 0.5F, 0,
								Long.valueOf(0L));
					}
				}
			} else if (mode == 9) {
				// Each stone hit clones a new red-tinted sprite that lasts 3000 from now and gets
				// effectType 3. carPool is re-sorted after it is added.
				if (CarModelManager.instance == null) {
					CarModelManager.instance = new CarModelManager();
				}
				this.hurtSprite = new TrackRunner(
						CarModelManager.instance.itemModels[2]
								.cloneObject(), GameConfig.defaultType, "HURT_STONE");

				this.hurtSprite.setAdditionalColor(125, 0, 0);
				this.hurtSprite.getMesh().compress();
				this.hurtSprite.build(true);
				this.hurtSprite.strip();

				RaceScene.world.addObject(this.hurtSprite);
				this.addChild(this.hurtSprite);

				this.hurtSprite.fadeTimer = 0.0f;
				this.hurtSprite.setVisibility(true);
				this.hurtSprite.effectEnd = RaceScene.currentTime + 3000L;
				RaceScene.carPool.sortObjects();

				this.hurtSprite.effectType = 3;

				if ((!isPlayer) && offscreen || !GameConfig.soundOn) {
				}
			} else if (mode == 11) {
				// Clears the current hurtSprite before replacing it, so a hurt sprite must already
				// exist. The new one lasts duration and gets effectType 0.
				this.hurtSprite.clearObject();
				if (CarModelManager.instance == null) {
					CarModelManager.instance = new CarModelManager();
				}
				this.hurtSprite = new TrackRunner(
						CarModelManager.instance.itemModels[2]
								.cloneObject(), GameConfig.defaultType, "HURT_FLASH");

				this.hurtSprite.setAdditionalColor(255, 0, 0);
				this.hurtSprite.getMesh().compress();
				this.hurtSprite.build(true);
				this.hurtSprite.strip();

				RaceScene.world.addObject(this.hurtSprite);
				this.addChild(this.hurtSprite);

				this.hurtSprite.fadeTimer = 0.0f;
				this.hurtSprite.setVisibility(true);
				this.hurtSprite.effectEnd = RaceScene.currentTime + duration;

				this.hurtSprite.effectType = 0;

				if (isPlayer || !offscreen) {
					boolean soundOn = GameConfig.soundOn;
				}

				// If the player is within this car's lightning reach, a banner is scheduled after bannerDelay.
				ArrayList carsInRange = RaceScene.carPool
						.findNeighbors(this);

				if (carsInRange != null) {
					for (int i = 0; i < carsInRange.size(); i++) {
						if (((TrackRunner) carsInRange.get(i)).equals(
								RaceScene.playerCar)) {
							RaceScene.bottomBannerImage = "tsh_shandianyujing";
							RaceScene.bottomBannerEndTime = RaceScene.currentTime
									+ RaceScene.bannerDelay;
						}
					}
				}
			}
		} else if (mode == 13) {
			// lastHitTime becomes an absolute end time. Each call raises bountyBonusRate by 0.2, adding
			// 20% to later challenge pickup bonuses.
			this.lastHitTime = RaceScene.currentTime + duration;
			RaceScene.bountyBonusRate += 0.2f;
		}
	}

	public final void clearCachedMesh(Object3D object3D) {
		this.cachedMesh = null;
	}

	public final void moveBy(SimpleVector vector) {
		super.translate(vector);
	}

	/**
	 * Adds the shared glows only when createGlowSprites has made them.
	 */
	@Override
	public final void addEffectsToWorld(World world) {
		if (glowA != null) {
			world.addObject(glowA);
		}
		if (glowB != null) {
			world.addObject(glowB);
		}
	}

	public final void setHurtSprite(TrackRunner hurtSprite) {
		this.hurtSprite = hurtSprite;
	}

	public final void setEventListener(EventListenerHolder eventListener) {
		this.eventListener = eventListener;
	}

	public final void setAppearTime(Long appearTime) {
		this.appearTime = appearTime;
	}

	/**
	 * Requires all four wheels, the shadow and the chassis to be set. hideAll and showAll
	 * check for null instead.
	 */
	public final void setAllVisible(boolean visible) {
		setVisibility(visible);
		wheelLeftBottom.setVisibility(visible);
		wheelLeftTop.setVisibility(visible);
		wheelRightBottom.setVisibility(visible);
		wheelRightTop.setVisibility(visible);
		shadow.setVisibility(visible);
		chassis.setVisibility(visible);
	}

	/**
	 * Fade-out run: fadeTimer grows by 0.025 per call regardless of elapsedTime. From 0.3,
	 * transparency is 16 - 30 * t, which gives 7 at 0.3. Around 0.5, after about 20 calls, the
	 * object hides, transparency resets to 255, GameState.fadeActive is cleared and true is
	 * returned; every earlier call returns false.
	 */
	public final boolean update(float elapsedTime, int flag) {
		boolean isEffectActive = true;
		float nextFadeTimer = this.fadeTimer + 0.025f;

		this.animate(nextFadeTimer, 1);
		this.fadeTimer = nextFadeTimer;
		if (nextFadeTimer >= 0.3) {
			setTransparency((int) (16.0f - 30.0f * nextFadeTimer));
		}
		if (nextFadeTimer >= 0.5) {
			this.fadeTimer = 0.0f;
			this.setVisibility(false);
			this.setTransparency(255);
			GameState.fadeActive = false;
		} else {
			isEffectActive = false;
		}
		return isEffectActive;
	}

	/**
	 * Looping animation: fadeTimer accumulates dt, the fractional part drives animate and the
	 * whole part counts loops. Once the loop count exceeds upperBound, the object hides, the timer
	 * resets and true is returned. For example, dt 0.1 and upperBound 2 hide it when the total
	 * reaches 3.0.
	 */
	public final boolean update(float dt, int upperBound, int sequence) {
		boolean invisibleFlag = false;
		float raw = this.fadeTimer + dt;

		this.animate(raw - (int) raw, sequence);

		int loops = (int) raw / 1;

		this.fadeTimer = raw;

		if (loops > upperBound) {
			this.fadeTimer = 0.0f;
			this.setVisibility(false);

			invisibleFlag = true;
		}

		return invisibleFlag;
	}

	public final int getInvincibleTime() {
		return invincibleTime;
	}

	public final int getLightningLevel() {
		return lightningLevel;
	}

	public final Long getShieldEnd() {
		return shieldEnd;
	}

	/**
	 * Puts the car back at the track start on lap 0 with no speed, offset or heading. needsReset
	 * makes the next updateAnimation reseed flight and camera state. With positive forwardScale,
	 * yaw equals the first segment's angle.
	 */
	public final void resetToStart() {
		clearTranslation();
		clearRotation();
		this.position = new SimpleVector(this.track.startPoint);
		this.needsReset = true;

		TrackPoint segment = this.track.get(0);
		this.yaw = ((float) Math.atan2(0.0d, segment.forwardScale))
				+ segment.angle;
		this.pitch = (float) Math.asin(segment.slopeSin);
		this.heading = 0.0f;
		this.lapCounter = 0;
		this.segmentIndex = 0;
		this.trackOffset = 0.0f;
		this.lateralOffset = 0.0f;
		this.speed = 0.0f;
		if (glowA != null) {
			glowA.reset();
		}
		if (glowB != null) {
			glowB.reset();
		}
	}

	@Override
	public final void addCollisionListener(CollisionListener collisionListener) {
		super.addCollisionListener(collisionListener);
	}

	/**
	 * Only the player car makes the glows. They are set into the shared static fields and attached
	 * 4 units back along z as its children.
	 */
	public final void createGlowSprites() {
		if (this.isPlayer) {
			glowA = new GlowSprite(2.0f, 2.0f, 0.0f, -0.5f, 1.0f);
			glowA.loadTexture("effect_pick_gold_a.png");
			glowA.setTransparencyMode(1);
			glowA.translate(0.0f, 0.0f, -4.0f);
			addChild(glowA);

			glowB = new GlowSprite(4.0f, 4.0f, 0.0f, -0.5f, 1.01f);
			glowB.loadTexture("effect_pick_gold_b.png");
			glowB.setTransparencyMode(1);
			glowB.translate(0.0f, 0.0f, -4.0f);
			addChild(glowB);
		}
	}

	public final EventListenerHolder getEventListener() {
		return eventListener;
	}

	public final boolean isLanded() {
		return landed;
	}

	public final Long getHideTime() {
		return hideTime;
	}

	public final void setBaseSpeed(float baseSpeed) {
		this.baseSpeed = baseSpeed;
	}

	/**
	 * Variant where the caller gives the sideways offset directly; heading only scales the forward
	 * part. Yaw is the segment angle alone, heading may reach plus or minus π/2, and a lap wrap
	 * here leaves needsTrailReset and cameraOverride untouched. Knocked-out cars skip
	 * updateAnimation and run updateFlyOff in sub modes 3, 6 and 7 while visible.
	 */
	public final void updateDistanceAt(float step, float lateralOffset) {
		this.reachedEdge = false;
		TrackPoint currentSegment = this.track
				.get(this.segmentIndex);

		this.segmentPosition = currentSegment.position;

		float cos = (float) Math.cos(this.heading);
		Math.sin(this.heading);
		float moveX = cos * step;

		this.minStep = 0.8f * step;
		this.trackOffset = (moveX < this.minStep ? this.minStep : moveX) + this.trackOffset;

		currentSegment.lengthAt(-this.lateralOffset, this.track.halfWidth);
		this.lateralOffset = lateralOffset;

		if (this.lateralOffset <= 0.1F - this.track.halfWidth) {
			if (!airborne) {
				this.reachedEdge = true;
			}
			this.lateralOffset = 0.1F - this.track.halfWidth;
		} else if (this.lateralOffset >= this.track.halfWidth - 0.1F) {
			if (!airborne) {
				this.reachedEdge = true;
			}
			this.lateralOffset = this.track.halfWidth - 0.1F;
		}

		this.position = currentSegment.pointAt(this.trackOffset,
				-this.lateralOffset);
		this.yaw = MathUtil.normalizeAngle(currentSegment.angle);
		this.pitch = MathUtil
				.normalizeAngle((float) Math.asin(currentSegment.slopeSin));

		if (!isActive) {
			updateAnimation(false);
		}
		float length = currentSegment.lengthAt(-this.lateralOffset,
				this.track.halfWidth);
		while (this.trackOffset > length) {
			this.trackOffset -= length;
			this.segmentIndex++;
			if (this.segmentIndex >= this.track.pointCount - endItemIndex) {
				this.lapCounter++;
				this.hasLanded = false;
				fallSpeed = 0.0f;
				airDistance = 0.0f;

				this.lapIndex = this.lapCounter;
				this.segmentIndex = 0;
				if (this.lapCounter < 100) {
					float savedOffset = this.trackOffset;
					Math.cos(this.heading);
					Math.sin(this.heading);
					currentSegment.lengthAt(-this.lateralOffset,
							this.track.halfWidth);
				}
			}
			float previousAngle = currentSegment.angle;
			currentSegment = this.track
					.get(this.segmentIndex);
			length = currentSegment.lengthAt(-this.lateralOffset,
					this.track.halfWidth);
			float angleChange = currentSegment.angle - previousAngle;
			if (currentSegment.angle < 0.0f) {
				angleChange += 6.283186F;
			}
			this.heading -= angleChange;
			this.heading = MathUtil.normalizeAngle(this.heading);
			if (this.heading > 1.570796f) {
				this.heading = 1.570796f;
			} else if (this.heading < -1.570796f) {
				this.heading = -1.570796f;
			}
		}
		if (RaceScene.getSubMode() == 3 && this.isActive
				&& this.getVisibility()) {
			updateFlyOff();
		} else if (RaceScene.getSubMode() == 6 && this.isActive
				&& this.getVisibility()) {
			updateFlyOff();
		} else if (RaceScene.getSubMode() == 7 && this.isActive
				&& this.getVisibility()) {
			updateFlyOff();
		}
	}

	/**
	 * Walks from segment 0 using each segment's plain length, wrapping the index at pointCount.
	 * For example, segments of length 10 and startOffset 25 end on segment 2 with offset 5.
	 * Heading is zero, so cos is 1 and sin 0. lapCounter is left as it was.
	 */
	public final void setStartPosition(float startOffset, float lateralOffset,
			float unused) {
		this.trackOffset = 0.0f;
		this.segmentIndex = 0;
		this.distance = 0.0f;
		this.trackOffset = startOffset;
		this.lateralOffset = lateralOffset;
		this.heading = 0.0f;
		TrackPoint segment;
		for (segment = this.track.get(this.segmentIndex); this.trackOffset >= segment.length; segment = this.track
				.get(this.segmentIndex)) {
			this.trackOffset -= segment.length;
			this.segmentIndex++;
			if (this.segmentIndex >= this.track.pointCount) {
				this.segmentIndex -= this.track.pointCount;
			}
		}
		this.position = segment.pointAt(this.trackOffset, -lateralOffset);
		float cos = (float) Math.cos(0.0d);
		this.yaw = MathUtil.normalizeAngle(((float) Math.atan2(
				(float) Math.sin(0.0d), (segment.forwardScale * cos)))
				+ segment.angle);
		this.pitch = MathUtil
				.normalizeAngle((float) Math.asin((segment.slopeSin * cos)));
		updateAnimation(false);
	}

	public final void switchVisualMode(int value) {
		this.visualMode = 2;
	}

	/**
	 * Starts fly-off handling in updateDistanceAt on the next steps that meet its sub mode and
	 * visibility checks.
	 */
	public final void knockOut(int commandType, int triggerMode) {
		this.isActive = true;
		this.commandType = commandType;
		this.triggerMode = triggerMode;
	}

	public final void clearCachedMeshB(Object3D object3D) {
		this.cachedMeshB = null;
	}

	public final void addToWorld(World world) {
		world.addObject(this);
	}

	public final void setLeftSpark(TrackRunner leftSpark) {
		this.leftSpark = leftSpark;
	}

	public final void setHideTime(Long hideTime) {
		this.hideTime = hideTime;
	}

	public final void clearLanded(boolean value) {
		this.landed = false;
	}

	public final Long getExpireTime() {
		return expireTime;
	}

	public final void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public final void setEffectType(int effectType) {
		this.effectType = effectType;
	}

	public final void addChildMesh(Object3D child) {
		super.addChild(child);
	}

	/**
	 * The four wheels and the chassis must be set. The shadow is not added here.
	 */
	public final void addWithPartsToWorld(World world) {
		world.addObject(this);
		world.addObject(this.wheelLeftTop);
		world.addObject(this.wheelRightTop);
		world.addObject(this.wheelRightBottom);
		world.addObject(this.wheelLeftBottom);
		world.addObject(this.chassis);
	}

	public final void setRightSpark(TrackRunner rightSpark) {
		this.rightSpark = rightSpark;
	}

	public final void setExpireTime(Long expireTime) {
		this.expireTime = expireTime;
	}

	public final TrackRunner getHurtSprite() {
		return hurtSprite;
	}

	/**
	 * Caps from above only; values below maxSpeed, including negative ones, are kept.
	 */
	public final void setSpeedClamped(float currentSpeed) {
		this.speed = currentSpeed > this.maxSpeed ? this.maxSpeed : currentSpeed;
	}

	public final void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public final void setWheelLeftTop(TrackRunner sprite) {
		this.wheelLeftTop = sprite;
	}

	public final void setEffectEnd(Long effectEnd) {
		this.effectEnd = effectEnd;
	}

	public final TrackRunner getLeftSpark() {
		return leftSpark;
	}

	public final void setAcceleration(float acceleration) {
		this.acceleration = acceleration;
	}

	public final void setBoostEffect(int boostEffect) {
		this.boostEffect = boostEffect;
	}

	public final void setWheelRightTop(TrackRunner sprite) {
		this.wheelRightTop = sprite;
	}

	public final void setFadeEndTime(Long fadeEndTime) {
		this.fadeEndTime = fadeEndTime;
	}

	public final TrackRunner getRightSpark() {
		return rightSpark;
	}

	public final void setBaseScale(float baseScale) {
		this.baseScale = baseScale;
	}

	public final void setLapCount(int lapCount) {
		this.lapCount = lapCount;
	}

	public final void setWheelLeftBottom(TrackRunner sprite) {
		this.wheelLeftBottom = sprite;
	}

	public final void setGlowEndTime(Long glowEndTime) {
		this.glowEndTime = glowEndTime;
	}

	public final Long getEffectEnd() {
		return effectEnd;
	}

	public final void setAccel(float accel) {
		this.accel = accel;
	}

	public final void resetMaxDistance(int value) {
		this.maxDistance = 5000;
	}

	public final void setWheelRightBottom(TrackRunner sprite) {
		this.wheelRightBottom = sprite;
	}

	public final void setGuardEndTime(Long guardEndTime) {
		this.guardEndTime = guardEndTime;
	}

	public final int getDistance() {
		return (int) this.distance;
	}

	public final void setDrag(float drag) {
		this.drag = drag;
	}

	public final void setCooldown(int cooldown) {
		this.cooldown = cooldown;
	}

	public final void setChassis(TrackRunner sprite) {
		this.chassis = sprite;
	}

	public final void setShieldEnd(Long shieldEnd) {
		this.shieldEnd = shieldEnd;
	}

	public final int getLapIndex() {
		return this.lapIndex;
	}

	/**
	 * In steer mode 0, on the ground and with no recovery spin, heading moves by 2.5 times amount.
	 * Otherwise it moves by 1.5 times amount when no spin or recovery is running, or always in
	 * steer mode 1. Both branches clamp to π/8 and shift lateralOffset by 0.2 times amount. For
	 * example, amount 0.1 in the first branch adds 0.25 and 0.02.
	 */
	public final void steer(float amount) {
		if (!this.airborne && this.recoverSpin == 0.0f
				&& GameConfig.steerMode == 0) {
			this.heading += 2.5f * amount;
			if (this.heading > 0.392699f) {
				this.heading = 0.392699f;
			}
			if (this.heading < -0.392699f) {
				this.heading = -0.392699f;
			}
			this.lateralOffset += amount * 0.2f;
		} else if (this.spinAngle == 0.0f && this.recoverSpin == 0.0f
				|| GameConfig.steerMode == 1) {
			this.heading += 1.5f * amount;
			if (this.heading > 0.392699f) {
				this.heading = 0.392699f;
			}
			if (this.heading < -0.392699f) {
				this.heading = -0.392699f;
			}
			this.lateralOffset += amount * 0.2f;
		}
	}

	public final void setBoostDuration(int boostDuration) {
		this.boostDuration = boostDuration;
	}

	public final void setBoostSprite(TrackRunner sprite) {
		this.boostSprite = sprite;
	}

	public final TrackRunner getChassis() {
		return chassis;
	}

	/**
	 * Item 8 has no target. In PVP the target is whichever of the player and cars[0] is not this
	 * car. Otherwise carPool is sorted and its object at index 1 is returned.
	 */
	public final TrackRunner findTarget(int itemType) {
		TrackRunner trackRunner;
		if (itemType == 8) {
			trackRunner = null;
		} else if (RaceScene.getMode() == RaceScene.MODE_PVP) {
			trackRunner = equals(RaceScene.playerCar) ? RaceScene.cars[0] : RaceScene.playerCar;
		} else {
			RaceScene.carPool.sortObjects();
			trackRunner = RaceScene.carPool.getObject(1);
		}
		return trackRunner;
	}

	public final void setShadow(TrackRunner sprite) {
		this.shadow = sprite;
	}

	public final TrackRunner getWheelLeftTop() {
		return wheelLeftTop;
	}

	/**
	 * Tumbles the car sideways with MODE_NORMAL, so updateFlyOff counts it as destroyed and adds
	 * heat.
	 */
	public final void knockOutSideways(int value) {
		this.isActive = true;
		this.commandType = 2;
		this.triggerMode = MODE_NORMAL;
	}

	public final void setShield(TrackRunner sprite) {
		this.shieldSprite = sprite;
	}

	public final TrackRunner getWheelRightTop() {
		return wheelRightTop;
	}

	public final void clearBoost(int value) {
		this.boost = 0;
	}

	public final void setMissileSprite(TrackRunner sprite) {
		this.missileSprite = sprite;
	}

	public final TrackRunner getWheelLeftBottom() {
		return wheelLeftBottom;
	}

	/**
	 * Values above SteerControl.maxLevel are cut to it; lower ones are kept as given.
	 */
	public final void setSpeedLimit(int speedLimit) {
		this.speedLimit = speedLimit > SteerControl.maxLevel ? SteerControl.maxLevel
				: speedLimit;
	}

	public final void setLastSprite(TrackRunner sprite) {
		this.lastSprite = sprite;
	}

	public final TrackRunner getWheelRightBottom() {
		return wheelRightBottom;
	}

	public final void setStage(int stage) {
		this.stage = stage;
	}

	public final void setPartner(TrackRunner partner) {
		this.partner = partner;
	}

	public final float getBaseSpeed() {
		return baseSpeed;
	}

	public final void setLuck(int luck) {
		this.luck = luck;
	}

	public final TrackRunner getBoostSprite() {
		return boostSprite;
	}

	public final void setMissileLevel(int missileLevel) {
		this.missileLevel = missileLevel;
	}

	public final TrackRunner getShadow() {
		return shadow;
	}

	public final void setDashLevel(int dashLevel) {
		this.dashLevel = dashLevel;
	}

	public final TrackRunner getShield() {
		return shieldSprite;
	}

	/**
	 * Cooldown rises from 750 to 2000 and missile speed from 12 to 18 by level bands. For example, level 9
	 * gives 1500 and 16.
	 */
	public final void applyMissileLevel(int level) {
		// Levels 1 and below, including negatives, keep 750 and 12. Speed bands differ from
		// cooldown bands; for example, level 4 gives 1250 and 14.
		int cooldownValue = 750;
		int speedValue = 12;
		if (level >= 2 && level <= 5) {
			cooldownValue = 1250;
		} else if (level >= 6 && level <= 9) {
			cooldownValue = 1500;
		} else if (level >= 10 && level <= 13) {
			cooldownValue = 1750;
		} else if (level > 13) {
			cooldownValue = 2000;
		}
		if (level >= 4 && level <= 7) {
			speedValue = 14;
		} else if (level >= 8 && level <= 10) {
			speedValue = 16;
		} else if (level >= 11) {
			speedValue = 18;
		}
		this.cooldown = cooldownValue;
		this.missileSpeed = speedValue;
	}

	/**
	 * Hides the body, chassis, four wheels and shadow. Shield, boost, missile and hurt sprites are
	 * left as they are.
	 */
	public final void hideAll() {
		setVisibility(false);
		if (chassis != null)
			chassis.setVisibility(false);

		if (wheelLeftTop != null)
			wheelLeftTop.setVisibility(false);

		if (wheelLeftBottom != null)
			wheelLeftBottom.setVisibility(false);

		if (wheelRightBottom != null)
			wheelRightBottom.setVisibility(false);

		if (wheelRightTop != null)
			wheelRightTop.setVisibility(false);

		if (shadow != null)
			shadow.setVisibility(false);
	}

	/**
	 * Level 12 matches the 1.4 hitScale band first, so 1.5 applies from 13.
	 */
	public final void applyDashLevel(int level) {
		// Each value has its own bands. For example, level 7 gives fadeTime 3000, blinkTime 500,
		// sizeScale 1.4, hitScale 1.3 and shakeAmount 0.5.
		if (level > 0) {
			this.fadeTime = 3000;
		} else {
			this.fadeTime = 2000;
		}

		if (level >= 4) {
			this.blinkTime = 500;
		} else {
			this.blinkTime = 300;
		}
		if (level < 3) {
			this.sizeScale = 1.2f;
		} else if (level >= 3 && level <= 5) {
			this.sizeScale = 1.3f;
		} else if (level >= 6 && level <= 8) {
			this.sizeScale = 1.4f;
		} else if (level >= 9 && level <= 11) {
			this.sizeScale = 1.5f;
		} else if (level >= 12) {
			this.sizeScale = 1.6f;
		}
		if (level < 5) {
			this.hitScale = 1.2f;
		} else if (level >= 5 && level <= 9) {
			this.hitScale = 1.3f;
		} else if (level >= 10 && level <= 12) {
			this.hitScale = 1.4f;
		} else if (level >= 12) {
			this.hitScale = 1.5f;
		}
		if (level >= 2 && level <= 6) {
			this.shakeAmount = 0.2f;
		} else if (level >= 7) {
			this.shakeAmount = 0.5f;
		} else {
			this.shakeAmount = 0.0f;
		}
	}

	@Override
	public final void setScale(float scale) {
		// Zero and negative values are ignored. Positive ones go to scale, not to the superclass
		// setScale.
		if (scale > 0.0F) {
			scale(scale);
		}
	}

	@Override
	public final void setTexture(String name) {
		// Calls through when no name is stored yet or the name differs, so setting the same
		// texture again does nothing.
		if (textureName.equals("") || !textureName.equals(name)) {
			super.setTexture(name);
			textureName = name;
		}
	}

	public final void showAll() {
		setVisibility(true);
		if (chassis != null)
			chassis.setVisibility(true);

		if (wheelLeftTop != null)
			wheelLeftTop.setVisibility(true);

		if (wheelLeftBottom != null)
			wheelLeftBottom.setVisibility(true);

		if (wheelRightBottom != null)
			wheelRightBottom.setVisibility(true);

		if (wheelRightTop != null)
			wheelRightTop.setVisibility(true);

		if (shadow != null)
			shadow.setVisibility(true);
	}

	/**
	 * Each value has its own bands, and jumpTime always gets 500 more. For example, level 4 gives
	 * dashTime 600, jumpTime 1500, turnBoost 0.3 and invincibleTime 2000.
	 */
	public final void applyLightningLevel(int level) {
		if (level <= 0) {
			this.dashTime = 300;
		} else if (level > 0 && level <= 2) {
			this.dashTime = 450;
		} else if (level >= 3 && level <= 5) {
			this.dashTime = 600;
		} else if (level >= 6 && level <= 9) {
			this.dashTime = 750;
		} else if (level >= 10) {
			this.dashTime = 600;
		}
		if (level < 5) {
			this.jumpTime = 1000;
		} else if (level >= 5 && level <= 6) {
			this.jumpTime = 1200;
		} else if (level >= 7 && level <= 10) {
			this.jumpTime = 1500;
		} else if (level >= 11 && level <= 13) {
			this.jumpTime = 1800;
		} else if (level >= 14) {
			this.jumpTime = 2000;
		}
		this.jumpTime += 500;
		if (level < 2) {
			this.turnBoost = 0.0f;
		} else if (level >= 2 && level <= 7) {
			this.turnBoost = 0.3f;
		} else if (level >= 8) {
			this.turnBoost = 0.5f;
		}
		if (level < 2) {
			this.invincibleTime = 0;
		} else {
			this.invincibleTime = 2000;
		}
	}

	public final float getMaxSpeed() {
		return maxSpeed;
	}

	public final void setLightningLevel(int lightningLevel) {
		this.lightningLevel = lightningLevel;
	}

	public final float getSpeed() {
		return speed;
	}

	public final float getAcceleration() {
		return acceleration;
	}

	public final long getLastHitTime() {
		return lastHitTime;
	}

	public final TrackRunner getMissileSprite() {
		return missileSprite;
	}

	/**
	 * All four wheels must be set. Each call turns every wheel by -8 * speed degrees about X on
	 * top of its current rotation. For example, speed 1.5 turns them 12 degrees per call.
	 */
	public final void spinWheels() {
		wheelLeftTop.rotateX(MathUtil.toRadians(-speed * 8.0F));
		wheelRightTop.rotateX(MathUtil.toRadians(-speed * 8.0F));
		wheelLeftBottom.rotateX(MathUtil.toRadians(-speed * 8.0F));
		wheelRightBottom.rotateX(MathUtil.toRadians(-speed * 8.0F));
	}

}
