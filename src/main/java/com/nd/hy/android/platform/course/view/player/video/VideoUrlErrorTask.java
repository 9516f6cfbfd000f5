/*
 * Runs on the main thread and reports the URL query error as a new Exception carrying only the
 * original message.
 */
package com.nd.hy.android.platform.course.view.player.video;

class VideoUrlErrorTask implements Runnable {

    final VideoUrlErrorCallback owner;

    final Throwable throwable;

    VideoUrlErrorTask(VideoUrlErrorCallback owner, Throwable throwable) {
        this.owner = owner;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        owner.callback.onContentLoadingFailed(new Exception(throwable.getMessage()));
    }

}
