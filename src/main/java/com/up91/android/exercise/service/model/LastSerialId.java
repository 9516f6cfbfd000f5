/*
 * Maps a JSON question id and serial id into two private fields that no method here reads.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 题目上次所在的练习序列
 */
public class LastSerialId implements Serializable {

    @JsonProperty("QuestionId")
    private int questionId;

    @JsonProperty("SerialId")
    private String serialId;
}
