package com.nd.hy.android.platform.course.view.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * 平台资源: one resource of a course catalog (a video, a document, an exercise, ...) as the study
 * page shows and plays it. Resources are told apart by their id; the platform keeps what it does
 * not know of them in the extend data.
 */
public class PlatformResource implements Serializable {

    private String resourceId;

    private String title;

    private ResourceType type = ResourceType.UNKNOWN;

    private ResourceStatus status = ResourceStatus.UNDO;

    /**
     * 时长(秒), 0 when the resource has none
     */
    private int duration;

    private boolean hasNextResource;

    /**
     * Not in the JSON of a download task: its values would come back untyped (a lesson as a map).
     * The persistent ones are in the task's own extra data.
     */
    @JsonIgnore
    private ExtendData exData = new ExtendData();

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ResourceType getType() {
        return type;
    }

    public void setType(ResourceType type) {
        this.type = type;
    }

    public ResourceStatus getStatus() {
        return status;
    }

    public void setStatus(ResourceStatus status) {
        this.status = status;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isHasNextResource() {
        return hasNextResource;
    }

    public void setHasNextResource(boolean hasNextResource) {
        this.hasNextResource = hasNextResource;
    }

    public ExtendData getExData() {
        return exData;
    }

    public void setExData(ExtendData exData) {
        this.exData = exData;
    }

    /**
     * 时长文本: 75 seconds give "01:15", an hour and more "1:02:05"; empty without a duration.
     */
    public String formatLength() {
        if (duration <= 0) {
            return "";
        }
        int hours = duration / 3600;
        int minutes = duration % 3600 / 60;
        int seconds = duration % 60;
        return hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, seconds)
                : String.format("%02d:%02d", minutes, seconds);
    }
}
