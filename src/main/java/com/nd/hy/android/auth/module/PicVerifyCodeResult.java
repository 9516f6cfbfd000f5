/*
 * Holds a picture verify-code session id and image from JSON keys SessionId and Image; other
 * response types extend it to carry them.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 防刷限频请求返回
 *
 */
public class PicVerifyCodeResult {

    @JsonProperty("SessionId")
    private String sessionId;

    @JsonProperty("Image")
    private String image;

    public String getSessionId() {
        return sessionId;
    }

    public String getImage() {
        return image;
    }
}
