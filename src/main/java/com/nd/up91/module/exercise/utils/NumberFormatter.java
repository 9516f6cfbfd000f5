/*
 * Whole values print as integers and others round to one decimal: 3.0 gives 3, 2.46 gives 2.5, but
 * 2.96 gives 3.0.
 */
package com.nd.up91.module.exercise.utils;

public class NumberFormatter {

    /**
     * 对浮点类型包括小数点后一位精度, 如果不存在小数则整型返回
     */
    public static String formatFloat(float value) {
        int d = (int) value;
        if (value == d) {
            return String.valueOf(d);
        } else {
            return String.valueOf(Math.round(value * 10) / 10.0);
        }
    }

}
