package com.nd.android.lesson.view.activity;

import com.nd.hy.android.hermes.assist.util.MicrophoneUtils;

/**
 * Runs the microphone check off the main thread; the result lands in speakingEnabled.
 */
class LiveVideoLoadThread extends Thread {
    final LiveVideoActivity activity;

    LiveVideoLoadThread(LiveVideoActivity liveVideoActivity) {
        activity = liveVideoActivity;
    }

    @Override
    public void run() {
        activity.speakingEnabled = MicrophoneUtils.isMicrophoneUsable();
    }
}
