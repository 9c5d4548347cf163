// Stand-in for the jPCT-AE 3D engine (not available here): keeps its size and records every blit of a
// frame; display() ends the frame, and getLastFrameBlits() gives the blits of the last displayed frame.
package com.threed.jpct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class FrameBuffer {
	private final int width;
	private final int height;
	private List<String> currentFrame = new ArrayList<String>();
	private List<String> lastFrame = new ArrayList<String>();

	public FrameBuffer(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Does nothing here, whereas jPCT fills the buffer with the colour.
	 */
	public void clear(RGBColor col) {
	}

	public void display() {
		lastFrame = currentFrame;
		currentFrame = new ArrayList<String>();
	}

	// One line per blit: "name x y w h src sx sy sw sh" (name as registered in the TextureManager).
	public List<String> getLastFrameBlits() {
		return Collections.unmodifiableList(lastFrame);
	}

	public void blit(Texture src, int srcX, int srcY, int destX, int destY, int sourceWidth, int sourceHeight,
			int destWidth, int destHeight, int transValue, boolean additive, RGBColor addColor) {
		String name = src == null ? "null" : src.name == null ? "?" : src.name;
		currentFrame.add(name + " " + destX + " " + destY + " " + destWidth + " " + destHeight + " src " + srcX
				+ " " + srcY + " " + sourceWidth + " " + sourceHeight);
	}
}
