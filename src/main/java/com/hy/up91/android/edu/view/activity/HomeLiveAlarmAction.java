/*
 * Schedules a reminder alarm for one live course. Each schedule passed to call starts
 * RecentLiveCourseRemindService five minutes before the class begins, with the schedule carried in
 * the intent extras. The schedule's isSetAlarm flag keeps the same object from being scheduled
 * twice.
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

import rx.functions.Action1;

class HomeLiveAlarmAction implements Action1 {

    final HomeActivty activity;

    HomeLiveAlarmAction(HomeActivty activity) {
        this.activity = activity;
    }

    public void scheduleRemind(LiveCourseSchedules schedule) {
        // A schedule whose flag is already set is skipped entirely.
        if (!schedule.isSetAlarm()) {
            long scheduleBeginTime = DateParser.parseMillis(schedule.getBeginTime()); // 直播上课时间
            long serverTime = AssistConfig.getInstance().getServerTime(); // 服务器时间
            final long fiveMinutes = 5 * 60 * 1000; // 5分钟
            // The delay is measured on the server clock but added to the device clock. For a class
            // 30 minutes after server time, 1,800,000 − 300,000 = 1,500,000 ms, so the alarm fires
            // 25 minutes after the device's current time. A class less than five minutes away gets
            // no alarm, and its flag stays false.
            if (scheduleBeginTime - serverTime >= fiveMinutes) {  // 判断当前时间与直播上课时间差距是否不小于5分钟
                // 即将定时启动服务的时间
                long triggerAtTime = System.currentTimeMillis() + (scheduleBeginTime - serverTime - fiveMinutes);
                AlarmManager alarmManager = (AlarmManager) this.activity.getSystemService(Context.ALARM_SERVICE);
                Intent remindService = new Intent(this.activity, RecentLiveCourseRemindService.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("RECENT_LIVE_COURSE_REMIND", schedule);
                remindService.putExtras(bundle);
                remindService.setAction(activity.getPackageName() + ".recent_course_live_remind");
                // The live id is the request code and FLAG_UPDATE_CURRENT is set, so a second
                // alarm for the same live id reuses this PendingIntent with fresh extras, and set
                // replaces the earlier alarm.
                PendingIntent pi = PendingIntent.getService(this.activity, schedule.getLiveId(), remindService, PendingIntent.FLAG_UPDATE_CURRENT);
                // RTC uses wall-clock time and does not wake a sleeping device; a due alarm fires
                // when the device next wakes.
                alarmManager.set(AlarmManager.RTC, triggerAtTime, pi);
                schedule.setIsSetAlarm(true);
            }
        }
    }

    @Override
    public void call(Object o) {
        scheduleRemind((LiveCourseSchedules) o);
    }
}
