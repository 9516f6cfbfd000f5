/*
 * Radio group for choosing video, document or combined display. It is shown only once the session
 * reports the document ready, and it tries to show itself when playback starts. On creation it
 * checks the button matching the session's current mode and announces that mode through
 * VideoDocDispatcher. Only then does it attach the per-mode checked listeners.
 */
package com.nd.hy.android.video.doc.plugins.video;

import android.widget.RadioButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.doc.VideoDocDispatcher;
import com.nd.hy.android.video.doc.VideoDocSession;

public class VideoDocModePlugin extends VideoPlugin {
	private RadioButton mRbModeDoc;
	private RadioButton mRbModeVideo;
	private RadioButton mRbModeVideoAndDoc;

	public VideoDocModePlugin(PluginContext context, PluginEntry pluginEntry) {
		super(context, pluginEntry);
	}

	@Override
	public void show() {
		// Until the document is ready, both show variants do nothing, so the mode choice never
		// appears for a video with no document loaded.
		if (VideoDocSession.get(getAppId()).isDocReady()) {
			super.show();
		}
	}

	@Override
	public void show(boolean isPlaying) {
		if (VideoDocSession.get(getAppId()).isDocReady()) {
			super.show(isPlaying);
		}
	}

	@Override
	public void onVideoPlayStart() {
		super.onVideoPlayStart();
		this.show();

	}

	@Override
	public void onCreated() {
		super.onCreated();

		mRbModeDoc = (RadioButton) findViewById(R.id.rb_document_mode);
		mRbModeVideo = (RadioButton) findViewById(R.id.rb_video_mode);
		mRbModeVideoAndDoc = (RadioButton) findViewById(R.id.rb_video_and_doc_mode);

		switch (VideoDocSession.get(getAppId()).getDisplayMode()) {
			case VIDEO_AND_DOC:
				mRbModeVideoAndDoc.setChecked(true);
				break;
			case VIDEO:
				mRbModeVideo.setChecked(true);
				break;
			case DOC:
				mRbModeDoc.setChecked(true);
				break;
			default:
				break;
		}
		// Announces the starting mode once, so plugins following the display mode start from the
		// session's value.
		VideoDocDispatcher.get(getAppId()).onDisplayModeChanged(
				VideoDocSession.get(getAppId()).getDisplayMode());

		// Listeners are attached after the setChecked calls above, so the initial check does not
		// reach them; attaching them first would fire a mode change for the mode already in use.
		mRbModeDoc.setOnCheckedChangeListener(new DocModeCheckedListener(this));
		mRbModeVideo.setOnCheckedChangeListener(new VideoModeCheckedListener(this));
		mRbModeVideoAndDoc.setOnCheckedChangeListener(new VideoAndDocModeCheckedListener(this));
	}
}
