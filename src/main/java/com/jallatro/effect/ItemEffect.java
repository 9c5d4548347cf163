/*
 * Represents one track pickup in one of two shapes. The first is a strip of three clones of
 * RaceScene.boostObject with an arrow plane; the second is a single clone of a given model that
 * carries an item type. A strip is made by a constructor, turned with faceDirection, placed with
 * updatePosition or placeAt, then added with addToWorld. A single pickup uses setRotation,
 * placeSingle and addSingleToWorld. isNearTarget and isNearTrigger answer for non-fixed and fixed
 * strips, and getTypeIfNear answers for single models. An optional ChildEntry list lets
 * collectItem collect each node once until showChildren shows it again.
 */
package com.jallatro.effect;

import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.jallatro.effect2.TrackRunner;
import com.jallatro.log.Logger2;
import com.jallatro.race.RaceScene;
import com.jallatro.tools.RandomUtil;
import com.jallatro.tools.TrackPoint;

import java.util.ArrayList;

public final class ItemEffect {
	/**
	 * Collects every arrow plane made by addToWorld; it starts null and must be given a list
	 * before any strip is added.
	 */
	public static ArrayList planes = null;
	public static int MODE_SINGLE = 0;
	public static int MODE_DOUBLE = 1;
	public static int MODE_TRIPLE = 2;

	private float animTime = 0f;
	/**
	 * The three strip models; null for single-model pickups, so the strip methods must not be
	 * called on those.
	 */
	Object3D models[] = null;
	float angleY = 0;
	Object3D baseModel = null;
	Object3D lightModel = null;
	long timeStamp = 0;

	private int tickCount = 0;
	private int itemType = 0;
	private float speed = 0;
	private boolean active = false;
	private boolean hidden = false;
	public int segmentIndex = 0;

	TrackRunner gameObj = null;

	long spawnTime = RaceScene.currentTime;
	long expireTime = RaceScene.currentTime;
	/**
	 * Chooses the third model's texture and which strip proximity test answers.
	 */
	boolean isFixed = false;
	Object3D model = null;
	boolean collected = false;
	public int count = 0;

	/**
	 * ChildEntry elements; while it is null, collectItem, showChildren and animateChildren do
	 * nothing.
	 */
	ArrayList childList = null;

	public ItemEffect() {
		isFixed = true;
		models = new Object3D[3];
		models[0] = RaceScene.boostObject.cloneObject();
		models[1] = RaceScene.boostObject.cloneObject();
		models[2] = RaceScene.boostObject.cloneObject();
	}

	/**
	 * The argument is ignored; this constructor always builds a non-fixed strip.
	 */
	public ItemEffect(boolean isFixed) {
		this.isFixed = false;
		models = new Object3D[3];
		models[0] = RaceScene.boostObject.cloneObject();
		models[1] = RaceScene.boostObject.cloneObject();
		models[2] = RaceScene.boostObject.cloneObject();
	}

	/**
	 * The source model is cloned, so each pickup owns its own Object3D, while the strip array
	 * stays null.
	 */
	public ItemEffect(Object3D model, int type) {
		this.model = model.cloneObject();
		itemType = type;
	}

	public final int getType() {
		return itemType;
	}

	/**
	 * Clears and reapplies the Y rotation on the single model; strips are left untouched.
	 */
	public final void setRotation(float angleY) {
		if (model == null) {
		} else {
			model.clearRotation();
			this.angleY = angleY;
			model.rotateY(angleY);
		}
	}

	public final void setSegmentIndex(int segmentIndex) {
		this.segmentIndex = segmentIndex;
	}

	public final void updatePosition(SimpleVector vector) {
		// models[0] goes to the point chosen by randomInt(0, 4). That is index 6 or 2 of
		// pointsAround's result at radius 10 or 5, or vector itself.
		switch (RandomUtil.randomInt(0, 4)) {
		case 0:
			models[0].translate(RandomUtil.pointsAround(models[0], 10.0F, vector)[6]);
			break;
		case 1:
			models[0].translate(RandomUtil.pointsAround(models[0], 5.0F, vector)[6]);
			break;
		case 2:
			models[0].translate(RandomUtil.pointsAround(models[0], 5.0F, vector)[2]);
			break;
		case 3:
			models[0].translate(RandomUtil.pointsAround(models[0], 10.0F, vector)[2]);
			break;
		case 4:
			models[0].translate(vector);
			break;
			
		}
		// The other two models are placed from models[0]'s new position, so models[0] must be
		// moved first; radius 7 here, against 4 in placeAt, spreads them wider.
		models[1].translate(RandomUtil.pointsAroundSelf(models[0], 7.0F)[4]);
		models[2].translate(RandomUtil.pointsAroundSelf(models[0], 7.0F)[0]);
		models[0].setAdditionalColor(255, 255, 255);
		models[1].setAdditionalColor(255, 255, 255);
		models[2].setAdditionalColor(255, 255, 255);
		Logger2.warn(
				"POS",
				new StringBuilder("O的位置：")
						.append(models[0].getTransformedCenter())
						.append("1的位置：")
						.append(models[1].getTransformedCenter())
						.append("2的位置：")
						.append(models[2].getTransformedCenter()).toString());
	}

