// Stand-in for the Tencent ad SDK (not available here): the pause ad view; show/hide keep a flag.
package com.tencent.adsdk.view;

import android.content.Context;

public class ADView {
    public boolean showing;

    public ADView(Context context) {
    }

    public void show() {
        showing = true;
    }

    public void hide() {
        showing = false;
    }
}
