/*
 * Drives a video control bar with a play/pause/replay button, a seek bar measured in whole
 * seconds, and played/total time labels, all kept in step with player callbacks. onCreated looks
 * up the views and draws the initial state. After that, position changes refresh the labels and
 * the bar unless a touch drag or gesture seek is in progress, which the shared mOnSeekListener
 * flag tracks. A touch drag sets the flag on start, previews times while moving, and on release
 * either seeks and resumes or replays a finished video. State callbacks for prepare, play start,
 * pause and non-user try-play redraw the button icon.
 */
package com.nd.android.lesson.view.plugin.video;

import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.core.VideoCoreRegistry;
import com.nd.hy.android.video.core.listener.VideoRetryListener;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.engine.util.TimeFormatter;

public class CtrlBarPlugin extends com.nd.hy.android.video.plugins.bar.CtrlBarPlugin implements VideoRetryListener {

    private SeekBar mSbVideo;

    private TextView mTvTimePlay;

    private TextView mTvTimeTotal;

    private ImageButton mBtnCtrl;
    /**
     * True while the user drags the bar or a gesture seek is under way, so that
     * onVideoPositionChanged does not overwrite the previewed time with the player's position.
     */
    private boolean mOnSeekListener = false;

    public CtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        mBtnCtrl = (ImageButton) findViewById(R.id.btn_ctrl);
        mSbVideo = (SeekBar) findViewById(R.id.sb_video);
        mTvTimePlay = (TextView) findViewById(R.id.tv_time_play);
        mTvTimeTotal = (TextView) findViewById(R.id.tv_time_total);

        // Labels and bar both start from the current playback time, so the bar is right before the
        // first position callback arrives.
        setTime(getTime());
        setProgress(getTime());
        setCtrl();

        mBtnCtrl.setOnClickListener(this);
        mSbVideo.setOnSeekBarChangeListener(this);
    }

    private void setTime(long vaule) {
        if ((mTvTimePlay != null) && (mTvTimeTotal != null)) {
            // Clamped to the length so the played label never exceeds the total; for example,
            // 125000 ms against a 120000 ms length shows the total in both labels.
            String timePlayText = TimeFormatter.format(vaule > getLength() ? getLength() : vaule, false);
            String timeTotalText = TimeFormatter.format(getLength(), false);

            mTvTimePlay.setText(timePlayText);
            mTvTimeTotal.setText(timeTotalText);
        }
    }

    private void setProgress(long vaule) {
        if (mSbVideo != null) {
            vaule = vaule > getLength() ? getLength() : vaule;
            // The seek bar works in seconds, so 90500 ms gives progress 90 and a 120000 ms length
            // gives max 120; integer division drops partial seconds.
            mSbVideo.setProgress((int) (vaule/1000));
            mSbVideo.setMax((int) (getLength()/1000));
        }
    }

    private void setCtrl() {
        if ((mBtnCtrl != null) && (getVideoPlayer() != null)) {
            // Preparing also shows the pause icon, matching the intent to play; states not listed
            // here leave the icon unchanged.
            switch (getVideoPlayer().getVideoState()) {
                case Preparing:
                case Playing:
                    mBtnCtrl.setImageResource(R.drawable.video_pause_selector);
                    break;
                case Pause:
                    mBtnCtrl.setImageResource(R.drawable.video_play_selector);
                    break;
                case Finish:
                    mBtnCtrl.setImageResource(R.drawable.video_replay_selector);
                    break;
            }
        }
    }

    @Override
    public void onVideoPositionChanged() {
        if (mOnSeekListener) {
            return;
        }
        setTime(getTime());
        setProgress(getTime());
    }

    @Override
    public void onGestureSeekStart(long seekValue) {
        this.mOnSeekListener = true;
    }

    @Override
    public void onGestureSeek(long oldValue, long newValue) {
        // Preview only: the real seek is left to the base class at gesture end, and onVideoSeek
        // clears the flag.
        setTime(newValue);
        setProgress(newValue);
    }

    @Override
    public void onGestureSeekEnd(long value) {
        super.onGestureSeekEnd(value);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user drags update the label here; progress is in seconds, so 45 becomes 45000
            // ms.
            setTime((long) (progress*1000));
        }
    }

    @Override
    public void onVideoFinish(VideoState state) {
        // At finish the played label shows the full length; a length of zero or less leaves the
        // label as it was.
        long length = getVideo().getLength();
        if (length > 0) {
            setTime(length);
        }
    }

    @Override
    public void onVideoSeek(long seekValue) {
        super.onVideoSeek(seekValue);
        // Clearing the flag after moving the bar lets position updates resume from the point just
        // sought.
        setProgress(seekValue);
        this.mOnSeekListener = false;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mOnSeekListener = true;
        // Tells the listener registered for this app id that a toolbar action began;
        // onStopTrackingTouch sends the matching end.
        VideoCoreRegistry.getListener(getAppId())
                .onToolBarActionStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.mOnSeekListener = false;
        // A finished video is replayed from the chosen second instead of being sought; otherwise
        // play resumes only when seekTo returns a non-negative result.
        if (getVideoPlayer().getVideoState() != VideoState.Finish) {
            if (seekTo((long) (seekBar.getProgress()*1000)) >= 0) {
                play();
            }
        } else {
            replay((long) (seekBar.getProgress()*1000));
        }
        VideoCoreRegistry.getListener(getAppId())
                .onToolBarActionEnd();
    }

    @Override
    public void onVideoPrepare(VideoState preState) {
        super.onVideoPrepare(preState);
        setCtrl();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        setCtrl();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        setCtrl();
    }

    @Override
    public boolean onBeforeTryPlay(Video video, long position) {
        return false;
    }

    @Override
    public void onTryPlay(Video video, long position, boolean fromUser) {
        if (!fromUser) {
            setCtrl();
        }
    }
}
