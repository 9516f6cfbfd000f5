/*
 * Runs on the main thread and reports the video resource error as a new Exception carrying only
 * the original message, not its cause.
 */
package com.nd.hy.android.platform.course.view.player.video;

class VideoResourceErrorTask implements Runnable {

    final VideoResourceErrorCallback owner;

    final Throwable throwable;

    VideoResourceErrorTask(VideoResourceErrorCallback owner, Throwable throwable) {
        this.owner = owner;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        owner.owner.callback.onContentLoadingFailed(new Exception(throwable.getMessage()));
    }

}
