/*
 * Builds a two-colored label of duration, separator and current time, in that order. The duration
 * gets one resource color, and the separator plus the current time get another.
 */
package com.nd.hy.android.video.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.nd.hy.android.video.R;

public class TimeSpanBuilder {

    public static SpannableStringBuilder buildColoredTimeText(Context context, String duration, String currentTime, String separator) {
        String allTimeText = duration + separator + currentTime;
        // indexOf finds the first occurrence, so a separator inside the duration moves the split
        // earlier. Example: "10:00" + "/" + "03:12" splits at index 5, so "/" takes the
        // current-time color.
        int separatorIndex = allTimeText.indexOf(separator);
        SpannableStringBuilder builder = new SpannableStringBuilder(allTimeText);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.video_duration_font)),
                0, separatorIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.video_time_font)),
                separatorIndex, allTimeText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

}
