package com.up91.android.exercise.util;

/**
 * Texts of the brush result counters: percents and increments.
 */
public class CountFormatter {

    /**
     * 66 gives "66%".
     */
    public static String format(int percent) {
        return percent + "%";
    }

    /**
     * "+5" gives "+5%".
     */
    public static String format(String value) {
        return value + "%";
    }

    /**
     * 5 gives "+5", -2 gives "-2".
     */
    public static String formatIncrement(int increment) {
        return increment > 0 ? "+" + increment : String.valueOf(increment);
    }
}
