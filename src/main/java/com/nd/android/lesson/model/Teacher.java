/*
 * A lecturer's name, logo and introduction, filled by Jackson from the JSON key on each field;
 * there are only getters, so the values come from parsing.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 课程讲师
 */
public class Teacher implements Serializable {

    @JsonProperty("name")
    private String name;

    @JsonProperty("logo")
    private String logo;

    @JsonProperty("introduce")
    private String introduce;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getIntroduce() {
        return introduce;
    }
}
