/*
 * One row of a paper ranking, read from JSON. userId is mapped but has no getter.
 */
package com.up91.android.exercise.service.model.paper;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 试卷排名的一行
 */
public class PaperRank implements Serializable {

    @JsonProperty("UserId")
    private long userId;

    @JsonProperty("NickName")
    private String nickName;

    @JsonProperty("SmallAvatar")
    private String smallAvatar;

    @JsonProperty("Score")
    private double score;

    /**
     * Whole seconds spent: 125 is 2 min 5 s.
     */
    @JsonProperty("CostSeconds")
    private int costSeconds;

    public String getNickName() {
        return nickName;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public double getScore() {
        return score;
    }

    public int getCostSeconds() {
        return costSeconds;
    }
}
