package com.nd.hy.android.video.engine.util;

import java.util.Locale;

/**
 * 播放时间的显示格式
 */
public class TimeFormatter {

    /**
     * @param millis   时间（毫秒）
     * @param showHour true always shows the hours ("00:02:05"); false only from one hour up
     *                 ("02:05", "1:02:05")
     */
    public static String format(long millis, boolean showHour) {
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        if (showHour || hours > 0) {
            return String.format(Locale.US, showHour ? "%02d:%02d:%02d" : "%d:%02d:%02d",
                    hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
