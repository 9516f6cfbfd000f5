/*
 * Runnable that switches the CouponActivity refresh indicator on or off when run, skipping the
 * call if the activity's refreshLayout is null.
 */
package com.nd.android.lesson.view.activity;

class CouponRefreshTask implements Runnable {

    final CouponActivity activity;

    final boolean refreshing;

    CouponRefreshTask(CouponActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        if (activity.refreshLayout != null) {
            activity.refreshLayout.setRefreshing(refreshing);
        }
    }
}
