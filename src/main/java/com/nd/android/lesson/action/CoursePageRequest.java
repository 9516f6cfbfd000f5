package com.nd.android.lesson.action;

import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.android.lesson.service.api.course.EnrolmentService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 获取已报名课程的一页 (pageNo from 1); the courses are kept in the database as the
 * user's courses.
 */
public class CoursePageRequest implements FrameAction<EnrolmentsCourses> {

    private final int pageSize;
    private final int pageNo;

    public CoursePageRequest(int pageSize, int pageNo) {
        this.pageSize = pageSize;
        this.pageNo = pageNo;
    }

    @Override
    public EnrolmentsCourses execute() throws Exception {
        return EnrolmentService.getEnrolledCourses(pageSize, pageNo);
    }
}
