/*
 * Error handler for the video URL query: it posts a task to the main looper with a 100 ms delay,
 * and that task reports the failure to the content listener held here.
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.video.core.listener.ContentLoadingListener;

import rx.functions.Action1;

class VideoUrlErrorCallback implements Action1 {

    final VideoLoader owner;
    final ContentLoadingListener callback;

    VideoUrlErrorCallback(VideoLoader owner, ContentLoadingListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void call(Object throwable) {
        notifyError((Throwable) throwable);
    }

    public void notifyError(Throwable throwable) {
        Handler dispatchHandler = new Handler(Looper.getMainLooper());
        dispatchHandler.postDelayed(new VideoUrlErrorTask(this, throwable), 100);
    }

}
