/*
 * Order and payment calls on the plain API proxy. createOrder fills in platform fields before
 * posting. getUserAccountInfo combines the first usable coupon for a course with the account
 * balance. createWechatPayOrder forwards a WeChat payment request unchanged.
 */
package com.nd.android.lesson.service.api.course;

import com.nd.android.lesson.model.Coupon;
import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.model.UserAccountInfo;
import com.nd.android.lesson.model.WechatPayInfo;
import com.nd.android.lesson.model.WechatPayOrder;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.ApiConfig;
import com.nd.hy.android.hermes.assist.base.BizException;

public class OrderService {

    public static OrderInfoResponse createOrder(OrderInfoRequest orderInfoRequest) throws BizException {
        // Changes the caller's request object: the platform is set to 3 and platCode to
        // ApiConfig.PLAT_CODE as a Long, overwriting any values already there.
        orderInfoRequest.setPlatForm(3);
        orderInfoRequest.setPlatCode(Long.valueOf(ApiConfig.PLAT_CODE));
        return AppClient.INSTANCE.getApi().createOrder(orderInfoRequest);
    }

    public static UserAccountInfo getUserAccountInfo(long courseId, int price) throws BizException {
        Coupons coupons = null;
        // A price of 0 or below skips the coupon lookup; otherwise page 1 with size 1 and usable 1
        // is requested, so at most one coupon is considered.
        if (price > 0) {
            coupons = AppClient.INSTANCE.getApi().getUsableCouponsForCourse(1, 1, 1, courseId, price);
        }
        Coupon coupon = null;
        if (coupons != null && coupons.getItems() != null && coupons.getItems().size() > 0) {
            coupon = coupons.getItems().get(0);
        }
        // The balance is always fetched. Price 100 with a matching coupon fills userCouponId and
        // couponPrice from it; price 0 leaves both unset.
        int balance = AppClient.INSTANCE.getApi().getAccountBalance();
        UserAccountInfo userAccountInfo = new UserAccountInfo();
        userAccountInfo.setBalance(balance);
        if (coupon != null) {
            userAccountInfo.setUserCouponId(coupon.getUserCouponId());
            userAccountInfo.setCouponPrice(coupon.getPrice());
        }
        return userAccountInfo;
    }

    public static WechatPayOrder createWechatPayOrder(WechatPayInfo info) throws BizException {
        return AppClient.INSTANCE.getApi().createWechatPayOrder(info);
    }
}
