/*
 * Base listener for the mode buttons; each subclass fixes one VideoDisplayMode, applied under the
 * owner's app id.
 */
package com.nd.hy.android.video.doc.plugins.video;

import android.widget.CompoundButton;

import com.nd.hy.android.video.doc.VideoDocDispatcher;
import com.nd.hy.android.video.doc.VideoDocSession;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;

/**
 * Checking a mode button makes its mode the session's display mode and tells the plugins.
 */
class ModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final VideoDocModePlugin owner;
    final VideoDisplayMode mode;

    ModeCheckedListener(VideoDocModePlugin owner, VideoDisplayMode mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking is ignored; only a button becoming checked sets the mode.
        if (isChecked) {
            // The session is updated before the dispatch, so a listener that reads the session
            // sees the new mode.
            VideoDocSession.get(owner.getAppId()).setDisplayMode(mode);
            VideoDocDispatcher.get(owner.getAppId()).onDisplayModeChanged(mode);
        }
    }
}
