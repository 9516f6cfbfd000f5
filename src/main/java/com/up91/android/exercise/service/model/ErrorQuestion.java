package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 错题: the wrong questions of one kind (type 1 to 3: how often in a row they were answered right
 * since) with the serial they were last answered in.
 */
public class ErrorQuestion implements Serializable {

    @JsonProperty("QuestionIds")
    private List<Integer> questionId;

    @JsonProperty("SerialId")
    private String serialId;

    @JsonProperty("Type")
    private int type;

    public List<Integer> getQuestionId() {
        return questionId;
    }

    public String getSerialId() {
        return serialId;
    }

    public int getType() {
        return type;
    }
}
