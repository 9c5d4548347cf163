/*
 * Stores the Android context that the texture, sprite and asset code reads; init must run before
 * them.
 */
package com.jallatro.tools.texture;

import android.content.Context;

public final class TextureSetup {
	public static Context context;

	public static void init(Context ctx) {
		context = ctx;
	}
}
