/*
 * Each constant writes to logcat under one shared tag at its own priority, D at debug level and E
 * at error level; the Throwable overload prints the full stack trace.
 */
package com.nd.hy.android.hermes.frame.base;

import android.util.Log;

/**
 * 框架日志, 按级别输出
 */
public enum HermesLogger {

    D(Log.DEBUG),
    E(Log.ERROR);

    private static final String TAG = "Hermes";

    private final int priority;

    HermesLogger(int priority) {
        this.priority = priority;
    }

    public void print(String message) {
        Log.println(priority, TAG, message);
    }

    public void print(Throwable throwable) {
        Log.println(priority, TAG, Log.getStackTraceString(throwable));
    }
}
