package com.gensee.callback;


/**
 * Stand-in for the live SDK's IAudioCallBack (the SDK jar can't be had): this client's microphone and speaker.
 */
public interface IAudioCallBack {
    void onAudioJoinConfirm(boolean joined);

    void onAudioMicAvailable(boolean available);

    void onAudioMicOpened();

    void onAudioMicClosed();

    void onAudioSpeakerOpened();

    void onAudioSpeakerClosed();

    void onAudioLevel(int level, long userId);
}
