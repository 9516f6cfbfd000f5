/*
 * Builds the live-course notice dialog from the course's begin time and duration. The created
 * dialog is also stored in the activity's notifyDialog field before being returned, so the
 * activity keeps a handle on the instance it shows.
 */
package com.nd.android.lesson.view.activity;

import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.assist.view.fragment.LiveNotifyDialog;

class LiveNotifyDialogSupplier implements DialogHelper.FragmentFactory<DialogFragment> {
    final LiveVideoActivity activity;

    final LiveCourseDetail detail;


    LiveNotifyDialogSupplier(LiveVideoActivity liveVideoActivity, LiveCourseDetail detail) {
        activity = liveVideoActivity;
        this.detail = detail;
    }

    @Override
    public DialogFragment create() {
        // The begin time is parsed once for each value: to a date for the hour-minute and
        // month-day strings, and to milliseconds for the weekday and the end time.
        String start = DateUtils.formatDate(DateParser.parseDate(detail.getBeginTime()), "HH:mm");
        String startdata = DateUtils.formatDate(DateParser.parseDate(detail.getBeginTime()), "MM\u6708dd\u65e5");
        String week = DateUtils.getChineseWeekday(DateParser.parseMillis(detail.getBeginTime()));
        // Duration is scaled by 60 * 1000, so it is taken as minutes: a 14:00 start with a
        // duration of 90 adds 5,400,000 ms and prints 15:30.
        String endTime = DateUtils.formatTimestamp(DateParser.parseMillis(detail.getBeginTime())
                + detail.getDuration() * 60 * 1000, "HH:mm");
        StringBuffer buffer = new StringBuffer();
        // The text is the date, the weekday in parentheses, then the live_info template filled
        // with start and end times.
        buffer.append(startdata)
                .append(" (")
                .append(week)
                .append(") ")
                .append(String.format(activity.getString(R.string.live_info), start, endTime));

        activity.notifyDialog = LiveNotifyDialog.newInstance(buffer.toString());
        return activity.notifyDialog;
    }
}
