/*
 * Checks how the course study page opens DOCUMENT resources. An ordinary document opens in the
 * reader dialog. An html5 document opens in WebViewActivity from StubServer until it is
 * downloaded, and from its unzipped package afterwards. A second test calls UnzipThread.unzip
 * directly on a zip whose entry name uses backslashes. The webPage helper waits for the page to
 * start an activity, checks that it is WebViewActivity, creates it through the support and returns
 * its web view, so each click on the html5 row is followed by one call to it.
 */
package com.nd.hy.android.platform.course.view.player.reader;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.downloader.DownloaderFactoryHolder;
import com.nd.hy.android.platform.course.CourseTestSupport;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.download.ResourceTaskFactory;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.player.base.AbsPlayerDialogFragment;
import com.nd.hy.android.platform.course.view.player.reader.html5.UnzipThread;
import com.nd.hy.android.platform.course.view.player.reader.html5.WebViewActivity;
import com.nd.up91.security.FileCrypt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static com.nd.hy.android.platform.course.CourseTestSupport.await;
import static com.nd.hy.android.platform.course.CourseTestSupport.idle;
import static com.nd.hy.android.platform.course.CourseTestSupport.resource;
import static com.nd.hy.android.platform.course.CourseTestSupport.row;
import static com.nd.hy.android.platform.course.view.model.ResourceType.DOCUMENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReaderFragmentTest {

    private CourseTestSupport support;

    @After
    public void close() {
        support.close();
    }

    @Test
    public void opensDocumentsInTheReaderAndHtml5InTheWebPage() throws Exception {
        support = new CourseTestSupport();
        // The downloader factory is set before anything is enqueued, so the html5 download below
        // goes through ResourceTaskFactory.
        DownloaderFactoryHolder.setFactory(new ResourceTaskFactory(true, "user-7"));
        PlatformResource html5 = resource("1201", DOCUMENT, "互动课件");
        support.chapter("第一章 绪论", resource("1101", DOCUMENT, "课件一"), html5);
        CourseStudyActivity page = support.launch(new CourseStudyConfiguration.Builder().build()).get();

        // A document opens in the page's reader with its pages on the servers' host.
        row(page, "课件一").performClick();
        idle();
        // Polls until the player dialog, its Dialog, the reader ViewPager and its adapter all
        // exist and the adapter counts three pages; each null check guards a step that the click
        // has not yet reached.
        await(() -> {
            DialogFragment player = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag(AbsPlayerDialogFragment.TAG);
            ViewPager reader = player == null || player.getDialog() == null ? null : (ViewPager) player.getDialog().findViewById(R.id.reader_view);
            return reader != null && reader.getAdapter() != null && reader.getAdapter().getCount() == 3;
        });

        // An html5 document not downloaded opens in the web page from the servers.
        row(page, "互动课件").performClick();
        // The expected URL is the StubServer address plus /documents/1201/threescreen/index.html,
        // built from the resource id 1201.
        assertEquals(StubServer.address() + "/documents/1201/threescreen/index.html", webPage(page).getUrl());

        // Downloaded, it opens from its package, unzipped next to it and kept encoded.
        DownloadHelper.enqueueResource(support.course, html5, null);
        await(() -> DownloadHelper.findTask(DOCUMENT, "1201") != null
                && DownloadHelper.findTask(DOCUMENT, "1201").getStatus() == DownloadStatus.STATUS_COMPLETED);
        // The task's first resource holds the downloaded package's local path, from which the
        // unzip folder and the page URL are derived.
        String zip = DownloadHelper.findTask(DOCUMENT, "1201").getResources().get(0).getLocalPath();
        assertTrue(FileCrypt.isEncoded(zip));
        row(page, "互动课件").performClick();
        WebView web = webPage(page);
        await(() -> web.getUrl() != null);
        assertEquals("file://" + zip + "-unzip/index.html", web.getUrl());
        assertTrue(new String(Files.readAllBytes(new File(zip + "-unzip/index.html").toPath()), StandardCharsets.UTF_8)
                .contains("互动课件"));
        // Checked again after opening: unzipping for the web page leaves the package itself
        // encoded.
        assertTrue(FileCrypt.isEncoded(zip));
    }

    @Test
    public void unzipsAnHtml5PackageWithBackslashesIntoItsFolders() throws Exception {
        support = new CourseTestSupport();
        // Builds a package in the application's files folder with a single entry named with a
        // backslash, css\style.css.
        File zip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "course.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("css\\style.css"));
            out.write("body {}".getBytes(StandardCharsets.UTF_8));
        }
        // The target ends with a slash, and the entry must come out as the file style.css inside a
        // css folder, not as one file whose name holds a backslash.
        UnzipThread.unzip(zip.getPath(), zip.getPath() + "-unzip/");
        assertEquals("body {}", new String(Files.readAllBytes(new File(zip.getPath() + "-unzip/css/style.css").toPath()),
                StandardCharsets.UTF_8));
    }

    /** The web page the page started, once open. */
    private WebView webPage(CourseStudyActivity page) throws Exception {
        // Waits with peek so the intent stays queued, then takes it with getNextStartedActivity so
        // that the next html5 click's intent is the next one read.
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        WebViewActivity web = support.open(WebViewActivity.class, started);
        // Returns the web view found by R.id.wv_content in the activity that the support created.
        return (WebView) web.findViewById(R.id.wv_content);
    }
}
