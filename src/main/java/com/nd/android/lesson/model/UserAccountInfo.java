/*
 * Holds the account figures fetched before a payment, mapped by Jackson through the annotated JSON
 * keys; unlike most models here it has setters, so the balance and coupon can be changed after
 * parsing.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 支付时的账户信息: the balance and the best usable coupon (in fen)
 */
public class UserAccountInfo implements Serializable {

    @JsonProperty("balance")
    private int balance;

    /**
     * Paired with couponPrice: the id names the coupon and couponPrice is its amount, so code that
     * changes one should keep the other matching.
     */
    @JsonProperty("user_coupon_id")
    private int userCouponId;

    @JsonProperty("coupon_price")
    private int couponPrice;

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public int getUserCouponId() {
        return userCouponId;
    }

    public void setUserCouponId(int userCouponId) {
        this.userCouponId = userCouponId;
    }

    public int getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(int couponPrice) {
        this.couponPrice = couponPrice;
    }
}
