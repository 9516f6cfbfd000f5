package com.nd.hy.android.pay.wechat;

import android.app.Activity;

import com.nd.hy.android.commons.bus.EventBus;

/**
 * Stand-in for the WeChat payment of the pay library (WeChat's app and SDK can't be had). No
 * payment is made: the pay request answers as not paid, the way WeChat's answer reaches the app
 * (the sticky "WECHAT_PAY_RESULT" event, false), so the order stays unpaid.
 */
public class WechatPayHelper {

    private final Activity activity;

    public WechatPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void pay(String appId, String partnerId, String prepayId, String packageValue, String nonceStr,
                    String timestamp, String sign) {
        EventBus.postSticky("WECHAT_PAY_RESULT", false);
    }
}
