/*
 * Holds the integer Result key of a server reply, parsed from JSON and exposed read-only.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 请求结果
 */
public class RequestIntResult implements Serializable {

    @JsonProperty("Result")
    private int result;

    public int getResult() {
        return result;
    }
}
