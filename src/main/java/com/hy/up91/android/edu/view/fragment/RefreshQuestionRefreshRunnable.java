package com.hy.up91.android.edu.view.fragment;

class RefreshQuestionRefreshRunnable implements Runnable {
    final RefreshQuestionFragment fragment;

    final boolean refreshing;

    RefreshQuestionRefreshRunnable(RefreshQuestionFragment refresh, boolean refreshing1) {
        this.fragment=refresh;
        this.refreshing=refreshing1;
    }

    @Override
    public void run() {
        // If srRefreshQuestionTree is null when this runs, nothing happens.
        if (fragment.srRefreshQuestionTree != null) fragment.srRefreshQuestionTree.setRefreshing(refreshing);
    }
}
