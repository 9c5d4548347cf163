/*
 * Plain holder for one texture's id, name, pack name and standalone flag; only the name has a
 * getter, and SpriteDrawer reads it to find the texture.
 */
package com.jallatro.tools.texture;

public final class TextureInfo {
	private boolean standalone;
	private String id;
	private String name;
	private String packName;

	public final void setStandalone(boolean standalone) {
		this.standalone = standalone;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setPackName(String packName) {
		this.packName = packName;
	}
}
