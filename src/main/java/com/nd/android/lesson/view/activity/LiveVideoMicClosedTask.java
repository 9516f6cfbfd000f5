/*
 * Runnable that hides the live screen's floating window; it is posted when the microphone closes.
 */
package com.nd.android.lesson.view.activity;

class LiveVideoMicClosedTask implements Runnable {

    final LiveVideoRtListener owner;

    LiveVideoMicClosedTask(LiveVideoRtListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.hideFloatingWindow();
    }
}
