/*
 * Checks the course's video player. A video row opens SimplePlayerDialogFragment playing the URL
 * that StubServer serves, and its full-screen button switches that dialog to full screen. A page
 * configured with FULLSCREEN_VIDEO opens FullScreenPlayerDialogFragment instead. The second video
 * shows its linked document's pages and its subtitle lines as play time passes. Each part closes
 * the pages before launching a new one, so the dialog found by AbsPlayerDialogFragment.TAG belongs
 * to the new page. The await and videoPlayer helpers go from the page to the dialog, then to the
 * CoursePlayer view, then to the VideoDocPlayer's player field, waiting until a current video is
 * set.
 */
package com.nd.hy.android.platform.course.view.player.video;

import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.util.ServerSetting;
import com.nd.hy.android.platform.course.CourseTestSupport;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.player.FullScreenPlayerDialogFragment;
import com.nd.hy.android.platform.course.view.player.SimplePlayerDialogFragment;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.doc.VideoDocSession;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.plugins.subtitle.SubtitleManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.nd.hy.android.platform.course.CourseTestSupport.await;
import static com.nd.hy.android.platform.course.CourseTestSupport.idle;
import static com.nd.hy.android.platform.course.CourseTestSupport.play;
import static com.nd.hy.android.platform.course.CourseTestSupport.resource;
import static com.nd.hy.android.platform.course.CourseTestSupport.row;
import static com.nd.hy.android.platform.course.view.model.ResourceType.VIDEO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VideoDocPlayerTest {

    private CourseTestSupport support;

    @After
    public void close() {
        support.close();
    }

    @Test
    public void playsAVideoOfTheCourseServersInlineOrFullScreen() throws Exception {
        support = new CourseTestSupport();
        support.chapter("第一章 绪论", resource("301", VIDEO, "视频一"), resource("302", VIDEO, "视频二"));
        // serveVideos is given both URLs before any page is launched; the first is the one the
        // inline player is expected to play.
        CourseTestSupport.serveVideos(ServerSetting.url("/videos/lesson1.mp4"), ServerSetting.url("/videos/lesson1-hd.mp4"));

        // Inline, in the page's header, from the addresses the course servers give.
        CourseStudyActivity activity = support.launch(new CourseStudyConfiguration.Builder().build()).get();
        row(activity, "视频一").performClick();
        VideoPlayer player = await(activity, SimplePlayerDialogFragment.class);
        // Lets playback run through play(500) before the state is read.
        play(500);
        assertEquals(VideoState.Playing, player.getVideoState());
        assertEquals(ServerSetting.url("/videos/lesson1.mp4"), player.getCurrentVideo().getVideoUrl());
        assertEquals("视频一", player.getCurrentVideo().getTitle());

        // Full screen from the video's own button.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(AbsPlayerDialogFragment.TAG);
        dialog.getDialog().findViewById(R.id.btn_full_screen).performClick();
        idle();
        // idle has run the click's posted work, so isFullScreen is read from the dialog after the
        // switch.
        assertTrue(((AbsPlayerDialogFragment) dialog).isFullScreen());
        // Closes the launched pages so that the next launch's dialog is the one found by tag.
        support.closePages();

        // A page configured to play videos full screen opens them so at once.
        activity = support.launch(new CourseStudyConfiguration.Builder()
                .setFullScreenType(CourseStudyConfiguration.FULLSCREEN_VIDEO).build()).get();
        row(activity, "视频一").performClick();
        player = await(activity, FullScreenPlayerDialogFragment.class);
        play(500);
        assertEquals(VideoState.Playing, player.getVideoState());
        // The full-screen controls show the total time of the first video, here 00:12.
        assertEquals("00:12", ((TextView) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AbsPlayerDialogFragment.TAG)).getDialog().findViewById(R.id.tv_time_total)).getText().toString());

        // A video with its linked document, whose pages (at 0, 4 and 8 s) turn with it, and its
        // default subtitle, whose lines show at their times.
        support.closePages();
        activity = support.launch(new CourseStudyConfiguration.Builder().build()).get();
        row(activity, "视频二").performClick();
        VideoPlayer withDoc = await(activity, SimplePlayerDialogFragment.class);
        // Waits until the document session for this player's instance id is on its third page and
        // the subtitle manager has a line at time 2000, so the checks below do not race the
        // loading of either.
        CourseTestSupport.await(() -> VideoDocSession.get(withDoc.getInstanceId()).getCurrentPage() == 3
                && !SubtitleManager.getInstance(withDoc.getInstanceId()).getText(2000).isEmpty());
        play(2000);
        // The subtitle and page-number views are looked up inside the plugin views registered
        // under these ids in the player's plugin manager.
        TextView subtitle = (TextView) plugin(withDoc, "@+id/video_subtitle").findViewById(R.id.tv_subtitle);
        assertEquals("什么是数据结构", subtitle.getText().toString());
        TextView pageNumber = (TextView) plugin(withDoc, "@+id/video_doc_page_number").findViewById(R.id.btn_page);
        assertEquals("1 / 3", pageNumber.getText().toString());
        // Played on, the run reaches 2000 + 2500 = 4500, past the 4 s page, so the second page and
        // the next subtitle line show; the further 4000 passes 8 s for the third page.
        play(2500);
        assertEquals("数据的逻辑结构", subtitle.getText().toString());
        assertEquals("2 / 3", pageNumber.getText().toString());
        play(4000);
        assertEquals("3 / 3", pageNumber.getText().toString());
    }

    /** The view of the player's plugin of that id. */
    private static View plugin(VideoPlayer player, String id) {
        return ((VideoPlugin) player.getPluginManager().getPlugin(id)).getView();
    }

    /** The video player of the page's player once its videos have come. */
    static VideoPlayer await(CourseStudyActivity activity, Class<? extends AbsPlayerDialogFragment> type) throws Exception {
        // Runs pending main-looper work so the click's dialog has been added before it is looked
        // up by tag.
        idle();
        AbsPlayerDialogFragment dialog = (AbsPlayerDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(AbsPlayerDialogFragment.TAG);
        // Fails if the page opened the other dialog type, which is how the inline and full-screen
        // cases are told apart.
        assertEquals(type, dialog.getClass());
        return videoPlayer((CoursePlayer) dialog.getDialog().findViewById(R.id.cp_course_player));
    }

    /** The video player of a course player, once its videos have come. */
    public static VideoPlayer videoPlayer(CoursePlayer coursePlayer) throws Exception {
        // Reads the VideoDocPlayer's player field directly, so the cast fails if the course player
        // holds another kind of player.
        final VideoPlayer player = ((VideoDocPlayer) coursePlayer.getPlayer()).player;
        // Polls through CourseTestSupport.await, so callers get the player only once a current
        // video is set.
        CourseTestSupport.await(() -> player.getCurrentVideo() != null);
        return player;
    }
}
