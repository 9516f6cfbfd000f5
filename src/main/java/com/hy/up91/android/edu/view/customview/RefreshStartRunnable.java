/*
 * Runnable that marks a SwipeRefreshLayout refreshing and passes its currentOffset plus top
 * padding to animateOffsetTo with toStartListener, without touching progress.
 */
package com.hy.up91.android.edu.view.customview;

class RefreshStartRunnable implements Runnable {
    final SwipeRefreshLayout layout;

    RefreshStartRunnable(SwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // 将目标视图动画移回起始位置
        layout.refreshing = true;
        layout.animateOffsetTo(layout.currentOffset + layout.getPaddingTop(), layout.toStartListener);
    }
}
