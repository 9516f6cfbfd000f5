/*
 * Animation-end callback for a SwipeRefreshLayout that sets the layout's progress back to 0 when
 * the animation finishes.
 */
package com.hy.up91.android.edu.view.customview;

import android.view.animation.Animation;

class ProgressResetAnimationListener extends SwipeRefreshLayout.AnimationEndListener {
    final SwipeRefreshLayout layout;

    ProgressResetAnimationListener(SwipeRefreshLayout layout) {
        layout.super();
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // 重置进度条状态
        layout.progress = 0;
    }
}
