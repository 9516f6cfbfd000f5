/*
 * Request body holding only the order id, set once in the constructor and written by Jackson under
 * the key order_id.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 生成微信支付单的请求: the order to pay
 */
public class WechatPayInfo implements Serializable {

    @JsonProperty("order_id")
    private String orderId;

    public WechatPayInfo(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
