/*
 * Parses ISO 8601 timestamps with milliseconds into a Date or into epoch milliseconds, and both
 * methods apply the same normalization before parsing.
 */
package com.nd.hy.android.hermes.assist.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间解析的工具类
 */
public class DateParser {

    /**
     * 将时间字符串解析成 Date ,出错则返回 null
     * 
     * @param dateStr 时间字符串
     */
    public static Date parseDate(String dateStr) {
        Date result = null;
        if (!TextUtils.isEmpty(dateStr)) {
            // The pattern needs milliseconds and an RFC 822 offset such as +0800; text without
            // ".SSS" fails to parse and yields null.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                // Rewrites a trailing "Z" to "+0000" and a "+08:00" style offset to "+0800", so
                // the text matches the offset form the pattern expects.
                String normalized = dateStr.replaceAll("Z$", "+0000").replaceAll("([+-]\\d{2}):(\\d{2})$", "$1$2");
                result = dateFormat.parse(normalized);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 解析时间字符串（ISO 8601），并转为毫秒数
     * 
     * @param dateStr 时间字符串
     */
    public static long parseMillis(String dateStr) {
        long result = 0;
        // Empty input and parse failures both return 0, which is the same value as the epoch
        // itself.
        if (!TextUtils.isEmpty(dateStr)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                String normalized = dateStr.replaceAll("Z$", "+0000").replaceAll("([+-]\\d{2}):(\\d{2})$", "$1$2");
                result = dateFormat.parse(normalized).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

}
