/*
 * Static wrappers over the plain API proxy's /usercoupons queries, differing only in which query
 * parameters they send. One sends the usable flag, one adds course and price to it, one sends
 * status and lateness, and one sends paging alone. Results are returned unmodified.
 */
package com.nd.android.lesson.service.api.course;

import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

public class CouponService {

    public static Coupons getUsableCoupons(int pageSize, int pageNo, int usable) throws BizException {
        return AppClient.INSTANCE.getApi().getUsableCoupons(pageSize, pageNo, usable);
    }

    public static Coupons getUsableCouponsForCourse(int pageSize, int pageNo, int usable, long courseId, int price) throws BizException {
        return AppClient.INSTANCE.getApi().getUsableCouponsForCourse(pageSize, pageNo, usable, courseId, price);
    }

    public static Coupons getUserCoupons(int pageSize, int pageNo) {
        return AppClient.INSTANCE.getApi().getUserCoupons(pageSize, pageNo);
    }

    public static Coupons getCouponsByStatus(int pageSize, int pageNo, int status, int isLate) {
        return AppClient.INSTANCE.getApi().getCouponsByStatus(pageSize, pageNo, status, isLate);
    }
}
