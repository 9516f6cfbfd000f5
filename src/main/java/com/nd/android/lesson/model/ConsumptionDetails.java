/*
 * Pairs the server's total_count with the items of one page. Neither has a setter, and items stays
 * null when its key is missing.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 消费记录的一页
 */
public class ConsumptionDetails implements Serializable {

    @JsonProperty("total_count")
    private int totalCount;

    @JsonProperty("items")
    private List<ConsumptionDetail> items;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ConsumptionDetail> getItems() {
        return items;
    }
}
