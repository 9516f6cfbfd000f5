/*
 * Read back after placing an order; every field has only a getter and is set by Jackson. Money,
 * coin and coupon parts come as separate ints, and orderId is kept as text.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 订单: status 1 is paid (the course is opened), 0 waits for payment. Amounts in fen
 */
public class OrderInfoResponse implements Serializable {

    @JsonProperty("order_id")
    private String orderId;

    /**
     * No meaning is given here to values other than 0 and 1.
     */
    @JsonProperty("order_status")
    private int orderStatus;

    @JsonProperty("amount")
    private int amount;

    @JsonProperty("amount_coin")
    private int amountCoin;

    @JsonProperty("amount_coupon")
    private int amountCoupon;

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getAmount() {
        return amount;
    }

    public int getAmountCoin() {
        return amountCoin;
    }

    public int getAmountCoupon() {
        return amountCoupon;
    }
}
