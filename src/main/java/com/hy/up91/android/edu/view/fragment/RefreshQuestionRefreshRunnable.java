/*
 * Runnable that sets the fragment's srRefreshQuestionTree refreshing state to the value fixed at
 * construction, and does nothing when that view is null.
 */
package com.hy.up91.android.edu.view.fragment;

class RefreshQuestionRefreshRunnable implements Runnable {
    final RefreshQuestionFragment fragment;

    final boolean refreshing;

    RefreshQuestionRefreshRunnable(RefreshQuestionFragment fragment, boolean refreshing) {
        this.fragment=fragment;
        this.refreshing=refreshing;
    }

    @Override
    public void run() {
        if (fragment.srRefreshQuestionTree != null) fragment.srRefreshQuestionTree.setRefreshing(refreshing);
    }
}
