/*
 * Holds the three share values read from server JSON under the capitalized names in the
 * JsonProperty annotations; since there are no setters, only Jackson fills the private fields.
 */
package com.nd.hy.android.hermes.assist.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 分享设置: what a course that opens by sharing shares (title, link, picture).
 */
public class ShareConfig implements Serializable {

    @JsonProperty("ShareTitle")
    private String shareTitle;

    @JsonProperty("ShareUrl")
    private String shareUrl;

    @JsonProperty("ShareImgSrc")
    private String shareImgSrc;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImgSrc() {
        return shareImgSrc;
    }
}
