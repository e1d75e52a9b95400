/*
 * Finishes the like indicator's fade-out on the paint detail screen by setting the indicator to
 * GONE when the animation ends, so it no longer takes layout space; start and repeat events are
 * ignored.
 */
package com.brarolio.colorfill;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
    final PaintDetailActivity activity;

    FadeOutAnimationListener(PaintDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.likeIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
