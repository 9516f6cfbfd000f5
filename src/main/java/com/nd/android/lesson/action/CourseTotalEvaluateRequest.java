/*
 * Fetches the rating overview of one course by its id through TotalEvaluateService, and returns it
 * unchanged.
 */
package com.nd.android.lesson.action;

import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.service.api.course.TotalEvaluateService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 获取课程评价总览
 */
public class CourseTotalEvaluateRequest implements FrameAction<CourseTotalEvaluate> {

    private final long courseId;

    public CourseTotalEvaluateRequest(long courseId) {
        this.courseId = courseId;
    }

    @Override
    public CourseTotalEvaluate execute() throws Exception {
        return TotalEvaluateService.getTotalEvaluate(courseId);
    }
}
