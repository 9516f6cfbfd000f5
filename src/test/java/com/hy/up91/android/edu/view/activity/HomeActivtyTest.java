/*
 * Runs the home screen under EduPlatformApp after preparing state: a logged-in user, current
 * course 101, live reminders switched on and one enabled course ad in the server's carousel. It
 * then checks, in order, that practice is the first tab, that the ad dialog and a live-class alarm
 * both appear, and the unread count with the dot on the mine tab. It goes on to check the alarm's
 * target service and lead time, the ad's link to course detail, and the three tabs with the
 * courses' header switch. The reminder, ad and message checks rest on this prepared state, so
 * changing the setup changes their expected values.
 */
package com.hy.up91.android.edu.view.activity;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hy.up91.android.edu.EduPlatformApp;
import com.hy.up91.android.edu.EduScreens;
import com.hy.up91.android.edu.service.cache.UserStudyRecord;
import com.hy.up91.android.edu.service.RecentLiveCourseRemindService;
import com.hy.up91.android.edu.view.fragment.AdvertisementDialogFragment;
import com.hy.up91.android.edu.view.fragment.MyFragment;
import com.hy.up91.android.edu.view.fragment.RefreshQuestionFragment;
import com.hy.up91.android.edu.view.widget.MyRadioButton;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.android.lesson.view.LessonScreens;
import com.nd.android.lesson.view.fragment.LessonFragment;
import com.nd.hy.android.hermes.assist.cache.SettingCache;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.up91.p137.R;
import com.up91.android.exercise.customview.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home: its tabs show practice, the courses (all or the user's, switched in the header) and mine;
 * the unread messages are counted on the header and the mine tab; the course ad comes up and leads
 * to its course; the user's live classes are reminded of.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EduPlatformApp.class)
public class HomeActivtyTest {

    @Test
    public void theTabsTheUnreadMessagesTheCourseAdAndTheLiveReminders() throws Exception {
        EduScreens screens = new EduScreens();
        // Logging in comes first; the remind flag is then saved through SettingCache before home
        // starts, so home reads it when it schedules reminders.
        screens.login();
        UserStudyRecord.setCurrentCourseId(101);
        SettingInfo setting = SettingCache.getSettingInfo();
        setting.setRemind(true);
        SettingCache.saveSettingInfo(setting);
        // The ad goes into the server's carousel before home is started; the liveId=9001 in its
        // LinkUrl is what the ad click later turns into the course-detail id.
        screens.server.state.with("ads").withArray("carousel").addObject().put("Id", 9).put("Title", "数据结构 入门")
                .put("PicUrl", "/ads/images/course.png").put("LinkUrl", "http://course.example/detail?liveId=9001")
                .put("Type", 2).put("Position", 1).put("SortNumber", 1).put("Enabled", true);

        HomeActivty home = EduScreens.start(HomeActivty.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeActivty.class));
        assertTrue(home.currentFragment instanceof RefreshQuestionFragment);
        // The ad dialog and the alarm both come from work that home starts, so the test waits for
        // both before checking either.
        EduScreens.waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("advertisement") != null
                && !shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());

        // the unread messages
        assertEquals(3, home.unreadMsgCount);
        // Three unread messages are expected from the server state; the mine tab's dot is read
        // from a private field of MyRadioButton.
        assertTrue(circularPointVisible(home.radioMine));

        // the live class starting in half an hour is reminded of five minutes before
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE))
                .getNextScheduledAlarm();
        Intent remind = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(RecentLiveCourseRemindService.class.getName(), remind.getComponent().getClassName());
        // Integer division truncates, so an alarm 24 minutes and 50 seconds ahead gives 24; the 24
        // to 25 window allows for time passing between scheduling and this line.
        long inMinutes = (alarm.triggerAtTime - System.currentTimeMillis()) / 60000;
        assertTrue(inMinutes >= 24 && inMinutes <= 25);

        // the course ad leads to its course
        AdvertisementDialogFragment dialog = (AdvertisementDialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("advertisement");
        AdView ad = (AdView) dialog.getDialog().findViewById(R.id.ad_bander);
        // Clicking the first ad view starts course detail, so the start is awaited before the
        // intent is read; the long extra 9001 is the liveId from the ad's link.
        ad.getAdList().get(0).performClick();
        EduScreens.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(9001L, detail.getLongExtra("COURSE_ID", 0));

        // the tabs
        home.findViewById(R.id.radio_live).performClick();
        // On the courses tab LessonFragment is current, and the header's unread count stays
        // visible.
        assertTrue(home.currentFragment instanceof LessonFragment);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_unread_msg_count).getVisibility());
        // the courses' header switches between all courses and the user's
        home.findViewById(R.id.tv_home_my_lesson).performClick();
        // The user has no courses, so the empty-list text appears and the ad course's title is
        // absent from the page's texts; all courses shows it again.
        LessonScreens.waitForText(home, "还没有开通课程");
        assertFalse(EduScreens.texts(home.getWindow().getDecorView()).contains("数据结构 入门"));
        home.findViewById(R.id.tv_home_all_lesson).performClick();
        LessonScreens.waitForText(home, "数据结构 入门");
        home.findViewById(R.id.radio_mine).performClick();
        assertTrue(home.currentFragment instanceof MyFragment);
        // On the mine tab the courses' header switch is hidden.
        assertEquals(View.GONE, home.findViewById(R.id.ll_home_lesson_switch).getVisibility());
        home.findViewById(R.id.radio_refresh_question).performClick();
        assertTrue(home.currentFragment instanceof RefreshQuestionFragment);
        // Back on practice, the current fragment is a RefreshQuestionFragment again and its view
        // must be visible after having been switched away from.
        assertEquals(View.VISIBLE, home.currentFragment.getView().getVisibility());
    }

    /**
     * Reads the private circularPointVisible flag by reflection; if that field is renamed,
     * getDeclaredField throws NoSuchFieldException and the test fails.
     */
    private static boolean circularPointVisible(MyRadioButton button) throws Exception {
        Field visible = MyRadioButton.class.getDeclaredField("circularPointVisible");
        visible.setAccessible(true);
        return visible.getBoolean(button);
    }
}
