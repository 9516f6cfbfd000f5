/*
 * Chooses between two coupon queries by which constructor built it. The two-argument constructor
 * sets forCourse to false and zeroes the course fields; the five-argument one sets it to true.
 * execute then calls either the course-specific query or the plain user query, passing the same
 * page size and number to both.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.service.api.course.CouponService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 获取优惠券的一页: all the user's coupons, or, for paying a course, the coupons usable (usable
 * 1) for that course at that price.
 */
public class CouponListRequest implements FrameAction<Coupons> {

    private final int pageSize;
    private final int pageNo;
    private final boolean forCourse;
    private final int usable;
    private final long courseId;
    private final int price;

    public CouponListRequest(int pageSize, int pageNo) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        // These zeros are never sent: execute reads usable, courseId and price only when forCourse
        // is true.
        this.forCourse = false;
        this.usable = 0;
        this.courseId = 0;
        this.price = 0;
    }

    public CouponListRequest(int pageSize, int pageNo, int usable, long courseId, int price) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.forCourse = true;
        this.usable = usable;
        this.courseId = courseId;
        this.price = price;
    }

    @Override
    public Coupons execute() throws Exception {
        if (forCourse) {
            return CouponService.getUsableCouponsForCourse(pageSize, pageNo, usable, courseId, price);
        }
        return CouponService.getUserCoupons(pageSize, pageNo);
    }
}
