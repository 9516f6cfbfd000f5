/*
 * Loads one page of the course list for one app type through CourseListService.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.service.api.course.CourseListService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 获取某类应用的课程列表的一页
 */
public class CourseRecommendedListRequest implements FrameAction<CourseRecommendedList> {

    private final int pageSize;
    private final int pageNo;
    private final int appType;

    public CourseRecommendedListRequest(int pageSize, int pageNo, int appType) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
        this.appType = appType;
    }

    @Override
    public CourseRecommendedList execute() throws Exception {
        // The values go to the service in the constructor's order: page size, page number, app
        // type. Any exception is left to the caller.
        return CourseListService.getRecommendedCourses(pageSize, pageNo, appType);
    }
}
