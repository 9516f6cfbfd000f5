/*
 * Times steps with the boot-relative clock and logs each one.
 */
package com.nd.hy.android.commons.util.time;

import android.os.SystemClock;
import android.util.Log;

/**
 * 分步计时, 记录每一步所用的时间
 */
public class StepTimer {

    private static final String TAG = "StepTimer";

    /**
     * Set when the object is created, so the first step measures from creation.
     */
    private long last = SystemClock.elapsedRealtime();

    /**
     * 记录自上一步(或创建)以来的用时
     *
     * @return 用时(ms)
     */
    public long step(String name) {
        long now = SystemClock.elapsedRealtime();
        long cost = now - last;
        // Each step moves the baseline, so the next step measures only its own span.
        last = now;
        Log.d(TAG, name + " cost time(ms): " + cost);
        return cost;
    }

    /**
     * 执行并计时
     *
     * @return 用时(ms)
     */
    public static long measure(Runnable runnable) {
        long start = SystemClock.elapsedRealtime();
        runnable.run();
        // Uses no instance state. An exception from the runnable propagates, and no time is
        // returned.
        return SystemClock.elapsedRealtime() - start;
    }
}
