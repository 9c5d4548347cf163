/*
 * Runnable that asks the ad SDK's ADManager singleton to hide the banner, catching and printing
 * any exception rather than letting it reach the thread that runs it.
 */
package com.jallatro.car3d4.track;

import com.tencent.adsdk.ad.ADManager;

/**
 * Hides the banner ad with safe exception handling.
 */
final class HideBannerSafeTask implements Runnable {
    final TengAd adHost;

    HideBannerSafeTask(TengAd ad) {
        adHost = ad;
    }

    @Override
    public final void run() {
        try {
            ADManager.getInstance().hideBannerAD();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
