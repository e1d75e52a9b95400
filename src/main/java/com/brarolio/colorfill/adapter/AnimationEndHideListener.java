/*
 * Hides the indicator view when its animation ends, so SquareAdapter.playLikeAnimation leaves
 * nothing visible afterwards. Start and repeat events are ignored.
 */
package com.brarolio.colorfill.adapter;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndHideListener implements Animation.AnimationListener {
  final SquareAdapter adapter;
  final View view;

  AnimationEndHideListener(SquareAdapter adapter, View view) {
    this.adapter = adapter;
    this.view = view;
  }

  @Override public void onAnimationStart(Animation animation) {
  }

  @Override public void onAnimationEnd(Animation animation) {
    view.setVisibility(View.GONE);
  }

  @Override public void onAnimationRepeat(Animation animation) {
  }
}
