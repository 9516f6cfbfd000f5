/*
 * Plays videos through Android's MediaPlayer, making a new player for each playVideo call and
 * preparing it asynchronously; onPrepared then seeks to startAt, applies the stored speed and
 * starts. States move through setVideoState (Preparing, Playing, Pause, Finish), and each change
 * is passed to the listener when one is set. startAt carries the position across stop, error and
 * replay: stop saves the current position, an error saves the last reported one, and completion
 * resets it to 0. The surface holder callback is added in onCreate and removed in onDestroy, and
 * the holder is attached to whichever player exists when the surface appears.
 */
package com.nd.hy.android.video.engine.system;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.SurfaceHolder;

import com.nd.hy.android.video.R;
import com.nd.hy.android.video.engine.VideoEngine;
import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.VideoState;

import java.io.IOException;

/**
 * The ORIGINAL engine: Android's own MediaPlayer. Each video gets a new MediaPlayer, prepared
 * asynchronously; it starts, from the asked position, once prepared.
 */
public class SystemEngine extends VideoEngine implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Null before the first video and after stop or onDestroy; play() treats null as a video to
     * load again.
     */
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private String url;
    /**
     * Set in onPrepared and cleared by releasePlayer and onError; while it is false, position,
     * length, seek and speed calls only answer 0 or record the value.
     */
    private boolean prepared;
    /**
     * Where the video starts once prepared, and where a replay goes after an error.
     */
    private long startAt;
    /**
     * Kept across players so that each new player gets the chosen speed in onPrepared.
     */
    private float rate = 1.0f;

    public SystemEngine(Context context) {
        super(context);
    }

    @Override
    public EngineType getEngineType() {
        return EngineType.ORIGINAL;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getSurfaceView().getHolder().addCallback(this);
    }

    @Override
    public void playVideo(String url, long position) {
        // Read before the release, because onPrepare reports the state the previous video was in.
        VideoState preState = getVideoState();
        // Also clears prepared, so calls made while the new player prepares do not reach it.
        releasePlayer();
        this.url = url;
        startAt = position;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        // Without a surface yet, surfaceCreated attaches the holder later.
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        // Preparing also resets the reported time to 0, which lets onError keep startAt when a
        // failure comes before any report.
        setVideoState(VideoState.Preparing);
        if (listener != null) {
            listener.onPrepare(preState);
        }
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // Reported as an IO error with the exception text: extra MEDIA_ERROR_IO is nonzero, so
            // it becomes the code and picks the IO message.
            onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO, String.valueOf(e));
        }
    }

    @Override
    public void replayVideo() {
        // Nothing has been played yet, so there is nothing to replay.
        if (url != null) {
            playVideo(url, startAt);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        setVideoSize(mp.getVideoWidth(), mp.getVideoHeight());
        // A start position of 0 needs no seek; MediaPlayer takes the position as an int.
        if (startAt > 0) {
            mp.seekTo((int) startAt);
        }
        // A new player plays at normal speed; a speed chosen before it was prepared applies now.
        if (rate != 1.0f) {
            setRate(rate);
        }
        start();
    }

    /**
     * Only called with a prepared player; the Playing state starts the base class's position
     * reports, and the listener gets the duration.
     */
    private void start() {
        mediaPlayer.start();
        setVideoState(VideoState.Playing);
        if (listener != null) {
            listener.onStart(mediaPlayer.getDuration());
        }
    }

    /**
     * A stopped video plays again from where it stopped.
     */
    @Override
    public void play() {
        // After stop, replayVideo prepares the url again from the position stop saved in startAt.
        if (mediaPlayer == null) {
            replayVideo();
        } else if (prepared && getVideoState() != VideoState.Playing) {
            start();
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        // The position can only be read from a prepared player; a stop while preparing keeps the
        // asked startAt.
        if (prepared) {
            startAt = mediaPlayer.getCurrentPosition();
        }
        releasePlayer();
        // Counted as a pause, so the next play() reloads from startAt.
        setVideoState(VideoState.Pause);
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void pause() {
        if (prepared && getVideoState() == VideoState.Playing) {
            mediaPlayer.pause();
            setVideoState(VideoState.Pause);
            if (listener != null) {
                listener.onPause();
            }
        } else if (getVideoState() == VideoState.Preparing) {
            // Not yet prepared, it cannot pause: the loading ends and play prepares it again.
            stop();
        }
    }

    @Override
    public long seekTo(long time) {
        // Before preparing, the time is kept for onPrepared; the asked time is always returned, so
        // callers' non-negative check passes for any non-negative time.
        if (prepared) {
            mediaPlayer.seekTo((int) time);
        } else {
            startAt = time;
        }
        return time;
    }

    @Override
    public long getTime() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getLength() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    /**
     * Speeds other than 1 need Android 6.
     */
    @Override
    public void setRate(float rate) {
        this.rate = rate;
        // Unprepared, the speed is only stored for onPrepared.
        if (prepared && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(rate));
        }
    }

    @Override
    public float getRate() {
        return rate;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // So a replay after the end starts from the beginning.
        startAt = 0;
        setVideoState(VideoState.Finish);
        if (listener != null) {
            // The periodic report stopped with the state change, so the end is reported here as
            // the duration.
            listener.onPositionChanged(mp.getDuration());
            listener.onFinish(VideoState.Finish);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        onError(what, extra, "url: " + url);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    private void onError(int what, int extra, String detail) {
        // Read before it turns to Finish, so the listener learns what the error interrupted.
        VideoState state = getVideoState();
        // E.g. a failure at reported 42000 replays from 42000; one while preparing from 90000,
        // with nothing reported, keeps 90000.
        startAt = getReportedTime() > 0 ? getReportedTime() : startAt;
        prepared = false;
        setVideoState(VideoState.Finish);
        // The extra code is more specific, e.g. what MEDIA_ERROR_UNKNOWN with extra MEDIA_ERROR_IO
        // gives IO.
        int code = extra != 0 ? extra : what;
        if (listener != null) {
            listener.onError(state, new PlayError(code, context.getString(describe(code)),
                    "what: " + what + ", extra: " + extra + ", " + detail));
        }
    }

    /**
     * Timeouts share the IO message; any code not listed gets the unknown message.
     */
    private static int describe(int code) {
        switch (code) {
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return R.string.plt_vd_play_error_unsupported;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                return R.string.plt_vd_play_error_malformed;
            case MediaPlayer.MEDIA_ERROR_IO:
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return R.string.plt_vd_play_error_io;
            default:
                return R.string.plt_vd_play_error_unknown;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (listener != null) {
            listener.onLoading(percent);
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size can change mid-play; setVideoSize makes the base class fit the surface again.
        setVideoSize(width, height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept for players made later by playVideo.
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detached so the player does not draw to a destroyed surface.
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Position reports already stopped in super.onDestroy before the player goes.
        releasePlayer();
        getSurfaceView().getHolder().removeCallback(this);
    }

    /**
     * Callable without a player; prepared is cleared either way.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }
}
