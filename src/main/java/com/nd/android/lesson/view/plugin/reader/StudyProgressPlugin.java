/*
 * Tracks reading progress for the open resource and reports it when the reader app is destroyed.
 * The constructor reads the course and resource from the plugin arguments. It seeds the main id,
 * saved position, resource type and finish status from LessonResource data, or else from the JSON
 * extra data of the download task's first repository. onAfterPageChanged records the one-based
 * page and marks the resource finished on the last page; ReaderFinishContinuePlugin can also set
 * this through setFinish.
 */
package com.nd.android.lesson.view.plugin.reader;

import android.os.Bundle;

import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.plugin.StudyProgressHelper;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文档预览插件 reader 获取当前学习记录
 */

public class StudyProgressPlugin extends ReaderPlugin {

    long mainId;
    int resourceType;
    /**
     * Finish status from download data; kept apart from isFinish and combined with it only when
     * reporting.
     */
    int isFinished;
    /**
     * Position saved earlier; the reported position never drops below it.
     */
    long currentPoint;
    //当前页面
    long currentPage = -1;
    //是否设置了完成
    boolean isFinish;

    PlatformCourseInfo courseInfo;
    PlatformResource resource;

    public StudyProgressPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);

        Bundle args = getArguments();
        if (args.containsKey(PlatformResource.class.getSimpleName()) && args.containsKey(PlatformCourseInfo.class.getSimpleName())) {
            courseInfo = (PlatformCourseInfo) args.getSerializable(PlatformCourseInfo.class.getSimpleName());
            resource = (PlatformResource) args.getSerializable(PlatformResource.class.getSimpleName());

            DownloadTask downloadTask = DownloadHelper.findTask(resource.getType(), resource.getResourceId());
            LessonResource lessonResource = (LessonResource) resource.getExData().get(LessonResource.TAG, LessonResource.class);

            if (lessonResource != null) {
                mainId = lessonResource.getMainId();
                currentPoint = lessonResource.getCurrentPoint();
                resourceType = lessonResource.getResourceType();
                // The LessonResource path fills isFinish directly, while the download path fills
                // isFinished instead.
                isFinish = lessonResource.getIsFinished() == 1;
            } else if (downloadTask != null && !downloadTask.getRepositories().isEmpty()) {
                String extra = downloadTask.getRepositories().get(0).getExtraData();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(extra);
                    mainId = jsonObject.getLong("MAIN_ID");
                    currentPoint = jsonObject.getLong("CURRENT_POINT");
                    resourceType = jsonObject.getInt("RESOURCE_TYPE");
                    isFinished = jsonObject.getInt("IS_FINISHED");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onAfterPageChanged(int newPageNumber) {
        super.onAfterPageChanged(newPageNumber);
        // Made one-based so it can be compared with the page count: in a 12-page document index 11
        // gives 12 and marks the resource finished.
        currentPage = newPageNumber + 1;

        if (currentPage == getPageCount()) {
            isFinish = true;
        }
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
        // Nothing is sent unless a page change was seen, a main id was found and course info
        // exists. Example: saved point 5 and current page 3 report 5, with status 1 if either
        // finish flag is set.
        if (currentPage != -1 && mainId != 0 && courseInfo != null) {
            StudyProgressHelper.INSTANCE.updateStudyProgress(Long.valueOf(courseInfo.getCourseId()), resourceType,
                    mainId, resource.getTitle(), Math.max(currentPoint, currentPage), isFinish || isFinished == 1 ? 1 : 0, Long.valueOf(resource.getResourceId()));
        }
    }

    //设置完成
    public void setFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

}
