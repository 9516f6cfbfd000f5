package com.nd.android.lesson.action;

import com.nd.android.lesson.model.UserAccountInfo;
import com.nd.android.lesson.service.api.course.OrderService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 获取支付用的账户信息: the balance, and the best coupon usable for this course at this
 * price.
 */
public class AccountBalanceRequest implements FrameAction<UserAccountInfo> {

    private final long courseId;
    private final int price;

    public AccountBalanceRequest(long courseId, int price) {
        this.courseId = courseId;
        this.price = price;
    }

    @Override
    public UserAccountInfo execute() throws Exception {
        return OrderService.getUserAccountInfo(courseId, price);
    }
}
