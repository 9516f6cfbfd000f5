package com.nd.hy.android.video.controller;

import android.content.Context;

/**
 * The player's media controls, made once for a player by VideoPlayer.getMediaController.
 */
public class MediaController {

    private final Context context;
    private final String instanceId;
    private final int bufferSize;

    /**
     * @param bufferSize 缓冲时长（秒）
     */
    public MediaController(Context context, String instanceId, int bufferSize) {
        this.context = context;
        this.instanceId = instanceId;
        this.bufferSize = bufferSize;
    }
}
