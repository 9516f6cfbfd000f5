/*
 * Runnable that sets the all-lessons fragment's refresh indicator to the state given at
 * construction.
 */
package com.nd.android.lesson.view.fragment;

class RefreshRunnable
        implements Runnable {
    final AllLessonFragment fragment;
    final boolean refreshing;

    RefreshRunnable(AllLessonFragment allLessonFragment, boolean refreshing) {
        fragment = allLessonFragment;
        this.refreshing = refreshing;
    }

    @Override
    public void run() {
        // The update is skipped when the fragment's refresh layout field is null.
        if (fragment.refreshLayout != null)
            fragment.refreshLayout.setRefreshing(refreshing);
    }
}
