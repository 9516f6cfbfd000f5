/*
 * One entry of a mark list, parsed from JSON: the question's id and the integer category it is
 * filed under, both read-only after parsing.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 题目的收藏/标记结果: the category a question is filed under (0 to 3).
 */
public class CollectResult implements Serializable {

    @JsonProperty("QuestionId")
    private int questionId;

    @JsonProperty("Result")
    private int result;

    public int getQuestionId() {
        return questionId;
    }

    public int getResult() {
        return result;
    }
}
