/*
 * Body of one submitted answer, which Jackson serializes from its annotated private fields because
 * the class has no getters.
 */
package com.up91.android.exercise.service.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 提交的一题答案: one answer string per sub-question, and the seconds spent.
 */
public class RequestAnswer implements Serializable {

    @JsonProperty("QuestionId")
    private int questionId;

    @JsonProperty("Answers")
    private List<String> answers;

    @JsonProperty("CostSeconds")
    private int costSeconds;

    /**
     * answers is stored as passed, not copied, so later changes to the caller's list show in the
     * request.
     */
    public RequestAnswer(int questionId, List<String> answers, int costSeconds) {
        this.questionId = questionId;
        this.answers = answers;
        this.costSeconds = costSeconds;
    }
}
