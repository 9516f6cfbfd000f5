/*
 * JSON-bound token grant response: Jackson maps the snake_case keys onto the private fields, and
 * inheriting PicVerifyCodeResult lets the same object also carry a session id and image when the
 * server asks for a picture verify code.
 */
package com.nd.hy.android.auth.module;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AccessGrantResult extends PicVerifyCodeResult {

    /**
     * client Id
     */
    @JsonProperty(value = "client_id")
    private long clientId;
    /**
     * 签发的access_token
     */
    @JsonProperty(value = "access_token")
    private String accessToken;
    /**
     * 用来刷新使用的Refresh Token
     */
    @JsonProperty(value = "refresh_token")
    private String refreshToken;
    /**
     * access token有效期
     */
    @JsonProperty(value = "expire_in")
    private long expireIn;
    /**
     * 授权范围
     */
    @JsonProperty(value = "scope")
    private String scope;
    /**
     * 用户Id
     */
    @JsonProperty(value = "user_id")
    private long uid;

    public long getClientId() {
        return clientId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * The only setter, so the access token is the one field that can be replaced after
     * deserialization.
     */
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpireIn() {
        return expireIn;
    }

    public String getScope() {
        return scope;
    }

    public long getUid() {
        return uid;
    }
}
