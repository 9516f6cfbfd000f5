/*
 * Sends download work to the Gensee-specific classes when a task or resource is marked as a Gensee
 * recording, and to ResourceTaskFactory otherwise. createTaskWorker reads the first repository's
 * extra JSON, while createResourceHandler compares a resource's extra data string.
 */
package com.nd.android.lesson.download;

import android.content.Context;

import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.download.core.service.task.base.ResourceHandler;
import com.nd.hy.android.download.core.service.task.base.TaskDownloadWorker;
import com.nd.hy.android.download.core.service.task.base.TaskListener;
import com.nd.hy.android.platform.course.view.download.ResourceTaskFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工厂类，定义下载的封装行为。
 */
public class GenseeDownloadFactory extends ResourceTaskFactory {
    public GenseeDownloadFactory(boolean IN_TEST_MODE, String videoResPrefix) {
        super(IN_TEST_MODE, videoResPrefix);
    }

    /**
     * 根据任务创建资源处理实例
     */
    @Override
    public TaskDownloadWorker createTaskWorker(Context context, DownloadTask taskDto, TaskListener listener) {
        List<ResourceRepository> repositoryList = taskDto.getRepositories();

        // Only the first repository decides. If its JSON has "gensee_record" set to true, the task
        // gets a GenseeRecordTask. Null extra data is parsed as "{}", which falls through to the
        // default worker.
        if (repositoryList != null && !repositoryList.isEmpty()) {
            // 任务存在资源仓库
            // 需要解析资源,主要是数据
            ResourceRepository Repository = repositoryList.get(0);
            String ext = Repository.getExtraData();
            try {
                JSONObject jsonObject = new JSONObject(ext != null ? ext : "{}");
                if (jsonObject.has("gensee_record") && jsonObject.getBoolean("gensee_record")) {
                    return new GenseeRecordTask(context, taskDto, listener);
                }
            } catch (JSONException e) {
                // Malformed JSON is printed and ignored, so the task gets the superclass worker
                // instead of failing here.
                e.printStackTrace();
            }

        }
        return super.createTaskWorker(context, taskDto, listener);
    }

    /**
     * 根据DownloadResource创建资源下载的实例
     */
    @Override
    public ResourceHandler createResourceHandler(DownloadResource resource) {
        // Requires an exact match with "gensee_record", the same string GenseeRepositoryHandler
        // passes with the resource it adds.
        if (resource.getExtraData() != null && resource.getExtraData().equals("gensee_record")) {
            return new GenseeResourceDownload(resource);
        }
        return super.createResourceHandler(resource);
    }
}
