/*
 * Frame action that fetches one course's detail: the id given at construction goes to the course
 * service when execute runs, and the result or exception comes back as is.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.service.api.course.CourseService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 获取课程详情页的数据
 */
public class CourseDetailRequest implements FrameAction<CourseDetail> {

    private final long courseId;

    public CourseDetailRequest(long courseId) {
        this.courseId = courseId;
    }

    @Override
    public CourseDetail execute() throws Exception {
        return CourseService.getCourseDetail(courseId);
    }
}
