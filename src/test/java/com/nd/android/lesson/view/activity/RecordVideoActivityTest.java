/*
 * Plays a live class's recording in RecordVideoActivity on the app's real application and the stub
 * servers. The tests check the seek bar, time label, document page, chapter list, chat, rate
 * button, full screen and the next-resource dialog. They also play the recording again after it is
 * downloaded through DownloadHelper. serveRecording fills the course and resource fields, and open
 * builds the activity the way the catalog does. The local await polls with a running player clock.
 * One test drives the chapter list fragment on its own through the event bus, and close ends the
 * course support after each test.
 */
package com.nd.android.lesson.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.hy.up91.android.edu.EduPlatformApp;
import com.hy.up91.android.edu.ShellTestSupport;
import com.nd.android.lesson.LessonTestSupport;
import com.nd.android.lesson.R;
import com.nd.android.lesson.model.ChapterInfo;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.service.api.course.CourseService;
import com.nd.android.lesson.view.LessonScreens;
import com.nd.android.lesson.view.adapter.Up91UserRecordPolicy;
import com.nd.android.lesson.view.fragment.DocChapterListFragment;
import com.nd.android.lesson.view.widget.CustomGsDocView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.ServerSetting;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.CourseTestSupport;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static com.nd.hy.android.platform.course.CourseTestSupport.idle;
import static com.nd.hy.android.platform.course.CourseTestSupport.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = EduPlatformApp.class)
public class RecordVideoActivityTest {

    /**
     * Every test assigns course, either in serveRecording or directly, and close closes it after
     * each test.
     */
    private CourseTestSupport course;
    /**
     * info and record are set by serveRecording and passed to every open call.
     */
    private PlatformCourseInfo info;
    private LessonResource record;

    @After
    public void close() {
        course.close();
    }

    /**
     * The recording of live class 7002 (12 s, the course's courseware over it, two chat lines)
     * plays with its pages, chapters and chat, faster on demand; at its end in full screen the
     * next-resource dialog offers a replay. Downloaded by the lessons' download factory, it plays
     * from storage.
     */
    @Test
    public void playsTheRecordingOnlineAndDownloadedWithDocChatSpeedProgressAndNext() throws Exception {
        serveRecording();
        ActivityController<RecordVideoActivity> controller = open(info, record, null);
        RecordVideoActivity activity = controller.get();
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbarpalyviedo);
        // The seek bar's maximum is in milliseconds: a 12 s recording gives 12000.
        await(() -> seekBar.getMax() == 12000);
        assertEquals("00:00:00 / 00:00:12", text(activity, R.id.tv_play_time));
        CustomGsDocView doc = (CustomGsDocView) ((RelativeLayout) activity.findViewById(R.id.rl_controller)).getChildAt(0);
        // Page titles take the form number-dash-title; the first page is shown at the start.
        assertEquals("1-第一章 绪论 课件", doc.getPage().getTitle());
        ListView chapters = (ListView) activity.findViewById(R.id.lv_doc_chapter);
        assertEquals(1, chapters.getAdapter().getCount());
        ListView chat = (ListView) activity.findViewById(R.id.lv_chat);
        await(() -> chat.getAdapter().getCount() == 2);

        // One tap on the rate button moves playback to 1.2x.
        activity.findViewById(R.id.tv_rate).performClick();
        assertEquals("1.2x", text(activity, R.id.tv_rate));
        // play(6000) runs the player six seconds on the clock. The check asks only for 5000 ms of
        // progress, by which time the second page and a third chat row have appeared.
        play(6000);
        await(() -> chat.getAdapter().getCount() == 3);
        assertTrue(seekBar.getProgress() >= 5000);
        assertEquals("2-第一章 绪论 课件", doc.getPage().getTitle());
        // A chapter of the list goes back to where its document comes up.
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        await(() -> seekBar.getProgress() < 1000 && "1-第一章 绪论 课件".equals(doc.getPage().getTitle()));

        // Full screen to the end: the lesson is finished and the dialog replays it.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_study_complete).getVisibility());
        // Running to the end opens the next-resource dialog by its tag; replay has to re-enable
        // the seek bar near the start.
        play(12000);
        DialogFragment next = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("NextResourceDialogFragment");
        assertNotNull(next);
        next.getDialog().findViewById(R.id.btn_replay).performClick();
        idle();
        await(() -> seekBar.isEnabled() && seekBar.getProgress() < 2000);
        // Back to portrait, then back (past the guide, if it shows) leaves.
        RuntimeEnvironment.setQualifiers("port");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        // A guide may be showing in portrait, and one extra back closes it before the back that
        // leaves.
        if (activity.guideLayout.getVisibility() == View.VISIBLE) {
            activity.onBackPressed();
        }
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        // A recording is as long as its schedule (the second, 7002) says.
        ObjectNode schedule = (ObjectNode) StubServer.start().state.with("lesson").withArray("schedules").get(1);
        schedule.put("record_seconds", 20);
        ActivityController<RecordVideoActivity> longer = open(info, record, null);
        await(() -> ((SeekBar) longer.get().findViewById(R.id.seekbarpalyviedo)).getMax() == 20000);
        assertEquals("00:00:00 / 00:00:20", text(longer.get(), R.id.tv_play_time));
        longer.get().onBackPressed();
        idle();
        longer.pause().stop().destroy();
        schedule.put("record_seconds", 12);

