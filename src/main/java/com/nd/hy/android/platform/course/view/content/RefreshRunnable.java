/*
 * Turns on the fragment's refresh spinner when posted to the SwipeRefreshLayout's message queue.
 */
package com.nd.hy.android.platform.course.view.content;

class RefreshRunnable implements Runnable {
	final StudyContentFragment fragment;

	RefreshRunnable(StudyContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override public void run() {
		fragment.swipeRefresh.setRefreshing(true);
	}
}
