package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 专题课程: the courses of one application type of a special, with its first page of courses
 */
public class SpecialCourses implements Serializable {

    @JsonProperty("app_type")
    private int appType;

    @JsonProperty("app_type_name")
    private String appTypeName;

    @JsonProperty("total_count")
    private int totalCount;

    @JsonProperty("items")
    private List<CourseRecommended> items;

    public int getAppType() {
        return appType;
    }

    public String getAppTypeName() {
        return appTypeName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<CourseRecommended> getItems() {
        return items;
    }
}
