/*
 * Wraps the submission of a new course evaluation as a frame action. Course id, score and text are
 * fixed at construction; execute passes them in that order to the evaluation submit service and
 * returns its CourseEvaluate or lets its exception propagate.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.service.api.course.EvaluateSubmitService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 提交课程评价
 */
public class CommentEvaluateRequest implements FrameAction<CourseEvaluate> {

    private final int courseId;
    private final int score;
    private final String content;

    public CommentEvaluateRequest(int courseId, int score, String content) {
        this.courseId = courseId;
        this.score = score;
        this.content = content;
    }

    @Override
    public CourseEvaluate execute() throws Exception {
        return EvaluateSubmitService.submitCourseEvaluate(courseId, score, content);
    }
}
