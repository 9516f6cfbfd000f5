package com.nd.hy.android.video.doc.listener;

import com.nd.hy.android.video.doc.model.VideoDisplayMode;

/**
 * Told when the video-doc screen switches between video, document and both.
 */
public interface DisplayModeListener {

    void onDisplayModeChanged(VideoDisplayMode displayMode);
}
