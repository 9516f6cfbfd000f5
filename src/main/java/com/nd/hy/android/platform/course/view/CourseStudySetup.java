/*
 * Static entry points that prepare the course view module. init starts the download manager and
 * registers handlers for video and document resources. The deprecated initLegacy first installs a
 * Dagger course component and configures data-layer endpoints, then runs the same init.
 */
package com.nd.hy.android.platform.course.view;

import android.content.Context;

import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.platform.course.data.CourseDataSetup;
import com.nd.hy.android.platform.course.data.protocol.ApiEndpoints;
import com.nd.hy.android.platform.course.view.inject.CourseInjector;
import com.nd.hy.android.platform.course.view.inject.DaggerCourseComponent;
import com.nd.hy.android.platform.course.view.download.DocumentHandler;
import com.nd.hy.android.platform.course.view.download.VideoHandler;
import com.nd.hy.android.platform.course.view.model.ResourceType;

public class CourseStudySetup {

    @Deprecated
    public static void initLegacy(Context context, ApiEndpoints endpoints) {
        DaggerCourseComponent.Builder builder = DaggerCourseComponent.builder();
        CourseInjector.CourseInjectorHolder.setInjector(builder.build());

        CourseDataSetup.initialize(endpoints);

        init(context);
    }

    public static void init(Context context) {
        // 下载模块初始化
        DownloadManager.init(context);

        // 下载模块插件初始化
        DownloadManager.getInstance().registerHandler(ResourceType.VIDEO.name(), new VideoHandler());
        // Handlers are keyed by the ResourceType enum name (VIDEO, DOCUMENT), the same string
        // DownloadHelper passes as the repository type; both registrations use the instance set up
        // by DownloadManager.init just above.
        DownloadManager.getInstance().registerHandler(ResourceType.DOCUMENT.name(), new DocumentHandler());
    }
}
