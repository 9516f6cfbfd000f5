package com.up91.android.exercise.util;

import android.os.SystemClock;

/**
 * 刷题计时: counts the time spent drilling while it runs; it stops while the result dialog is up.
 */
public class BrushTimer {

    private long elapsed;
    private long startedAt = -1;

    /**
     * @param elapsed ms already spent
     */
    public BrushTimer(long elapsed) {
        this.elapsed = elapsed;
    }

    public void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }

    public void stop() {
        if (startedAt >= 0) {
            elapsed += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }

    /**
     * ms spent so far.
     */
    public long getElapsedTime() {
        return startedAt < 0 ? elapsed : elapsed + SystemClock.elapsedRealtime() - startedAt;
    }

    public void onDialogShown() {
        stop();
    }

    public void onDialogDestroyed() {
        start();
    }
}
