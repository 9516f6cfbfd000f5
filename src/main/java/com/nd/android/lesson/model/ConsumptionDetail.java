/*
 * Holds one account flow read from the server's JSON by Jackson. No field has a setter. Money,
 * time and coupon price stay strings as sent, so no number or date is parsed here.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 消费记录: one flow of the account. Type 0 is money in, any other type money out
 */
public class ConsumptionDetail implements Serializable {

    @JsonProperty("title")
    private String title;

    @JsonProperty("time")
    private String time;

    @JsonProperty("money")
    private String money;

    @JsonProperty("type")
    private int type;

    @JsonProperty("order_number")
    private String orderNumber;

    /**
     * coupon_id is an int, so it reads as 0 when the key is missing, while the coupon title and
     * price then stay null.
     */
    @JsonProperty("coupon_id")
    private int couponId;

    @JsonProperty("coupon_title")
    private String couponTitle;

    @JsonProperty("coupon_price")
    private String couponPrice;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }

    public int getType() {
        return type;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public int getCouponId() {
        return couponId;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public String getCouponPrice() {
        return couponPrice;
    }
}
