/*
 * Request body that submits the answers of one race along with a platform code. All three values
 * are set only by the constructor and have no getters.
 */
package com.up91.android.exercise.service.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 提交考试答案
 */
public class RequestRaceAnswer implements Serializable {

    @JsonProperty("RaceId")
    private int raceId;

    @JsonProperty("Answers")
    private List<RequestAnswer> answers;

    @JsonProperty("PlatCode")
    private String platCode;

    public RequestRaceAnswer(int raceId, List<RequestAnswer> answers, String platCode) {
        this.raceId = raceId;
        this.answers = answers;
        this.platCode = platCode;
    }
}
