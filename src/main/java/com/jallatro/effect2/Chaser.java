package com.jallatro.effect2;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.jallatro.tools.RandomUtil;

public final class Chaser {

	/**
	 * size indexes these tables; radiusSteps has three entries, so configure needs size 0 to 2.
	 */
	private static final float[] scaleSteps = new float[]{1.5f,2.2f,3f,4f};
	static final float[] speedSteps = new float[]{-0.2f,-0.7f,-1f,-1.5f};
	Object3D model;
	float progress;
	private float baseHeight;
	float scale;
	private float drift;
	private float maxOffset;
	private float lateralSpeed;
	int value;
	private Stage stage;
	private static final int[] thresholds=new int[]{100,1000,10000};
	private static final int[] countSteps=new int[]{10,100,1000};
	private static final float[] radiusSteps=new float[]{8f,8f,8f};
	private float range;
	boolean attached=false;
	private float blend=0.2f;
	SimpleVector offset = new SimpleVector();
	private final float minFactor=0.2f;
	private final float fadeRate=0.15f;
	private final float maxFactor=0.8f;


	/**
	 * Does nothing until attach() is called. blend grows by 0.06 per call from 0.2 and is capped
	 * at 0.6, so later calls close 60% of the gap to the runner.
	 */
	public final void follow(float dt, TrackRunner runner) {
		if(attached){
			blend+=0.06f;
			blend=Math.min(blend, 0.6f);
			SimpleVector tmp=RandomUtil.interpolate(model.getTransformedCenter(), runner.getTransformedCenter(), blend);
			// Height is kept 1 above the runner whatever the blend.
			tmp.y=1f+runner.getTransformedCenter().y;
			model.clearTranslation();
			model.setScale(scale);
			model.translate(tmp);
		}
	}

	public final boolean isWithin(TrackRunner runner) {
		// The bound is inclusive: distance equal to range counts as within.
		return model.getTransformedCenter().distance(runner.getTransformedCenter())<=range;
	}

	private Chaser(Stage stage,Object3D model,float progress,float height,int size,int value){
		this.stage=stage;
		// Placement works on a clone, so the caller's model is not moved.
		this.model=model.cloneObject();
		this.model.strip();
		this.configure(progress, height, size, value);
	}

	Chaser(Stage stage,Object3D model,float progress,float height,int size,int value,ConstructorMarker marker){
		this(stage, model, progress, height, size, value);
	}

	// Resets the model and places it at the given position with the given Y rotation.
	static void place(Chaser chaser, float angle, float x, float y, float z) {
		chaser.model.clearTranslation();
		chaser.model.clearRotation();
		chaser.model.setScale(chaser.scale);
		chaser.model.rotateY(angle);
		chaser.offset.set(x, y, z);
		chaser.model.translate(chaser.offset);
	}

	static boolean attach(Chaser chaser, boolean flag) {
		chaser.attached=true;
		return true;
	}
	
	/**
	 * value is set only for size 0 or 1; other sizes keep the previous value. Worked example
	 * for size 2: scale 3, maxOffset 18, lateralSpeed 3. attached and blend are reset here, not
	 * in attach().
	 */
	final void configure(float progress, float height, int size, int value) {
		this.progress=progress;
		this.baseHeight=height;
		this.drift=speedSteps[size];
		this.scale=scaleSteps[size];
		this.maxOffset=6f*scale;
		lateralSpeed=1.0f*scale;
		if(size==0){
			this.value=1;
		}
		else if(size==1){
			this.value=10;
		}
		this.range=radiusSteps[size];
		attached=false;
		blend=0.2f;
	}
}
