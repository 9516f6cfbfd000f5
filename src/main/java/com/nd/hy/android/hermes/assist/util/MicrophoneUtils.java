/*
 * Probes the microphone by recording half a second of audio to a cache file, playing it back and
 * deleting the file. Any Throwable at any step releases the recorder and player and makes the
 * result false; otherwise it is true. The call blocks its thread for at least 500 ms.
 */
package com.nd.hy.android.hermes.assist.util;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.nd.hy.android.hermes.frame.base.FrameContext;

import java.io.File;

public class MicrophoneUtils {

    public static boolean isMicrophoneUsable() {
        String fileName = FrameContext.getContext().getCacheDir().getAbsolutePath() + "/audiorecordtest.3gp";
        boolean mPermissionToRecordAccepted = true;

        MediaRecorder mRecorder = new MediaRecorder();
        MediaPlayer player = null;

        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mRecorder.setOutputFile(fileName);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setMaxDuration(500);
            mRecorder.prepare();
            mRecorder.start();
            // The sleep sets the real recording length; stop throws if no audio was captured,
            // which counts as failure.
            SystemClock.sleep(500);
            mRecorder.stop();
            mRecorder.release();
            player = new MediaPlayer();
            player.setDataSource(fileName);
            player.prepare();
            player.start();
            // Playback is released right after start; prepare succeeding is what shows the
            // recording is readable.
            player.release();
            File file = new File(fileName);
            if (file != null) {
                file.delete();
            }
        } catch (Throwable e) {
            mPermissionToRecordAccepted = false;
            mRecorder.release();
            if (player != null) {
                player.release();
            }
        }

        return mPermissionToRecordAccepted;
    }
}
