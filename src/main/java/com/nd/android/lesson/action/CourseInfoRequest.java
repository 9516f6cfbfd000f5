/*
 * Fetches the brief info of one course by its id through CourseService. Nothing is cached or
 * handled here.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.SimpleCourse;
import com.nd.android.lesson.service.api.course.CourseService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 获取课程简介
 */
public class CourseInfoRequest implements FrameAction<SimpleCourse> {

    private final long courseId;

    public CourseInfoRequest(long courseId) {
        this.courseId = courseId;
    }

    @Override
    public SimpleCourse execute() throws Exception {
        return CourseService.getSimpleCourse(courseId);
    }
}
