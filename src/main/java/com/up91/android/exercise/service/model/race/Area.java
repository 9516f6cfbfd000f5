package com.up91.android.exercise.service.model.race;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 成绩分布的一段: how many took a score (or correct rate) in one of the five bands.
 */
public class Area implements Serializable {

    @JsonProperty("Count")
    private int count;

    public int getCount() {
        return count;
    }
}
