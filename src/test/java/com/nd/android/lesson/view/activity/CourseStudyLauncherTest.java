package com.nd.android.lesson.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.LessonTestSupport;
import com.nd.android.lesson.R;
import com.nd.android.lesson.helper.LocalStudyDataHelper;
import com.nd.android.lesson.service.api.course.CourseService;
import com.nd.hy.android.commons.util.ServerSetting;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.platform.course.CourseTestSupport;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.platform.course.view.player.video.VideoDocPlayerTest;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.engine.model.VideoState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

import static com.nd.hy.android.platform.course.CourseTestSupport.await;
import static com.nd.hy.android.platform.course.CourseTestSupport.idle;
import static com.nd.hy.android.platform.course.CourseTestSupport.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CourseStudyLauncherTest {

    private CourseTestSupport course;
    private LessonTestSupport lessons;
    private ActivityController<CourseStudyActivity> study;

    @After
    public void close() {
        // With the page its player goes, and stops being the one showing.
        study.pause().stop().destroy();
        lessons.server.state.with("lesson").with("users").with(String.valueOf(LessonTestSupport.USER))
                .with("enrolments").remove("9001");
        course.close();
    }

    /**
     * Course 9001 (bought) opened as the lessons open a course, with the lessons' study page
     * plugins; its first video plays full screen with the lessons' player plugins (the mobile
     * network's tip, control bar, rate); marked studied, it goes on to the next lesson, and what
     * was studied is uploaded.
     */
    @Test
    public void opensTheCourseWithTheLessonsTabsPolicyAndPluginsAndUploadsProgress() throws Exception {
        CourseStudyActivity page = open();
        CourseTestSupport.serveVideos(ServerSetting.url("/videos/lesson-50001.mp4"));
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tab_course_study);
        assertEquals("数据结构 入门", text(page, R.id.tv_lesson_title));
        assertEquals("开始学习", text(page, R.id.tv_continue));
        page.findViewById(R.id.ib_download).performClick();
        assertEquals(CourseDownloadActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        tabs.getTabAt(2).select();
        idle();
        assertTrue(page.findViewById(R.id.fr_expand_entry).findViewById(R.id.tv_input_hint).isShown());
        tabs.getTabAt(1).select();
        idle();

        row(page, "第一章 绪论").performClick();
        idle();
        row(page, "1.1 什么是数据结构").performClick();
        idle();
        playOnMobile(page);
        DialogFragment playerDialog = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(AbsPlayerDialogFragment.TAG);
        VideoPlayer player = VideoDocPlayerTest.videoPlayer((CoursePlayer) playerDialog.getDialog().findViewById(R.id.cp_course_player));
        play(500);
        assertEquals(VideoState.Playing, player.getVideoState());
        // On the mobile network, not yet allowed in this run of the app, the tip holds the video
        // until the student plays on.
        AssistConfig.mobileNetworkAllowed = false;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertEquals(VideoState.Pause, player.getVideoState());
        DialogFragment tip = (DialogFragment) player.getFragmentManager().findFragmentByTag("CourseVideoNetworkMobilePlugin");
        tip.getDialog().findViewById(R.id.tv_positive).performClick();
        play(2000);
        assertEquals(VideoState.Playing, player.getVideoState());
        View video = playerDialog.getDialog().getWindow().getDecorView();
        assertEquals("00:12", ((TextView) video.findViewById(R.id.tv_time_total)).getText().toString());
        // The rate control is for the VLC engines only; the system's player has none.
        assertFalse(player.getPluginManager().getPlugin("@+id/video_rate").isVisible());

        // The catalog menu over the video, then on to the next lesson once this one is studied.
        ((VideoPlugin) player.getPluginManager().getPlugin("@+id/video_menu")).getView().performClick();
        idle();
        DialogFragment menu = (DialogFragment) player.getFragmentManager().findFragmentByTag("ResourceMenuDialogFragment");
        await(() -> ((RecyclerView) menu.getView().findViewById(R.id.rv_course_menu)).getAdapter().getItemCount() == 6);
        menu.dismiss();
        idle();
        video.findViewById(R.id.btn_study_complete).performClick();
        idle();
        video.findViewById(R.id.btn_study_next).performClick();
        idle();
        // Not downloaded, the next lesson opens on the mobile network past the network tip.
        DialogFragment netTip = (DialogFragment) player.getFragmentManager().findFragmentByTag("DOWNLOAD_DIALOG");
        netTip.getDialog().findViewById(R.id.tv_positive).performClick();
        idle();
        await(() -> LocalStudyDataHelper.getUnsyncedProgresses().isEmpty()
                && LocalStudyDataHelper.getLastStudyProgress(9001) != null);
        assertEquals(1, CourseService.getChapter(9001).getChapters().get(0).getLessonResources().get(0).getIsFinished());
    }

    /**
     * The lessons' policy lists the catalog with the coming live class at its head; a recorded
     * lesson opens, through the policy, in the recorded class.
     */
    @Test
    public void aRecordedLessonOpensThroughTheLessonsPolicyInTheRecordedClass() throws Exception {
        CourseStudyActivity page = open();
        assertEquals("2.1 线性表直播", text(page, R.id.tv_course_name));

        row(page, "第二章 线性表").performClick();
        idle();
        row(page, "2.2 线性表回放").performClick();
        idle();
        playOnMobile(page);
        Intent record = shadowOf(page).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("9001", ((PlatformCourseInfo) record.getSerializableExtra("PLATFORM_COURSE")).getCourseId());
        assertEquals("7002", ((PlatformResource) record.getSerializableExtra("PLATFORM_RESOURCE")).getResourceId());
    }

    /**
     * Opens course 9001, bought by the seed user who has not studied it yet, as the lessons open a
     * course: the lessons' tabs, on the catalog.
     */
    private CourseStudyActivity open() throws Exception {
        StubServer.fresh();
        course = new CourseTestSupport();
        lessons = new LessonTestSupport();
        study = study(lessons.server);
        CourseStudyActivity page = study.get();
        TabLayout tabs = (TabLayout) page.findViewById(R.id.tab_course_study);
        assertEquals(Arrays.asList("详情", "目录", "评价"), Arrays.asList(tabs.getTabAt(0).getText().toString(),
                tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));
        assertEquals(1, tabs.getSelectedTabPosition());
        await(() -> rowTitles(page).equals(Arrays.asList("直播预告", "第一章 绪论", "第二章 线性表")));
        return page;
    }

    /** The study page of course 9001, bought by the seed user, as CourseStudyLauncher opens it. */
    static ActivityController<CourseStudyActivity> study(StubServer server) {
        server.state.with("lesson").with("users").with(String.valueOf(LessonTestSupport.USER))
                .with("enrolments").putObject("9001").put("all", true);
        // As the application does at its start.
        ImageLoaderHelper.init(RuntimeEnvironment.getApplication());

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        CourseStudyLauncher.start(caller, 9001, "数据结构 入门", "", null);
        return Robolectric.buildActivity(CourseStudyActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().visible();
    }

    /**
     * The test's network is mobile and video over it is off in the settings (as a new user has it),
     * so a lesson asks first: the student plays on.
     */
    static void playOnMobile(CourseStudyActivity page) {
        DialogFragment tip = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DOWNLOAD_DIALOG");
        tip.getDialog().findViewById(R.id.tv_positive).performClick();
        idle();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static View row(Activity page, String title) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_course_content);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (int id : new int[]{R.id.tv_catalog_chapter, R.id.tv_chapter_name}) {
                TextView text = (TextView) row.findViewById(id);
                if (text != null && title.equals(text.getText().toString())) {
                    return row;
                }
            }
        }
        throw new AssertionError("no row " + title + " in " + rowTitles(page));
    }

    static List<String> rowTitles(Activity page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_course_content);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (int id : new int[]{R.id.tv_catalog_chapter, R.id.tv_chapter_name, R.id.tv_live_title}) {
                TextView title = (TextView) row.findViewById(id);
                if (title != null) {
                    titles.add(title.getText().toString());
                }
            }
        }
        return titles;
    }
}
