/*
 * Immutable value naming the pack that holds one indexed image, created by TextureCache.load.
 */
package com.jallatro.tools.texture;

public final class TexturePackEntry {
	private final String packName;

	public TexturePackEntry(String packName) {
		this.packName = packName;
	}

	public final String getPackName() {
		return packName;
	}
}