	/**
	 * Same layout as updatePosition, but the slot comes from i and slots 5 and 6 use radius 15;
	 * any other i leaves models[0] where it was.
	 */
	public final void placeAt(SimpleVector vector, int i) {
		switch (i) {
		case 0:
			models[0].translate(RandomUtil.pointsAround(models[0], 10.0F, vector)[6]);
			break;
		case 1:
			models[0].translate(RandomUtil.pointsAround(models[0], 5.0F, vector)[6]);
			break;
		case 2:
			models[0].translate(RandomUtil.pointsAround(models[0], 5.0F, vector)[2]);
			break;
		case 3:
			models[0].translate(RandomUtil.pointsAround(models[0], 10.0F, vector)[2]);
			break;
		case 4:
			models[0].translate(vector);
			break;
		case 5:
			models[0].translate(RandomUtil.pointsAround(models[0], 15.0F, vector)[6]);
			break;
		case 6:
			models[0].translate(RandomUtil.pointsAround(models[0], 15.0F, vector)[2]);
			break;
		}
		models[1].translate(RandomUtil.pointsAroundSelf(models[0], 4.0F)[4]);
		models[2].translate(RandomUtil.pointsAroundSelf(models[0], 4.0F)[0]);
		models[0].setAdditionalColor(255,255,255);
		models[1].setAdditionalColor(255,255,255);
		models[2].setAdditionalColor(255,255,255);
	}

	/**
	 * Must run after the models are placed, because the arrow's position is read from models[0]'s
	 * current center; only the third model's texture depends on isFixed.
	 */
	public final void addToWorld(World world) {
		for (int i = 0; i < 3; i++) {
			models[i].build();
			models[i].strip();
			world.addObject(models[i]);
			if (i != 2) {
				models[i].setTexture("it_jiasu");
			}
		}

		if (!isFixed) {
			models[2].setTexture("it_jiasu");
		} else {
			models[2].setTexture("it_jiasu_x");
		}

		// Billboard arrow shown above the first model
		Object3D arrow = Primitives.getPlane(1, 10f);
		arrow.setAdditionalColor(new RGBColor(255, 255, 255));
		arrow.setTexture("obj_jiantou");
		arrow.setTransparency(255);

		SimpleVector vec = models[0].getTransformedCenter();
		// Offset by 2 on y, and billboarded so the plane keeps facing the camera.
		arrow.translate(vec.x, vec.y - 2f, vec.z);
		arrow.setBillboarding(true);
		arrow.setScale(0.3f);
		planes.add(arrow);
		world.addObject(arrow);
	}

	/**
	 * Old rotation is cleared first so repeated calls do not stack; the heading is π/2 minus the
	 * point's angle, so angle 0 gives a quarter turn and π/2 gives none.
	 */
	public final void faceDirection(TrackPoint wayPoint) {
		for (int i = 0; i < 3; i++) {
			models[i].clearRotation();
		}
		models[0].rotateX(wayPoint.pitch);
		models[1].rotateX(wayPoint.pitch);
		models[2].rotateX(wayPoint.pitch);

		models[0].rotateY((float) (Math.PI / 2 - wayPoint.angle));
		models[1].rotateY((float) (Math.PI / 2 - wayPoint.angle));
		models[2].rotateY((float) (Math.PI / 2 - wayPoint.angle));
	}

	public final int getSegmentIndex() {
		return segmentIndex;
	}

	public final void placeSingle(SimpleVector vector, int index) {
		// jPCT translation is relative, so calling this twice moves the model twice.
		model.translate(vector);
		model.setAdditionalColor(255,255,255);
	}

