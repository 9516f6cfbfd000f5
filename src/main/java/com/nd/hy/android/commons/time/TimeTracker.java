/*
 * Logs how long the app ran between init and release, timed with the boot-relative clock kept in
 * the shared static startTime.
 */
package com.nd.hy.android.commons.time;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

/**
 * 应用运行时间统计: 从初始化起计时, 释放时输出运行时长
 */
public final class TimeTracker {

    private static final String TAG = "TimeTracker";

    /**
     * -1 means nothing is being timed, so release without an earlier init logs nothing.
     */
    private static long startTime = -1;

    private TimeTracker() {
    }

    public static synchronized void init(Context context) {
        // A second init restarts the count.
        startTime = SystemClock.elapsedRealtime();
        Log.d(TAG, "tracking " + context.getPackageName());
    }

    public static synchronized void release() {
        if (startTime >= 0) {
            Log.d(TAG, "running time(ms): " + (SystemClock.elapsedRealtime() - startTime));
        }
        startTime = -1;
    }
}
