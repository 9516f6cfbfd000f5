/*
 * Thin wrappers over android.util.Log.
 */
package com.nd.hy.android.commons.util;

import android.util.Log;

/**
 * 日志输出
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void error(Throwable e) {
        // String.valueOf turns a null message into the text null. The tag is always LogUtils.
        Log.e("LogUtils", String.valueOf(e.getMessage()), e);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
