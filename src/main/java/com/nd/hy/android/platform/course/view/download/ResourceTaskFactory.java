/*
 * Chooses the download task type for each resource. A resource whose extra data is exactly
 * "videoExercise" gets a CompletedDownloadTask; any other gets an HttpDownloadTask, which may also
 * be given an extra option.
 */
package com.nd.hy.android.platform.course.view.download;

import android.content.Context;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.service.task.HttpDownloadTask;
import com.nd.hy.android.download.core.service.task.TaskFactory;
import com.nd.hy.android.download.core.service.task.base.DownloadTask;
import com.nd.hy.android.download.core.service.task.base.TaskListener;

/**
 * 资源任务创建工厂
 */
public class ResourceTaskFactory extends TaskFactory {

    /**
     * With the no-argument constructor this stays false and extraTag stays null, so no extra
     * option is ever set.
     */
    protected boolean enabled;

    protected String extraTag;


    public ResourceTaskFactory() {
    }

    public ResourceTaskFactory(boolean enabled, String extraTag) {
        this.enabled = enabled;
        this.extraTag = extraTag;
    }

    @Override
    public DownloadTask createTask(Context ctx, DownloadResource downloadResource, TaskListener listener) {
        DownloadTask task;

        // The null check keeps resources without extra data on the HTTP path.
        if(downloadResource.getExtraData() != null && downloadResource.getExtraData().equals("videoExercise")){//判断extraData为videoExercise的资源类型
            task = new CompletedDownloadTask(ctx, downloadResource, listener);
        }else{
            task = new HttpDownloadTask(ctx, downloadResource, listener);
            // The HTTP task receives enabled and extraTag only when enabled is true and the URI
            // does not contain ".jpg".
            if (enabled && !downloadResource.getUri().contains(".jpg")) {
                ((HttpDownloadTask) task).setExtraOption(enabled, extraTag);

            }
        }
        return task;
    }


    public boolean getEnabled() {
        return enabled;
    }

    public String getExtraTag() {
        return extraTag;
    }

}
