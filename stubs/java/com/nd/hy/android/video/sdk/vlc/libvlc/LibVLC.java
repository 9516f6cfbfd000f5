package com.nd.hy.android.video.sdk.vlc.libvlc;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for LibVLC, the VLC player's native library, which is not served. It renders through
 * Android's own MediaPlayer and sends libvlc's media player events to the handler it is given, by
 * their libvlc numbers: buffering 259, playing 260, paused 261, end reached 265, encountered
 * error 266. Times are in milliseconds.
 */
public class LibVLC {

    public static final int EVENT_BUFFERING = 259;
    public static final int EVENT_PLAYING = 260;
    public static final int EVENT_PAUSED = 261;
    public static final int EVENT_END_REACHED = 265;
    public static final int EVENT_ENCOUNTERED_ERROR = 266;

    private final Handler eventHandler;
    private MediaPlayer player;
    private SurfaceHolder surface;
    private boolean prepared;
    private long pendingTime;
    private float rate = 1.0f;
    private int hardwareAcceleration = -1;

    public LibVLC(Handler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * -1 automatic, 0 off, 1 decoding, 2 full; the platform player picks its decoder itself.
     */
    public void setHardwareAcceleration(int hardwareAcceleration) {
        this.hardwareAcceleration = hardwareAcceleration;
    }

    public void attachSurface(SurfaceHolder surface) {
        this.surface = surface;
        if (player != null) {
            player.setDisplay(surface);
        }
    }

    /**
     * Opens the media at the url or path and plays it as soon as it can.
     */
    public void playMRL(String mrl) {
        destroy();
        player = new MediaPlayer();
        player.setDisplay(surface);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (pendingTime > 0) {
                mp.seekTo((int) pendingTime);
            }
            play();
        });
        player.setOnCompletionListener(mp -> eventHandler.sendEmptyMessage(EVENT_END_REACHED));
        player.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            eventHandler.sendEmptyMessage(EVENT_ENCOUNTERED_ERROR);
            return true;
        });
        eventHandler.sendEmptyMessage(EVENT_BUFFERING);
        try {
            player.setDataSource(mrl);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            eventHandler.sendEmptyMessage(EVENT_ENCOUNTERED_ERROR);
        }
    }

    public void play() {
        if (prepared) {
            player.start();
            eventHandler.sendEmptyMessage(EVENT_PLAYING);
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
            eventHandler.sendEmptyMessage(EVENT_PAUSED);
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    public long getTime() {
        return prepared ? player.getCurrentPosition() : pendingTime;
    }

    public void setTime(long time) {
        pendingTime = time;
        if (prepared) {
            player.seekTo((int) time);
        }
    }

    public long getLength() {
        return prepared ? player.getDuration() : 0;
    }

    public void setRate(float rate) {
        this.rate = rate;
        if (prepared) {
            player.setPlaybackParams(player.getPlaybackParams().setSpeed(rate));
        }
    }

    public float getRate() {
        return rate;
    }

    public void destroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        pendingTime = 0;
    }
}
