/*
 * Holds the error-log upload settings: target URL, upload strategy number, client id, and an app
 * key and secret. All of these are fixed at construction; the enabled flag is the only field that
 * can change afterwards.
 */
package com.nd.hy.android.error.log.config;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ErrorLogConfig {

    @JsonProperty("uploadUrl")
    private String uploadUrl;

    @JsonProperty("uploadStrategy")
    private int uploadStrategy;

    @JsonProperty("clientId")
    private String clientId;

    private String appKey;

    private String appSecret;

    /**
     * The constructor does not set this, so a new config starts as false until setEnabled(true) is
     * called.
     */
    private boolean enabled;

    public ErrorLogConfig(String clientId, String uploadUrl,
                          int uploadStrategy, String appKey, String appSecret) {
        this.clientId = clientId;
        this.uploadUrl = uploadUrl;
        this.uploadStrategy = uploadStrategy;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public int getUploadStrategy() {
        return uploadStrategy;
    }

    public String getClientId() {
        return clientId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
