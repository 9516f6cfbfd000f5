/*
 * Compact control bar with a seek bar and a "time / length" label. Both are set when the view is
 * created and refreshed on every video position change.
 */
package com.nd.hy.android.video.doc.plugins.video;

import android.text.SpannableStringBuilder;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.engine.util.TimeFormatter;
import com.nd.hy.android.video.util.TimeSpanBuilder;

public class VideoDocMiniCtrlBarPlugin extends VideoPlugin {
	private TextView mTvTime;
	private SeekBar mSbVideo;

	public VideoDocMiniCtrlBarPlugin(PluginContext context, PluginEntry pluginEntry) {
		super(context, pluginEntry);
	}

	@Override
	public void onCreated() {
		super.onCreated();
		mTvTime = (TextView) findViewById(R.id.tv_time);
		mSbVideo = (SeekBar) findViewById(R.id.sb_video);

		// Duration and current time are divided by 1000 and truncated to int: a duration of 125500
		// gives a max of 125, and a time of 61999 gives a progress of 61.
		mSbVideo.setMax((int) (getVideoPlayer().getDuration() / 1000));
		mSbVideo.setProgress((int) (getVideoPlayer().getCurrentTime() / 1000));

		setTime(getTime());
	}

	@Override
	public void onVideoPositionChanged() {
		super.onVideoPositionChanged();
		// The views are assigned only in onCreated, so a position change before then skips the
		// seek bar, and setTime has its own null check.
		if (mSbVideo != null) {
			mSbVideo.setMax((int) (getVideoPlayer().getDuration() / 1000));
			mSbVideo.setProgress((int) (getVideoPlayer().getCurrentTime() / 1000));
		}
		setTime(getTime());
	}

	private void setTime(long time) {

		if (mTvTime != null) {
			String timeLeftStr = TimeFormatter.format(time, false);
			String timeTotalStr = TimeFormatter.format(getLength(), false);

			// Both values are formatted by TimeFormatter and joined with " / " into one styled
			// text.
			SpannableStringBuilder builder = TimeSpanBuilder.buildColoredTimeText(getContext(),
			timeLeftStr, timeTotalStr, " / ");
			mTvTime.setText(builder);
		}
	}

}
