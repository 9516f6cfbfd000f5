/*
 * Checks two reminder paths with the seed user logged in. The live test saves a schedule beginning
 * an hour after server time, toggles the settings checkbox, waits for an alarm, and checks it is
 * due about 55 minutes from now; the race test saves a race and sets its alarm directly. fire then
 * triggers the alarm, runs the started service, waits for its notification under the given id, and
 * checks that the notification opens the splash.
 */
package com.hy.up91.android.edu.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.activeandroid.query.Select;
import com.hy.up91.android.edu.view.activity.SettingActivity;
import com.hy.up91.android.edu.view.user.SplashActivity;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.up91.p137.R;
import com.up91.android.exercise.service.model.race.Race;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static com.hy.up91.android.edu.ShellTestSupport.startLoggedIn;
import static com.hy.up91.android.edu.ShellTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reminders: a live course's reminder set in the settings, and a race's, go off through the alarm
 * manager and post a notification that opens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private Context app;
    private NotificationManager notifications;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        startLoggedIn();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow lets the test read and fire scheduled alarms, which Robolectric never fires
        // on its own.
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void aLiveCourseReminderSetInTheSettingsIsNotified() throws Exception {
        // the user's live course starts in an hour (server time)
        String begin = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                .format(new Date(AssistConfig.getInstance().getServerTime() + 3600000L));
        // The schedule is parsed with the server's JSON mapper and saved for user 10001, so the
        // settings page finds it as that user's live course.
        LiveCourseSchedules schedule = StubServer.JSON.readValue("{\"live_id\": 9001, \"course_id\": 101,"
                + " \"title\": \"线性表直播\", \"begin_time\": \"" + begin + "\", \"duration\": 90}", LiveCourseSchedules.class);
        schedule.setUid("10001");
        schedule.save();

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        final CheckBox remind = (CheckBox) settings.findViewById(R.id.cb_live_remind);
        // Two clicks leave the box in its initial state; the wait below then needs an alarm to
        // have been scheduled by this toggling.
        remind.performClick();
        remind.performClick();
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return alarms.peekNextScheduledAlarm() != null;
            }
        });
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // five minutes before it starts
        long fromNow = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(String.valueOf(fromNow), fromNow > 54 * 60000L && fromNow <= 55 * 60000L);

        // The notification is expected under the live id 9001.
        Notification notification = fire(alarm, 9001, RecentLiveCourseRemindService.class);
        assertEquals("直播提醒：线性表直播", shadowOf(notification).getContentTitle().toString());
    }

    @Test
    public void aRaceReminderIsNotified() throws Exception {
        Race race = StubServer.JSON.readValue("{\"RaceId\": 31, \"Title\": \"周末模考\"}", Race.class);
        // the user's race as the races page keeps it, and its reminder as the page sets it
        race.setUid("10001");
        race.save();
        // The race travels whole as an intent extra; 31 is both the pending intent's request code
        // and the notification id looked up below.
        Intent remind = new Intent(app, RaceRemindService.class).putExtra("race", race);
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC,
                System.currentTimeMillis() + 60000L, PendingIntent.getService(app, 31, remind, PendingIntent.FLAG_UPDATE_CURRENT));

        // fire does not wait the 60 s, it triggers the alarm just set at once.
        Notification notification = fire(alarms.peekNextScheduledAlarm(), 31, RaceRemindService.class);
        assertEquals("您设置提醒的比赛“周末模考”马上就要开始了", shadowOf(notification).getContentText().toString());
        // the kept race is marked reminded, so the page sets no second alarm
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return reminded();
            }
        });
        // The service's update of the saved race may land after the notification, hence the wait
        // above.
        assertTrue(reminded());
    }

    private static boolean reminded() {
        // Reads back the saved race row for user 10001 and race 31.
        Race kept = new Select().from(Race.class).where("uid = ? and raceId = ?", "10001", "31").executeSingle();
        return kept.isRemind();
    }

    /**
     * The alarm goes off, its service runs, and its notification opens the app's start.
     */
    private Notification fire(ShadowAlarmManager.ScheduledAlarm alarm, final int id,
                              Class<? extends Service> service) throws Exception {
        // Firing sends the alarm's pending intent, which Robolectric records as a started service
        // on the application rather than running it.
        alarms.fireAlarm(alarm);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(service.getName(), started.getComponent().getClassName());
        // The recorded service is built with that intent and given one start command, flags 0 and
        // start id 1.
        Robolectric.buildService(service, started).create().startCommand(0, 1);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(notifications).getNotification(id) != null;
            }
        });
        Notification notification = shadowOf(notifications).getNotification(id);
        // getSavedIntent reads the intent inside the content pending intent without sending it.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opens.getComponent().getClassName());
        return notification;
    }
}
