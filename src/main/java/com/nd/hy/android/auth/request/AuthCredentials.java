/*
 * Mutable holder for an access token and a refresh token, both null until set;
 * AuthManager.authenticate fills a fresh one by copying them from AuthClient's result.
 */
package com.nd.hy.android.auth.request;

/**
 * 授权credentials
 */
public class AuthCredentials {
    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
