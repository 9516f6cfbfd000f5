/*
 * Holds the text added to an earlier course rating. It is set once in the constructor and has no
 * setter, so it does not change afterwards.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 追加的评价内容
 */
public class AdditionalCourseEvaluate implements Serializable {

    @JsonProperty("additional_content")
    private String additionalContent;

    public AdditionalCourseEvaluate(String additionalContent) {
        this.additionalContent = additionalContent;
    }

    public String getAdditionalContent() {
        return additionalContent;
    }
}
