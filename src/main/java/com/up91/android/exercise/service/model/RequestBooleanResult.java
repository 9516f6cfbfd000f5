/*
 * Holds the boolean Result key of a server reply, handed out boxed.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 请求结果
 */
public class RequestBooleanResult implements Serializable {

    @JsonProperty("Result")
    private boolean result;

    /**
     * Autoboxes the primitive field, so it never returns null.
     */
    public Boolean getResult() {
        return result;
    }
}
