/*
 * Robolectric tests cover CourseDownloadActivity for course 9001, bought by the test user.
 * startWithCourseBought must run first: it starts the app, creates the course and lesson test
 * supports, and writes the enrolment to the StubServer state. open then saves the course and its
 * chapters locally and builds the page from them. row, status and rowTitles read the page's
 * RecyclerView to tap lessons and read their download state, and task finds recording 7002's
 * download. close removes the enrolment and the recording and schedule the first test appends,
 * then closes the course support.
 */
package com.nd.android.lesson.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.hy.up91.android.edu.EduPlatformApp;
import com.hy.up91.android.edu.ShellTestSupport;
import com.nd.android.lesson.LessonTestSupport;
import com.nd.android.lesson.R;
import com.nd.android.lesson.helper.LocalStudyDataHelper;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.service.api.course.CourseService;
import com.nd.android.lesson.view.LessonScreens;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.CourseTestSupport;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.CoursePlayerActivity;
import com.nd.hy.android.platform.course.view.player.video.VideoDocPlayerTest;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.List;

import static com.nd.hy.android.platform.course.CourseTestSupport.await;
import static com.nd.hy.android.platform.course.CourseTestSupport.idle;
import static com.nd.hy.android.platform.course.CourseTestSupport.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's own application class on a screen 800 dp high.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EduPlatformApp.class, qualifiers = "h800dp")
public class CourseDownloadActivityTest {

    /**
     * Assigned by startWithCourseBought, which each test calls first; close relies on both being
     * set.
     */
    private CourseTestSupport course;
    private LessonTestSupport lessons;

    @After
    public void close() {
        lessons.server.state.with("lesson").with("users").with(String.valueOf(LessonTestSupport.USER))
                .with("enrolments").remove("9001");
        // Removes, by position, the chapter-two resource and the schedule that only the first test
        // appends. Jackson's ArrayNode.remove returns null for an index past the end, so after the
        // second test these calls change nothing.
        recordings().remove(2);
        lessons.server.state.with("lesson").withArray("schedules").remove(3);
        course.close();
    }

