/*
 * Applies a refreshing on or off state to the activity's mSrl view, but only while that view and
 * all its ancestors are visible (isShown); otherwise the request is dropped.
 */
package com.hy.up91.android.edu.view.activity;

class CoursePackageRefreshRunnable implements Runnable {

    final CoursePackageActivity activity;
    final boolean refreshing;

    CoursePackageRefreshRunnable(CoursePackageActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        if (this.activity.mSrl.isShown()) {
            this.activity.mSrl.setRefreshing(refreshing);
        }
    }

}
