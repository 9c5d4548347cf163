// Stand-in for the analytics SDK (not available here): records nothing, no network.
package com.jallatro.car3d4.track;

import android.content.Context;

public final class StatAgent {
    public static void init(Context context) {
    }

    public static void onEventStart(Context context, String key) {
    }

    public static void onEventEnd(Context context, String key) {
    }
}