    /**
     * The download page of course 9001 (bought), opened from the study page's download button:
     * the recording is downloaded, paused, resumed, opened offline and deleted; a video and a
     * document come down and open offline too. A second recording (30 s) comes down beside it.
     */
    @Test
    public void downloadsPausesResumesOpensAndDeletesALesson() throws Exception {
        startWithCourseBought();
        // The new resource and its schedule share id 7004, which ties the row 2.3 to its own
        // recording vod-7004.
        recordings().addObject().put("main_id", 900123).put("resource_id", 7004).put("title", "2.3 线性表回放二")
                .put("resource_type", 102);
        lessons.server.state.with("lesson").withArray("schedules").addObject().put("live_id", 7004).put("course_id", 9001)
                .put("title", "线性表回放二").put("begin_in_minutes", -1400).put("duration", 60).put("room", "10004")
                .put("vcode", "7004").put("record", "vod-7004").put("record_seconds", 30);
        // Registers 1 << 20 = 1048576 blocks with 1 << 19 = 524288 free and available, so the
        // download's storage check finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // On Wi-Fi, where a download starts without the mobile network's prompt.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network: the arguments are the detailed state, type, subtype 0,
        // available and state.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        CourseDownloadActivity page = open().get();
        idle();
        // The appended resource is listed last in chapter two, as 2.3.
        assertEquals("[第一章 绪论, 1.1 什么是数据结构, 1.2 课件, 第二章 线性表, 2.2 线性表回放, 2.3 线性表回放二]", rowTitles(page).toString());

        row(page, "2.2 线性表回放").performClick();
        // A first tap starts the download, shown either as in progress or as waiting.
        await(() -> status(page, "2.2 线性表回放").startsWith("下载中") || "等待下载".equals(status(page, "2.2 线性表回放")));
        row(page, "2.2 线性表回放").performClick();
        // A second tap pauses it; both the task's status and the row's label must show the pause.
        await(() -> task().getStatus() == DownloadStatus.STATUS_PAUSE && "已暂停".equals(status(page, "2.2 线性表回放")));
        // Resumed, and the second recording tapped at once: each comes down with its own recording.
        row(page, "2.2 线性表回放").performClick();
        row(page, "2.3 线性表回放二").performClick();
        await(() -> status(page, "2.2 线性表回放").startsWith("已下载") && status(page, "2.3 线性表回放二").startsWith("已下载"));
        // Each task keeps its own recording URI (vod-7002 and vod-7004), although the two were
        // started one right after the other.
        assertEquals("vod-7002", task().getResources().get(0).getUri());
        assertEquals("vod-7004", DownloadHelper.findTask(ResourceType.VIDEO, "7004").getResources().get(0).getUri());

        // The lesson's video and document come down too.
        row(page, "1.1 什么是数据结构").performClick();
        row(page, "1.2 课件").performClick();
        await(() -> status(page, "1.1 什么是数据结构").startsWith("已下载") && status(page, "1.2 课件").startsWith("已下载"));

        // With the network off, a downloaded recording opens in the recorded class and plays from storage.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        row(page, "2.2 线性表回放").performClick();
        idle();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(RecordVideoActivity.class.getName(), opened.getComponent().getClassName());
        // The recorded class receives the downloaded task's local path.
        assertEquals(task().getResources().get(0).getLocalPath(), opened.getStringExtra("LOCAL_PATH_VOD_ID"));
        // The recording file is served at the local path followed by record.mp4.
        CourseTestSupport.serveVideos(opened.getStringExtra("LOCAL_PATH_VOD_ID") + "record.mp4");
        ActivityController<RecordVideoActivity> record = Robolectric.buildActivity(RecordVideoActivity.class, opened).setup();
        SeekBar recording = (SeekBar) record.get().findViewById(R.id.seekbarpalyviedo);
        // The seek bar's maximum is set only once the served recording has loaded, so the wait
        // comes before the assert.
        LessonScreens.waitUntil(() -> recording.getMax() == 12000);
        assertEquals(12000, recording.getMax());
        // Back leaves it, and the app stops following the network for it.
        record.get().onBackPressed();
        // The activity is taken through pause, stop and destroy after back is pressed.
        record.pause().stop().destroy();
        // The video plays in the offline player, the document shows its pages in the offline reader.
        String video = DownloadHelper.findTask(ResourceType.VIDEO, "50001").getResources().get(0).getLocalPath();
        CourseTestSupport.serveVideos(video);
        row(page, "1.1 什么是数据结构").performClick();
        CoursePlayerActivity player = course.open(CoursePlayerActivity.class, shadowOf(page).getNextStartedActivity());
        play(500);
        assertEquals(video, VideoDocPlayerTest.videoPlayer((CoursePlayer) player.findViewById(R.id.cp_course_player))
                .getCurrentVideo().getVideoUrl());
        row(page, "1.2 课件").performClick();
        CoursePlayerActivity reader = course.open(CoursePlayerActivity.class, shadowOf(page).getNextStartedActivity());
        // The offline reader shows the document's three pages.
        await(() -> reader.findViewById(R.id.reader_view) != null
                && ((ViewPager) reader.findViewById(R.id.reader_view)).getAdapter().getCount() == 3);

        // Deleted in the delete mode.
        page.findViewById(R.id.tv_delete).performClick();
        row(page, "2.2 线性表回放").performClick();
        page.findViewById(R.id.btn_delete).performClick();
        idle();
        DialogFragment confirm = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("CommonDialogFragment");
        // Confirming deletes the download; the task lookup then returns null.
        confirm.getDialog().findViewById(R.id.tv_positive).performClick();
        await(() -> task() == null);
        page.findViewById(R.id.tv_delete).performClick();
        idle();
        // After delete mode is left, the deleted row shows an empty status.
        assertEquals("", status(page, "2.2 线性表回放"));
    }

