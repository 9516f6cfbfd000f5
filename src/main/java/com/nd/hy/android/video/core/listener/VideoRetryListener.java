package com.nd.hy.android.video.core.listener;

import com.nd.hy.android.video.core.model.Video;

/**
 * Asked whether a stopped video may be played again, then told the answer: success is true when
 * one listener allowed it.
 */
public interface VideoRetryListener {

    boolean onBeforeTryPlay(Video video, long lastPosition);

    void onTryPlay(Video video, long lastPosition, boolean success);
}
