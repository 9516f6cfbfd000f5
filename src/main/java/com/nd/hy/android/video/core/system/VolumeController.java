/*
 * Wraps the system AudioManager to read and set the music stream volume, clamping requested values
 * into the stream's valid range.
 */
package com.nd.hy.android.video.core.system;

import android.content.Context;
import android.media.AudioManager;

/**
 * 音量控制器
 */
public class VolumeController {
    private AudioManager audioManager;
    private int          maxVolume;

    public VolumeController(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Re-reads the maximum on each call, clamps to [0, max] and truncates to int; with max 15,
     * 20.4 becomes 15, -2 becomes 0 and 7.9 becomes 7. Flags 0 sets the volume without showing the
     * system volume panel.
     */
    public void setVolume(float volume) {
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (volume < 0) {
            volume = 0;
        }
        if (volume > maxVolume) {
            volume = maxVolume;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volume, 0);
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
}
