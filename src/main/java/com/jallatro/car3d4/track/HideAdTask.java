/*
 * Runnable that hides TengAd's adView, printing and swallowing any exception instead of letting it
 * reach the running thread.
 */
package com.jallatro.car3d4.track;

/**
 * Hides the TengAd pause ad view.
 */
final class HideAdTask implements Runnable {
    final TengAd adHost;

    HideAdTask(TengAd ad) {
        adHost = ad;
    }

    @Override
    public final void run() {
        try {
            adHost.adView.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
