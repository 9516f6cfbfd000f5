package com.nd.android.lesson.view.activity;

/**
 * Starts playback of the recording whose vod id it holds, on whichever thread runs this runnable.
 */
class ShowMessageRunnable implements Runnable {
    final RecordVideoActivity activity;
    final String message;

    ShowMessageRunnable(RecordVideoActivity recordVideoActivity, String message) {
        activity = recordVideoActivity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.startPlayback(message);
    }
}
