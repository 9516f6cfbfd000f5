/*
 * Static helpers that turn course resources into download-manager tasks and look those tasks up
 * again. Each task is identified by a key made of the type name and resource id, stored as the
 * description, together with the shared extraData string. enqueueTask builds a JSON payload from
 * the course, the resource and their persistent extra data, and enqueues it with a matcher on
 * those same two columns. findTask queries saved DownloadTask rows by the same pair. Both paths
 * read the current static extraData, so changing it changes which tasks are found and matched.
 */
package com.nd.hy.android.platform.course.view.download;

import android.support.v4.util.Pair;

import com.activeandroid.query.Select;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.download.core.DownloadListener;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.DownloadRequest;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.reader.core.model.Document;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHelper {
    /**
     * One shared mapper, configured once in the static block, serializes courses and resources in
     * enqueueTask; the two features set there only affect reading JSON back.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper();
    private static String mediaType = "image";
    private static Document.Type documentType = Document.Type.IMAGE;
    /**
     * Package-visible so DownloadTaskMatcher can read it; it stays null until setExtraData is
     * called.
     */
    static String extraData;

    static {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS, true);
    }

    public static ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    public static String getMediaType() {
        return mediaType;
    }

    public static String getDocumentTypeName() {
        // IMAGE, PDF and HTML map to lower-case names; any other document type gives "unknown".
        if (documentType == Document.Type.IMAGE) {
            return "image";
        } else if (documentType == Document.Type.PDF) {
            return "pdf";
        } else if (documentType == Document.Type.HTML) {
            return "html";
        }
        return "unknown";
    }

    public static void setDocumentType(Document.Type documentType) {
        DownloadHelper.documentType = documentType;
    }

    /**
     * 设置extraData，传入null时保存为空字符串
     */
    public static void setExtraData(String extraData) {
        DownloadHelper.extraData = extraData == null ? "" : extraData;
    }

    /**
     * 是否有正在下载的习题
     *
     * @return true 有正在下载的习题
     */
    public static boolean hasExerciseTask() {
        return DownloadManager.getInstance().isDownloading(ResourceType.EXERCISE.name());
    }

    /**
     * 获取下载任务
     */
    public static DownloadTask findTask(ResourceType resourceType, String resourceId) {
        if (resourceType == null || resourceId == null) {
            return null;
        }
        String taskKey = buildTaskKey(resourceType, resourceId);
        // For example, a VIDEO resource with id 42 is looked up by description VIDEO_42 and the
        // current extraData; when several rows match, the first one is returned.
        List<DownloadTask> tasks = new Select()
            .from(DownloadTask.class)
            .where("description = ?" + " and " + "extraData = ?", new String[]{taskKey, extraData})
            .execute();
        if (tasks == null || tasks.isEmpty()) {
            return null;
        } else {
            return tasks.get(0);
        }
    }

    /**
     * 将PlatformResource加入下载队列
     *
     * @param courseInfo 课程
     * @param resource   PlatformResource
     */
    public static void enqueueResource(PlatformCourseInfo courseInfo,
                                       PlatformResource resource,
                                       DownloadListener listener) {
        List<Pair<PlatformCourseInfo, PlatformResource>> courseResources = new ArrayList<>();
        courseResources.add(new Pair<>(courseInfo, resource));

        enqueueResources(courseResources, listener);
    }

    /**
     * 将PlatformResource加入下载队列
     *
     * @param courseResources 课程和PlatformResource的键值对集合
     */
    public static void enqueueResources(List<Pair<PlatformCourseInfo, PlatformResource>> courseResources, DownloadListener listener) {
        // The listener is registered before startTasks, so it is in place when the tasks begin.
        if (listener != null) {
            DownloadManager.getInstance().registerListener(listener);
        }

        List<Long> ids = new ArrayList<>();
        for (Pair<PlatformCourseInfo, PlatformResource> courseResource : courseResources) {
            HashMap<String, Serializable> extraData = new HashMap<>();
            // Course data is added first and resource data second, so for a key present in both
            // the resource's value wins.
            extraData.putAll(courseResource.first.getExData().getPersistentData());
            extraData.putAll(courseResource.second.getExData().getPersistentData());

            long id = enqueueTask(courseResource.first, courseResource.second, extraData);
            ids.add(id);
        }
        // All collected ids start together, after every resource has been enqueued.
        DownloadManager.getInstance().startTasks(ids);
    }

    private static long enqueueTask(PlatformCourseInfo courseInfo,
                                    PlatformResource resource,
                                    HashMap<String, Serializable> extraData) {
        long taskId;
        String originTitle = resource.getTitle();
        String resourceId = resource.getResourceId();

        // The key is built from the same type and id as in findTask, so a task queued here can be
        // found there.
        String taskKey = buildTaskKey(resource.getType(), resourceId);
        JSONObject jsonObject = new JSONObject();
        try {
            // 额外属性
            jsonObject.put("repoExtraDataType", resource.getType().name());
            jsonObject.put("repoExtraDataPlatformCourseInfo",
                DownloadHelper.getObjectMapper().writeValueAsString(courseInfo));
            if (courseInfo.getExData().containsKey("targetId")) {
                jsonObject.put("repoExtraDataTargetId", courseInfo.getExData().get("targetId"));
            }
            jsonObject.put("repoExtraDataPlatformResource",
                DownloadHelper.getObjectMapper().writeValueAsString(resource));

            if (extraData != null) {
                // Extra keys are written after the fixed repoExtraData keys, so an extra entry
                // with the same name replaces the fixed one.
                for (String key :extraData.keySet()) {
                    // Strings and boxed primitives go in as plain JSON values; anything else, such
                    // as a list, is stored as a JSON string produced by Jackson.
                    if (extraData.get(key) instanceof String ||
                        isPrimitiveType(extraData.get(key).getClass())) {
                        jsonObject.put(key, extraData.get(key));
                    } else {
                        jsonObject.put(key,
                            getObjectMapper().writeValueAsString(extraData.get(key)));
                    }
                }

            }

        } catch (JSONException e) {
            // A serialization failure is only printed, and the task is still enqueued with
            // whatever the JSON object held at that point.
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        // Duplicates are refused, and DownloadTaskMatcher decides which stored task counts as the
        // same one by its description and extraData.
        taskId = DownloadManager.getInstance().enqueue(DownloadRequest.create().setTitle(originTitle)
                .setDescription(taskKey)
                .setExtraData(DownloadHelper.extraData)
                .setRepository(resource.getType().name(), resourceId, jsonObject.toString())
                .setAllowDuplicate(false)
                .setMatcher(new DownloadTaskMatcher(taskKey)))
            .getTaskId();

        return taskId;
    }

    public static String buildTaskKey(ResourceType resourceType, String resourceId) {
        // For example, DOCUMENT with id abc gives DOCUMENT_abc; enqueueTask passes
        // resource.getType() here without a null check.
        return resourceType.name() + "_" + resourceId;
    }

    @SuppressWarnings("unchecked")
    private static boolean isPrimitiveType(Class clazz) {
        try {
            // Wrapper classes expose a static TYPE field holding their primitive class
            // (Integer.TYPE is int), so Integer gives true; a class without TYPE throws
            // NoSuchFieldException and gives false.
            return ((Class) clazz.getField("TYPE").get(null)).isPrimitive();
        } catch (Exception e) {
            return false;
        }
    }
}
