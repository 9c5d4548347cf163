// Stand-in for the Tencent ad SDK (not available here): observer of the exit ad.
package com.tencent.adsdk.view;

public abstract class StopObserver {
    public void ExitADCallback() {
    }

    public void ExitADCancelCallback() {
    }
}
