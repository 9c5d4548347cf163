package com.jallatro.car3d4.track;

import android.view.View;

/**
 * Click listener that does nothing.
 */
final class NoOpClickListener implements View.OnClickListener {
    /**
     * Clicks are ignored, but setting it still makes the View clickable.
     */
    public final void onClick(View v) { }
}
