package com.nd.android.lesson.view.activity;

/**
 * Defers showMessage to whichever thread runs this runnable.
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
        activity.showMessage(message);
    }
}
