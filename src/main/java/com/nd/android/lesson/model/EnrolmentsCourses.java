/*
 * Wraps a page of enrolled courses from JSON: total_count and an items list of EnrolmentsCourse,
 * filled only through annotated fields since there are no setters.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 已报名课程的一页
 */
public class EnrolmentsCourses implements Serializable {

    @JsonProperty("total_count")
    private int totalCount;

    @JsonProperty("items")
    private List<EnrolmentsCourse> items;

    public int getTotalCount() {
        return totalCount;
    }

    public List<EnrolmentsCourse> getItems() {
        return items;
    }
}
