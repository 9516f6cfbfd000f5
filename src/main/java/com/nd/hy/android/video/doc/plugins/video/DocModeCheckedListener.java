/*
 * Mode button listener fixed to VideoDisplayMode.DOC; all behaviour comes from
 * ModeCheckedListener.
 */
package com.nd.hy.android.video.doc.plugins.video;

import com.nd.hy.android.video.doc.model.VideoDisplayMode;

/**
 * The document mode button.
 */
class DocModeCheckedListener extends ModeCheckedListener {

    DocModeCheckedListener(VideoDocModePlugin owner) {
        super(owner, VideoDisplayMode.DOC);
    }
}
