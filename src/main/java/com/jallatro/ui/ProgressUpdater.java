/*
 * Runnable that redraws the loading screen from GameConfig.loadProgress and reposts itself on the
 * dialog's handler every 50 ms until LoadingScreenDialog.dismiss removes it.
 */
package com.jallatro.ui;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallatro.car3d4.track.R;
import com.jallatro.tools.GameConfig;

final class ProgressUpdater implements Runnable {
    final LoadingScreenDialog dialog;

    ProgressUpdater(LoadingScreenDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        // Clamped before drawing and written back, so a progress of 100 or more is shown as 99.
        if (GameConfig.loadProgress >= 99)
            GameConfig.loadProgress = 99;

        // 100% progress maps to a 180 degree turn of the pointer
        this.dialog.spinAnimation = new RotateAnimation(1.8F * GameConfig.loadProgress,
                1.8F * GameConfig.loadProgress, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);

        // The start and end angles are equal, so each 100 ms animation holds the pointer at one
        // angle; a progress of 50 holds it at 90 degrees.
        this.dialog.spinAnimation.setDuration(100L);
        this.dialog.pointerView = ((ImageView) this.dialog
                .findViewById(R.id.loading_iv_zhizhen));
        this.dialog.pointerView.startAnimation(this.dialog.spinAnimation);
        this.dialog.spinAnimation.startNow();

        TextView progressView = (TextView) this.dialog
                .findViewById(R.id.loading_tv);

        // The loop has no stop condition of its own and ends only through removeCallbacks in
        // dismiss.
        this.dialog.handler.postDelayed(this.dialog.progressRunnable, 50L);
        progressView.setText(GameConfig.loadProgress + "%");

        if (GameConfig.loadProgress >= 100)
            GameConfig.loadProgress = 100;
    }
}
