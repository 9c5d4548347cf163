/*
 * Renders a string once into an Android Bitmap, wraps it as a jPCT texture cached in the shared
 * TextureManager by text, size and colour, and blits it at layout coordinates scaled to the
 * screen. Later calls with the same key reuse the texture, so each new combination adds one
 * texture, and it stays registered.
 */
package com.jallatro.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.jallatro.race.BaseScene;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import javax.microedition.khronos.opengles.GL10;

/**
 * Text in the 800x480 layout: each distinct text, size and colour is rendered once into a texture
 * named "text:" plus the text, then blitted on BaseScene.frameBuffer. Colours with a zero alpha
 * byte (8, 38) are palette codes and are drawn in the light default colour.
 */
public final class TextDrawer {
	private TextDrawer() {
	}

	public static void drawText(GL10 gl, String text, int x, int y, int size, int color) {
		if (BaseScene.frameBuffer == null || text == null || text.length() == 0) {
			return;
		}
		// The top byte is alpha; a colour with that byte at zero would be invisible, so it is
		// replaced by opaque white.
		int argb = (color >>> 24) == 0 ? 0xFFFFFFFF : color;
		String name = "text:" + text + ":" + size + ":" + argb;
		TextureManager manager = TextureManager.getInstance();
		if (!manager.containsTexture(name)) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTextSize(size);
			paint.setColor(argb);
			int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
			// The height adds a quarter of the size below the baseline at y = size, so descenders
			// fit; for size 24 the bitmap is 30 pixels high.
			Bitmap bitmap = Bitmap.createBitmap(width, size + size / 4, Bitmap.Config.ARGB_8888);
			new Canvas(bitmap).drawText(text, 0, size, paint);
			manager.addTexture(name, new Texture(bitmap, true));
		}
		Texture texture = manager.getTexture(name);
		BaseScene.frameBuffer.blit(texture, 0, 0, (int) (x * GameConfig.scaleX), (int) (y * GameConfig.scaleY),
				texture.getWidth(), texture.getHeight(), (int) (texture.getWidth() * GameConfig.scaleX),
				(int) (texture.getHeight() * GameConfig.scaleY), 255, false, null);
	}
}
