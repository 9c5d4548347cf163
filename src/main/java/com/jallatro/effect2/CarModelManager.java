/*
 * Loads jPCT models from the app's assets (eleven car bodies with wheels and chassis, a showroom
 * scene and sky, a turntable and a table of item and effect models) and clones them into
 * TrackRunner objects. loadItemModels loads car textures and car models first while carModels is
 * null, and car building needs those loads done. createCar builds one race car into a given world.
 * getCars and getCarRoot lazily build the eleven showroom cars under a scaled scene root in
 * GameState.world. release drops the showroom objects, so the next getter builds them again.
 */
package com.jallatro.effect2;

import android.content.Context;
import android.content.res.Resources;

import com.gamecore.manager.ItemManager;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;
import com.jallatro.car3d4.track.SpriteAnimData;
import com.jallatro.log.Logger2;
import com.jallatro.race.GameState;
import com.jallatro.race.RaceScene;
import com.jallatro.tools.FileUtils;
import com.jallatro.tools.GameConfig;
import com.jallatro.tools.TrackPath;

import java.io.IOException;

/**
 * Normally reached through getInstance; the model arrays are filled in place by the load methods
 * and then only read by the build methods.
 */
public final class CarModelManager {
    /**
     * Created by getInstance on first use; it is public, so other code can read or replace it
     * directly.
     */
    public static CarModelManager instance = null;
    /**
     * Root of the showroom, built by buildCars from sceneModel with the sky and all showroom cars
     * hung under it; null until then and again after release.
     */
    private TrackRunner carRoot;
    public Context context = null;
    /**
     * Scratch slot for the missile template clone chosen in createCar; each call with key == 1
     * overwrites it.
     */
    Object3D missileModel;
    public int[] itemIndexes = new int[]{3, 6, 7, 8, 13, 15, 18, 19, 20, 22, 23, 24, 25, 28, 29, 30, 32, 33};
    /**
     * One body template per car index 0..10, filled by loadCarModels; while it is null,
     * loadItemModels treats the car models as not loaded yet.
     */
    public Object3D[] carModels;
    /**
     * Showroom cars from buildCars, indexed like carModels; null until getCars or getCarRoot runs
     * and again after release.
     */
    public TrackRunner[] cars;
    /**
     * Working reference shared by buildCars and createCar; it points at the car most recently
     * built.
     */
    TrackRunner currentCar;
    /**
     * Chassis templates per car index, same eleven slots as carModels.
     */
    public Object3D[] chassisModels;
    /**
     * Wheel templates per car index; every built car clones its wheel template four times.
     */
    public Object3D[] wheelModels;
    /**
     * Built lazily by getTurntable and cleared by release, while turntableModel stays loaded so a
     * rebuild skips the asset read.
     */
    private TrackRunner turntable;
    public Object3D turntableModel;
    /**
     * Plane from Primitives.getPlane, set by both loadItemModels and loadCarModels; it is the mesh
     * behind every car's shadow.
     */
    public Object3D shadowPlane;
    public Object3D driftMarkPlane;
    private Object3D sceneModel;
    private Object3D skyModel;
    /**
     * Way points of the current track, replaced by each loadWayPoints call.
     */
    public static TrackPath wayPoints;
    /**
     * Effect template table of 22 slots from loadItemModels; createCar reads slots 2, 3, 4, 7, 12,
     * 13, 19 and 20, so it must run after that load.
     */
    public Object3D[] itemModels;
    /**
     * Holds the result of the last loadPathModels call.
     */
    public Object3D[] pathModels;
    public static int sceneIndex;
    /**
     * Must be set before getTurntable is first called while turntableModel is still null, since
     * that call loads the model through it.
     */
    public Resources resources = null;
    /**
     * Sky object built from skyModel and hung under carRoot in buildCars; it is static, and
     * release clears only carRoot, not this field.
     */
    public static TrackRunner backdrop;

    /**
     * Hangs wheels[1] onward under obj (slot 0 is never attached), then gives the wheels listed in
     * SpriteAnimData.spriteSlots[num] transparency 255. hasChild keeps a repeat call from adding a
     * wheel twice. Transparency set by an earlier call is never reset here, so wheels shown before
     * stay at 255. num must be a valid index into spriteSlots, and each listed slot must be below
     * wheels.length.
     */
    public static void attachWheels(Object3D obj, int num, Object3D[] wheels) {
        obj.setTransparency(-1);
        int i;
        for (i = 1; i < wheels.length; ++i) {
            if (!obj.hasChild(wheels[i])) {
                // Only newly attached wheels get this sort offset and culling; wheels already
                // under obj keep their settings.
                wheels[i].setSortOffset(1.0E+4F);
                wheels[i].setCulling(true);
                obj.addChild(wheels[i]);
            }
        }
        for (i = 0; i < SpriteAnimData.spriteSlots[num].length; ++i) {
            wheels[SpriteAnimData.spriteSlots[num][i]].setTransparency(255);
        }
    }

