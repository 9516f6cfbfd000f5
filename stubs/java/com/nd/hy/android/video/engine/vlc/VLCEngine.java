package com.nd.hy.android.video.engine.vlc;

import android.content.Context;
import android.view.SurfaceHolder;

import com.nd.hy.android.video.R;
import com.nd.hy.android.video.core.model.HwAcceleration;
import com.nd.hy.android.video.engine.VideoEngine;
import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.sdk.vlc.libvlc.LibVLC;

/**
 * Stand-in for the VLC engine, which is built on the VLC player's native library: it plays
 * through the LibVLC stand-in, whose events its EngineHandler brings back to the main thread, and
 * the handler's stall monitor reports buffering when the position stops moving.
 */
public class VLCEngine extends VideoEngine implements SurfaceHolder.Callback {

    private final EngineHandler handler = new EngineHandler(this);
    private final EngineHandler.StallMonitor stallMonitor = handler.new StallMonitor();
    private LibVLC libVLC;
    private String url;
    private long startAt;
    private boolean stopped;

    public VLCEngine(Context context) {
        super(context);
    }

    @Override
    public EngineType getEngineType() {
        return EngineType.VLC;
    }

    public LibVLC getLibVLC() {
        return libVLC;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        libVLC = new LibVLC(handler);
        getSurfaceView().getHolder().addCallback(this);
    }

    @Override
    public void playVideo(String url, long position) {
        playVideo(url, position, HwAcceleration.HW_ACCELERATION_AUTOMATIC.getValue());
    }

    @Override
    public void playVideo(String url, long position, int hwAcceleration) {
        VideoState preState = getVideoState();
        stopped = false;
        this.url = url;
        startAt = position;
        setVideoState(VideoState.Preparing);
        if (listener != null) {
            listener.onPrepare(preState);
        }
        libVLC.setHardwareAcceleration(hwAcceleration);
        libVLC.playMRL(url);
        libVLC.setTime(position);
    }

    @Override
    public void replayVideo() {
        if (url != null) {
            playVideo(url, startAt);
        }
    }

    /**
     * A LibVLC event, by its libvlc number.
     */
    void onEvent(int event) {
        switch (event) {
            case LibVLC.EVENT_BUFFERING:
                if (listener != null) {
                    listener.onLoading(0);
                }
                break;
            case LibVLC.EVENT_PLAYING:
                setVideoState(VideoState.Playing);
                stallMonitor.start();
                if (listener != null) {
                    listener.onStart(libVLC.getLength());
                }
                break;
            case LibVLC.EVENT_PAUSED:
                setVideoState(VideoState.Pause);
                stallMonitor.stop();
                if (listener != null) {
                    listener.onPause();
                }
                break;
            case LibVLC.EVENT_END_REACHED:
                startAt = 0;
                setVideoState(VideoState.Finish);
                stallMonitor.stop();
                if (listener != null) {
                    listener.onFinish(VideoState.Finish);
                }
                break;
            case LibVLC.EVENT_ENCOUNTERED_ERROR:
                VideoState state = getVideoState();
                startAt = getReportedTime() > 0 ? getReportedTime() : startAt;
                setVideoState(VideoState.Finish);
                stallMonitor.stop();
                if (listener != null) {
                    listener.onError(state, new PlayError(event,
                            context.getString(R.string.plt_vd_play_error_unknown), "libvlc error, url: " + url));
                }
                break;
            default:
                break;
        }
    }

    /**
     * A stopped video plays again from where it stopped.
     */
    @Override
    public void play() {
        if (stopped) {
            replayVideo();
        } else {
            libVLC.play();
        }
    }

    @Override
    public void stop() {
        if (url == null || stopped) {
            return;
        }
        stopped = true;
        startAt = libVLC.getTime();
        libVLC.destroy();
        setVideoState(VideoState.Pause);
        stallMonitor.stop();
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void pause() {
        libVLC.pause();
    }

    @Override
    public long seekTo(long time) {
        libVLC.setTime(time);
        return time;
    }

    @Override
    public long getTime() {
        return libVLC.getTime();
    }

    @Override
    public long getLength() {
        return libVLC.getLength();
    }

    @Override
    public void setRate(float rate) {
        libVLC.setRate(rate);
    }

    @Override
    public float getRate() {
        return libVLC.getRate();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        libVLC.attachSurface(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        libVLC.attachSurface(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stallMonitor.stop();
        libVLC.destroy();
        getSurfaceView().getHolder().removeCallback(this);
    }
}
