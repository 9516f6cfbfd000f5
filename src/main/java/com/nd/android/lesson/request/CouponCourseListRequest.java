/*
 * Fetches one page of courses as a frame action. The coupon id, page size and page number are
 * fixed at construction; execute passes them, in that order, to the recommended course type
 * service and returns its list unchanged, or lets its exception propagate.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.service.api.course.RecommendedCourseTypeService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 获取优惠券适用的课程的一页
 */
public class CouponCourseListRequest implements FrameAction<CourseRecommendedList> {

    private final int couponId;
    private final int pageSize;
    private final int pageNo;

    public CouponCourseListRequest(int couponId, int pageSize, int pageNo) {
        this.couponId = couponId;
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    @Override
    public CourseRecommendedList execute() throws Exception {
        return RecommendedCourseTypeService.getRecommendedCoursesByType(couponId, pageSize, pageNo);
    }
}
