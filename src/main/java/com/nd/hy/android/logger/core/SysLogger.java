package com.nd.hy.android.logger.core;

import android.util.Log;

/**
 * The system log: messages go to the device's log at info level under the tag "SysLogger".
 */
public final class SysLogger {

    private static final SysLogger INSTANCE = new SysLogger();

    private SysLogger() {
    }

    public static SysLogger getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i("SysLogger", message);
    }
}
