/*
 * A question bank parsed from JSON: the Id and Title keys fill two read-only fields that are
 * exposed through getters.
 */
package com.up91.android.exercise.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 题库
 */
public class Bank implements Serializable {

    @JsonProperty("Id")
    private int id;

    @JsonProperty("Title")
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
