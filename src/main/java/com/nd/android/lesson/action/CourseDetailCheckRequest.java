package com.nd.android.lesson.action;

import com.nd.android.lesson.service.api.course.CourseOpenService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 查询课程是否已开通: true when the user may study the course, so it opens
 * straight into study; false opens its detail page.
 */
public class CourseDetailCheckRequest implements FrameAction<Boolean> {

    private final long courseId;

    public CourseDetailCheckRequest(long courseId) {
        this.courseId = courseId;
    }

    @Override
    public Boolean execute() throws Exception {
        return CourseOpenService.isCourseOpen(courseId);
    }
}
