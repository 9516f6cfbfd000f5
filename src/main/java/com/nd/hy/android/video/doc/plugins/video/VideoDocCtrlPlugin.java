/*
 * Play control overlay that shows itself again after a mode change when the session displays video
 * and document together and the video is paused.
 */
package com.nd.hy.android.video.doc.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.doc.VideoDocSession;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.plugins.overlay.PlayCtrlPlugin;

public class VideoDocCtrlPlugin extends PlayCtrlPlugin {

	public VideoDocCtrlPlugin(PluginContext context, PluginEntry pluginEntry) {
		super(context, pluginEntry);
	}

	@Override
	public void onModeChanged(Mode mode) {
		super.onModeChanged(mode);
		if (VideoDocSession.get(getAppId()).getDisplayMode() == VideoDisplayMode.VIDEO_AND_DOC) {
			// In any other video state or display mode, the control keeps whatever visibility the
			// inherited onModeChanged left.
			if (getVideoPlayer().getVideoState() == VideoState.Pause) {
				this.show();
			}
		}
	}
}
