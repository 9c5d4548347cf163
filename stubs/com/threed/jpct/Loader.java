// Stand-in for the jPCT-AE 3D engine (not available here): every model stream gives plain objects without
// geometry; an OBJ file gives one object per "o"/"g" line, named after it, and a 3DS file one per named
// object block (at least one).
package com.threed.jpct;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class Loader {
	public static Object3D loadSerializedObject(InputStream is) {
		close(is);
		return new Object3D(0);
	}

	/**
	 * Reads only the object and group lines, so the parts carry no geometry and the scale and
	 * material stream are unused, whereas jPCT builds meshes from the vertex and face data.
	 */
	public static Object3D[] loadOBJ(InputStream objStream, InputStream mtlStream, float scale) {
		List<Object3D> parts = new ArrayList<Object3D>();
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(objStream, "UTF-8"));
			String line;
			while ((line = in.readLine()) != null) {
				String[] tokens = line.trim().split("\\s+");
				if (tokens.length > 1 && (tokens[0].equals("o") || tokens[0].equals("g"))) {
					Object3D part = new Object3D(0);
					part.setName(tokens[1]);
					parts.add(part);
				}
			}
		} catch (IOException e) {
		}
		close(objStream);
		close(mtlStream);
		if (parts.isEmpty()) {
			parts.add(new Object3D(0));
		}
		return parts.toArray(new Object3D[0]);
	}

	// Walks the chunks main (0x4D4D) > editor (0x3D3D) > object (0x4000) and counts the objects.
	public static Object3D[] load3DS(InputStream is, float scale) {
		int count = 0;
		try {
			DataInputStream in = new DataInputStream(is);
			while (true) {
				int id = Short.reverseBytes(in.readShort()) & 0xFFFF;
				int len = Integer.reverseBytes(in.readInt());
				if (id == 0x4D4D || id == 0x3D3D) {
					continue;
				}
				if (id == 0x4000) {
					count++;
				}
				if (len < 6 || in.skipBytes(len - 6) < len - 6) {
					break;
				}
			}
		} catch (IOException e) {
		}
		close(is);
		// Every part is an empty object with no mesh data and the scale is unused, unlike jPCT,
		// which builds each object from the file.
		Object3D[] parts = new Object3D[Math.max(count, 1)];
		for (int i = 0; i < parts.length; i++) {
			parts[i] = new Object3D(0);
		}
		return parts;
	}

	public static void clearCache() {
	}

	private static void close(InputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}
}
