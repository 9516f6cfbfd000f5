/*
 * Shows the player's tool bar, kept in step with the engine through the video callbacks. Position
 * reports refresh the seek bar and the time texts unless a drag is under way, and every state
 * callback redraws the button. A seek bar drag and a drag across the picture both set mTracking;
 * on release each seeks and then plays when seekTo returns a non-negative value. The seek bar
 * counts whole seconds, and TimeFormatter writes the times.
 */
package com.nd.hy.android.video.plugins.bar;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.VideoCoreRegistry;
import com.nd.hy.android.video.core.VideoToolBar;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.engine.util.TimeFormatter;

/**
 * The player's tool bar: the play and pause button, the seek bar in seconds, and the played and
 * total times. Dragging the seek bar is a tool bar action; the video goes to where it is let go,
 * as it does after a drag across the picture.
 */
public class CtrlBarPlugin extends VideoPlugin implements VideoToolBar, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * These stay null until onCreated, so setProgress and setCtrl check them before use.
     */
    private ImageButton mBtnCtrl;
    private SeekBar mSbVideo;
    private TextView mTvTimePlay;
    private TextView mTvTimeTotal;
    /**
     * While the seek bar is held, the position of the video does not move it.
     */
    private boolean mTracking;

    public CtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnCtrl = (ImageButton) findViewById(R.id.btn_ctrl);
        mSbVideo = (SeekBar) findViewById(R.id.sb_video);
        mTvTimePlay = (TextView) findViewById(R.id.tv_time_play);
        mTvTimeTotal = (TextView) findViewById(R.id.tv_time_total);
        mBtnCtrl.setOnClickListener(this);
        mSbVideo.setOnSeekBarChangeListener(this);
        // Brings the bar up to date for a plugin created while a video is already loaded.
        setProgress(getTime());
        setCtrl();
    }

    private void setProgress(long time) {
        if (mSbVideo != null) {
            // The max is set again on each call, since the length is 0 until the engine is
            // prepared; e.g. 125500 ms gives 125 and "02:05".
            mSbVideo.setMax((int) (getLength() / 1000));
            mSbVideo.setProgress((int) (time / 1000));
            mTvTimePlay.setText(TimeFormatter.format(time, false));
            mTvTimeTotal.setText(TimeFormatter.format(getLength(), false));
        }
    }

    private void setCtrl() {
        if (mBtnCtrl != null) {
            VideoState state = getVideoPlayer().getVideoState();
            // Preparing shows pause just like Playing, so a tap while loading pauses; Finish shows
            // replay.
            mBtnCtrl.setImageResource(state == VideoState.Playing || state == VideoState.Preparing
                    ? R.drawable.video_pause : state == VideoState.Finish ? R.drawable.video_replay : R.drawable.video_play);
        }
    }

    @Override
    public void onClick(View v) {
        VideoState state = getVideoPlayer().getVideoState();
        if (state == VideoState.Playing || state == VideoState.Preparing) {
            pause();
        } else if (state == VideoState.Finish) {
            // A finished video starts again from 0.
            replay(0);
        } else {
            play();
        }
    }

    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        if (!mTracking) {
            // Skipped while dragging, so the bar stays under the finger.
            setProgress(getTime());
        }
    }

    @Override
    public void onVideoPrepare(VideoState preState) {
        super.onVideoPrepare(preState);
        setCtrl();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        setProgress(getTime());
        setCtrl();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        setCtrl();
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        super.onVideoFinish(videoState);
        setCtrl();
    }

    /**
     * A drag across the picture moves the seek bar like a drag of the seek bar itself.
     */
    @Override
    public void onGestureSeekStart(long seekValue) {
        super.onGestureSeekStart(seekValue);
        mTracking = true;
    }

    @Override
    public void onGestureSeek(long oldValue, long newValue) {
        super.onGestureSeek(oldValue, newValue);
        // The dragged position in milliseconds moves the bar and the played time.
        setProgress(newValue);
    }

    @Override
    public void onGestureSeekEnd(long value) {
        super.onGestureSeekEnd(value);
        mTracking = false;
        // A negative seek result leaves the video where it was, without play.
        if (seekTo(value) >= 0) {
            play();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user drags change the text here; setProgress writes it for programmatic
            // changes. E.g. progress 65 shows "01:05".
            mTvTimePlay.setText(TimeFormatter.format(progress * 1000L, false));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTracking = true;
        // The core listener registered for this app id learns that a tool bar action began.
        VideoCoreRegistry.getListener(getAppId()).onToolBarActionStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTracking = false;
        // Seconds are turned back into milliseconds, so the seek lands on a whole second.
        if (seekTo(seekBar.getProgress() * 1000L) >= 0) {
            play();
        }
        // The end is reported after the seek and play.
        VideoCoreRegistry.getListener(getAppId()).onToolBarActionEnd();
    }
}
