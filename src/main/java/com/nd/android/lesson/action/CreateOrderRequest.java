package com.nd.android.lesson.action;

import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.service.api.course.OrderService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 创建订单. A free course (or one paid off with balance and coupon) is opened at once:
 * the order comes back with status 1.
 */
public class CreateOrderRequest implements FrameAction<OrderInfoResponse> {

    private final OrderInfoRequest orderInfoRequest;

    public CreateOrderRequest(OrderInfoRequest orderInfoRequest) {
        this.orderInfoRequest = orderInfoRequest;
    }

    @Override
    public OrderInfoResponse execute() throws Exception {
        return OrderService.createOrder(orderInfoRequest);
    }
}
