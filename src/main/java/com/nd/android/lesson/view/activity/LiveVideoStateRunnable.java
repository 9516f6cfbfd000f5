/*
 * Wraps the live activity's showState(2) call so it can be queued as a Runnable.
 */
package com.nd.android.lesson.view.activity;

class LiveVideoStateRunnable implements Runnable {
    final LiveVideoActivity activity;

    LiveVideoStateRunnable(LiveVideoActivity liveVideoActivity) {
        activity = liveVideoActivity;
    }

    @Override
    public void run() {
        activity.showState(2);
    }
}
