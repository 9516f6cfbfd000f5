/*
 * Maps one row of a race ranking from JSON and orders rows by positionNumber through compareTo, so
 * sorting a list of Rank puts position 1 first. formal is the only field set locally, through
 * setFormal.
 */
package com.up91.android.exercise.service.model.race;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 考试排名的一行. formal marks the current user's row. Ranks sort by their position.
 */
public class Rank implements Serializable, Comparable<Rank> {

    @JsonProperty("UserId")
    private long userId;

    @JsonProperty("NickName")
    private String nickName;

    @JsonProperty("SmallAvatar")
    private String smallAvatar;

    @JsonProperty("LargeAvatar")
    private String largeAvatar;

    @JsonProperty("PositionNumber")
    private int positionNumber;

    @JsonProperty("SubCorrectCount")
    private int subCorrectCount;

    @JsonProperty("CostSeconds")
    private int costSeconds;

    /**
     * Has no JsonProperty name and starts false; in the code shown, only setFormal changes it.
     */
    private boolean formal;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSmallAvatar() {
        return smallAvatar;
    }

    public String getLargeAvatar() {
        return largeAvatar;
    }

    public int getPositionNumber() {
        return positionNumber;
    }

    public int getSubCorrectCount() {
        return subCorrectCount;
    }

    public int getCostSeconds() {
        return costSeconds;
    }

    public boolean isFormal() {
        return formal;
    }

    public void setFormal(boolean formal) {
        this.formal = formal;
    }

    @Override
    public int compareTo(Rank other) {
        // Sorts ascending by position: positions 3 and 7 give -4, so position 3 sorts before 7,
        // and equal positions give 0.
        return positionNumber - other.positionNumber;
    }
}
