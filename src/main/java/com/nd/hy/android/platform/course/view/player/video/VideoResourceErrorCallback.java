/*
 * Error handler for the video resource query: it posts a task to the main looper with a 100 ms
 * delay, which reports the failure to the content listener.
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.os.Handler;
import android.os.Looper;

import rx.functions.Action1;

class VideoResourceErrorCallback implements Action1 {

    final VideoUrlCallback owner;

    VideoResourceErrorCallback(VideoUrlCallback owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object throwable) {
        notifyError((Throwable) throwable);
    }

    public void notifyError(Throwable throwable) {
        Handler dispatchHandler = new Handler(Looper.getMainLooper());
        dispatchHandler.postDelayed(new VideoResourceErrorTask(this, throwable), 100);
    }

}
