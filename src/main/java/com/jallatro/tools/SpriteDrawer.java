/*
 * Draws 2D images from jPCT textures onto a FrameBuffer at layout coordinates. Each public draw
 * method resolves an id through findTexture, returns early on a null buffer or texture, works out
 * the layout rectangle and passes it to blit. blit adds the shared offsets and scales the position
 * and size to the screen by GameConfig.scaleX and scaleY. drawNumber builds on drawImage one glyph
 * at a time, and computeRank is a separate race helper.
 */
package com.jallatro.tools;

import com.jallatro.effect2.TextureLoader;
import com.jallatro.tools.texture.TextureInfo;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.RGBColor;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

/**
 * 2D blits in the 800x480 layout. Ids are the ones TextureLoader registers: a standalone id is its
 * own texture, a pack id is found under its pack key. An unknown or null id draws nothing.
 */
public final class SpriteDrawer {
	public static TextureManager textureManager = TextureManager.getInstance();
	/**
	 * Offsets added to every x and y before scaling; shakeOffsetX adds to x only, so a horizontal
	 * shake can be layered on top of a fixed offset.
	 */
	public static float offsetX = 0.0F;
	public static float offsetY = 0.0F;
	public static float shakeOffsetX = 0.0F;

	private SpriteDrawer() {
	}

	private static Texture findTexture(String id) {
		if (id == null) {
			return null;
		}
		if (textureManager.containsTexture(id)) {
			return textureManager.getTexture(id);
		}
		// An id the manager does not hold is looked up in the TextureLoader map and drawn from the
		// texture named by that entry.
		TextureInfo info = (TextureInfo) TextureLoader.loadedInfos.get(id);
		return info == null ? null : textureManager.getTexture(info.getName());
	}

	private static void blit(FrameBuffer fb, Texture tex, int srcWidth, float x, float y, float w, float h, int alpha,
			boolean additive, RGBColor color) {
		// For example, with scaleX 1.5, x 100 and offsetX 10, destX is 165.
		int destX = (int) ((x + offsetX + shakeOffsetX) * GameConfig.scaleX);
		int destY = (int) ((y + offsetY) * GameConfig.scaleY);
		// The source rectangle always starts at the top-left corner and uses the full texture
		// height; only its width varies.
		fb.blit(tex, 0, 0, destX, destY, srcWidth, tex.getHeight(), (int) (w * GameConfig.scaleX),
				(int) (h * GameConfig.scaleY), alpha, additive, color);
	}

	/** A 0x0 size draws the image at its own size; a bar filled to width 0 draws nothing. */
	public static void drawImage(FrameBuffer fb, String id, int x, int y, int w, int h, int alpha, boolean additive,
			RGBColor color) {
		Texture tex = findTexture(id);
		if (fb == null || tex == null) {
			return;
		}
		// Only when both are zero is the natural size used; a single zero dimension is passed
		// through as 0.
		blit(fb, tex, tex.getWidth(), x, y, w == 0 && h == 0 ? tex.getWidth() : w, h == 0 && w == 0 ? tex.getHeight() : h,
				alpha, additive, color);
	}

	/** Draws scaled about the centre of the unscaled box. */
	public static void drawImage(FrameBuffer fb, String id, int x, int y, int w, int h, int alpha, boolean additive,
			RGBColor color, float scale) {
		Texture tex = findTexture(id);
		if (fb == null || tex == null) {
			return;
		}
		float width = w == 0 ? tex.getWidth() : w;
		float height = h == 0 ? tex.getHeight() : h;
		// For example, a box 100 wide at x 50 with scale 0.5 is drawn 50 wide at x 75, so its
		// centre stays at 100.
		blit(fb, tex, tex.getWidth(), x + width * (1.0F - scale) / 2.0F, y + height * (1.0F - scale) / 2.0F,
				width * scale, height * scale, alpha, additive, color);
	}

	/** Draws only the first w pixels of the image, at its own scale. */
	public static void drawClipped(FrameBuffer fb, String id, int x, int y, int w, int h, int alpha, boolean additive,
			RGBColor color) {
		Texture tex = findTexture(id);
		if (fb == null || tex == null) {
			return;
		}
		// The width is capped at the texture width, so a fill wider than the image draws it whole.
		// The destination width equals the source width, so the clipped part is not stretched.
		int width = Math.min(w, tex.getWidth());
		blit(fb, tex, width, x, y, width, h == 0 ? tex.getHeight() : h, alpha, additive, color);
	}

	/** Draws each character of text as the image idPrefix + character, advance pixels apart. */
	public static void drawNumber(FrameBuffer fb, String text, int x, int y, String idPrefix, int advance) {
		for (int i = 0; i < text.length(); i++) {
			// Each glyph is drawn at its natural size and full opacity: with text "42", prefix
			// "num_" and advance 20, "num_4" goes at x and "num_2" at x + 20.
			drawImage(fb, idPrefix + text.charAt(i), x + i * advance, y, 0, 0, 255, false, null);
		}
	}

	/** One-based place of the player: one more than the number of cars further along. */
	public static int computeRank(int playerDistance, int[] distances) {
		int rank = 1;
		for (int distance : distances) {
			// Ties do not count, so a car level with the player leaves the player the better
			// place.
			if (distance > playerDistance) {
				rank++;
			}
		}
		return rank;
	}
}
