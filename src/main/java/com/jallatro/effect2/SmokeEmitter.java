/*
 * Runs a small pool of billboard smoke sprites attached to this dummy object. initParticles() must
 * run first, since it creates both lists that start(), stop() and update() read. It makes every
 * sprite a child of the emitter, adds it to the world, and leaves it idle and hidden. start() and
 * stop() set every sprite's active flag and visibility. While emitting, each update() moves one
 * sprite from the idle list to the active list, then drifts, grows and ages the active ones.
 */
package com.jallatro.effect2;

import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.util.Iterator;
import java.util.LinkedList;

public final class SmokeEmitter extends Object3D {
	private LinkedList idleParticles = null;
	private LinkedList activeParticles = null;
	private int particleCount = 13;
	private String textureName = "particle_normalsmoke";
	private boolean emitting = false;
	private float spawnOffset = 0.45F;
	private float growRate = 0.01F;
	private int lifeDecay = 1;
	private float particleScale = 2.0F;

	public SmokeEmitter() {
		super(Object3D.createDummyObj());
	}

	public final void start() {
		emitting = true;
		Iterator activeIterator;
		if (idleParticles.size() > 0) {
			Iterator idleIterator = idleParticles.iterator();

			while (idleIterator.hasNext()) {
				BillboardSprite sprite;
				sprite = (BillboardSprite) idleIterator.next();
				sprite.setActive(true);
				sprite.setVisibility(true);
			}
		}

		if (activeParticles.size() > 0) {
			activeIterator = activeParticles.iterator();

			while (activeIterator.hasNext()) {
				BillboardSprite sprite;
				sprite = (BillboardSprite) activeIterator.next();
				sprite.setActive(true);
				sprite.setVisibility(true);
			}
		}

	}

	public final void initParticles(World world, float height, int texSize,
			Object3D root) {
		this.idleParticles = new LinkedList();
		this.activeParticles = new LinkedList();
		// Overrides the field's initial 13; through reset(), this count also becomes each sprite's
		// starting life and transparency.
		this.particleCount = 10;
		root.addChild(this);

		for (int i = 0; i < this.particleCount; ++i) {
			BillboardSprite sprite = new BillboardSprite();
			sprite.applyTexture(this.textureName);
			this.particleScale = 1.5F;
			this.addChild(sprite);
			sprite.reset(this.particleCount, this.particleScale,
					this.getTranslation());
			sprite.setActive(false);
			this.idleParticles.add(sprite);
			world.addObject(sprite);
		}

	}

	public final void stop() {
		this.emitting = false;
		Iterator activeIterator = this.activeParticles.iterator();

		while (activeIterator.hasNext()) {
			BillboardSprite sprite;
			sprite = (BillboardSprite) activeIterator.next();
			sprite.setActive(false);
			sprite.setVisibility(false);
		}

		Iterator idleIterator = this.idleParticles.iterator();

		while (idleIterator.hasNext()) {
			BillboardSprite sprite;
			sprite = (BillboardSprite) idleIterator.next();
			sprite.setActive(false);
			sprite.setVisibility(false);
		}

	}

	public final void update() {
		if (this.emitting) {
			BillboardSprite released = null;
			// After all ten sprites are released, the block at the end of update() always puts one
			// back on the idle list. From the eleventh call on, each update therefore moves the
			// head of the active list to its tail, leaving 9 active between calls.
			if (this.idleParticles.size() != 0) {
				released = (BillboardSprite) this.idleParticles.removeFirst();
			}

			if (released != null) {
				this.activeParticles.add(released);
			}

			Iterator activeIterator = this.activeParticles.iterator();

			while (activeIterator.hasNext()) {
				BillboardSprite sprite;
				sprite = (BillboardSprite) activeIterator.next();
				if (sprite.getActive()) {
					// moveBy adds the emitter's translation every frame, plus jitter. With the
					// emitter at the origin, one step is x in [-0.4, 0.4), y in [-0.17, 0.03) and
					// z in [0.3, 0.6).
					sprite.moveBy(
							(float) (this.getTranslation().x + (Math.random()
									* 0.8D - 0.4D)),
							(float) (this.getTranslation().y - 0.1F
									+ (Math.random() * 0.2D - 0.07D)),
							this.getTranslation().z
									+ this.spawnOffset
									+ (float) (Math.random() * 0.3D - 0.15D));
					sprite.setSize((sprite.getSize() + this.growRate));
					sprite.setScale((sprite.getSize()));
					sprite.setLife((sprite.getLife() - this.lifeDecay));
					// Life drops by 1 per update, so a sprite reset to 10 comes back here after 10
					// updates, with its size grown from 1.5 to 1.6.
					if (sprite.getLife() <= 0) {
						sprite.reset(this.particleCount, this.particleScale,
								this.getTranslation());
					}
				}
			}

			if (this.idleParticles.size() == 0) {
				this.idleParticles.add(this.activeParticles.removeFirst());
			}
		}

	}
}
