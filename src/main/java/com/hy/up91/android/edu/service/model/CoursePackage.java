/*
 * A page of course packages as Jackson reads it: TotalCount counts the whole list, while Items
 * holds only this page's Special entries and stays null when the key is missing.
 */
package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 课程包列表的一页
 */
public class CoursePackage implements Serializable {

    @JsonProperty("TotalCount")
    private int totalCount;

    @JsonProperty("Items")
    private List<Special> items;

    public int getTotalCount() {
        return totalCount;
    }

    public List<Special> getItems() {
        return items;
    }
}
