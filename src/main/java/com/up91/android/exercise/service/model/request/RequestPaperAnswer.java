/*
 * Request body that saves a list of answers to one paper, with two flags that Jackson writes as
 * IsSubmit and IsSync.
 */
package com.up91.android.exercise.service.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 保存试卷答案: one batch of answers; the last batch (isSubmit) hands the paper in.
 */
public class RequestPaperAnswer implements Serializable {

    @JsonProperty("PaperId")
    private int paperId;

    @JsonProperty("Answers")
    private List<RequestAnswer> answers;

    /**
     * The JsonProperty names fix the keys, so the is prefix on the boolean fields does not change
     * what is sent. All four values are set only in the constructor.
     */
    @JsonProperty("IsSubmit")
    private boolean isSubmit;

    @JsonProperty("IsSync")
    private boolean isSync;

    public RequestPaperAnswer(int paperId, List<RequestAnswer> answers, boolean isSubmit, boolean isSync) {
        this.paperId = paperId;
        this.answers = answers;
        this.isSubmit = isSubmit;
        this.isSync = isSync;
    }
}
