/*
 * Lists the courses attached to a coupon: id goes into the coupon_id path segment, and paging is
 * passed through unchanged.
 */
package com.nd.android.lesson.service.api.course;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

public class RecommendedCourseTypeService {

    public static CourseRecommendedList getRecommendedCoursesByType(int id, int pageSize, int pageNo) throws BizException {
        return AppClient.INSTANCE.getApi().getCouponCourses(id, pageSize, pageNo);
    }
}
