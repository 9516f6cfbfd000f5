/*
 * Checks that the course set-up registers download repository handlers that resolve resources
 * through the stub server. A video resolves to a single file URL tagged "video" and gets video
 * extra data. A document resolves to its page images. An unknown video id surfaces the server's
 * message as a CourseBizException. The support constructor starts the server and runs the set-up
 * before any handler is asked.
 */
package com.nd.hy.android.platform.course.view;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.service.repository.RepositoryHandlerManager;
import com.nd.hy.android.platform.course.CourseTestSupport;
import com.nd.hy.android.platform.course.data.exception.CourseBizException;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class CourseStudySetupTest {

    @Test
    public void setupServesTheResourcesOfTheCourseServersToTheDownloads() throws Exception {
        // Must come first: the constructor starts the stub server and, unless the app's own
        // application is running, calls CourseStudySetup.initLegacy, which registers the handlers
        // used below.
        CourseTestSupport support = new CourseTestSupport();

        // The video handler asks the course servers for the video and its files' addresses, and
        // takes the lowest quality.
        ResourceRepository video = new ResourceRepository(ResourceType.VIDEO.name(), "301", "{}", null);
        // handle also writes into the repository it is given: it was built with "{}" as extra
        // data, yet the assertion below reads a "repoExtraDataVideo" key from it.
        List<DownloadResource> files = RepositoryHandlerManager.getInstance().handle(video).getResources();
        assertEquals(1, files.size());
        // The expected URL is built from the stub server's own address, so the check holds
        // wherever the server started.
        assertEquals(StubServer.address() + "/videos/lesson1.mp4", files.get(0).getUri());
        assertEquals("video", files.get(0).getExtraData());
        assertTrue(new JSONObject(video.getExtraData()).getString("repoExtraDataVideo").contains("\"linkDocumentId\":0"));

        // The document handler queues the document's pages.
        ResourceRepository document = new ResourceRepository(ResourceType.DOCUMENT.name(), "1101", "{}", null);
        List<String> pages = new ArrayList<String>();
        for (DownloadResource page : RepositoryHandlerManager.getInstance().handle(document).getResources()) {
            pages.add(page.getUri());
        }
        // One resource per document page, in page order, so the third entry is 3.jpg.
        assertEquals(3, pages.size());
        assertEquals(StubServer.address() + "/documents/1101/3.jpg", pages.get(2));

        // A resource the servers don't know fails with their message.
        try {
            RepositoryHandlerManager.getInstance().handle(
                    new ResourceRepository(ResourceType.VIDEO.name(), "999", "{}", null));
            // Reached only if handle returns normally for the unknown id 999.
            fail();
        } catch (CourseBizException e) {
            assertEquals("no video 999", e.getMessage());
        }
        // Runs only after every assertion above has passed, since there is no @After method in
        // this class.
        support.close();
    }
}
