/*
 * Flags a click under 400 ms after the last accepted one; rejected clicks don't reset the timer,
 * so taps every 300 ms alternate accepted and rejected.
 */
package com.nd.up91.module.exercise.utils;

/**
 * 按钮快速点击拦截器
 */
public class DoubleClickGuard {

    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        long timeOffset = time - lastClickTime;
        if (0 < timeOffset && timeOffset < 400) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private static long lastClickTime;

}
