/*
 * Builds one flat square mesh once, in the static block, and constructs each sprite from it as an
 * unculled quad that always faces the camera. Each sprite keeps its own life counter and size
 * alongside the engine state. reset() re-places the sprite and sets its transparency from life,
 * and setActive() ties visibility to the active flag.
 */
package com.jallatro.effect2;

import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;

public final class BillboardSprite extends Object3D {
	private static Object3D template=null;
	private float size=2.0f;
	private boolean active=true;
	private int life=10;
	static{
		template = new Object3D(2);
		SimpleVector one = new SimpleVector(-1, -1, 0);
		SimpleVector two = new SimpleVector(-1, 1, 0);
		SimpleVector three = new SimpleVector(1, 1, 0);
		SimpleVector four = new SimpleVector(1, -1, 0);

		// The two triangles cover the square from (-1,-1) to (1,1), with texture coordinates
		// spanning 0 to 1 on both axes.
		template.addTriangle(four, 1, 0, one, 0, 0, two, 0, 1);
		template.addTriangle(four, 1, 0, two, 0, 1, three, 1, 1);
		template.getMesh().compress();

		template.enableLazyTransformations();

		template.setLighting(1);
		template.invert();
		template.build();
		template.strip();
	}
	
	public BillboardSprite(){
		super(template,true);
		this.setBillboarding(true);
		this.setCulling(false);
		this.setTransparency(255);
		this.setAdditionalColor(RGBColor.WHITE);
		this.setLighting(1);
		this.enableLazyTransformations();
	}
	
	public final int getLife() {
		return life;
	}

	/**
	 * Only stores the value; the drawn scale changes only when a caller passes it on to setScale,
	 * as SmokeEmitter does.
	 */
	public final void setSize(float size) {
		this.size = size;
	}

	public final void moveBy(float x, float y, float z) {
		translate(x,y,z);
	}

	public final void setLife(int life) {
		this.life=life;
	}

	/**
	 * Clearing transforms first places the sprite at 0.3 below and 3 along Z from pos, rather than
	 * adding to its old position; life also becomes the transparency value.
	 */
	public final void reset(int life, float size, SimpleVector pos) {
		clearRotation();
		clearTranslation();
		this.life=life;
		this.setTransparency(life);
		this.setTransparencyMode(1);
		this.setScale(size);
		this.size=size;
		this.setVisibility(true);
		translate(pos.x,pos.y-0.3f,pos.z+3f);
	}

	public final void applyTexture(String name) {
		this.setTexture(name);
		this.setVisibility(true);
	}
	
	public final void setActive(boolean b){
		this.active=b;
		if(b){
			setVisibility(true);
		}
		else{
			setVisibility(false);
		}
	}

	public final float getSize() {
		return size;
	}

	public final boolean getActive() {
		return active;
	}

}
