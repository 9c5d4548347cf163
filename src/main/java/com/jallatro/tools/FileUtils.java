/*
 * Opens a file under the app's assets through the context stored by TextureSetup.init, which must
 * run first; a missing asset logs the error and yields null.
 */
package com.jallatro.tools;

import com.jallatro.tools.texture.TextureSetup;

import java.io.IOException;
import java.io.InputStream;

public final class FileUtils {

	public static InputStream open(String path) {
		try {
			return TextureSetup.context.getAssets().open(path);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
