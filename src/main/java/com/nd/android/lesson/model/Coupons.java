/*
 * Holds one page of coupons from the server, pairing total_count with that page's items. There are
 * no setters, and items is null when its key is absent.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券的一页
 */
public class Coupons implements Serializable {

    @JsonProperty("total_count")
    private int totalCount;

    @JsonProperty("items")
    private List<Coupon> items;

    public int getTotalCount() {
        return totalCount;
    }

    public List<Coupon> getItems() {
        return items;
    }
}
