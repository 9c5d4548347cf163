/*
 * Runnable that shows the ad SDK banner through the ADManager singleton; exceptions are not caught
 * here.
 */
package com.jallatro.car3d4.track;

import com.tencent.adsdk.ad.ADManager;

/**
 * Shows the banner ad.
 */
final class ShowBannerTask implements Runnable {
    final TengAd adHost;

    ShowBannerTask(TengAd ad) {
        adHost = ad;
    }

    @Override
    public final void run() {
        ADManager.getInstance().showBannerAD();
    }
}
