/*
 * The data for the question-refresh home page, parsed from JSON. Every field is filled only by
 * Jackson and read through a getter, with no setters and no logic of its own.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.hy.android.hermes.assist.model.Advertisement;

import java.io.Serializable;
import java.util.List;

/**
 * 刷题首页数据: the knowledge tree of a catalog with the user's counts, its question banks, the
 * rates and the predicted score.
 */
public class RefreshQuestion implements Serializable {

    /**
     * The JSON key Spread maps to an AnswerSpreadData object, not to a list of Spread entries.
     */
    @JsonProperty("Spread")
    private AnswerSpreadData answerSpreadData;

    @JsonProperty("Banks")
    private List<Bank> bankList;

    /**
     * Both rates arrive as whole numbers, while the two predicted scores below are floats.
     */
    @JsonProperty("CorrectRate")
    private int correctRate;

    @JsonProperty("MasterRate")
    private int masterRate;

    /**
     * This flag is parsed independently of the two score fields, which are filled whatever its
     * value.
     */
    @JsonProperty("ShowPredict")
    private boolean showPredict;

    @JsonProperty("PredictScore")
    private float predictScore;

    @JsonProperty("PredictTotalScore")
    private float predictTotalScore;

    @JsonProperty("Advertisement")
    private Advertisement advertisement;

    /**
     * Like the bank list, this list stays null when its key is absent from the JSON.
     */
    @JsonProperty("LiveCourseSchedules")
    private List<LiveCourseSchedules> liveCourseSchedules;

    public AnswerSpreadData getAnswerSpreadData() {
        return answerSpreadData;
    }

    public List<Bank> getBankList() {
        return bankList;
    }

    public int getCorrectRate() {
        return correctRate;
    }

    public int getMasterRate() {
        return masterRate;
    }

    public boolean isShowPredict() {
        return showPredict;
    }

    public float getPredictScore() {
        return predictScore;
    }

    public float getPredictTotalScore() {
        return predictTotalScore;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public List<LiveCourseSchedules> getLiveCourseSchedules() {
        return liveCourseSchedules;
    }
}