    /**
     * Builds the eleven showroom cars into GameState.world under carRoot, creating carRoot and
     * backdrop first when carRoot is null. It needs loadCarModels to have filled carModels,
     * chassisModels, wheelModels, sceneModel, skyModel and shadowPlane. Each car is added with its
     * parts and then hidden, so callers must show the ones they want.
     */
    private void buildCars() {
        // Fixed at 11 slots to match the eleven models from loadCarModels; the new array drops any
        // cars from an earlier call.
        this.cars = new TrackRunner[11];
        GameConfig.loadProgress += 5;
        if (carRoot == null) {
            carRoot = new TrackRunner(sceneModel);
            carRoot.setCulling(true);
            GameState.world.addObject(carRoot);
            backdrop = new TrackRunner(skyModel);
            carRoot.addChildMesh(backdrop);
            GameState.world.addObject(backdrop);
            // The scale is applied only when the root is created; a reused root keeps the scale it
            // already has.
            carRoot.scale(0.1F);
        }

        for (int i = 0; i < this.cars.length; ++i) {
            Logger2.warn("makecar", "car" + i);
            this.currentCar = null;
            // Each car clones its body template, so the template stays as loaded and createCar can
            // clone it again.
            this.currentCar = new TrackRunner(this.carModels[i].cloneObject(), GameConfig.bodyTag, "car" + i);
            this.currentCar.setMaxSpeed(EffectTables.speedLevels[i]);
            this.currentCar.setAcceleration(EffectTables.accelerationLevels[i]);
            this.currentCar.setSpeedClamped(0.0F);
            // Showroom cars get a fixed wobble of -100, while createCar takes the value from
            // SpriteAnimData.getScale.
            this.currentCar.wobble = -100.0F;
            this.currentCar.finishMesh();
            this.currentCar.setChassis(new TrackRunner(this.chassisModels[i].cloneObject(), GameConfig.partTag, "dipan"));
            this.currentCar.addChild(this.currentCar.getChassis());
            this.currentCar.getChassis().finishMesh();
            // wheelOffsets[i] holds four x,y,z wheel offsets: [0..2] LunLeftTop, [3..5]
            // LunRightTop, [6..8] LunLeftBot, [9..11] LunRightBot.
            this.currentCar.setWheelLeftTop(new TrackRunner(this.wheelModels[i].cloneObject(), GameConfig.partTag, "LunLeftTop"));
            this.currentCar.addChild(this.currentCar.getWheelLeftTop());
            this.currentCar.getWheelLeftTop().translate(EffectTables.wheelOffsets[i][0], EffectTables.wheelOffsets[i][1], EffectTables.wheelOffsets[i][2]);
            this.currentCar.getWheelLeftTop().finishMesh();
            this.currentCar.setWheelRightTop(new TrackRunner(this.wheelModels[i].cloneObject(), GameConfig.partTag, "LunRightTop"));
            this.currentCar.addChild(this.currentCar.getWheelRightTop());
            this.currentCar.getWheelRightTop().translate(EffectTables.wheelOffsets[i][3], EffectTables.wheelOffsets[i][4], EffectTables.wheelOffsets[i][5]);
            // The right-hand wheels reuse the same wheel template turned 180 degrees about Z, so
            // one mesh serves both sides.
            this.currentCar.getWheelRightTop().rotateZ((com.jallatro.tools.MathUtil.toRadians(180.0F)));
            this.currentCar.getWheelRightTop().finishMesh();
            this.currentCar.setWheelLeftBottom(new TrackRunner(this.wheelModels[i].cloneObject(), GameConfig.partTag, "LunLeftBot"));
            this.currentCar.addChild(this.currentCar.getWheelLeftBottom());
            this.currentCar.getWheelLeftBottom().translate(EffectTables.wheelOffsets[i][6], EffectTables.wheelOffsets[i][7], EffectTables.wheelOffsets[i][8]);
            this.currentCar.getWheelLeftBottom().finishMesh();
            this.currentCar.setWheelRightBottom(new TrackRunner(this.wheelModels[i].cloneObject(), GameConfig.partTag, "LunRightBot"));
            this.currentCar.addChild(this.currentCar.getWheelRightBottom());
            this.currentCar.getWheelRightBottom().translate(EffectTables.wheelOffsets[i][9], EffectTables.wheelOffsets[i][10], EffectTables.wheelOffsets[i][11]);
            this.currentCar.getWheelRightBottom().rotateZ((com.jallatro.tools.MathUtil.toRadians(180.0F)));
            this.currentCar.getWheelRightBottom().finishMesh();
            // Unlike the body, chassis and wheels, shadowPlane is passed here without cloneObject.
            this.currentCar.setShadow(new TrackRunner(this.shadowPlane));
            this.currentCar.getShadow().setTexture("car3d_yinying");
            this.currentCar.addChild(this.currentCar.getShadow());
            this.currentCar.getShadow().setTransparency(255);
            this.currentCar.getShadow().finishMesh();
            GameState.world.addObject(this.currentCar.getShadow());
            // The plane is turned 90 degrees about X and then about Y, moved 0.19 down and scaled
            // to 0.3; createCar uses the same turns with no drop and a scale of 0.35.
            this.currentCar.getShadow().rotateX((com.jallatro.tools.MathUtil.toRadians(90.0F)));
            this.currentCar.getShadow().rotateY((com.jallatro.tools.MathUtil.toRadians(90.0F)));
            this.currentCar.getShadow().move(0.0F, -0.19F, 0.0F);
            this.currentCar.getShadow().setScale(0.3F);
            this.cars[i] = this.currentCar;
            // Parts go into the world before the per-index offset below, and hideAll leaves every
            // showroom car hidden until a caller shows it.
            this.cars[i].addWithPartsToWorld(GameState.world);
            this.cars[i].hideAll();
            // Resets the angle for car i, so GameState.carAngles must hold at least 11 entries.
            GameState.carAngles[i] = 0.0F;
            // Per-car placement: car 0 sits at x 0.65 and the rest at 0.45. y is -0.4 for cars 2,
            // 4 and 5, -0.3 for car 3 and -0.2 for the others, and z is -0.2 for all.
            switch (i) {
                case 0:
                    this.cars[i].translate(0.65F, -0.2F, -0.2F);
                    break;
                case 1:
                    this.cars[i].translate(0.45F, -0.2F, -0.2F);
                    break;
                case 2:
                    this.cars[i].translate(0.45F, -0.4F, -0.2F);
                    break;
                case 3:
                    this.cars[i].translate(0.45F, -0.3F, -0.2F);
                    break;
                case 4:
                    this.cars[i].translate(0.45F, -0.4F, -0.2F);
                    break;
                case 5:
                    this.cars[i].translate(0.45F, -0.4F, -0.2F);
                    break;
                case 6:
                    this.cars[i].translate(0.45F, -0.2F, -0.2F);
                    break;
                case 7:
                    this.cars[i].translate(0.45F, -0.2F, -0.2F);
                    break;
                case 8:
                    this.cars[i].translate(0.45F, -0.2F, -0.2F);
                    break;
                case 9:
                    this.cars[i].translate(0.45F, -0.2F, -0.2F);
                    break;
                case 10:
                    this.cars[i].translate(0.45F, -0.2F, -0.2F);
                    break;
                case 11:
                    this.cars[i].translate(0.45F, 0.0F, -0.2F);
                    break;
            }

            carRoot.addChildMesh(this.cars[i]);
        }

        // Moves the root after all cars are attached. This runs on every buildCars call, so a
        // reused carRoot is moved by this offset again.
        carRoot.translate(0.47F, 5.45F, 0.1F);
    }

