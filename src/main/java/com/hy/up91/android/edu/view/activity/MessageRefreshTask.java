/*
 * Runnable that sets the message screen's swipe refresh indicator to the given state, but only
 * while that refresh layout is shown.
 */
package com.hy.up91.android.edu.view.activity;

class MessageRefreshTask implements Runnable {

    final MyMsgActivity activity;
    final boolean refreshing;
    MessageRefreshTask(MyMsgActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        if (activity.srlMyMsg.isShown())
            activity.srlMyMsg.setRefreshing(refreshing);
    }
}
