/*
 * Runnable that carries a display mode to one plugin when run, letting the dispatcher post the
 * call onto that plugin's view queue. The plugin must implement DisplayModeListener, otherwise run
 * fails with ClassCastException.
 */
package com.nd.hy.android.video.doc;

import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.doc.listener.DisplayModeListener;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;

class DisplayModeChangedTask implements Runnable {
    final VideoPlugin        videoPlugin;
    final VideoDisplayMode   videoDisplayMode;

    DisplayModeChangedTask(VideoPlugin videoPlugin, VideoDisplayMode videoDisplayMode) {
        this.videoPlugin = videoPlugin;
        this.videoDisplayMode = videoDisplayMode;
    }

    @Override
    public void run() {
        ((DisplayModeListener) videoPlugin).onDisplayModeChanged(videoDisplayMode);
    }
}
