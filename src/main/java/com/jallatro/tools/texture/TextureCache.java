/*
 * Reads the pack index from assets into entries, mapping each key to a TexturePackEntry that holds
 * its pack name. load opens the file through TextureSetup's context, so TextureSetup.init must run
 * first.
 */
package com.jallatro.tools.texture;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Pack index read from textures/texture_pack/index.txt: one "key<TAB>packName" line per packed
 * image.
 */
public final class TextureCache {
	public Map<String, TexturePackEntry> entries = new HashMap<>();

	public final void load() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					TextureSetup.context.getAssets().open("textures/texture_pack/index.txt")));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] parts = line.split("\t");
				// Lines without exactly one tab are skipped, and a repeated key keeps the last
				// line.
				if (parts.length == 2) {
					entries.put(parts[0], new TexturePackEntry(parts[1]));
				}
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
