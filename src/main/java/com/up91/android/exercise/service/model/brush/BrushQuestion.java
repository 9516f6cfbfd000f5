/*
 * Read-only model that Jackson fills from the SerialId and QuestionIds keys. It has no setters, so
 * its values come only from deserialization.
 */
package com.up91.android.exercise.service.model.brush;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 刷题组卷: a page of question ids under a serial.
 */
public class BrushQuestion implements Serializable {

    @JsonProperty("SerialId")
    private String serialId;

    @JsonProperty("QuestionIds")
    private List<Integer> questionIds;

    public String getSerialId() {
        return serialId;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }
}
