/*
 * One knowledge point's correct rates, read from JSON and used in the CatalogStats list of
 * PaperStatistics.
 */
package com.up91.android.exercise.service.model.race;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 知识点统计: the correct rates (0 to 1) of the user and of all on one knowledge point.
 */
public class CatalogStat implements Serializable {

    @JsonProperty("Title")
    private String title;

    @JsonProperty("QuestionCount")
    private int questionCount;

    /**
     * A fraction, so 0.75 shows as 75%.
     */
    @JsonProperty("UserCorrectRate")
    private double userCorrectRate;

    /**
     * Same 0-to-1 scale as userCorrectRate, so the two can be compared directly.
     */
    @JsonProperty("AvgCorrectRate")
    private double avgCorrectRate;

    public String getTitle() {
        return title;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public double getUserCorrectRate() {
        return userCorrectRate;
    }

    public double getAvgCorrectRate() {
        return avgCorrectRate;
    }
}
