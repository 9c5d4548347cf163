/*
 * Owns an ADView and a Handler. showBanner, hideBanner, hideBannerSafe and onExitConfirmed only
 * queue small task objects on that handler and return at once. showExitAd goes straight to the ad
 * SDK with an AdExitObserver that holds this object.
 */
package com.jallatro.car3d4.track;

import android.os.Handler;

import com.tencent.adsdk.ad.ADManager;
import com.tencent.adsdk.view.ADView;

/**
 * Glue around the ad SDK: the banner, the pause ad view and the exit ad. Every ad call is posted
 * to the UI thread through handler.
 */
public final class TengAd {
    final MainActivity activity;
    public ADView adView;
    public Handler handler;
    public Runnable hideAdTask;

    TengAd(MainActivity a) {
        activity = a;
        // The ad SDK's singleton is given the application context rather than the Activity.
        ADManager.getInstance().mAppContext = a.getApplicationContext();
        adView = new ADView(a);
        handler = new EmptyHandler();
        hideAdTask = new HideAdTask(this);
    }

    final void showBanner() {
        handler.post(new ShowBannerTask(this));
    }

    final void hideBanner() {
        handler.post(new HideBannerTask(this));
    }

    final void hideBannerSafe() {
        handler.post(new HideBannerSafeTask(this));
    }

    final void showExitAd() {
        ADManager.getInstance().showExitAD(new AdExitObserver(this));
    }

    final void onExitConfirmed() {
        handler.post(new ExitAppTask());
    }
}
