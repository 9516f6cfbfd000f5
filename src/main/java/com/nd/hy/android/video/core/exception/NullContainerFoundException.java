/*
 * Unchecked exception with a fixed message; callers need not declare it.
 */
package com.nd.hy.android.video.core.exception;

/**
 * 未设置播放器容器Id
 */
public class NullContainerFoundException extends RuntimeException {

    public NullContainerFoundException() {
        super("the player needs the id of its container");
    }
}
