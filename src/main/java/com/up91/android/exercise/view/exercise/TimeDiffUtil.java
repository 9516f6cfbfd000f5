/*
 * Milliseconds between two JSON date strings, never below zero.
 */
package com.up91.android.exercise.view.exercise;

import com.nd.hy.android.hermes.assist.util.DateUtils;

public class TimeDiffUtil {

    public static long elapsedMillis(String startDate, String finishDate) {
        long startMill = DateUtils.parseJsonDateMillis(startDate);
        long finishMill = DateUtils.parseJsonDateMillis(finishDate);
        // A finish at or before the start gives 0.
        return finishMill > startMill ? finishMill - startMill : 0;
    }

}
