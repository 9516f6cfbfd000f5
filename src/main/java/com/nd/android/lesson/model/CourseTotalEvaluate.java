/*
 * Read-only rating summary from JSON: avg_evaluate_score becomes a float and evaluate_count an
 * int. Jackson sets both through the annotated private fields and leaves them 0 when a key is
 * absent.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 课程评价总览: the average score and the number of ratings
 */
public class CourseTotalEvaluate implements Serializable {

    @JsonProperty("avg_evaluate_score")
    private float avgEvaluateScore;

    @JsonProperty("evaluate_count")
    private int evaluateCount;

    public float getAvgEvaluateScore() {
        return avgEvaluateScore;
    }

    public int getEvaluateCount() {
        return evaluateCount;
    }
}
