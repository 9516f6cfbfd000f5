/*
 * Pairs a cover image's id and url taken from the JSON keys id and url. Unlike the list models, it
 * has setters, so a caller can also build one by hand.
 */
package com.nd.android.lesson.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 课程封面
 */
public class Cover implements Serializable {

    @JsonProperty("id")
    private long id;

    @JsonProperty("url")
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
