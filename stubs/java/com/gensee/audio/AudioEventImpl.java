/*
 * Forwards each routine audio event to the IAudioCallBack that was set, dropping it when none is
 * set; join and microphone open and close events are also logged.
 */
package com.gensee.audio;

import com.gensee.callback.IAudioCallBack;
import com.gensee.room.AbsModule;
import com.gensee.routine.IRTEvent;
import com.gensee.utils.RTLog;

/**
 * Stand-in for the live SDK's audio module (the SDK jar can't be had): relays the routine's audio
 * events (this client's microphone and speaker, speaking levels) to the app's IAudioCallBack.
 */
public class AudioEventImpl extends AbsModule implements IRTEvent.IAudioEvent {
    private static final String TAG = "AudioEventImpl";
    private IAudioCallBack audioCallBack;

    public void setAudioCallBack(IAudioCallBack audioCallBack) {
        this.audioCallBack = audioCallBack;
    }

    @Override
    protected String onGetLogTag() {
        return TAG;
    }

    @Override
    public void OnAudioJoinConfirm(boolean ret) {
        RTLog.d(TAG, "OnAudioJoinConfirm " + ret);
        if (null != audioCallBack) {
            audioCallBack.onAudioJoinConfirm(ret);
        }
    }

    @Override
    public void OnAudioMicAvailable(boolean available) {
        if (null != audioCallBack) {
            audioCallBack.onAudioMicAvailable(available);
        }
    }

    @Override
    public void OnAudioMicOpened() {
        RTLog.d(TAG, "OnAudioMicOpened");
        if (null != audioCallBack) {
            audioCallBack.onAudioMicOpened();
        }
    }

    @Override
    public void OnAudioMicClosed() {
        RTLog.d(TAG, "OnAudioMicClosed");
        if (null != audioCallBack) {
            audioCallBack.onAudioMicClosed();
        }
    }

    @Override
    public void OnAudioSpeakerOpened() {
        if (null != audioCallBack) {
            audioCallBack.onAudioSpeakerOpened();
        }
    }

    @Override
    public void OnAudioSpeakerClosed() {
        if (null != audioCallBack) {
            audioCallBack.onAudioSpeakerClosed();
        }
    }

    @Override
    public void OnAudioLevel(int level, long userId) {
        if (null != audioCallBack) {
            audioCallBack.onAudioLevel(level, userId);
        }
    }
}
