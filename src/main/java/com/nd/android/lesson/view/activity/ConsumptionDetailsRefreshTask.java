/*
 * Runnable that turns the ConsumptionDetailsActivity pull-to-refresh indicator on or off when it
 * runs, so the change can be posted and applied later; it does nothing if the activity's
 * refreshLayout is null.
 */
package com.nd.android.lesson.view.activity;

/**
 * 设置刷新状态 {@link ConsumptionDetailsActivity}
 */
class ConsumptionDetailsRefreshTask implements Runnable {

    final ConsumptionDetailsActivity activity;

    final boolean refreshing;

    ConsumptionDetailsRefreshTask(ConsumptionDetailsActivity activity, boolean refreshing) {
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
