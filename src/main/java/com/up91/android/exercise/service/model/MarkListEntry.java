/*
 * One page of marked questions parsed from JSON; TotalCount is stored apart from the list, so it
 * need not equal the list's size.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 收藏/标记列表的一页
 */
public class MarkListEntry implements Serializable {

    @JsonProperty("TotalCount")
    private int totalCount;

    @JsonProperty("MarkList")
    private List<CollectResult> markList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<CollectResult> getMarkList() {
        return markList;
    }
}