	public final void addSingleToWorld(World world) {
		world.addObject(model);
	}

	/**
	 * True when any of the three models is within 6 units of vec; fixed strips always answer
	 * false.
	 */
	public final boolean isNearTarget(SimpleVector vec) {
		boolean isNear = false;

		if (isFixed) {
		} else if (models == null || models[2] == null) {
		} else {
			if (models[0] == null || models == null || models[1] == null) {
			} else {
				if (vec.distance(models[0].getTransformedCenter()) < 6F) {
					isNear = true;
				} else {
					if (this.models[2] == null) {

					} else {
						if (vec.distance(models[2].getTransformedCenter()) < 6F) {
							isNear = true;
						} else {
							if (this.models == null) {

							} else if (vec.distance(models[1]
									.getTransformedCenter()) < 6F) {
								isNear = true;
							}
						}
					}
				}

			}
		}
		return isNear;
	}

	public final int getActiveType() {

		if (model != null) {
			return itemType;
		}

		return -1;
	}

	/**
	 * Removes only the single model, and only while the world still finds an object by its name,
	 * so a second call does nothing.
	 */
	public final void removeFromWorld(World world) {
		if (model != null) {
			if (world.getObjectByName(model.getName()) == null) {
				return;
			} else {
				world.removeObject(model);
			}
		}
	}

	/**
	 * Counterpart of isNearTarget for fixed strips, with a tighter 4-unit radius; non-fixed strips
	 * always answer false.
	 */
	public final boolean isNearTrigger(SimpleVector vector) {
		boolean isNear = false;

		if (!isFixed) {
		} else if (models == null || models[2] == null) {
		} else {
			if (models[0] == null || models == null || models[1] == null) {
			} else {
				if (vector.distance(models[0].getTransformedCenter()) < 4F) {
					isNear = true;
				} else {
					if (this.models[2] == null) {

					} else {
						if (vector.distance(models[2].getTransformedCenter()) < 4F) {
							isNear = true;
						} else {
							if (this.models == null) {

							} else if (vector.distance(models[1]
									.getTransformedCenter()) < 4F) {
								isNear = true;
							}
						}
					}
				}

			}
		}
		return isNear;
	}

	/**
	 * Finds the first child node within 20 units; a visible one is hidden and its index returned,
	 * while a hidden one yields -1 without checking later children. No list or no match also gives
	 * -1.
	 */
	public final int collectItem(SimpleVector vector) {
		int i = 0;
		search: {
			if (childList == null) {
				break search;
			}

			i = 0;
			while (true) {
				
				if (i >= childList.size()) {
					break;
				}

				if (((ChildEntry) childList.get(i)).node.getTransformedCenter()
						.distance(vector) < 20.0F) {
					if (((ChildEntry) childList.get(i)).node.getVisibility()) {
						((ChildEntry) childList.get(i)).node.setVisibility(false);
						return ((ChildEntry) childList.get(i)).index;
					}
					return -1;
				}
				i++;
			}
		}

		return -1;
	}

	public final void showChildren() {
		int i = 0;
		if (childList != null) {
			for (i = 0; i < childList.size(); i++) {
				((ChildEntry) childList.get(i)).node.setVisibility(true);
			}

		}
	}

	/**
	 * A type-13 pickup 5 units away returns 13; at 7 units or more, or for strips, the result is
	 * -1.
	 */
	public final int getTypeIfNear(SimpleVector vector) {
		if (model == null) {
		} else {
			if (model.getTransformedCenter().distance(vector) < 7F) {
				return itemType;
			}
		}
		return -1;
	}

	public final void animateChildren() {
		int i = 0;

		if (childList == null) {

		} else {
			i = 0;
			for (i = 0; i < childList.size(); i++) {
				// Only types 7, 8, 9 and 10 update their child nodes; other types leave them
				// unchanged.
				if (itemType == 7 || itemType == 8 || itemType == 10
						|| itemType == 9) {
					((ChildEntry) childList.get(i)).node.update(0.01F,
							100000, 1);
				}
			}
		}
	}

	/**
	 * animTime rises by 0.002 per call and wraps to 0 once past 1, so one cycle takes about 500
	 * calls; strips have no model and are not animated.
	 */
	public final void animate() {
		if (model == null) {
		} else {
			animTime += 0.002F;
			model.animate(animTime, 1);
			if (animTime > 1.0F) {
				animTime = 0.0F;
			}
		}
	}
}
