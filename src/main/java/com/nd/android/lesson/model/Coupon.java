/*
 * Holds a coupon as the server sends it, read by Jackson; with no setters it is not changed here.
 * The int price is the one to calculate with, while showPrice and showLimitPrice are ready-made
 * texts.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 优惠券: price and limit in fen, the shown texts as the server formats them. Status 0 is unused
 */
public class Coupon implements Serializable {

    /**
     * Two separate ids come from the JSON, coupon_id and user_coupon_id, each under its own key.
     */
    @JsonProperty("coupon_id")
    private int couponId;

    @JsonProperty("user_coupon_id")
    private int userCouponId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("price")
    private int price;

    @JsonProperty("show_price")
    private String showPrice;

    @JsonProperty("show_limit_price")
    private String showLimitPrice;

    @JsonProperty("remark")
    private String remark;

    /**
     * begin_time and end_time stay strings as sent; no date is parsed here.
     */
    @JsonProperty("begin_time")
    private String beginTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("status")
    private int status;

    /**
     * is_expired and is_time_arrive are flags from the server, held apart from status. Their is_
     * keys map to fields without the prefix.
     */
    @JsonProperty("is_expired")
    private boolean expired;

    @JsonProperty("is_time_arrive")
    private boolean timeArrive;

    public int getCouponId() {
        return couponId;
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    public String getTitle() {
        return title;
    }

    public int getPrice() {
        return price;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public String getShowLimitPrice() {
        return showLimitPrice;
    }

    public String getRemark() {
        return remark;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getStatus() {
        return status;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isTimeArrive() {
        return timeArrive;
    }
}
