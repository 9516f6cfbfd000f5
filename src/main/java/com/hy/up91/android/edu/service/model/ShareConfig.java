/*
 * Holds the settings for sharing a course: the title and link to share and the source of a QR code
 * image. Jackson fills all three fields, and getters only read them.
 */
package com.hy.up91.android.edu.service.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 课程分享到朋友圈的设置, with its QR code picture
 */
public class ShareConfig implements Serializable {

    @JsonProperty("ShareTitle")
    private String shareTitle;

    @JsonProperty("ShareUrl")
    private String shareUrl;

    @JsonProperty("QrImgSrc")
    private String qrImgSrc;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getQrImgSrc() {
        return qrImgSrc;
    }
}
