/*
 * Sets the lesson list's pull-to-refresh indicator to the stored state when run, so the change can
 * be queued as a Runnable.
 */
package com.nd.android.lesson.view.activity;

class SetRefreshingRunnable implements Runnable {
    final AllOtherLessonActivity activity;
    final boolean refreshing;

    SetRefreshingRunnable(AllOtherLessonActivity allOtherLessonActivity, boolean refreshing) {
        activity = allOtherLessonActivity;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(refreshing);
    }
}
