package com.nd.hy.android.video.core.model;

/**
 * 视频清晰度
 */
public enum Quality {
    Standard, Smooth, HD, Low, SD;

    /**
     * The servers' quality code of a video file: 0 Standard, 1 Smooth, 2 HD, 3 Low, 4 SD, as
     * declared. Null for a missing or unknown code; the player counts such a video as Standard.
     */
    public static Quality map(Integer code) {
        if (code == null || code < 0 || code >= values().length) {
            return null;
        }
        return values()[code];
    }
}
