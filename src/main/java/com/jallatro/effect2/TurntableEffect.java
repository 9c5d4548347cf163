/*
 * Loads textured meshes from one OBJ asset, sorts them into layers by the first letter of their
 * names, and animates them each frame. The constructor gives each recognised mesh a texture, a
 * texture matrix and a one-letter name, then hides every mesh. start() shows the a and c meshes;
 * while running, update() scrolls the layer textures and cycles transparency, and stop() hides
 * everything again. drawSpeedLines() is static and needs setFrameBuffer() called beforehand.
 */
package com.jallatro.effect2;

import android.content.res.Resources;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Loader;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.World;
import com.jallatro.tools.SpriteDrawer;

import java.io.IOException;

public final class TurntableEffect extends EffectGroup {
	private static float speedLineTick = 0f;
	private static FrameBuffer frameBuffer = null;
	private Object3D[] models = null;
	private Object3D fogModel = null;
	private Object3D[] activeModels = null;
	private Matrix[] uvMatrices = new Matrix[4];
	private Matrix overlayMatrix = null;
	private Matrix[] layerMatrices = null;
	public float alpha = 0f;
	public float targetAlpha = 1f;
	private float fadeProgress = 0f;
	private float startTime = 0f;
	private float duration = 3f;
	private boolean running = false;
	private Object3D labelModel = null;
	private boolean timedOut = false;
	int frame = 0;

	public TurntableEffect(Resources resources) {
		super(Object3D.createDummyObj());
		if (this.models == null) {
			try {
				// Loaded at scale 3; on IOException the stack trace is printed and models stays
				// null.
				this.models = Loader.loadOBJ(resources.getAssets()
						.open("models/turntable/effect_fengxian.obj"),
						null, 3.0F);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		activeModels = this.models;
		overlayMatrix = new Matrix();
		layerMatrices = new Matrix[3];
		int i = 0;
		for (int j = 0; j < activeModels.length; j++) {
			// i advances together with j, so both index the same mesh.
			Object3D model = activeModels[i++];
			String name = model.getName().toLowerCase();
			if (name.startsWith("b")) {
				model.setTexture("effect_fengxian_01");
				layerMatrices[0] = new Matrix();
				model.setTextureMatrix(layerMatrices[0]);
				model.setName("b");
				model.translate(0.0F, -0.3F, 7.0F);
				model.scale(0.6F);
			} else if (name.startsWith("a")) {
				model.setTexture("effect_fengxian_03_1");
				model.translate(0.0F, 0.3F, 3.5F);
				model.scale(0.7F);
				labelModel = model;
				layerMatrices[2] = new Matrix();
				model.setTextureMatrix(layerMatrices[2]);
				model.setName("a");
			} else if (name.startsWith("d")) {
				model.setTexture("effect_fengxian_04");
				fogModel = model;
				overlayMatrix = new Matrix();
				model.setTextureMatrix(overlayMatrix);
				model.setName("d");
				model.setVisibility(false);
			} else if (name.startsWith("c")) {
				model.setTexture("effect_fengxian_02");
				layerMatrices[1] = new Matrix();
				model.setTextureMatrix(layerMatrices[1]);
				model.setName("c");
			}

			// These settings apply to every mesh, matched or not, and leave each one hidden with
			// transparency mode 1 at 255.
			model.setCulling(false);
			model.setTransparency(255);
			model.build();
			model.setAdditionalColor(new RGBColor(70, 70, 70));
			model.setVisibility(false);
			model.setTransparencyMode(1);
			model.setTransparency(255);
			this.addChild(model);
		}
	}

	public static void setFrameBuffer(FrameBuffer fb) {
		frameBuffer = fb;
	}

	public static void drawSpeedLines() {
		// The tick runs 1 to 5 and then 0, so ticks 1, 2 and 0 draw the first image and ticks 3 to
		// 5 the second, switching every three calls.
		++speedLineTick;
		if (speedLineTick >= 6f) {
			speedLineTick = 0f;
		}

		if (speedLineTick < 3f) {
			SpriteDrawer.drawImage(frameBuffer, "speed_line_1", 0, 0, 800, 480,
					255, false, null);
		} else {
			SpriteDrawer.drawImage(frameBuffer, "speed_line_2", 0, 0, 800, 480,
					255, false, null);
		}

	}

	@Override
	public final void addToWorld(World world) {
		for (Object3D object3D : this.models) {
			world.addObject(object3D);
		}
	}

	public final void stop() {
		running = false;
		for (Object3D object3D : activeModels) {
			object3D.setVisibility(false);
		}
	}

	public final void update(float dt) {
		if(running){
			// Stops only when timedOut is set and duration seconds (3 by default) have passed
			// since start().
			if(timedOut&&System.currentTimeMillis()-startTime>=duration*1000f){
				stop();
				timedOut=false;
			}
			// These calls need the b, c and a meshes to have been found, since only those branches
			// fill layerMatrices.
			layerMatrices[0].translate(0f, 0.04f, 0f);
			layerMatrices[1].translate(0f, 0.04f, 0f);
			layerMatrices[2].translate(0f, 0.04f, 0f);
			frame++;
			// frame stays within 0 to 765, so frame/3 gives transparency 0 to 255.
			if(frame>765){
				frame=0;
			}
			for (Object3D model : activeModels) {
				model.setTransparency(frame/3);
			}
			// alpha runs a three-call cycle: with targetAlpha 1 it stays 0, then becomes 0.66,
			// then both values reset to 0.
			if(fadeProgress<1f){
				alpha+=fadeProgress*(targetAlpha-alpha);
				fadeProgress+=0.66f;
			}
			else{
				fadeProgress=0f;
				alpha=0f;
			}
		}
	}

	public final void start(int index) {
		running = true;
		startTime = System.currentTimeMillis();
		for (Object3D object3D : activeModels) {
			String name = object3D.getName();
			if (name == "a") {
				labelModel.setTexture("effect_fengxian_03_3");
				object3D.setVisibility(true);
			}
			if (name == "c") {
				object3D.setVisibility(true);
			}
		}
	}
}
