/*
 * Unchecked, carries a fixed message; no cause or extra data attached.
 */
package com.nd.hy.android.video.core.exception;

/**
 * 未设置播放器宿主
 */
public class NullPointerAppDelegateException extends RuntimeException {

    public NullPointerAppDelegateException() {
        super("the player needs its host");
    }
}