        // Downloaded as the study page queues it (for the user and course), it plays from storage.
        DownloadHelper.setExtraData(new Up91UserRecordPolicy(9001).getTaskFilter());
        DownloadHelper.enqueueResource(info, record.convertToPlatform(0), null);
        await(() -> {
            DownloadTask task = DownloadHelper.findTask(ResourceType.VIDEO, "7002");
            return task != null && task.getStatus() == DownloadStatus.STATUS_COMPLETED;
        });
        String local = DownloadHelper.findTask(ResourceType.VIDEO, "7002").getResources().get(0).getLocalPath();
        // The player is served the file record.mp4 appended to the task's local path. That path
        // also goes into the intent, and the first page still has to show.
        CourseTestSupport.serveVideos(local + "record.mp4");
        RecordVideoActivity offline = open(info, record, local).get();
        SeekBar offlineBar = (SeekBar) offline.findViewById(R.id.seekbarpalyviedo);
        await(() -> offlineBar.getMax() == 12000);
        CustomGsDocView offlineDoc = (CustomGsDocView) ((RelativeLayout) offline.findViewById(R.id.rl_controller)).getChildAt(0);
        assertEquals("1-第一章 绪论 课件", offlineDoc.getPage().getTitle());
        // Back leaves it, and the app stops following the network for it.
        offline.onBackPressed();
        idle();
    }

    /** Chapters whose page titles have no dash are listed with their titles as they are. */
    @Test
    public void listsChaptersWhoseTitlesHaveNoDash() throws Exception {
        ShellTestSupport.startApp();
        course = new CourseTestSupport();
        FragmentActivity host = LessonScreens.host(new DocChapterListFragment());
        ChapterInfo chapter = new ChapterInfo();
        chapter.setTitle("绪论");
        // A single chapter titled without a dash is posted on the bus under UPDATE_DOC_CHAPTER.
        EventBus.post("UPDATE_DOC_CHAPTER", new ArrayList<ChapterInfo>(Collections.singletonList(chapter)));
        idle();
        ListView chapters = (ListView) host.findViewById(R.id.lv_doc_chapter);
        assertEquals(1, chapters.getAdapter().getCount());
        // The posted object's own title is also checked, so listing it must leave the title as it
        // was.
        assertEquals("绪论", chapter.getTitle());
    }

    /** Left for another app and come back to, the recording still goes full screen. */
    @Test
    public void goesFullScreenAfterLeavingAndComingBack() throws Exception {
        serveRecording();
        ActivityController<RecordVideoActivity> controller = open(info, record, null);
        RecordVideoActivity activity = controller.get();
        await(() -> ((SeekBar) activity.findViewById(R.id.seekbarpalyviedo)).getMax() == 12000);

        // Pause, stop, restart, start and resume stand for leaving for another app and coming
        // back, before the turn to landscape.
        controller.pause().stop().restart().start().resume();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_study_complete).getVisibility());
        RuntimeEnvironment.setQualifiers("port");
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        if (activity.guideLayout.getVisibility() == View.VISIBLE) {
            activity.onBackPressed();
        }
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * On the app's application, which sets the downloads up (recordings through the live SDK),
     * the recording of live class 7002 in course 9001 is served.
     */
    private void serveRecording() throws Exception {
        ShellTestSupport.startApp();
        course = new CourseTestSupport();
        new LessonTestSupport();
        CourseTestSupport.serveVideos(ServerSetting.url("/training/vod/vod-7002/file"));
        info = CourseService.getCourseInfo(9001).convertCourseInfo();
        // The recording is the second resource of the catalog's second chapter; the live test uses
        // the first.
        record = CourseService.getChapter(9001).getChapters().get(1).getLessonResources().get(1);
    }

    /** Opens the recording as the course's catalog does (with the local path once downloaded). */
    private ActivityController<RecordVideoActivity> open(PlatformCourseInfo info, LessonResource record, String local) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordVideoActivity.class);
        intent.putExtra("PLATFORM_COURSE", info);
        intent.putExtra("PLATFORM_RESOURCE", record.convertToPlatform(0));
        // The local path extra is added only for a downloaded copy; with null, the recording
        // streams from the served URL.
        if (local != null) {
            intent.putExtra("LOCAL_PATH_VOD_ID", local);
        }
        ActivityController<RecordVideoActivity> controller = Robolectric.buildActivity(RecordVideoActivity.class, intent)
                .setup().visible();
        // The main looper is idled after setup so the first server answers are handled before the
        // caller checks anything.
        idle();
        return controller;
    }

    /** Waits for the servers and the player, the clock running meanwhile. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds, each sleeping 20 ms and playing 20 ms, which gives about 8 s of real
        // time and player time. A final assert fails the test if the condition still does not
        // hold.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            play(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(RecordVideoActivity activity, int id) {
        // The view with this id is cast to TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
