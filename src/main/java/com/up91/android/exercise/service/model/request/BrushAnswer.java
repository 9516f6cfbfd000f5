/*
 * Adds, on top of RequestAnswer, the serial an answer belongs to, while keeping that serial out of
 * the JSON.
 */
package com.up91.android.exercise.service.model.request;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

/**
 * 刷题/练习的一题答案, with the serial it was answered in.
 */
public class BrushAnswer extends RequestAnswer {

    @JsonIgnore
    private String serialId;

    public BrushAnswer(int questionId, List<String> answers, int costSeconds, String serialId) {
        super(questionId, answers, costSeconds);
        this.serialId = serialId;
    }

    /**
     * The getter is ignored too, so Jackson does not add the serial back as a property of each
     * answer.
     */
    @JsonIgnore
    public String getSerialId() {
        return serialId;
    }
}
