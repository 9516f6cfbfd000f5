/*
 * The user's result on a paper and how all takers did, filled by Jackson. It reuses the race
 * package's CatalogStat for per-knowledge-point rates and Area for the distribution bands.
 */
package com.up91.android.exercise.service.model.paper;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.up91.android.exercise.service.model.race.Area;
import com.up91.android.exercise.service.model.race.CatalogStat;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷统计: the user's score, time and rank on a paper, the average score, and how all did.
 */
public class PaperStatistics implements Serializable {

    /**
     * Mapped from JSON but has no getter.
     */
    @JsonProperty("PaperId")
    private int paperId;

    /**
     * Together with userPosition it gives a rank such as 12 of 300.
     */
    @JsonProperty("JoinedCount")
    private int joinedCount;

    @JsonProperty("UserScore")
    private double userScore;

    @JsonProperty("AvgScore")
    private double avgScore;

    @JsonProperty("UserCostSeconds")
    private int userCostSeconds;

    @JsonProperty("UserPosition")
    private int userPosition;

    @JsonProperty("NickName")
    private String nickName;

    @JsonProperty("LargeAvatar")
    private String largeAvatar;

    /**
     * Null when the JSON lacks the key, as with areaList below.
     */
    @JsonProperty("CatalogStats")
    private List<CatalogStat> catalogStats;

    /**
     * The JSON key Areas maps to a field named differently, areaList.
     */
    @JsonProperty("Areas")
    private List<Area> areaList;

    public int getJoinedCount() {
        return joinedCount;
    }

    public double getUserScore() {
        return userScore;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public int getUserCostSeconds() {
        return userCostSeconds;
    }

    public int getUserPosition() {
        return userPosition;
    }

    public String getNickName() {
        return nickName;
    }

    public String getLargeAvatar() {
        return largeAvatar;
    }

    public List<CatalogStat> getCatalogStats() {
        return catalogStats;
    }

    public List<Area> getAreaList() {
        return areaList;
    }
}