    /**
     * On the mobile network, with downloads there not allowed in the settings, a tap on a lesson
     * asks first and downloads nothing.
     */
    @Test
    public void onTheMobileNetworkADownloadAsksFirst() throws Exception {
        startWithCourseBought();
        // No network is set here, so the page sees Robolectric's default connection rather than
        // Wi-Fi.
        ActivityController<CourseDownloadActivity> controller = open();
        CourseDownloadActivity page = controller.get();
        idle();

        row(page, "1.1 什么是数据结构").performClick();
        idle();
        assertNotNull(page.getSupportFragmentManager().findFragmentByTag("DOWNLOAD_DIALOG"));
        // Only the prompt appears: no task exists for video 50001.
        assertNull(DownloadHelper.findTask(ResourceType.VIDEO, "50001"));
        controller.pause().stop().destroy();
    }

    /**
     * The app's application, which sets the downloads up (recordings through the live SDK), is
     * started, with course 9001 bought by the test's user.
     */
    private void startWithCourseBought() throws Exception {
        ShellTestSupport.startApp();
        course = new CourseTestSupport();
        lessons = new LessonTestSupport();
        // Writes an enrolment object for course 9001 with "all" set to true for the test user.
        lessons.server.state.with("lesson").with("users").with(String.valueOf(LessonTestSupport.USER))
                .with("enrolments").putObject("9001").put("all", true);
    }

    /**
     * The download page of course 9001, opened from the study page, which keeps the course and
     * its chapters once loaded.
     */
    private static ActivityController<CourseDownloadActivity> open() throws Exception {
        // The course and its chapters are fetched from the server and stored locally first, as the
        // study page does before opening downloads.
        CourseInfo info = CourseService.getCourseInfo(9001);
        LocalStudyDataHelper.saveCourseInfo(info);
        LocalStudyDataHelper.saveChapter(CourseService.getChapter(9001), 9001);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDownloadActivity.class);
        intent.putExtra("COURSE_INFO", info);
        intent.putExtra("OFFLINE_FROM_COURSE_STUDY", true);
        // setup() runs create, start and resume; visible() attaches the window so the list lays
        // out its rows.
        return Robolectric.buildActivity(CourseDownloadActivity.class, intent).setup().visible();
    }

    /** The resources of course 9001's second chapter. */
    private ArrayNode recordings() {
        // Reads courses[0].chapters[1].resources in the StubServer state. path() gives a missing
        // node instead of null, so a changed layout fails at the cast.
        return (ArrayNode) lessons.server.state.with("lesson").withArray("courses").get(0).path("chapters").get(1).path("resources");
    }

    private static DownloadTask task() {
        // The download of recording 7002, the row 2.2 (its URI is vod-7002).
        return DownloadHelper.findTask(ResourceType.VIDEO, "7002");
    }

    private static List<String> rowTitles(CourseDownloadActivity page) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_course_download);
        List<String> titles = new ArrayList<String>();
        // Only rows the RecyclerView has laid out as children are read. Chapter headers carry
        // tv_catalog_chapter and lesson rows tv_chapter_name.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView chapter = (TextView) list.getChildAt(i).findViewById(R.id.tv_catalog_chapter);
            TextView lesson = (TextView) list.getChildAt(i).findViewById(R.id.tv_chapter_name);
            titles.add((chapter != null ? chapter : lesson).getText().toString());
        }
        return titles;
    }

    private static View row(CourseDownloadActivity page, String title) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_course_download);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView lesson = (TextView) list.getChildAt(i).findViewById(R.id.tv_chapter_name);
            // Only lesson rows match, so a chapter title never returns a row.
            if (lesson != null && title.equals(lesson.getText().toString())) {
                // Returns the row's download area, the view that takes the taps.
                return list.getChildAt(i).findViewById(R.id.rl_resource_download);
            }
        }
        // The error lists the visible titles to show what was on screen.
        throw new AssertionError("no row " + title + " in " + rowTitles(page));
    }

    /** What the row's download shows. */
    private static String status(CourseDownloadActivity page, String title) {
        // The status text is the second child of the dpv_state view beside the download area, for
        // example a text starting with 已下载 after a download, or empty after a delete.
        ViewGroup progress = (ViewGroup) ((View) row(page, title).getParent()).findViewById(R.id.dpv_state);
        return ((TextView) progress.getChildAt(1)).getText().toString();
    }
}
