/*
 * Animation-end callback for a SwipeRefreshLayout that clears its offset and disables its active
 * mode.
 */
package com.hy.up91.android.edu.view.customview;

import android.view.animation.Animation;

class ModeResetAnimationListener extends SwipeRefreshLayout.AnimationEndListener {
  final SwipeRefreshLayout layout;

  ModeResetAnimationListener(SwipeRefreshLayout layout) {
    // AnimationEndListener is an inner class, so its constructor needs the enclosing layout
    // supplied this way.
    layout.super();
    this.layout = layout;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // 重置偏移和模式
    layout.currentOffset = 0;
    layout.activeMode = SwipeRefreshLayout.Mode.DISABLED;
  }
}
