/*
 * Shows a notification for an upcoming live course session and marks the session as reminded.
 * onHandleIntent takes a LiveCourseSchedules from the "RECENT_LIVE_COURSE_REMIND" extra.
 * showLiveNotification does nothing when that value is null; otherwise it stores the course id and
 * title in fields, builds the notification and posts it under the live id. markLiveRemind then
 * sets the remind flag, both in memory and in the user's stored row. buildLiveIntent reads the two
 * fields, so they must be assigned before it is called.
 */
package com.hy.up91.android.edu.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.activeandroid.query.Update;
import com.hy.up91.android.edu.view.user.SplashActivity;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.up91.app.R;

/**
 * 近期直播课提醒服务
 */
public class RecentLiveCourseRemindService extends IntentService {

    /**
     * Set by showLiveNotification for each handled intent and read by buildLiveIntent to fill the
     * tap intent's extras; a stale value would send the wrong course.
     */
    private long courseId;
    private String courseTitle;

    public RecentLiveCourseRemindService() {
        super("RecentLiveCourseRemindService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        LiveCourseSchedules liveCourseSchedules = (LiveCourseSchedules) intent.getExtras().getSerializable("RECENT_LIVE_COURSE_REMIND");
        showLiveNotification(liveCourseSchedules);
    }

    private void showLiveNotification(LiveCourseSchedules liveCourseSchedules) {
        if (liveCourseSchedules != null) {
            courseId = liveCourseSchedules.getCourseId();
            courseTitle = liveCourseSchedules.getTitle();
            long currentTime = AssistConfig.getInstance().getServerTime();
            boolean isRunLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
            // The text shows the start and end times as HH:mm. The end is the begin time plus the
            // duration in minutes: a 19:30 start with duration 90 adds 90*60*1000 = 5,400,000 ms,
            // giving 21:00.
            notificationBuilder.setContentTitle(getString(R.string.living_remind) + liveCourseSchedules.getTitle())
                    .setContentText(String.format(getResources().getString(R.string.race_time),
                            DateUtils.formatDateWithPattern(DateParser.parseDate(liveCourseSchedules.getBeginTime()), "HH:mm"),
                            DateUtils.formatTimestamp(DateParser.parseMillis(liveCourseSchedules.getBeginTime()) + liveCourseSchedules.getDuration() * 60 * 1000, "HH:mm")))
                    .setContentIntent(buildLiveIntent(liveCourseSchedules.getLiveId()))
                    .setTicker(getString(R.string.live_remind))
                    .setWhen(currentTime)
                    .setPriority(0)
                    .setAutoCancel(true)
                    .setDefaults(6)
                    .setSmallIcon(isRunLollipop ? R.drawable.logo_91up : R.mipmap.ic_launcher);

            // Keying the notification by live id keeps one notification per live session;
            // re-posting the same session replaces it.
            notificationManager.notify(liveCourseSchedules.getLiveId(), notificationBuilder.build());
            // Marked only after the notification is posted, so the stored flag reflects a shown
            // reminder.
            markLiveRemind(liveCourseSchedules);
        }
    }

    private void markLiveRemind(LiveCourseSchedules liveCourseSchedules) {
        liveCourseSchedules.setIsRemind(true);
        new Update(LiveCourseSchedules.class).set("isRemind = ?", true)
                .where("uid = ? and liveId = ?", "" + AssistModule.INSTANCE.getUserState().getUserId(), "" + liveCourseSchedules.getLiveId())
                .execute();
    }

    private PendingIntent buildLiveIntent(int requestCode) {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.putExtra("IS_FROM_NOTIFICATION", true);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("COURSE_TITLE", courseTitle);
        // NEW_TASK is needed because the notification launches from outside any activity;
        // RESET_TASK_IF_NEEDED brings an existing app task to its root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // Using the live id as request code keeps a separate PendingIntent per session.
        // FLAG_UPDATE_CURRENT overwrites an existing one's extras with this course's id and title.
        return PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
