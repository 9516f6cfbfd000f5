/*
 * Runnable run against a SwipeRefreshLayout. It marks the layout refreshing and, if a refresh or
 * load listener is set, plays a progress-restore animation chosen by swipe direction and mode. It
 * then clears the direction and passes the layout's current offset plus top padding to
 * animateOffsetTo with toStartListener.
 */
package com.hy.up91.android.edu.view.customview;

class RefreshFinishRunnable implements Runnable {
    final SwipeRefreshLayout layout;

    RefreshFinishRunnable(SwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // 还原进度条，并将目标视图动画移回起始位置
        layout.refreshing = true;
        boolean refresh = (layout.refreshListener != null || layout.loadListener != null);

        if (refresh) {
            // Remembers the progress value that the restore animation starts from.
            layout.startProgress = layout.progress;
            // 设置了刷新或加载监听时才播放进度条还原动画
            if (layout.swipeDirection > 0 && (layout.mode == SwipeRefreshLayout.Mode.PULL_FROM_START || layout.mode == SwipeRefreshLayout.Mode.BOTH)) {
                // 进度条还原动画
                layout.animateFromStart.setDuration(layout.animationDuration);
                layout.animateFromStart.setAnimationListener(layout.animationListener);
                // reset() rewinds the animation so that a reused instance plays from its
                // beginning.
                layout.animateFromStart.reset();
                layout.animateFromStart.setInterpolator(layout.interpolator);
                layout.startAnimation(layout.animateFromStart);
            } else if (layout.swipeDirection < 0 && (layout.mode == SwipeRefreshLayout.Mode.PULL_FROM_END || layout.mode == SwipeRefreshLayout.Mode.BOTH)) {
                // 进度条还原动画
                layout.animateFromEnd.setDuration(layout.animationDuration);
                layout.animateFromEnd.setAnimationListener(layout.animationListener);
                layout.animateFromEnd.reset();
                layout.animateFromEnd.setInterpolator(layout.interpolator);
                layout.startAnimation(layout.animateFromEnd);
            }
        }

        // Cleared only after the branch above has read it; clearing it earlier would skip both
        // animations. Example: currentOffset 120 and top padding 16 give a target of 136.
        layout.swipeDirection = 0;
        layout.animateOffsetTo(layout.currentOffset + layout.getPaddingTop(), layout.toStartListener);
    }
}
