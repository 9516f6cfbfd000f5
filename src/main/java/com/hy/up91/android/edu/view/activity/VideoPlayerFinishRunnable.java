/*
 * Finishes the video player activity whenever this Runnable runs.
 */
package com.hy.up91.android.edu.view.activity;

class VideoPlayerFinishRunnable implements Runnable {

    final VideoPlayerActivity activity;

    VideoPlayerFinishRunnable(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.finish();
    }

}
