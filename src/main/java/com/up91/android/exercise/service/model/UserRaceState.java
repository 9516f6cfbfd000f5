package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 用户在一场考试中的状态: 1 未参加, 2 答题中, 3 已交卷, 5 可补赛, 10 补赛答题中; and when
 * the formal statistics are out (server time, ms).
 */
public class UserRaceState implements Serializable {

    @JsonProperty("Status")
    private int status;

    @JsonProperty("FormalStatTimeout")
    private long formalStatTimeout;

    public int getStatus() {
        return status;
    }

    public long getFormalStatTimeout() {
        return formalStatTimeout;
    }
}
