/*
 * Holds the server's current time as raw JSON date text; parsing it is left to the caller.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 服务器时间 (/Date(millis+0800)/)
 */
public class ServerTime implements Serializable {

    @JsonProperty("Now")
    private String now;

    public String getNow() {
        return now;
    }
}
