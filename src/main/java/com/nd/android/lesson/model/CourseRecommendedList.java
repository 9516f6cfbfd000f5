/*
 * Maps a JSON page onto total_count and an items list of CourseRecommended. There are no setters,
 * so Jackson fills both through their annotated private fields.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 课程列表的一页
 */
public class CourseRecommendedList implements Serializable {

    @JsonProperty("total_count")
    private int totalCount;

    @JsonProperty("items")
    private List<CourseRecommended> items;

    public int getTotalCount() {
        return totalCount;
    }

    public List<CourseRecommended> getItems() {
        return items;
    }
}
