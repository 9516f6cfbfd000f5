/*
 * Runnable that switches the CourseSelectActivity swipe refresh indicator on or off, doing nothing
 * when swipeRefreshLayout is null.
 */
package com.nd.android.lesson.view.activity;

/**
 * 刷新 {@link CourseSelectActivity}
 */
class CourseSelectRefreshTask implements Runnable {

    final CourseSelectActivity activity;

    final boolean refreshing;

    CourseSelectRefreshTask(CourseSelectActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        if (activity.swipeRefreshLayout != null) {
            activity.swipeRefreshLayout.setRefreshing(refreshing);
        }
    }
}
