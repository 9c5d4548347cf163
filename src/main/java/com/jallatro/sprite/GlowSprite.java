/*
 * Flat glow billboard for jPCT that pulses once: startPulse shows it, and each later tick call
 * grows and fades it until it hides itself. The constructor builds two textured triangles that
 * face the camera and leaves the object hidden. loadTexture registers the image with the shared
 * TextureManager under its file name only once, so several sprites share it. Scale and alpha live
 * in fields, and tick is the only place that pushes them into the object between startPulse and
 * the hiding reset.
 */
package com.jallatro.sprite;

import com.jallatro.tools.texture.TextureSetup;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.io.IOException;

/**
 * A w x h billboard quad centred at (x, y, z). A pulse shows it at startScale, grows it by the grow
 * rate each tick up to endScale and fades it by fadeStep of its alpha range each tick; it hides
 * itself when the fade is done.
 */
public final class GlowSprite extends Object3D {
	private boolean active = false;
	private float scale = 1.0f;
	private float endScale = 1.0f;
	private float growRate = 1.0f;
	private float fadeStep = 0.0f;
	private float alpha = 0.0f;
	private int minAlpha = 0;
	private int maxAlpha = 255;

	public GlowSprite(float w, float h, float x, float y, float z) {
		super(2);
		SimpleVector one = new SimpleVector(x - w / 2, y - h / 2, z);
		SimpleVector two = new SimpleVector(x - w / 2, y + h / 2, z);
		SimpleVector three = new SimpleVector(x + w / 2, y + h / 2, z);
		SimpleVector four = new SimpleVector(x + w / 2, y - h / 2, z);
		// Texture coordinates map corner one to (0,0) and corner three to (1,1), so the whole
		// image covers the quad.
		addTriangle(four, 1, 0, one, 0, 0, two, 0, 1);
		addTriangle(four, 1, 0, two, 0, 1, three, 1, 1);
		setBillboarding(true);
		// Culling is off, so the quad is drawn whichever side faces the camera.
		setCulling(false);
		build();
		setVisibility(false);
	}

	public final void loadTexture(String file) {
		TextureManager textureManager = TextureManager.getInstance();
		// The name is checked first because the manager holds one texture per name and several
		// sprites may load the same file.
		if (!textureManager.containsTexture(file)) {
			try {
				textureManager.addTexture(file,
						new Texture(TextureSetup.context.getAssets().open("textures/sprite/" + file), true));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		setTexture(file);
	}

	public final void startPulse(float startScale, float endScale, float fadeStep, int minAlpha, int maxAlpha) {
		this.scale = startScale;
		this.endScale = endScale;
		this.fadeStep = fadeStep;
		this.minAlpha = minAlpha;
		this.maxAlpha = maxAlpha;
		this.alpha = maxAlpha;
		this.active = true;
		setScale(this.scale);
		setTransparency(maxAlpha);
		setVisibility(true);
	}

	public final void setGrowRate(float growRate) {
		this.growRate = growRate;
	}

	public final void tick() {
		if (!active) {
			return;
		}
		// Growth is geometric and capped: with startScale 1, growRate 1.1 and endScale 1.5, the
		// scale runs 1.1, 1.21, 1.331, 1.4641 and then stays at 1.5. With the default growRate of
		// 1 the size does not change.
		scale = Math.min(scale * growRate, endScale);
		// Each tick removes fadeStep of the alpha range: with minAlpha 0, maxAlpha 255 and
		// fadeStep 0.25, alpha goes 191.25, 127.5, 63.75, and then reaches 0 and hides the sprite
		// on the fourth tick.
		alpha -= fadeStep * (maxAlpha - minAlpha);
		if (alpha <= minAlpha) {
			reset();
			return;
		}
		setScale(scale);
		setTransparency((int) alpha);
	}

	public final void reset() {
		active = false;
		setVisibility(false);
	}
}
