package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 错题的分布: how many wrong questions of one kind (type 1 to 3) a knowledge node holds.
 */
public class Spread implements Serializable {

    @JsonProperty("Type")
    private int type;

    @JsonProperty("Count")
    private int count;

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
