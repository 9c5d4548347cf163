/*
 * Keeps one shared jPCT texture behind a lazily created singleton and reports its size, either raw
 * or multiplied by GameConfig.scaleX and scaleY, returning 0 while texture is null.
 */
package com.jallatro.effect2;

import com.threed.jpct.Texture;
import com.jallatro.tools.GameConfig;

public final class TextureHolder {
    private static TextureHolder instance = null;
    public Texture texture = null;

    /**
     * The cast truncates: width 100 gives 150 with scaleX 1.5 and 33 with 0.333.
     */
    public final int getScaledWidth() {
        return this.texture != null ? (int) (this.texture.getWidth() * GameConfig.scaleX) : 0;
    }

    public final int getScaledHeight() {
        return this.texture != null ? (int) (this.texture.getHeight() * GameConfig.scaleY) : 0;
    }

    public final int getWidth() {
        return this.texture != null ? this.texture.getWidth() : 0;
    }

    public final int getHeight() {
        return this.texture != null ? this.texture.getHeight() : 0;
    }

    public static TextureHolder getInstance() {
        if (instance == null) {
            instance = new TextureHolder();
        }

        return instance;
    }
}
