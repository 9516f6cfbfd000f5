package com.nd.hy.android.video.core.listener;

import com.nd.hy.android.error.log.model.UploadErrorMessage;

/**
 * Receives the error reports the player's plugins make of a video that failed.
 */
public interface VideoErrorListener {

    void onVideoError(UploadErrorMessage uploadErrorMessage);
}
