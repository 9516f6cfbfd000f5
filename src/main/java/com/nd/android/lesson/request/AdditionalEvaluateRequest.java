/*
 * Wraps one service call as a frame action. The evaluation id and the extra text are fixed at
 * construction; execute forwards them to the evaluation submit service and returns its
 * CourseEvaluate, letting any exception pass through.
 */
package com.nd.android.lesson.request;

import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.service.api.course.EvaluateSubmitService;
import com.nd.hy.android.hermes.frame.action.FrameAction;

/**
 * 追加评价内容
 */
public class AdditionalEvaluateRequest implements FrameAction<CourseEvaluate> {

    private final int evaluateId;
    private final String content;

    public AdditionalEvaluateRequest(int evaluateId, String content) {
        this.evaluateId = evaluateId;
        this.content = content;
    }

    @Override
    public CourseEvaluate execute() throws Exception {
        return EvaluateSubmitService.submitAdditionalEvaluate(evaluateId, content);
    }
}
