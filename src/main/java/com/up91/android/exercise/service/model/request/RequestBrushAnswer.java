/*
 * Wraps a batch of practice answers with one serial and one platform code for a single save
 * request.
 */
package com.up91.android.exercise.service.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 批量保存练习答案
 */
public class RequestBrushAnswer implements Serializable {

    @JsonProperty("SerialId")
    private String serialId;

    @JsonProperty("PlatCode")
    private String platCode;

    /**
     * Each BrushAnswer hides its own serial from the JSON, so the serial is sent only once, in
     * SerialId.
     */
    @JsonProperty("Answers")
    private List<BrushAnswer> answers;

    public RequestBrushAnswer(String serialId, String platCode, List<BrushAnswer> answers) {
        this.serialId = serialId;
        this.platCode = platCode;
        this.answers = answers;
    }
}
