/*
 * jPCT Object3D built from another Object3D that adds itself to a World through addToWorld.
 * addEffectsToWorld does nothing here.
 */
package com.jallatro.effect2;

import com.threed.jpct.Object3D;
import com.threed.jpct.World;

public class EffectGroup extends Object3D {

	public EffectGroup(Object3D object3D) {
		super(object3D);
	}

	public void addToWorld(World world) {
		world.addObject(this);
	}

	public void addEffectsToWorld(World world) {
	}
}
