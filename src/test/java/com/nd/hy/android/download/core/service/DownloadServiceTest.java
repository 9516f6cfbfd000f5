/*
 * Runs DownloadService under Robolectric and drives it through DownloadManager, with every task
 * resolved by FileHandler to a file served by StubServer. setUp starts the server, the
 * ActiveAndroid database and the service, binds the manager to that same service instance, and
 * then registers the handler and a listener. The listener turns each callback into a string in
 * events. Task state is read back from the database through DownloadTaskDao. await polls a
 * condition while running the main looper, so queued broadcasts reach the listener before tests
 * check events. The tests cover the three-at-once queue, pause and resume with a byte range,
 * redownload and delete, the Wi-Fi-only setting, and a 404 failure.
 */
package com.nd.hy.android.download.core.service;

import android.app.Application;
import android.content.ComponentName;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.activeandroid.ActiveAndroid;
import com.fasterxml.jackson.databind.JsonNode;
import com.nd.hy.android.download.core.DownloadError;
import com.nd.hy.android.download.core.DownloadListener;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.DownloadRequest;
import com.nd.hy.android.download.core.data.dao.DownloadTaskDao;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.service.config.DownloadConfig;
import com.nd.hy.android.download.core.service.handler.BaseRepositoryHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private Application app;
    private ServiceController<DownloadService> service;
    private DownloadManager manager;
    /**
     * Entries take forms such as "progress 3 100", "completed 3" or "STATUS_PAUSE 3", and tests
     * match them whole with contains.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    /** Resolves a repository to the stand-in's file of the same name. */
    static class FileHandler extends BaseRepositoryHandler {
        @Override
        public Result handle(ResourceRepository repository, long userId) throws Exception {
            Result result = Result.create();
            result.add(StubServer.address() + "/download/files/" + repository.getUri(), "video");
            return result;
        }
    }

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        ActiveAndroid.initialize(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        service = Robolectric.buildService(DownloadService.class).create();
        // Any bindService call for DownloadService now gets the binder of the instance built just
        // above, so the manager talks to this controller's service and tearDown destroys the same
        // one.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), service.get().onBind(null));

        // Tasks write their files under the app's files directory, in "downloads".
        DownloadManager.init(app, new File(app.getFilesDir(), "downloads").getPath());
        manager = DownloadManager.getInstance();
        // The key "FILE" must match the type that enqueue gives setRepository, or no handler would
        // resolve the tasks.
        manager.registerHandler("FILE", new FileHandler());
        manager.registerListener(new Events());
    }

    @After
    public void tearDown() {
        // The database is disposed after each test so that the next setUp can initialize it again.
        service.destroy();
        ActiveAndroid.dispose();
    }

    @Test
    public void queuesTasksRunsThreeAtOnceAndBroadcastsProgress() throws Exception {
        List<Long> ids = new ArrayList<>();
        // Five tasks are created, for video-1.mp4 to video-5.mp4, and the ids are kept in that
        // order.
        for (int i = 1; i <= 5; i++) {
            ids.add(enqueue("video-" + i + ".mp4"));
        }
        // The host answers nothing while the test holds its state, so the first three stay at work.
        synchronized (StubServer.start().state) {
            manager.startTasks(ids);
            // Because no transfer can finish while the lock is held, the count settling at exactly
            // three working tasks, with the other two waiting, shows a limit of three running at
            // once.
            await(() -> count(ids, DownloadStatus.STATUS_PREPARING, DownloadStatus.STATUS_DOWNLOADING) == 3);
            assertEquals(2, count(ids, DownloadStatus.STATUS_WAITING));
        }

        // Once the lock is released, all five tasks must finish and each must have fired its
        // completed callback.
        await(() -> count(ids, DownloadStatus.STATUS_COMPLETED) == 5
                && ids.stream().allMatch(id -> events.contains("completed " + id)));
        for (int i = 0; i < 5; i++) {
            long id = ids.get(i);
            // Index i holds the task for video-(i+1), so index 0 is compared with video-1.mp4.
            assertArrayEquals(served("video-" + (i + 1) + ".mp4"), Files.readAllBytes(localFile(id).toPath()));
            assertTrue(events.contains("progress " + id + " 100"));
            assertTrue(events.contains("completed " + id));
            // Only the fourth and fifth tasks (i = 3 and i = 4) had to wait for a free slot, so
            // only they fired onTaskWaiting.
            assertEquals(i >= 3, events.contains("waiting " + id));
        }
    }

    @Test
    public void pausesResumesWithRangeRedownloadsAndDeletes() throws Exception {
        long id = enqueue("video-1.mp4");
        manager.start(id);
        // Paused once its request is sent: the answer on its way is cut after its first bytes.
        await(() -> localFile(id) != null);
        manager.pauseTask(id);
        assertEquals(DownloadStatus.STATUS_PAUSE, status(id));
        File file = localFile(id);
        await(() -> file.length() > 0);
        // The 300 ms pause lets any bytes still in flight land, so the length read next is the
        // final partial size.
        Thread.sleep(300);
        long partial = file.length();
        assertTrue(partial < 262144);
        assertEquals(DownloadStatus.STATUS_PAUSE, status(id));

        manager.start(id);
        await(() -> status(id) == DownloadStatus.STATUS_COMPLETED);
        // Resuming asks only for the missing tail: with 4096 bytes on disk, the last request for
        // the file carries "bytes=4096-".
        assertEquals("bytes=" + partial + "-", lastRange("video-1.mp4"));
        assertArrayEquals(served("video-1.mp4"), Files.readAllBytes(file.toPath()));

        // restartTask fires onStatusRefreshed before it returns, since the event is checked at
        // once. The redownload then goes to a new file, and the old file is deleted.
        manager.restartTask(id);
        assertTrue(events.contains("refreshed " + id));
        await(() -> status(id) == DownloadStatus.STATUS_COMPLETED);
        File again = localFile(id);
        assertNotEquals(file, again);
        assertFalse(file.exists());
        assertArrayEquals(served("video-1.mp4"), Files.readAllBytes(again.toPath()));

        // With true, removal also deletes the downloaded file. The task is gone from the manager
        // at once, while the file deletion and the removed event come later.
        manager.removeTask(id, true);
        assertNull(manager.getTask(id));
        await(() -> !again.exists() && events.contains("removed " + id));
    }

    @Test
    public void wifiOnlyPausesTasksOffWifiAndAMissingFileFails() throws Exception {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_MOBILE));
        long id = enqueue("video-2.mp4");
        manager.start(id);
        // While Wi-Fi-only is still off, the task downloads over a mobile network.
        await(() -> status(id) == DownloadStatus.STATUS_DOWNLOADING);

        // Turning the setting on both stores it in DownloadConfig and moves the running task to
        // STATUS_PAUSE_FOR_NETWORK at once.
        service.get().setWifiOnly(true);
        assertTrue(new DownloadConfig(app).isWifiOnly());
        assertEquals(DownloadStatus.STATUS_PAUSE_FOR_NETWORK, status(id));
        manager.start(id);
        // Starting the task again while still on mobile gives a second PAUSE_FOR_NETWORK event
        // instead of a download, so the count reaches two.
        await(() -> events.stream().filter(("STATUS_PAUSE_FOR_NETWORK " + id)::equals).count() == 2);

        shadowOf(connectivity).setActiveNetworkInfo(network(ConnectivityManager.TYPE_WIFI));
        manager.start(id);
        await(() -> status(id) == DownloadStatus.STATUS_COMPLETED);

        long missing = enqueue("missing.mp4");
        manager.start(missing);
        // The server has no such file, so the task ends in STATUS_ERROR and the failure message
        // carries the HTTP status.
        await(() -> status(missing) == DownloadStatus.STATUS_ERROR);
        assertTrue(events.contains("failed " + missing + " HTTP 404"));
    }

    private long enqueue(String file) {
        // The third repository argument is an empty JSON object. The id that is returned is used
        // for every later lookup.
        return manager.enqueue(DownloadRequest.create().setTitle(file).setRepository("FILE", file, "{}")).getTaskId();
    }

    private static DownloadStatus status(long id) {
        // Status is read from the stored task, so it shows what the service has written to the
        // database.
        return DownloadTaskDao.getTask(id).getStatus();
    }

    private static long count(List<Long> ids, DownloadStatus... statuses) {
        // Counts the ids whose current status is one of the given statuses, reading each task from
        // the database on every call.
        return ids.stream().filter(id -> Arrays.asList(statuses).contains(status(id))).count();
    }

    /** The file of the task's resource, once it has one. */
    private static File localFile(long id) {
        List<DownloadResource> resources = DownloadTaskDao.getTask(id).getResources();
        // Returns null while the task has no resource or its first resource has no local path yet.
        return resources.isEmpty() || resources.get(0).getLocalPath() == null ? null : new File(resources.get(0).getLocalPath());
    }

    private static byte[] served(String file) throws Exception {
        // Fetches the file from the stub server directly, to get the bytes that a finished
        // download must match.
        try (InputStream in = new URL(StubServer.address() + "/download/files/" + file).openStream()) {
            return StubServer.readAll(in);
        }
    }

    private static String lastRange(String file) throws Exception {
        String range = null;
        // Scans every request the server recorded and keeps the range of the last one for this
        // file. The result is null if there is no such request or it has no range, since
        // asText(null) returns null for a missing node.
        for (JsonNode request : StubServer.start().state.path("download").path("requests")) {
            if (request.path("file").asText().equals(file)) {
                range = request.path("range").asText(null);
            }
        }
        return range;
    }

    private static NetworkInfo network(int type) {
        // Builds a connected network of the given type, which tests install as the active network
        // to switch between mobile and Wi-Fi.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
    }

    /** Waits for the downloads, delivering their broadcasts meanwhile. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 20 s, running main-looper tasks on each round. One more idle
        // after success delivers whatever was posted in the meantime.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every callback is recorded as a string. Status changes use the status's string form followed
     * by the id, so they are matched as "STATUS_PAUSE_FOR_NETWORK 3".
     */
    private class Events implements DownloadListener {
        @Override public void onStatusRefreshed(long taskId) { events.add("refreshed " + taskId); }
        @Override public void onTaskProgressChanged(long taskId, int progress) { events.add("progress " + taskId + " " + progress); }
        @Override public void onTaskWaiting(long taskId) { events.add("waiting " + taskId); }
        @Override public void onTaskStatusChanged(long taskId, DownloadStatus status) { events.add(status + " " + taskId); }
        @Override public void onTaskCompleted(long taskId) { events.add("completed " + taskId); }
        @Override public void onTaskFailed(long taskId, DownloadError error) { events.add("failed " + taskId + " " + error.getErrorMessage()); }
        @Override public void onTaskRemoved(long taskId) { events.add("removed " + taskId); }
    }
}
