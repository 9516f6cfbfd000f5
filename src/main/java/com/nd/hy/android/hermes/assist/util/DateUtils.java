/*
 * Formats and parses dates for display: pattern formatting in the device's default zone, JSON
 * dates of the form Date(millis+offset), relative "just now" and "minutes ago" labels, and Chinese
 * weekday names. formatJsonDate builds on parseJsonDate, and formatTimestamp builds on formatDate.
 * normalizeTimestamp builds on normalizeToDate, which round-trips a value through
 * formatDateWithPattern and parseDateWithPattern.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;
import android.text.TextUtils;


import com.nd.hy.android.hermes.assist.R;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * @Description: 时间工具类：
 */
public class DateUtils {
    public static String formatDate(Date date, String strFormat) {
        // A null date gives null, and an empty or null pattern falls back to "yyyy-MM-dd HH:mm".
        if (date == null) {
            return null;
        }

        if (TextUtils.isEmpty(strFormat)) {
            strFormat = "yyyy-MM-dd HH:mm";
        }

        SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
        return sdf.format(date);
    }

    public static Date parseJsonDate(String src) {
        Date result = null;
        // Empty input yields the current time, not the epoch; parseJsonDateMillis returns 0 in
        // that case instead.
        if (TextUtils.isEmpty(src)) {
            result = new Date();
        } else {
            // Takes the text between "(" and the first "+" or ")": "/Date(1000+0800)/" and
            // "/Date(1000)/" both yield "1000". Input without "(" throws
            // ArrayIndexOutOfBoundsException here.
            String dateStr = src.split("\\(")[1];
            dateStr = dateStr.split("\\+")[0];
            dateStr = dateStr.split("\\)")[0];

            long longDate = 0;
            try {
                // A non-numeric value is logged and leaves longDate at 0, which gives the epoch.
                longDate = Long.parseLong(dateStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            result = new Date(longDate);
        }

        return result;
    }

    public static long parseJsonDateMillis(String src) {
        long result = 0;
        if (!TextUtils.isEmpty(src)) {
            // Uses the same extraction as parseJsonDate; empty input and non-numeric values give
            // 0.
            String dateStr = src.split("\\(")[1];
            dateStr = dateStr.split("\\+")[0];
            dateStr = dateStr.split("\\)")[0];
            try {
                result = Long.parseLong(dateStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return result;
    }


    public static String formatJsonDate(String time, String formatStr) {
        Date curdate = DateUtils.parseJsonDate(time);
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr);
        // Renders in the fixed GMT+8 zone regardless of the device's zone, because parseJsonDate
        // discards the offset in the source text.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return dateFormat.format(curdate);
    }

    public static String formatHourMinute(Date date) {
        // Uses the device's default zone, unlike formatJsonDate.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return simpleDateFormat.format(date);
    }

    /**
     * Returns the timestamp formatted with strFormat after it has been truncated to that pattern's
     * precision.
     */
    public static String normalizeTimestamp(long timestamp, String strFormat) throws ParseException {
        Date date = normalizeToDate(timestamp, strFormat);
        return formatDateWithPattern(date, strFormat);
    }

    public static Date normalizeToDate(long timestamp, String strFormat) throws ParseException {
        // Formatting and then parsing with the same pattern drops every field the pattern omits,
        // e.g. "yyyy-MM-dd" gives local midnight of that day; a pattern that cannot be parsed back
        // throws ParseException.
        Date date = new Date(timestamp);
        String strData = formatDateWithPattern(date, strFormat);
        date = parseDateWithPattern(strData, strFormat);

        return date;
    }

    public static String formatDateWithPattern(Date date, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(date);
    }

    public static Date parseDateWithPattern(String strDate, String dateFormat) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.parse(strDate);
    }

    /**
     * 时间格式化： 一分钟内显示"刚刚",一小时内显示,几分钟前,否则时间戳格式化
     */
    public static String formatRelativeTime(Context mContext, long timestamp) {
        String result = "";
        // currentTime keeps the present instant, and the same Calendar is then reset to local
        // midnight of today.
        Calendar now = Calendar.getInstance();
        long currentTime = now.getTimeInMillis();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);
        long midnightTime = now.getTimeInMillis();
        if (timestamp >= midnightTime) {
            // A time within one minute of now, or any later time, gives "just now"; exactly 60 s
            // ago still counts.
            if ((timestamp + 1 * 60 * 1000) >= currentTime) {
                result = mContext.getResources().getString(R.string.just_now);
            } else if (((timestamp + 1 * 60 * 1000) < currentTime)
                    && ((timestamp + 1 * 60 * 60 * 1000) >= currentTime)) {
                // Counts whole minutes, truncated, so 59.9 minutes ago shows 59.
                int minute = (int) ((currentTime - timestamp) / (60 * 1000));
                result = String.format(mContext.getResources().getString(R.string.format_n_minute_before), minute);
            } else {
                // Earlier today but more than an hour ago shows only the clock time; anything
                // before today shows date and time.
                result = new SimpleDateFormat("HH:mm").format(timestamp);
            }
        } else {
            result = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(timestamp);
        }
        return result;
    }

    /**
     * 格式化时间戳
     *
     * @param timestamp 时间戳
     * @param format    时间格式
     */
    public static String formatTimestamp(long timestamp, String format) {
        new SimpleDateFormat(format);

        // An empty format falls back to formatDate's default pattern.
        return formatDate(new Date(timestamp), format);
    }

    /**
     * 根据时间戳获取中文星期
     *
     * @param timestamp 时间戳
     * @return 中文星期
     */
    public static String getChineseWeekday(long timestamp) {
        String weekDayName = null;

        // The timestamp is truncated to its local date before the weekday is read; if parsing
        // fails, the Calendar keeps the current time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(new Date(timestamp));

        Calendar c = Calendar.getInstance();
        try {
            c.setTime(formatter.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final int weekDay = c.get(Calendar.DAY_OF_WEEK);
        // The seven cases cover every DAY_OF_WEEK value.
        switch (weekDay) {
            case Calendar.SUNDAY:
                weekDayName = "星期天";
                break;
            case Calendar.MONDAY:
                weekDayName = "星期一";
                break;
            case Calendar.TUESDAY:
                weekDayName = "星期二";
                break;
            case Calendar.WEDNESDAY:
                weekDayName = "星期三";
                break;
            case Calendar.THURSDAY:
                weekDayName = "星期四";
                break;
            case Calendar.FRIDAY:
                weekDayName = "星期五";
                break;
            case Calendar.SATURDAY:
                weekDayName = "星期六";
                break;
        }
        return weekDayName;
    }
}
