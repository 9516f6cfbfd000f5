/*
 * Carries the lesson a user last studied, filled by Jackson from the annotated JSON keys. The two
 * ids name different things, so code that looks up the lesson and code that opens its resource
 * must each read the matching one. Setters let the object be built or changed outside JSON
 * parsing.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户最近一次学习的课时: resId is the lesson's main id, resourceId the id of its resource.
 */
public class UserLastView implements Serializable {

    @JsonProperty("res_id")
    private long resId;

    @JsonProperty("resource_id")
    private long resourceId;

    @JsonProperty("res_title")
    private String resTitle;

    @JsonProperty("course_percent")
    private int coursePercent;

    public long getResId() {
        return resId;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }

    public long getResourceId() {
        return resourceId;
    }

    public void setResourceId(long resourceId) {
        this.resourceId = resourceId;
    }

    public String getResTitle() {
        return resTitle;
    }

    public void setResTitle(String resTitle) {
        this.resTitle = resTitle;
    }

    public int getCoursePercent() {
        return coursePercent;
    }

    public void setCoursePercent(int coursePercent) {
        this.coursePercent = coursePercent;
    }
}
