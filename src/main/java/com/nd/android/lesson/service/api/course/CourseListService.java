/*
 * Static pass-throughs to the plain API proxy for course listings: recommended courses by app
 * type, optionally filtered by status, and the course list of a special.
 */
package com.nd.android.lesson.service.api.course;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.model.SpecialCourses;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

import java.util.ArrayList;

public class CourseListService {

    public static CourseRecommendedList getRecommendedCourses(int pageSize, int pageNo, int appType) throws BizException {
        return AppClient.INSTANCE.getApi().getRecommendedCourses(pageSize, pageNo, appType);
    }


    public static CourseRecommendedList getRecommendedCoursesByStatus(int pageSize, int pageNo, int appType, int status) throws BizException {
        return AppClient.INSTANCE.getApi().getRecommendedCoursesByStatus(pageSize, pageNo, appType, status);
    }


    /**
     * pageType is sent as the special_id query parameter.
     */
    public static ArrayList<SpecialCourses> getSpecialCourses(int size, int pageType) throws BizException {
        return AppClient.INSTANCE.getApi().getSpecialCourses(size, pageType);
    }


}
