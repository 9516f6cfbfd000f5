/*
 * Holds the prepay data returned for a WeChat payment, read by Jackson from the annotated keys.
 * Every field is a string, the timestamp included, and there are only getters, so nothing here
 * changes the values after parsing.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 微信支付的预支付单
 */
public class WechatPayOrder implements Serializable {

    @JsonProperty("app_id")
    private String appId;

    @JsonProperty("partner_id")
    private String partnerId;

    @JsonProperty("prepay_id")
    private String prepayId;

    @JsonProperty("nonce_str")
    private String nonceStr;

    @JsonProperty("timestamp")
    private String timestamp;

    @JsonProperty("sign")
    private String sign;

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
