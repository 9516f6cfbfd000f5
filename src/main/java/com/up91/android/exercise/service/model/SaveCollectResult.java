/*
 * A request body that is built locally through setters and written out by Jackson; unlike
 * CollectResult, both the question id and the category are sent as strings.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 收藏/标记一题: the category (0 to 3) the question is filed under.
 */
public class SaveCollectResult implements Serializable {

    @JsonProperty("QuestionId")
    private String questionId;

    @JsonProperty("Result")
    private String result;

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
