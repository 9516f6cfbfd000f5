/*
 * Schedules and cancels reminders for upcoming live courses. scheduleRemindAlarm sets a wall-clock
 * alarm five minutes before a course begins; the alarm starts the reminder service with the
 * schedule attached, and the schedule is then marked. cancelRemindAlarms finds pending intents by
 * the same action and live id, cancels them and clears the mark.
 */
package com.hy.up91.android.edu.view.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hy.up91.android.edu.service.RecentLiveCourseRemindService;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.util.DateParser;

import java.util.List;

import rx.functions.Action1;

class LiveCourseRemindAction implements Action1<LiveCourseSchedules> {

    final SettingActivity activity;

    LiveCourseRemindAction(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(LiveCourseSchedules recentSchedule) {
        scheduleRemindAlarm(recentSchedule);
    }

    public void scheduleRemindAlarm(LiveCourseSchedules recentSchedule) {
        // A schedule that is already marked is skipped, so repeated emissions don't set a second
        // alarm.
        if (recentSchedule.isSetAlarm())
            return;
        long begin = DateParser.parseMillis(recentSchedule.getBeginTime());
        long now = AssistConfig.getInstance().getServerTime();
        if (begin - now < 5 * 60 * 1000)
            return;
        // The remaining time is measured on the server clock and added to the device clock.
        // Example: a course beginning 20 minutes after server now fires 15 minutes after device
        // now.
        long remindTime = (begin - now) - 5 * 60 * 1000 + System.currentTimeMillis();
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(activity, RecentLiveCourseRemindService.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("RECENT_LIVE_COURSE_REMIND", recentSchedule);
        intent.putExtras(bundle);
        intent.setAction(activity.getPackageName() + ".recent_course_live_remind");
        // The live id is the request code, and FLAG_CANCEL_CURRENT replaces any earlier intent
        // with the same id, so each course keeps a single alarm.
        PendingIntent pendingIntent = PendingIntent.getService(activity, recentSchedule.getLiveId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.set(AlarmManager.RTC, remindTime, pendingIntent);
        recentSchedule.setIsSetAlarm(true);
    }

    /**
     * Cancels the alarms this action set for the schedules; each counts as not set again.
     */
    static void cancelRemindAlarms(Context context, List<LiveCourseSchedules> schedules) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (LiveCourseSchedules schedule : schedules) {
            Intent intent = new Intent(context, RecentLiveCourseRemindService.class);
            intent.setAction(context.getPackageName() + ".recent_course_live_remind");
            // FLAG_NO_CREATE returns null when no matching intent exists. Matching uses the
            // component, action and live id from scheduling and ignores extras.
            PendingIntent pendingIntent = PendingIntent.getService(context, schedule.getLiveId(), intent,
                    PendingIntent.FLAG_NO_CREATE);
            if (pendingIntent != null) {
                alarmManager.cancel(pendingIntent);
                pendingIntent.cancel();
            }
            schedule.setIsSetAlarm(false);
        }
    }

}
