/*
 * Robolectric tests open CourseDetailActivity with the intent built by detailOf and check the two
 * ways a course becomes enrolled. Free course 9001 shows its catalog, a review and a teacher,
 * offers chat, and enrols and starts the study page on one tap. Course 9003 first goes through
 * ShareLessonActivity, and enrols only once the detail page receives the share page's result.
 * setUp sets the chat ids before each test, and tearDown calls LessonScreens.reseed after it.
 */
package com.nd.android.lesson.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.CourseDetailCheckRequest;
import com.nd.android.lesson.view.LessonScreens;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.xiaoneng.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CourseDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        new LessonScreens();
        // The second id is the one the counsel button's chat intent carries as
        // ChatActivity.SETTING_ID.
        AssistConfig.getInstance().setChat("kf_9001", "kf_9001_1000");
    }

    @After
    public void tearDown() throws Exception {
        LessonScreens.reseed();
    }

    /** The intent the course lists open the detail with. */
    static Intent detailOf(long courseId, String title) {
        // The detail reads the course id as a long extra and the title as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("COURSE_TITLE", title);
        return intent;
    }

    @Test
    public void freeCourseShowsItselfEnrolsAndOpensStudyAndChats() throws Exception {
        CourseDetailActivity detail = LessonScreens.start(CourseDetailActivity.class, detailOf(9001, "数据结构 入门"));
        LessonScreens.waitForText(detail, "第一章 绪论");
        LessonScreens.waitForText(detail, "讲得很清楚。");
        LessonScreens.waitForText(detail, "王老师");
        // A free course shows the free string in place of a price.
        assertEquals(detail.getString(R.string.free), ((android.widget.TextView) detail.findViewById(R.id.tv_course_price)).getText().toString());

        detail.findViewById(R.id.btn_counsel).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so the chat intent
        // is taken before the open button adds another.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("kf_9001_1000", chat.getStringExtra(ChatActivity.SETTING_ID));

        detail.findViewById(R.id.btn_open_course).performClick();
        LessonScreens.waitUntil(detail::isFinishing);
        assertTrue(detail.isFinishing());
        // Enrolment is checked on the server after the page finishes.
        assertTrue(new CourseDetailCheckRequest(9001).execute());
        assertEquals(CourseStudyActivity.class.getName(), LessonScreens.started(detail).getComponent().getClassName());
    }

    @Test
    public void shareCourseOpensOnceShared() throws Exception {
        CourseDetailActivity detail = LessonScreens.start(CourseDetailActivity.class, detailOf(9003, "算法分享课"));
        // A share course labels its open button with the share-to-open text, which is awaited
        // before the tap.
        LessonScreens.waitForText(detail, detail.getString(R.string.share_open_course));
        detail.findViewById(R.id.btn_open_course).performClick();
        Intent share = LessonScreens.started(detail);
        assertEquals(ShareLessonActivity.class.getName(), share.getComponent().getClassName());

        // the WeChat app that shares is on the phone
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = "com.tencent.mm";
        // Registering a package named com.tencent.mm makes the share page find WeChat installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ShareLessonActivity shareActivity = LessonScreens.start(ShareLessonActivity.class, share);
        shareActivity.findViewById(R.id.btn_promptly_share).performClick();
        LessonScreens.waitUntil(shareActivity::isFinishing);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The share intent targets the WeChat package and carries a link to course 9003.
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("/lesson/courses/9003"));
        // The share page finishes with result code 1000, but the course is still not enrolled at
        // this point.
        assertEquals(1000, shadowOf(shareActivity).getResultCode());
        assertFalse(new CourseDetailCheckRequest(9003).execute());

        // The share page's result code is handed back to the detail page as the activity result.
        // Only then does the detail page enrol the course and finish.
        shadowOf(detail).receiveResult(share, shadowOf(shareActivity).getResultCode(), null);
        LessonScreens.waitUntil(detail::isFinishing);
        assertTrue(detail.isFinishing());
        assertTrue(new CourseDetailCheckRequest(9003).execute());
    }
}
