// Stand-in for the game's native library (not available here): loadPKM opens the asset it is given, records the key
// and registers a texture under it with the engine's TextureManager, as the native loader does.
package com.jallatro.jni;

import com.jallatro.tools.texture.TextureSetup;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class JNITools {
    /** Texture key to the pack asset it was loaded from. */
    public static final Map<String, String> loadedKeys = new HashMap<String, String>();

    public static void loadPKM(String assetPath, String key) {
        try {
            InputStream in = TextureSetup.context.getAssets().open(assetPath);
            Texture texture = new Texture(in, true);
            if (!TextureManager.getInstance().containsTexture(key)) {
                TextureManager.getInstance().addTexture(key, texture);
            }
            loadedKeys.put(key, assetPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
