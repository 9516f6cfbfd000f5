/*
 * Holds one page of ratings. Unlike the other page types it has setters, so the app can build or
 * change a page, for example by setting its items list.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 课程评价的一页
 */
public class CourseEvaluates implements Serializable {

    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<CourseEvaluate> items;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CourseEvaluate> getItems() {
        return items;
    }

    public void setItems(List<CourseEvaluate> items) {
        this.items = items;
    }
}
