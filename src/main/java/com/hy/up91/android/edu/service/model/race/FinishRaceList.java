/*
 * A page of finished races: Jackson fills the FinishRace list from Items and the count of all
 * finished races from TotalCount; the field races stands for the Items key.
 */
package com.hy.up91.android.edu.service.model.race;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.up91.android.exercise.service.model.race.FinishRace;

import java.io.Serializable;
import java.util.List;

/**
 * 已结束比赛的一页
 */
public class FinishRaceList implements Serializable {

    @JsonProperty("TotalCount")
    private int totalCount;

    @JsonProperty("Items")
    private List<FinishRace> races;

    public int getTotalCount() {
        return totalCount;
    }

    public List<FinishRace> getRaces() {
        return races;
    }
}
