package com.nd.hy.android.video.engine.model;

/**
 * 播放内核类型: ORIGINAL 为系统 MediaPlayer，VLC 与 VLC_NEW 为 VLC 内核。
 */
public enum EngineType {
    ORIGINAL, VLC, VLC_NEW
}
