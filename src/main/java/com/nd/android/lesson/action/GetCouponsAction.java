package com.nd.android.lesson.action;

import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.service.api.course.CouponService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 获取用户的优惠券: a page of the user's coupons of one status (0 unused), late
 * ones (expired) left out unless filterType is 1.
 */
public class GetCouponsAction implements FrameAction<Coupons> {

    private final int pageSize;
    private final int pageNo;
    private final int status;
    private final int filterType;

    public GetCouponsAction(int pageSize, int pageNo, int status, int filterType) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.status = status;
        this.filterType = filterType;
    }

    @Override
    public Coupons execute() throws Exception {
        return CouponService.getCouponsByStatus(pageSize, pageNo, status, filterType);
    }
}
