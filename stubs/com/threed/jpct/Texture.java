// Stand-in for the jPCT-AE 3D engine (not available here): a texture keeps only its size (read from a PNG
// header, else 16x16) and the name it is registered under in the TextureManager.
package com.threed.jpct;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture {
	private int width = 16;
	private int height = 16;
	String name;

	public Texture(InputStream is, boolean useAlpha) {
		try {
			DataInputStream in = new DataInputStream(is);
			byte[] head = new byte[16];
			in.readFully(head);
			// Any width and height are kept, whereas jPCT demands powers of two; no pixel data is
			// stored.
			if ((head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
				width = in.readInt();
				height = in.readInt();
			}
			is.close();
		} catch (IOException e) {
		}
	}

	public Texture(Bitmap image, boolean useAlpha) {
		width = image.getWidth();
		height = image.getHeight();
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void setClamping(boolean clamping) {
	}

	public void compress() {
	}
}
