/*
 * Mode button listener fixed to VideoDisplayMode.VIDEO; ModeCheckedListener does the switching
 * when it is checked.
 */
package com.nd.hy.android.video.doc.plugins.video;

import com.nd.hy.android.video.doc.model.VideoDisplayMode;

/**
 * The video mode button.
 */
class VideoModeCheckedListener extends ModeCheckedListener {

    VideoModeCheckedListener(VideoDocModePlugin owner) {
        super(owner, VideoDisplayMode.VIDEO);
    }
}
