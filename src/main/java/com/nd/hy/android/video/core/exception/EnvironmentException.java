/*
 * Unchecked, fixed-message exception; callers need not declare or catch it.
 */
package com.nd.hy.android.video.core.exception;

/**
 * 宿主没有提供 FragmentManager
 */
public class EnvironmentException extends RuntimeException {

    public EnvironmentException() {
        super("the player's host has no fragment manager");
    }
}
