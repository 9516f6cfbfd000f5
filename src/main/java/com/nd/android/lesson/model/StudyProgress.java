package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 学习进度, as it is uploaded: the lesson (resourceId is its main id) and how far it was studied
 * (seconds of a video, pages of a document); isFinished is 1 once it is finished.
 */
public class StudyProgress implements Serializable {

    @JsonProperty("course_id")
    private long courseId;

    @JsonProperty("progress")
    private long progress;

    @JsonProperty("resource_id")
    private long resourceId;

    @JsonProperty("resource_name")
    private String resourceName;

    @JsonProperty("resource_type")
    private int resourceType;

    @JsonProperty("is_finished")
    private int isFinished;

    public StudyProgress() {
    }

    public StudyProgress(long courseId, long progress, long resourceId, String resourceName, int resourceType, int isFinished) {
        this.courseId = courseId;
        this.progress = progress;
        this.resourceId = resourceId;
        this.resourceName = resourceName;
        this.resourceType = resourceType;
        this.isFinished = isFinished;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getProgress() {
        return progress;
    }

    public long getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public int getResourceType() {
        return resourceType;
    }

    public int getIsFinished() {
        return isFinished;
    }
}
