package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.lesson.download.DownloadInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceStatus;
import com.nd.hy.android.platform.course.view.model.ResourceType;

import java.io.Serializable;

/**
 * 课时资源. The resource type is 0 for a video, 1 for a document, 101 for a live class and 102 or
 * 103 for the recording of a live class; mainId is the lesson's own id, resourceId the id of its
 * video, document or live schedule.
 */
public class LessonResource implements Serializable {

    public static final String TAG = "LessonResource";

    @JsonProperty("main_id")
    private long mainId;

    @JsonProperty("resource_id")
    private long resourceId;

    @JsonProperty("catalog_id")
    private long catalogId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("resource_type")
    private int resourceType;

    @JsonProperty("duration")
    private long duration;

    @JsonProperty("page_count")
    private int pageCount;

    @JsonProperty("begin_time")
    private String beginTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("has_buy")
    private boolean hasBuy;

    @JsonProperty("is_finished")
    private int isFinished;

    @JsonProperty("current_point")
    private long currentPoint;

    /**
     * 是否章节的最后一个课时, set when the chapter is converted
     */
    @JsonIgnore
    private boolean last;

    /**
     * 1 while the live class runs, 2 before it starts
     */
    @JsonIgnore
    private int liveState;

    @JsonIgnore
    private transient DownloadInfo downloadStatus;

    public long getMainId() {
        return mainId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public long getCatalogId() {
        return catalogId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResourceType() {
        return resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public long getDuration() {
        return duration;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isHasBuy() {
        return hasBuy;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public long getCurrentPoint() {
        return currentPoint;
    }

    public boolean isLast() {
        return last;
    }

    void setLast(boolean last) {
        this.last = last;
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public DownloadInfo getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(DownloadInfo downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    /**
     * 课时类型对应的平台资源类型: recordings play as videos.
     */
    public ResourceType convertType(int resourceType) {
        switch (resourceType) {
            case 0:
            case 102:
            case 103:
                return ResourceType.VIDEO;
            case 1:
                return ResourceType.DOCUMENT;
            case 101:
                return ResourceType.LIVE;
            default:
                return ResourceType.UNKNOWN;
        }
    }

    /**
     * 转换为课程学习平台的资源. The lesson rides along in the ex data under {@link #TAG}; the values
     * the players read back from a download (main id, point, type, finished, duration, and the
     * recording flag) are kept as persistent ex data.
     *
     * @param status a {@link ResourceStatus} level, or 0 to take it from the lesson's own progress
     */
    public PlatformResource convertToPlatform(int status) {
        PlatformResource resource = new PlatformResource();
        resource.setResourceId(String.valueOf(resourceId));
        resource.setTitle(title);
        resource.setType(convertType(resourceType));
        resource.setStatus(toStatus(status));
        resource.setDuration((int) duration);
        resource.getExData().put(TAG, this);
        resource.getExData().put("MAIN_ID", mainId, true);
        resource.getExData().put("CURRENT_POINT", currentPoint, true);
        resource.getExData().put("RESOURCE_TYPE", resourceType, true);
        resource.getExData().put("IS_FINISHED", isFinished, true);
        resource.getExData().put("DURATION", duration, true);
        if (resourceType == 102 || resourceType == 103) {
            resource.getExData().put("gensee_record", true, true);
        }
        return resource;
    }

    private ResourceStatus toStatus(int status) {
        for (ResourceStatus value : ResourceStatus.values()) {
            if (value.getResLevel() == status) {
                return value;
            }
        }
        if (isFinished == 1) {
            return ResourceStatus.FINISH;
        }
        return currentPoint > 0 ? ResourceStatus.STUDYING : ResourceStatus.UNDO;
    }
}
