package com.hy.android.base.commons.util.log;

import android.util.Log;

/**
 * 日志输出: exceptions as errors, messages at debug level tagged by who logs them.
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static void error(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    /**
     * @param tagToken the logging object; its simple class name is the tag
     */
    public static void debug(Object tagToken, String message) {
        Log.d(tagToken.getClass().getSimpleName(), message);
    }
}
