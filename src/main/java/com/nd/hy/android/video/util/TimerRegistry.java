/*
 * A process-wide stopwatch map keyed by name. startTimer stores the current time; stopTimer
 * overwrites it with the elapsed milliseconds and returns that value, so a key must be started
 * again before each stop.
 */
package com.nd.hy.android.video.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class TimerRegistry {

    private static Map<String, Long> timers;

    public static void startTimer(String timerKey) {
        getTimers().put(timerKey, System.currentTimeMillis());
    }

    public static long stopTimer(String timerKey) {
        // If the key was never started, unboxing the missing value throws NullPointerException.
        long timeDeltaMillis = System.currentTimeMillis() - getTimers().get(timerKey);
        timers.put(timerKey, timeDeltaMillis);
        return timeDeltaMillis;
    }

    public static void clearTimers() {
        getTimers().clear();
    }

    private static synchronized Map<String, Long> getTimers() {
        if (timers == null) {
            timers = new LinkedHashMap<>();
        }
        return timers;
    }
}
