/*
 * Mode button listener fixed to VideoDisplayMode.VIDEO_AND_DOC; checking its button switches the
 * session to video plus document.
 */
package com.nd.hy.android.video.doc.plugins.video;

import com.nd.hy.android.video.doc.model.VideoDisplayMode;

/**
 * The video-and-document mode button.
 */
class VideoAndDocModeCheckedListener extends ModeCheckedListener {

    VideoAndDocModeCheckedListener(VideoDocModePlugin owner) {
        super(owner, VideoDisplayMode.VIDEO_AND_DOC);
    }
}
