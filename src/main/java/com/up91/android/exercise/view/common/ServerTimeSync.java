/*
 * Holds process-wide static state: the display size, and a millisecond offset that getServerTime
 * adds to the device clock to estimate server time.
 */
package com.up91.android.exercise.view.common;

public class ServerTimeSync {
    public static int displayWidth;
    public static int displayHeight;
    /**
     * 服务器时间偏移值
     */
    public static long timeOffset;

    public static void setDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public static void setTimeOffset(long offset) {
        timeOffset = offset;
    }

    public static long getServerTime() {
        return System.currentTimeMillis() + timeOffset;
    }
}
