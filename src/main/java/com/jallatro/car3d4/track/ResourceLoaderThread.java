/*
 * Background thread that initializes TextureLoader with MyLogo.appContext and then sets
 * MyLogo.resourcesLoaded; with no context it does nothing.
 */
package com.jallatro.car3d4.track;

import com.jallatro.effect2.TextureLoader;

/**
 * Background thread for loading resources.
 */
final class ResourceLoaderThread extends Thread {
    @Override
    public final void run() {
        if (MyLogo.appContext != null) {
            TextureLoader.init(MyLogo.appContext);
            MyLogo.resourcesLoaded = true;
        }
    }
}
