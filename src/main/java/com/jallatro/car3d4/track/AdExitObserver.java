/*
 * Bridges the ad SDK's exit-ad callbacks to a TengAd: a confirmed exit calls
 * adHost.onExitConfirmed(), while a cancel does nothing.
 */
package com.jallatro.car3d4.track;

import com.tencent.adsdk.view.StopObserver;

/**
 * Observer for exit ad events -- triggers TengAd.onExitConfirmed().
 */
final class AdExitObserver extends StopObserver {
    final TengAd adHost;

    AdExitObserver(TengAd ad) {
        adHost = ad;
    }

    @Override
    public final void ExitADCallback() {
        adHost.onExitConfirmed();
    }

    @Override
    public final void ExitADCancelCallback() {
    }
}
