// Stand-in for the jPCT-AE 3D engine (not available here): the singleton name-to-texture registry.
package com.threed.jpct;

import java.util.LinkedHashMap;
import java.util.Map;

public class TextureManager {
	private static TextureManager instance;
	private final Map<String, Texture> textures = new LinkedHashMap<String, Texture>();

	public static synchronized TextureManager getInstance() {
		if (instance == null) {
			instance = new TextureManager();
		}
		return instance;
	}

	public void addTexture(String name, Texture texture) {
		// A duplicate name is ignored silently here, whereas jPCT reports it as an error.
		if (textures.containsKey(name)) {
			return;
		}
		texture.name = name;
		textures.put(name, texture);
	}

	public boolean containsTexture(String name) {
		return textures.containsKey(name);
	}

	public Texture getTexture(String name) {
		return textures.get(name);
	}

	public int getTextureCount() {
		return textures.size();
	}

	public void setVirtualizer(Virtualizer virtualizer) {
	}

	public void virtualize(Texture texture) {
	}
}
