// Stand-in for the Tencent ad SDK (not available here): banner show/hide keep a flag; the exit ad shows nothing and answers the exit as confirmed.
package com.tencent.adsdk.ad;

import android.content.Context;

import com.tencent.adsdk.view.StopObserver;

public class ADManager {
    private static ADManager instance;

    public Context mAppContext;
    public boolean bannerShown;

    public static ADManager getInstance() {
        if (instance == null)
            instance = new ADManager();
        return instance;
    }

    public void showBannerAD() {
        bannerShown = true;
    }

    public void hideBannerAD() {
        bannerShown = false;
    }

    public void showExitAD(StopObserver observer) {
        observer.ExitADCallback();
    }
}
