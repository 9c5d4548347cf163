/*
 * Runnable that hides the ad SDK banner through the ADManager singleton; exceptions are not caught
 * here.
 */
package com.jallatro.car3d4.track;

import com.tencent.adsdk.ad.ADManager;

/**
 * Hides the banner ad.
 */
final class HideBannerTask implements Runnable {
    final TengAd adHost;

    HideBannerTask(TengAd ad) {
        adHost = ad;
    }

    @Override
    public final void run() {
        ADManager.getInstance().hideBannerAD();
    }
}