    /**
     * Builds one race car with its effect children and adds each piece to world. loadCarModels and
     * loadItemModels must have run first. This uses item slots 2, 3, 4, 7, 12, 13, 19 and 20. key
     * == 1 adds the missile model and the left/right collision sparks. Any other key gets neither,
     * so getMissileSprite, getLeftSpark and getRightSpark stay unset for that car.
     */
    public final TrackRunner createCar(int modelIndex, World world, SpriteAnimData data, int key) {
        this.currentCar = null;
        // modelIndex must be 0..10, because the same index picks the body, speed, chassis, wheel
        // and wheel-offset entries.
        this.currentCar = new TrackRunner(this.carModels[modelIndex].cloneObject(), GameConfig.bodyTag, "car" + modelIndex);
        this.currentCar.setMaxSpeed(EffectTables.speedLevels[modelIndex]);
        // Max speed and base speed both start at this model's table value, and the current speed
        // starts at 0.
        this.currentCar.setBaseSpeed(EffectTables.speedLevels[modelIndex]);
        this.currentCar.setSpeedClamped(0.0F);
        // wobble comes from the track data's scale, unlike the fixed -100 of showroom cars.
        this.currentCar.wobble = data.getScale();
        this.currentCar.finishMesh();
        world.addObject(this.currentCar);
        // Shield (slot 3) and hit sprite (slot 2) are children that start hidden, using
        // transparency mode 1 (additive in jPCT); neither is passed to world.addObject here.
        this.currentCar.setShield(new TrackRunner(this.itemModels[3].cloneObject(), GameConfig.effectTag, "Guard"));
        this.currentCar.addChild(this.currentCar.getShield());
        this.currentCar.getShield().setAdditionalColor(255, 255, 255);
        this.currentCar.getShield().setTransparencyMode(1);
        this.currentCar.getShield().setVisibility(false);
        this.currentCar.getShield().finishMesh();
        this.currentCar.setHurtSprite(new TrackRunner(this.itemModels[2].cloneObject(), GameConfig.effectTag, "SkillAni"));
        this.currentCar.addChild(this.currentCar.getHurtSprite());
        this.currentCar.getHurtSprite().setAdditionalColor(255, 255, 255);
        this.currentCar.getHurtSprite().setTransparencyMode(1);
        this.currentCar.getHurtSprite().setVisibility(false);
        this.currentCar.getHurtSprite().finishMesh();
        this.currentCar.setChassis(new TrackRunner(this.chassisModels[modelIndex].cloneObject(), GameConfig.partTag, "Dipan()"));
        this.currentCar.addChild(this.currentCar.getChassis());
        this.currentCar.getChassis().finishMesh();
        world.addObject(this.currentCar.getChassis());
        this.currentCar.setWheelLeftTop(new TrackRunner(this.wheelModels[modelIndex].cloneObject(), GameConfig.partTag, "LeftTop"));
        this.currentCar.addChild(this.currentCar.getWheelLeftTop());
        this.currentCar.getWheelLeftTop().translate(EffectTables.wheelOffsets[modelIndex][0], EffectTables.wheelOffsets[modelIndex][1], EffectTables.wheelOffsets[modelIndex][2]);
        this.currentCar.getWheelLeftTop().finishMesh();
        world.addObject(this.currentCar.getWheelLeftTop());
        this.currentCar.getWheelLeftTop().strip();
        this.currentCar.setWheelRightTop(new TrackRunner(this.wheelModels[modelIndex].cloneObject(), GameConfig.partTag, "RightTop"));
        this.currentCar.addChild(this.currentCar.getWheelRightTop());
        this.currentCar.getWheelRightTop().translate(EffectTables.wheelOffsets[modelIndex][3], EffectTables.wheelOffsets[modelIndex][4], EffectTables.wheelOffsets[modelIndex][5]);
        this.currentCar.getWheelRightTop().rotateZ((com.jallatro.tools.MathUtil.toRadians(180.0F)));
        this.currentCar.getWheelRightTop().finishMesh();
        world.addObject(this.currentCar.getWheelRightTop());
        this.currentCar.setWheelLeftBottom(new TrackRunner(this.wheelModels[modelIndex].cloneObject(), GameConfig.partTag, "LeftBot"));
        this.currentCar.addChild(this.currentCar.getWheelLeftBottom());
        this.currentCar.getWheelLeftBottom().translate(EffectTables.wheelOffsets[modelIndex][6], EffectTables.wheelOffsets[modelIndex][7], EffectTables.wheelOffsets[modelIndex][8]);
        this.currentCar.getWheelLeftBottom().finishMesh();
        world.addObject(this.currentCar.getWheelLeftBottom());
        this.currentCar.setWheelRightBottom(new TrackRunner(this.wheelModels[modelIndex].cloneObject(), GameConfig.partTag, "RightBot"));
        this.currentCar.addChild(this.currentCar.getWheelRightBottom());
        this.currentCar.getWheelRightBottom().translate(EffectTables.wheelOffsets[modelIndex][9], EffectTables.wheelOffsets[modelIndex][10], EffectTables.wheelOffsets[modelIndex][11]);
        this.currentCar.getWheelRightBottom().rotateZ((com.jallatro.tools.MathUtil.toRadians(180.0F)));
        this.currentCar.getWheelRightBottom().finishMesh();
        world.addObject(this.currentCar.getWheelRightBottom());
        // Missile model choice: in game modes 2 and up, missile level 1..11 uses item 19 and level 12
        // or more uses item 20. Level 0 or below, or any lower mode, uses item 7. For example, level
        // 5 gives 19 and level 12 gives 20.
        if (key == 1) {
            if (GameConfig.gameMode >= 2) {
                int missileLevel = ItemManager.getInstance().getItem(0).getLevel();
                missileModel = null;
                if (missileLevel > 0 && missileLevel < 12) {
                    missileModel = this.itemModels[19].cloneObject();
                } else if (missileLevel >= 12) {
                    missileModel = this.itemModels[20].cloneObject();
                } else {
                    missileModel = this.itemModels[7].cloneObject();
                }
            } else {
                missileModel = this.itemModels[7].cloneObject();
            }
            // The missile starts hidden, with isPlayer false, and is added to the world on its
            // own.
            this.currentCar.setMissileSprite(new TrackRunner(this.missileModel, GameConfig.bodyTag, GameConfig.missileName));
            this.currentCar.getMissileSprite().isPlayer = false;
            this.currentCar.getMissileSprite().setAdditionalColor(255, 255, 255);
            this.currentCar.getMissileSprite().setVisibility(false);
            this.currentCar.getMissileSprite().finishMesh();
            world.addObject(this.currentCar.getMissileSprite());
        }

        // The shadow uses the shared plane with scale 0.35 and a zero move, so it stays level with
        // the car.
        this.currentCar.setShadow(new TrackRunner(this.shadowPlane, GameConfig.partTag, "Shade"));
        this.currentCar.getShadow().setTexture("car3d_yinying");
        this.currentCar.addChild(this.currentCar.getShadow());
        this.currentCar.getShadow().setTransparency(255);
        this.currentCar.getShadow().finishMesh();
        world.addObject(this.currentCar.getShadow());
        this.currentCar.getShadow().rotateX((com.jallatro.tools.MathUtil.toRadians(90.0F)));
        this.currentCar.getShadow().rotateY((com.jallatro.tools.MathUtil.toRadians(90.0F)));
        this.currentCar.getShadow().move(0.0F, -0.0F, 0.0F);
        this.currentCar.getShadow().setScale(0.35F);
        // The boost flame from slot 4 stays hidden until shown.
        this.currentCar.setBoostSprite(new TrackRunner(this.itemModels[4].cloneObject(), GameConfig.bodyTag, "boosts"));
        this.currentCar.getBoostSprite().setVisibility(false);
        this.currentCar.addChild(this.currentCar.getBoostSprite());
        this.currentCar.getBoostSprite().finishMesh();
        world.addObject(this.currentCar.getBoostSprite());
        if (key == 1) {
            // Slots 12 and 13 are mirrored spark templates (x +1.3 and -1.3), so the left and
            // right sparks sit on opposite sides.
            this.currentCar.setLeftSpark(new TrackRunner(this.itemModels[12].cloneObject(), GameConfig.partTag, "CollLeft"));
            this.currentCar.getLeftSpark().setVisibility(false);
            this.currentCar.addChild(this.currentCar.getLeftSpark());
            this.currentCar.getLeftSpark().finishMesh();
            world.addObject(this.currentCar.getLeftSpark());
            this.currentCar.setRightSpark(new TrackRunner(this.itemModels[13].cloneObject(), GameConfig.partTag, "CollRight"));
            this.currentCar.getRightSpark().setVisibility(false);
            this.currentCar.addChild(this.currentCar.getRightSpark());
            this.currentCar.getRightSpark().finishMesh();
            world.addObject(this.currentCar.getRightSpark());
        }

        // The last sprite also clones slot 12, the same template as the left spark, and is
        // attached as a hidden child without world.addObject.
        this.currentCar.setLastSprite(new TrackRunner(this.itemModels[12].cloneObject(), GameConfig.bodyTag, "hurt"));
        this.currentCar.addChild(this.currentCar.getLastSprite());
        this.currentCar.getLastSprite().setTransparency(255);
        this.currentCar.getLastSprite().setVisibility(false);
        this.currentCar.getLastSprite().finishMesh();
        // The returned car also stays in currentCar until the next build.
        return this.currentCar;
    }

