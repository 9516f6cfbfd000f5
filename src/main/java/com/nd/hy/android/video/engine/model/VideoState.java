package com.nd.hy.android.video.engine.model;

/**
 * 播放状态。Finish covers both a video played to the end and one stopped by an error.
 */
public enum VideoState {
    Preparing, Playing, Pause, Finish
}
