/*
 * Activity lifecycle stages, listed in the order they occur.
 */
package com.nd.hy.android.hermes.frame.lifecycle;

/**
 * Activity 生命周期事件
 */
public enum ActivityEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
