/*
 * Holds the result of redeeming a code, read by Jackson with no setters: the code, the user's
 * coupon id, the coupon's title and its price.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 兑换结果: the coupon a redeem code gave
 */
public class CouponCode implements Serializable {

    @JsonProperty("coupon_code")
    private String code;

    @JsonProperty("user_coupon_id")
    private int userCouponId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("price")
    private int price;

    public String getCode() {
        return code;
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
}
