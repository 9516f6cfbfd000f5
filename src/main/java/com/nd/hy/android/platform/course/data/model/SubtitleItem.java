package com.nd.hy.android.platform.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One subtitle file of a video resource.
 */
public class SubtitleItem {

    @JsonProperty
    private String title;

    @JsonProperty
    private String url;

    /**
     * A primitive boolean, so a missing key leaves false. The JSON key is "isDefault", the
     * annotated field name.
     */
    @JsonProperty
    private boolean isDefault;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDefault() {
        return isDefault;
    }
}
