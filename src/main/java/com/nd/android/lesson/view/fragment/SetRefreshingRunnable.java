/*
 * Sets the fragment's swipe-refresh spinner to a fixed on or off state when run. The null check
 * turns it into a no-op once swipeRefreshLayout is gone.
 */
package com.nd.android.lesson.view.fragment;

class SetRefreshingRunnable implements Runnable {
    final HasSignUpLessonFragment fragment;
    final boolean refreshing;

    SetRefreshingRunnable(HasSignUpLessonFragment hasSignUpLessonFragment, boolean refreshing) {
        this.fragment = hasSignUpLessonFragment;
        this.refreshing = refreshing;
    }

    public void run() {
        if (this.fragment.swipeRefreshLayout != null) {
            this.fragment.swipeRefreshLayout.setRefreshing(this.refreshing);
        }
    }
}
