/*
 * Asks OrderService to create a WeChat payment for an existing order, with the order id wrapped in
 * a WechatPayInfo.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.WechatPayInfo;
import com.nd.android.lesson.model.WechatPayOrder;
import com.nd.android.lesson.service.api.course.OrderService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 生成订单的微信支付单
 */
public class WechatPayOrderRequest implements FrameAction<WechatPayOrder> {

    private final String orderId;

    public WechatPayOrderRequest(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public WechatPayOrder execute() throws Exception {
        // Builds a new WechatPayInfo on each execute, so the request itself holds only the order
        // id.
        return OrderService.createWechatPayOrder(new WechatPayInfo(orderId));
    }
}
