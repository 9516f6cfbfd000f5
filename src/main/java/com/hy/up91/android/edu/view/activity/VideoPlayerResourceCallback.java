package com.hy.up91.android.edu.view.activity;

import com.hy.up91.android.edu.service.cloud.VideoResource;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.video.core.listener.ContentLoadingListener;

import java.util.concurrent.TimeUnit;

/**
 * The answer of the video's resource: the player's list is built from it off the main thread; a
 * failure is told to the player and the page closes shortly after.
 */
class VideoPlayerResourceCallback implements RequestCallback<VideoResource> {

    final VideoPlayerVideoListener videoListener;
    final ContentLoadingListener loadingListener;

    VideoPlayerResourceCallback(VideoPlayerVideoListener videoListener, ContentLoadingListener loadingListener) {
        this.videoListener = videoListener;
        this.loadingListener = loadingListener;
    }

    @Override
    public void onSuccess(VideoResource resource) {
        new VideoResourceLoaderThread(this, resource).start();
    }

    @Override
    public void onFail(RequestError error) {
        VideoPlayerActivity activity = videoListener.listener.activity;
        loadingListener.onContentLoadingFailed(new Exception(error.getMessage()));
        activity.showToast(error.getMessage());
        activity.getWindow().getDecorView().postDelayed(new VideoPlayerFinishRunnable(activity),
                TimeUnit.SECONDS.toMillis(2));
    }
}
