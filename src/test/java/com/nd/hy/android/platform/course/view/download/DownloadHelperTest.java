/*
 * Tests downloads from the catalog rows through to offline playback. One test sets an encoding
 * task factory and queues a video and then a document. It waits on the download threads with await
 * and checks the row's progress bar and finish icon. It then plays the stored video in the offline
 * player and opens the stored document in the reader. The other test starts the offline player
 * with a task id that has no stored task and expects it to finish at once. Tasks are looked up
 * through DownloadHelper.findTask, and offline pages open through CoursePlayerManager, as the
 * download page does.
 */
package com.nd.hy.android.platform.course.view.download;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.downloader.DownloaderFactoryHolder;
import com.nd.hy.android.platform.course.CourseTestSupport;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.player.CoursePlayerActivity;
import com.nd.hy.android.platform.course.view.player.CoursePlayerManager;
import com.nd.hy.android.platform.course.view.player.video.VideoDocPlayerTest;
import com.nd.hy.android.platform.course.view.player.widget.CoursePlayer;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.video.VideoPlayer;
import com.nd.up91.security.FileCrypt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.nd.hy.android.platform.course.CourseTestSupport.await;
import static com.nd.hy.android.platform.course.CourseTestSupport.idle;
import static com.nd.hy.android.platform.course.CourseTestSupport.play;
import static com.nd.hy.android.platform.course.CourseTestSupport.resource;
import static com.nd.hy.android.platform.course.CourseTestSupport.row;
import static com.nd.hy.android.platform.course.view.model.ResourceType.DOCUMENT;
import static com.nd.hy.android.platform.course.view.model.ResourceType.VIDEO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {

    /**
     * Assigned inside each test; close() after each test also puts back the plain downloader
     * factory that the first test replaces.
     */
    private CourseTestSupport support;

    @After
    public void close() {
        support.close();
    }

    @Test
    public void downloadsAResourceShowsItsProgressAndPlaysItOffline() throws Exception {
        support = new CourseTestSupport();
        // As the application does: downloaded files are kept encoded under the user's tag.
        DownloaderFactoryHolder.setFactory(new ResourceTaskFactory(true, "user-7"));
        support.chapter("第一章 绪论", resource("301", VIDEO, "视频一"), resource("1101", DOCUMENT, "课件一"));
        CourseStudyActivity page = support.launch(new CourseStudyConfiguration.Builder().build()).get();

        // The row's download button queues the video; the row follows the service to its end.
        row(page, "视频一").findViewById(R.id.tv_catalog_resource_download).performClick();
        idle();
        // Right after the click and one idle, the row's progress bar is visible.
        assertEquals(View.VISIBLE, row(page, "视频一").findViewById(R.id.rspb_catalog_resource_progress).getVisibility());
        // The download runs off the main thread; await polls every 25 ms for at most 400 rounds,
        // about 10 s, idling the main looper between polls, and then asserts the condition.
        await(() -> completed(VIDEO, "301"));
        // One more idle so the row's last status update, posted to the main looper, is shown
        // before its views are read.
        idle();
        View video = row(page, "视频一");
        assertEquals(View.INVISIBLE, video.findViewById(R.id.rspb_catalog_resource_progress).getVisibility());
        // Index 2 of getCompoundDrawables is the right-hand drawable; its source resource id tells
        // the finished icon apart from the others.
        assertEquals(R.drawable.ic_resource_download_finish, shadowOf(((TextView) video.findViewById(
                R.id.tv_catalog_resource_download)).getCompoundDrawables()[2]).getCreatedFromResId());
        // A video task holds a single resource, as the set-up test shows, so index 0 is the stored
        // video file.
        String file = DownloadHelper.findTask(VIDEO, "301").getResources().get(0).getLocalPath();
        assertTrue(FileCrypt.isEncoded(file));

        // It plays from storage in the offline player, decoded meanwhile and encoded again after.
        CourseTestSupport.serveVideos(file);
        CoursePlayerActivity player = openOffline(page, VIDEO, "301");
        VideoPlayer videoPlayer = VideoDocPlayerTest.videoPlayer((CoursePlayer) player.findViewById(R.id.cp_course_player));
        // 500 ms of looper time covers the 100 ms preparation, so the player has a current video
        // by the next assertion.
        play(500);
        assertEquals(file, videoPlayer.getCurrentVideo().getVideoUrl());
        // During playback the file on disk is decoded; closing the player with back and idling
        // encodes it again.
        assertFalse(FileCrypt.isEncoded(file));
        player.onBackPressed();
        idle();
        assertTrue(FileCrypt.isEncoded(file));

        // A document comes down page by page and opens in the offline reader.
        row(page, "课件一").findViewById(R.id.tv_catalog_resource_download).performClick();
        // No idle after this click, because await idles the main looper itself while it polls.
        await(() -> completed(DOCUMENT, "1101"));
        List<String> pages = new ArrayList<String>();
        for (DownloadResource resource : DownloadHelper.findTask(DOCUMENT, "1101").getResources()) {
            // Keeps only the file name after the last '/', so the order check does not depend on
            // the stub server's address.
            pages.add(resource.getUri().substring(resource.getUri().lastIndexOf('/') + 1));
        }
        assertEquals("[1.jpg, 2.jpg, 3.jpg]", pages.toString());
        CoursePlayerActivity reader = openOffline(page, DOCUMENT, "1101");
        // The reader view is looked up inside the condition because it may not exist yet; its
        // pager must reach one page per downloaded image, three.
        await(() -> reader.findViewById(R.id.reader_view) != null
                && ((ViewPager) reader.findViewById(R.id.reader_view)).getAdapter().getCount() == 3);
    }

    @Test
    public void theOfflinePlayerClosesForATaskThatIsNoLongerStored() throws Exception {
        support = new CourseTestSupport();
        Intent intent = new Intent(support.app, CoursePlayerActivity.class)
                .putExtra("downloadTaskId", 404L).putExtra("fitWidth", false);
        // open runs the activity's full setup; isFinishing shows the player called finish while
        // starting.
        assertTrue(support.open(CoursePlayerActivity.class, intent).isFinishing());
    }

    private static boolean completed(ResourceType type, String id) {
        DownloadTask task = DownloadHelper.findTask(type, id);
        // findTask returns null until the service has stored the task, so the null check keeps the
        // condition false instead of throwing while the download is being queued.
        return task != null && task.getStatus() == DownloadStatus.STATUS_COMPLETED;
    }

    /** Opens a downloaded resource as the lessons' download page does. */
    private CoursePlayerActivity openOffline(CourseStudyActivity page, ResourceType type, String id) {
        // setLaunchActivity(true) makes the manager start the player from the study page; the
        // started intent is read from the page's shadow and built through support.open, so
        // closePages also destroys it.
        new CoursePlayerManager(page).play(new CoursePlayerManager.Builder()
                .setDownloadTask(DownloadHelper.findTask(type, id)).setLaunchActivity(true).build());
        return support.open(CoursePlayerActivity.class, shadowOf(page).getNextStartedActivity());
    }
}
