package com.nd.hy.android.platform.course;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.ActiveAndroid;
import com.nd.hy.android.commons.util.ServerSetting;
import com.nd.hy.android.download.core.service.DownloadService;
import com.nd.hy.android.download.core.service.downloader.DownloaderFactory;
import com.nd.hy.android.download.core.service.downloader.DownloaderFactoryHolder;
import com.nd.hy.android.hermes.frame.HermesApp;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.platform.course.data.protocol.ApiEndpoints;
import com.nd.hy.android.platform.course.view.CourseStudyActivity;
import com.nd.hy.android.platform.course.view.CourseStudyConfiguration;
import com.nd.hy.android.platform.course.view.CourseStudySetup;
import com.nd.hy.android.platform.course.view.common.BasePlatformDataProvider;
import com.nd.hy.android.platform.course.view.common.IUserRecordPolicy;
import com.nd.hy.android.platform.course.view.common.SimpleCourseStudyPolicy;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.content.StudyContentFragment;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.plugin.frame.LibraryConfigurations;
import com.nd.hy.android.reader.ReaderSession;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.video.PlayerTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import rx.Observable;
import stub.server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Sets the course study up the way the application does (CourseStudySetup.initLegacy with the
 * course servers' endpoints, on the stand-in server), unless the app's own application runs, and
 * opens the study page the way the lessons do, with a small policy that hands over the course and
 * its catalog.
 */
public class CourseTestSupport {

    /** The user the records and downloads belong to. */
    static final String USER = "7";

    public final Application app;
    public final ServiceController<DownloadService> downloadService;
    public final PlatformCourseInfo course = new PlatformCourseInfo();
    public final PlatformCatalog catalog = new PlatformCatalog();
    private final List<ActivityController<?>> pages = new ArrayList<ActivityController<?>>();

    /** The course servers' address and the user's access token, as the application gives them. */
    static class Endpoints implements ApiEndpoints {
        @Override
        public String getApiHost() {
            return "token-" + USER;
        }

        @Override
        public String getApiPath() {
            return ServerSetting.SERVER;
        }
    }

    /** Hands over the course and its catalog, as the lessons' data provider does. */
    static class Provider extends BasePlatformDataProvider {
        final PlatformCourseInfo course;
        final PlatformCatalog catalog;

        Provider(PlatformCourseInfo course, PlatformCatalog catalog) {
            this.course = course;
            this.catalog = catalog;
        }

        @Override
        public Observable<PlatformCatalog> getRootCatalog() {
            return Observable.just(catalog);
        }

        @Override
        public Observable<PlatformCourseInfo> getCourseInfo() {
            return Observable.just(course);
        }
    }

    /** The default rows and holders, with the data of this course. */
    static class Policy extends SimpleCourseStudyPolicy {
        final Provider provider;

        Policy(Provider provider) {
            this.provider = provider;
        }

        @Override
        public BasePlatformDataProvider getPlatformDataProvider() {
            return provider;
        }
    }

    static class RecordPolicy implements IUserRecordPolicy, Serializable {
        @Override
        public String getUserAccessToken() {
            return "token-" + USER;
        }

        @Override
        public String getUserId() {
            return USER;
        }

        @Override
        public Document.Type getDocType() {
            return Document.Type.IMAGE;
        }

        @Override
        public String getTaskFilter() {
            return "user-" + USER;
        }
    }

    public CourseTestSupport() throws Exception {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        ActiveAndroid.initialize(app);
        FrameContext.init(app);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        downloadService = Robolectric.buildService(DownloadService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), downloadService.get().onBind(null));

        // The app's own application has set it up at its start, with the app's handlers.
        if (!(app instanceof HermesApp)) {
            CourseStudySetup.initLegacy(app, new Endpoints());
        }

        course.setCourseId("88");
        course.setTitle("数据结构");
        catalog.setChildren(new ArrayList<PlatformCatalog>());
    }

    /** Adds a chapter with the given resources to the catalog. */
    public PlatformCatalog chapter(String title, PlatformResource... resources) {
        PlatformCatalog chapter = new PlatformCatalog();
        chapter.setTitle(title);
        chapter.setLevel(1);
        chapter.setPlatformResources(new ArrayList<PlatformResource>(Arrays.asList(resources)));
        catalog.getChildren().add(chapter);
        return chapter;
    }

    public static PlatformResource resource(String id, ResourceType type, String title) {
        PlatformResource resource = new PlatformResource();
        resource.setResourceId(id);
        resource.setType(type);
        resource.setTitle(title);
        return resource;
    }

    /**
     * Opens the study page as the lessons' launcher does, with a catalog tab, on the plugins of the
     * course platform, the video platform and the reader in place of the application's.
     */
    public ActivityController<CourseStudyActivity> launch(CourseStudyConfiguration configuration) throws Exception {
        LibraryConfigurations.use(CourseTestSupport.class, "course_study_expand.xml", "offline_video_doc_and_exercise.xml");
        LibraryConfigurations.use(PlayerTestSupport.class, PlayerTestSupport.CONFIG);
        LibraryConfigurations.use(ReaderSession.class, "reader_configuration.xml");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<StudyTabItem> tabs = new ArrayList<StudyTabItem>();
        tabs.add(StudyContentFragment.createTabItem(android.R.string.untitled, course,
                Collections.<PlatformCatalog>emptyList(), false));
        CourseStudyActivity.launch(caller, course, configuration, new Policy(new Provider(course, catalog)),
                new RecordPolicy(), tabs);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ActivityController<CourseStudyActivity> controller =
                Robolectric.buildActivity(CourseStudyActivity.class, intent).setup().visible();
        pages.add(controller);
        idle();
        return controller;
    }

    /** Opens a page another one started; it is closed with the others. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        pages.add(controller);
        idle();
        return controller.get();
    }

    /** Closes the pages still open; the players they showed go with them. */
    public void closePages() {
        for (ActivityController<?> page : pages) {
            if (!page.get().isDestroyed() && !page.get().isFinishing()) {
                page.pause().stop().destroy();
            }
        }
        pages.clear();
        idle();
    }

    /** Closes the pages and the download service, and puts the plain download factory back. */
    public void close() {
        DownloaderFactoryHolder.setFactory(new DownloaderFactory());
        closePages();
        downloadService.destroy();
        ActiveAndroid.dispose();
    }

    /** The catalog's rows on screen, by their titles. */
    public static List<String> rowTitles(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_course_content);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_catalog_title);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /** The row on screen with the given title. */
    public static View row(Activity activity, String title) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_course_content);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(R.id.tv_catalog_title);
            if (text != null && title.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + rowTitles(activity));
    }

    /** The stand-in's videos play for 12 s in Robolectric's media player, prepared in 100 ms. */
    public static void serveVideos(String... paths) {
        for (String path : paths) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(12000, 100));
        }
    }

    public static void play(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the work of other threads (the servers, the downloads), running the main looper. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
