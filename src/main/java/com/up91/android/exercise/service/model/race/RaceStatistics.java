/*
 * Carries one race's statistics as Jackson parses them from the JsonProperty keys. It exposes
 * getters and no setters, and is Serializable so it can be passed whole.
 */
package com.up91.android.exercise.service.model.race;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 考试统计: the user's result in a race, their rank and how all did.
 */
public class RaceStatistics implements Serializable {

    @JsonProperty("BeginTime")
    private String beginTime;

    @JsonProperty("EndTime")
    private String endTime;

    @JsonProperty("JoinCount")
    private int joinCount;

    /**
     * 补赛人数
     */
    @JsonProperty("AdditionalCount")
    private int additionalCount;

    @JsonProperty("TotalQuestionCount")
    private int totalQuestionCount;

    @JsonProperty("UserCorrectCount")
    private int userCorrectCount;

    /**
     * Held as a long, while the matching per-row CostSeconds figure in Rank is an int.
     */
    @JsonProperty("UserCostSeconds")
    private long userCostSeconds;

    @JsonProperty("UserPosition")
    private int userPosition;

    /**
     * 平均正确率 (0 to 1)
     */
    @JsonProperty("AvgCorrectRate")
    private double avgCorrectRate;

    /**
     * The per-catalog and per-area breakdowns stay null when their key is absent from the JSON, so
     * callers need a null check before iterating either list.
     */
    @JsonProperty("CatalogStats")
    private List<CatalogStat> catalogStats;

    @JsonProperty("Areas")
    private List<Area> areaList;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public int getAdditionalCount() {
        return additionalCount;
    }

    public int getTotalQuestionCount() {
        return totalQuestionCount;
    }

    public int getUserCorrectCount() {
        return userCorrectCount;
    }

    public long getUserCostSeconds() {
        return userCostSeconds;
    }

    public int getUserPosition() {
        return userPosition;
    }

    public double getAvgCorrectRate() {
        return avgCorrectRate;
    }

    public List<CatalogStat> getCatalogStats() {
        return catalogStats;
    }

    /**
     * Both lists are returned as held, so changes a caller makes to them show in this object.
     */
    public List<Area> getAreaList() {
        return areaList;
    }
}
