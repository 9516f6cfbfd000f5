package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The addresses of one stored file of a video, as getVideoFileUrls returns them. Type and quality
 * have the codes of VideoFileItem.
 */
public class VideoFileUrl {

    @JsonProperty
    private Integer type;

    @JsonProperty
    private Integer quality;

    /**
     * The same file on each of its hosts.
     */
    @JsonProperty
    private List<String> urls;

    public Integer getType() {
        return type;
    }

    public Integer getQuality() {
        return quality;
    }

    public List<String> getUrls() {
        return urls;
    }
}