    public final Object3D[] getItemModels() {
        return this.itemModels;
    }

    /**
     * Loads the effect/item models into a 22-slot array. Only slots 2, 3, 4, 7, 9, 10, 12, 13, 14,
     * 15, 17, 18, 19, 20 and 21 are filled, and the rest stay null. A null res does nothing. Car
     * textures and car models are loaded first, and only if they are not loaded yet, so car
     * textures "car0t".."carNt" exist before loadCarModels applies them. An IOException is
     * rethrown unchecked, so a failed load stops here rather than in createCar.
     */
    public final void loadItemModels(Resources res) {
        if (res != null) {
            try {
                // Start time for the elapsed-time log at the end.
                Long startTime = java.lang.System.currentTimeMillis();
                // Textures are registered before loadCarModels because it sets "car<i>t" and
                // "dipan" on the models; carTextureCount must cover the eleven cars that
                // loadCarModels reads.
                if (this.carModels == null) {
                    for (int i = 0; i < GameConfig.carTextureCount; ++i) {
                        TextureLoader.loadTexture(res, "car" + i + "t", "car/car" + i + ".png", true);
                    }
                    TextureLoader.loadTexture(res, "dipan", "car/dipan.png", true);
                    this.loadCarModels(res);
                }

                // Overwrites shadowPlane with the same 20-unit plane that loadCarModels creates.
                shadowPlane = Primitives.getPlane(1, 20.0F);
                this.driftMarkPlane = Primitives.getPlane(1, 10.0F);
                this.driftMarkPlane.setTexture("drift_mark");
                this.driftMarkPlane.setTransparency(5);
                // A new table replaces any earlier one, so a reload drops the old template
                // references.
                this.itemModels = new Object3D[22];
                // Each template follows the same pattern: texture and render settings, then
                // normals, bounding box and build.
                this.itemModels[2] = Loader.loadSerializedObject(res.getAssets().open("models/item/sfjn.ser"));
                this.itemModels[2].setTexture("SHIFANG.PNG");
                this.itemModels[2].setTransparency(255);
                this.itemModels[2].calcBoundingBox();
                this.itemModels[2].calcNormals();
                this.itemModels[2].calcBoundingBox();
                this.itemModels[2].build();
                Logger2.warn("skillMod", "sfjn");
                this.itemModels[3] = Loader.loadSerializedObject(res.getAssets().open("models/item/cidun.ser"));
                this.itemModels[3].setTexture("pingzhang");
                this.itemModels[3].setCulling(false);
                this.itemModels[3].setTransparency(255);
                this.itemModels[3].setScale(0.8F);
                this.itemModels[3].translate(0.0F, 0.0F, 0.0F);
                this.itemModels[3].setAdditionalColor(255, 255, 255);
                this.itemModels[3].calcNormals();
                this.itemModels[3].calcBoundingBox();
                this.itemModels[3].build();
                Logger2.warn("skillMod", "hudun2");
                this.itemModels[4] = Loader.loadSerializedObject(res.getAssets().open("models/item/penhuo.ser"));
                this.itemModels[4].setTexture("penqi0");
                this.itemModels[4].setTransparency(255);
                this.itemModels[4].setCulling(false);
                this.itemModels[4].setAdditionalColor(255, 255, 255);
                this.itemModels[4].translate(-0.1F, 2.3F, -18.0F);
                this.itemModels[4].setScale(0.25F);
                this.itemModels[4].calcNormals();
                this.itemModels[4].calcBoundingBox();
                this.itemModels[4].build();
                Logger2.warn("skillMod", "penqi2");
                this.itemModels[7] = Loader.loadSerializedObject(res.getAssets().open("models/item/daodan.ser"));
                this.itemModels[7].setTexture("PENQI_A.PNG");
                this.itemModels[7].setCulling(true);
                this.itemModels[7].setTransparency(255);
                this.itemModels[7].setAdditionalColor(255, 255, 255);
                this.itemModels[7].translate(0.0F, -5.0F, 12.0F);
                this.itemModels[7].calcNormals();
                this.itemModels[7].calcBoundingBox();
                this.itemModels[7].build();
                Logger2.warn("skillMod", "daodan");
                this.itemModels[9] = Loader.loadSerializedObject(res.getAssets().open("models/item/bomb.ser"));
                this.itemModels[9].setTexture("BOMB.PNG");
                this.itemModels[9].setTransparency(255);
                this.itemModels[9].setAdditionalColor(255, 255, 255);
                this.itemModels[9].translate(0.0F, -0.5F, 0.0F);
                this.itemModels[9].calcNormals();
                this.itemModels[9].calcBoundingBox();
                this.itemModels[9].build();
                this.itemModels[10] = Loader.loadSerializedObject(res.getAssets().open("models/item/leidian.ser"));
                this.itemModels[10].setTexture("PENQI_A.PNG");
                this.itemModels[10].setTransparency(255);
                this.itemModels[10].setTransparencyMode(1);
                this.itemModels[10].setAdditionalColor(255, 255, 255);
                this.itemModels[10].translate(0.0F, -0.5F, 0.0F);
                this.itemModels[10].setCulling(true);
                this.itemModels[10].calcNormals();
                this.itemModels[10].calcBoundingBox();
                this.itemModels[10].build();
                // Slots 12 and 13 load the same huohua.ser mesh mirrored: x +1.3 with a 10-degree
                // turn about Y here, and x -1.3 with -10 degrees in slot 13.
                this.itemModels[12] = Loader.loadSerializedObject(res.getAssets().open("models/item/huohua.ser"));
                this.itemModels[12].setTexture("HUOHUA.PNG");
                this.itemModels[12].setTransparency(255);
                this.itemModels[12].setAdditionalColor(255, 255, 255);
                this.itemModels[12].setTransparencyMode(1);
                this.itemModels[12].translate(1.3F, 3.0F, -4.0F);
                this.itemModels[12].setScale(0.3F);
                this.itemModels[12].rotateY((com.jallatro.tools.MathUtil.toRadians(10.0F)));
                this.itemModels[12].setCulling(true);
                this.itemModels[12].calcNormals();
                this.itemModels[12].calcBoundingBox();
                this.itemModels[12].build();
                this.itemModels[13] = Loader.loadSerializedObject(res.getAssets().open("models/item/huohua.ser"));
                this.itemModels[13].setTexture("HUOHUA.PNG");
                this.itemModels[13].setTransparency(255);
                this.itemModels[13].setAdditionalColor(255, 255, 255);
                this.itemModels[13].setTransparencyMode(1);
                this.itemModels[13].translate(-1.3F, 3.0F, -4.0F);
                this.itemModels[13].setScale(0.3F);
                this.itemModels[13].rotateY((com.jallatro.tools.MathUtil.toRadians(-10.0F)));
                this.itemModels[13].setCulling(true);
                this.itemModels[13].calcNormals();
                this.itemModels[13].calcBoundingBox();
                this.itemModels[13].build();
                // Slots 14, 15, 17 and 18 skip calcNormals and calcBoundingBox and go straight to
                // build.
                this.itemModels[14] = Loader.loadSerializedObject(res.getAssets().open("models/item/bomb_test.ser"));
                this.itemModels[14].setTexture("car_bomb0");
                this.itemModels[14].setTransparency(255);
                this.itemModels[14].setAdditionalColor(255, 255, 255);
                this.itemModels[14].translate(0.0F, -5.0F, 12.0F);
                this.itemModels[14].rotateX((com.jallatro.tools.MathUtil.toRadians(180.0F)));
                this.itemModels[14].setScale(1.5F);
                this.itemModels[14].setCulling(true);
                this.itemModels[14].build();
                this.itemModels[15] = Loader.loadSerializedObject(res.getAssets().open("models/item/shandian.ser"));
                this.itemModels[15].setTexture("shandian");
                this.itemModels[15].setTransparency(255);
                this.itemModels[15].setAdditionalColor(255, 255, 255);
                this.itemModels[15].setCulling(true);
                this.itemModels[15].build();
                this.itemModels[17] = Loader.loadSerializedObject(res.getAssets().open("models/item/buff_naoz.ser"));
                this.itemModels[17].setTexture("zt_r");
                this.itemModels[17].setTransparency(255);
                this.itemModels[17].setAdditionalColor(255, 255, 255);
                this.itemModels[17].setCulling(true);
                this.itemModels[17].build();
                this.itemModels[18] = Loader.loadSerializedObject(res.getAssets().open("models/item/buff_3buff.ser"));
                this.itemModels[18].setTexture("zt_r");
                this.itemModels[18].setTransparency(255);
                this.itemModels[18].setAdditionalColor(255, 255, 255);
                this.itemModels[18].setCulling(true);
                this.itemModels[18].build();
                // Slots 19 and 20 share slot 7's offset (0, -5, 12) and use texture dao_s;
                // createCar picks among 7, 19 and 20 by missile level.
                this.itemModels[19] = Loader.loadSerializedObject(res.getAssets().open("models/item/daodan2.ser"));
                this.itemModels[19].setTexture("dao_s");
                this.itemModels[19].setCulling(true);
                this.itemModels[19].setTransparency(255);
                this.itemModels[19].setAdditionalColor(255, 255, 255);
                this.itemModels[19].translate(0.0F, -5.0F, 12.0F);
                this.itemModels[19].calcNormals();
                this.itemModels[19].calcBoundingBox();
                this.itemModels[19].build();
                this.itemModels[20] = Loader.loadSerializedObject(res.getAssets().open("models/item/daodan3.ser"));
                this.itemModels[20].setTexture("dao_s");
                this.itemModels[20].setCulling(true);
                this.itemModels[20].setTransparency(255);
                this.itemModels[20].setAdditionalColor(255, 255, 255);
                this.itemModels[20].translate(0.0F, -5.0F, 12.0F);
                this.itemModels[20].calcNormals();
                this.itemModels[20].calcBoundingBox();
                this.itemModels[20].build();
                this.itemModels[21] = Loader.loadSerializedObject(res.getAssets().open("models/item/candy1.ser"));
                this.itemModels[21].setTexture("candy1");
                this.itemModels[21].setCulling(false);
                this.itemModels[21].setTransparency(255);
                this.itemModels[21].setAdditionalColor(255, 255, 255);
                this.itemModels[21].calcNormals();
                this.itemModels[21].calcBoundingBox();
                this.itemModels[21].build();

                int i;
                // The final pass touches filled slots only and leaves empty ones null. It names
                // each model "Item<i>" (slot 12 becomes "Item12"), then compresses, compiles,
                // builds again and strips.
                for (i = 0; i < this.itemModels.length; ++i) {
                    if (this.itemModels[i] != null) {
                        this.itemModels[i].setName("Item" + i);
                        this.itemModels[i].getMesh().compress();
                        this.itemModels[i].compile();
                        this.itemModels[i].build();
                        this.itemModels[i].strip();
                    }
                }

                // Clears the loader cache and compacts memory only after every template is built.
                Loader.clearCache();
                MemoryHelper.compact();
                // Logs the elapsed milliseconds under the tag "sTime".
                Logger2.warn("sTime", "" + (java.lang.System.currentTimeMillis() - startTime));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Loads the way points for the current track from wayPoint/wayPoint_<trackId>.txt; for
     * example, track 3 reads wayPoint/wayPoint_3.txt. Track 10 passes 24 to TrackPath, and every
     * other track passes 34.
     */
    public static void loadWayPoints() {
        if (RaceScene.mapData.getCurrentIndex() == 10) {
            wayPoints = new TrackPath(FileUtils.open("wayPoint/wayPoint_" + RaceScene.mapData.getCurrentIndex() + ".txt"), 24);
        } else {
            wayPoints = new TrackPath(FileUtils.open("wayPoint/wayPoint_" + RaceScene.mapData.getCurrentIndex() + ".txt"), 34);
        }

    }

    /**
     * Loads count path models named <path>_<i>.ser into a new pathModels array and returns it. For
     * example, path "p" with count 2 reads p_0.ser and p_1.ser. A count of 0 gives an empty array,
     * and a negative count throws NegativeArraySizeException. The field is replaced before
     * loading, so if a later load throws, it keeps a partly filled array.
     */
    public final Object3D[] loadPathModels(String path, int count) {
        this.pathModels = new Object3D[count];

        for (int i = 0; i < this.pathModels.length; ++i) {
            this.pathModels[i] = Loader.loadSerializedObject(FileUtils.open(path + "_" + i + ".ser"));
            System.out.println("LoadFile.loadf(path + + i + .ser)" + path + "_" + i + ".ser");
            // Names follow "path<i>--", so index 2 becomes "path2--".
            this.pathModels[i].setName("path" + i + "--");
            this.pathModels[i].getMesh().compress();
            this.pathModels[i].compile();
            this.pathModels[i].build();
            this.pathModels[i].strip();
        }

        return this.pathModels;
    }

    /**
     * Builds the turntable on the first call and returns the same object until release clears it.
     * When turntableModel is still null, it is loaded through resources, and an IOException is
     * rethrown unchecked. The new turntable is added to GameState.world hidden, so callers show it
     * themselves.
     */
    public final TrackRunner getTurntable() {
        if (this.turntable == null) {
            if (this.turntableModel == null) {
                try {
                    this.turntableModel = Loader.loadSerializedObject(this.resources.getAssets().open("models/turntable/saiche.ser"));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }

                this.turntableModel.setTexture("trail37");
                this.turntableModel.getMesh().compress();
                this.turntableModel.compile();
                this.turntableModel.build();
                this.turntableModel.strip();
            }

            this.turntable = new TrackRunner(this.turntableModel);
            this.turntable.finishMesh();
            this.turntable.setTransparency(255);
            this.turntable.setCulling(true);
            // Shifts its z-sort position by -100000, and transparency mode 1 is additive in jPCT.
            this.turntable.setSortOffset(-100000.0F);
            this.turntable.setTransparencyMode(1);
            this.turntable.translate(-1.0F, -3.0F, 12.0F);
            this.turntable.scale(0.8F);
            this.turntable.addToWorld(GameState.world);
            this.turntable.setVisibility(false);
        }

        return this.turntable;
    }

    /**
     * Builds the showroom cars on the first call or after release, then returns the same shared
     * array.
     */
    public final TrackRunner[] getCars() {
        if (this.cars == null) {
            this.buildCars();
        }

        return this.cars;
    }

    /**
     * Returns cars without building them, so the result is null before the first getCars or
     * getCarRoot and after release.
     */
    public final TrackRunner[] getCachedCars() {
        return this.cars;
    }

    /**
     * Drops the showroom cars, their root and the turntable, so the next getCars and getTurntable
     * build them again after the world has been emptied.
     */
    public final void release() {
        this.cars = null;
        this.carRoot = null;
        this.turntable = null;
    }

    /**
     * Asking for the root builds the whole showroom when carRoot is null, which also replaces
     * cars.
     */
    public final TrackRunner getCarRoot() {
        if (carRoot == null) {
            this.buildCars();
        }

        return carRoot;
    }

    /**
     * Loads 11 body, wheel and chassis models from models/car/car<i>/car<i>.ser, car<i>_lz.ser and
     * car<i>_dp.ser. For example, car 3's wheel is models/car/car3/car3_lz.ser. The turntable,
     * scene and sky models and the shadow plane follow. Textures "car<i>t" and "dipan" must
     * already be registered. A null res does nothing. Any exception is rethrown unchecked, so a
     * failed load stops here rather than in car building.
     */
    public final void loadCarModels(Resources res) {
        if (res != null) {
            try {
                // All three arrays are replaced before loading, so a failure partway through the
                // loop leaves the later slots null.
                this.carModels = new Object3D[11];
                this.wheelModels = new Object3D[11];
                this.chassisModels = new Object3D[11];

                for (int i = 0; i < this.carModels.length; ++i) {
                    // For each car, the body, wheel (_lz) and chassis (_dp) are loaded, textured,
                    // named (carT3, carLunT3 and carDiPanT3 for car 3), compiled, built, stripped
                    // and given GameConfig.virtualizer.
                    this.carModels[i] = Loader.loadSerializedObject(res.getAssets().open("models/car/car" + i + "/car" + i + ".ser"));
                    this.carModels[i].setTexture("car" + i + "t");
                    this.carModels[i].translate(0.0F, 0.2F, 0.0F);
                    this.carModels[i].setName("carT" + i);
                    this.carModels[i].getMesh().compress();
                    this.carModels[i].compile();
                    this.carModels[i].build();
                    this.carModels[i].strip();
                    this.carModels[i].setVirtualizer(GameConfig.virtualizer);
                    this.wheelModels[i] = Loader.loadSerializedObject(res.getAssets().open("models/car/car" + i + "/car" + i + "_lz.ser"));
                    this.wheelModels[i].getMesh().compress();
                    this.wheelModels[i].setTexture("car" + i + "t");
                    this.wheelModels[i].setAdditionalColor(255, 255, 255);
                    this.wheelModels[i].setName("carLunT" + i);
                    this.wheelModels[i].getMesh().compress();
                    this.wheelModels[i].compile();
                    this.wheelModels[i].build();
                    this.wheelModels[i].strip();
                    this.wheelModels[i].setVirtualizer(GameConfig.virtualizer);
                    this.chassisModels[i] = Loader.loadSerializedObject(res.getAssets().open("models/car/car" + i + "/car" + i + "_dp.ser"));
                    this.chassisModels[i].setTexture("dipan");
                    this.chassisModels[i].setName("carDiPanT" + i);
                    this.chassisModels[i].getMesh().compress();
                    this.chassisModels[i].setAdditionalColor(255, 255, 255);
                    this.chassisModels[i].getMesh().compress();
                    this.chassisModels[i].compile();
                    this.chassisModels[i].build();
                    this.chassisModels[i].strip();
                    this.chassisModels[i].setVirtualizer(GameConfig.virtualizer);
                    // Progress advances by 1 per car, 11 steps in all.
                    GameConfig.addProgress(1);
                }

                // Loaded here unconditionally, while getTurntable loads it only when it is still
                // null.
                this.turntableModel = Loader.loadSerializedObject(res.getAssets().open("models/turntable/saiche.ser"));
                this.turntableModel.setTexture("trail37");
                this.turntableModel.getMesh().compress();
                this.turntableModel.compile();
                this.turntableModel.build();
                this.turntableModel.strip();
                // The scene and sky templates feed carRoot and backdrop in buildCars; both are
                // moved -0.1 in z after being built.
                sceneModel = Loader.loadSerializedObject(res.getAssets().open("models/scene/atmzs_0.ser"));
                sceneModel.setCulling(false);
                sceneModel.setTexture("atmzs");
                sceneModel.getMesh().compress();
                sceneModel.compile();
                sceneModel.build();
                sceneModel.strip();
                sceneModel.setAdditionalColor(255, 255, 255);
                sceneModel.translate(0.0F, 0.0F, -0.1F);
                skyModel = Loader.loadSerializedObject(res.getAssets().open("models/scene/atmzs_1.ser"));
                skyModel.setTexture("atmzsbj");
                skyModel.getMesh().compress();
                skyModel.setAdditionalColor(255, 255, 255);
                skyModel.compile();
                skyModel.build();
                skyModel.strip();
                skyModel.setCulling(true);
                skyModel.translate(0.0F, 0.0F, -0.1F);

                // Same 20-unit plane that loadItemModels creates.
                this.shadowPlane = Primitives.getPlane(1, 20.0F);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        }
    }

    /**
     * Creates the manager on the first call; later calls return that object until instance is
     * changed from outside.
     */
    public static CarModelManager getInstance() {
        if (instance == null) {
            instance = new CarModelManager();
        }

        return instance;
    }
}
