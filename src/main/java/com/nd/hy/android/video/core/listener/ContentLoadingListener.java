package com.nd.hy.android.video.core.listener;

import com.nd.hy.android.video.core.model.Video;

import java.util.List;

/**
 * Told how the loading of the player's video list goes: start, then complete or failed.
 */
public interface ContentLoadingListener {

    void onContentLoadingStart();

    void onContentLoadingComplete(List<Video> videos);

    void onContentLoadingFailed(Exception cause);
}
