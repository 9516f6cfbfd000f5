/*
 * Mutable set of token-request parameters that the task classes fill through setters and hand to
 * HyAuthModule. Each task sets only the fields its grant type needs, and the rest keep Java
 * defaults: null for object fields and 0 for appId and clientType. ClientCredentialsTask sends
 * grantType "client_credentials" with responseType "token". ClientRefreshTask and UserRefreshTask
 * send "refresh_token" plus a stored refresh token. No accessor checks or changes its value.
 */
package com.nd.hy.android.auth.request;

import com.nd.hy.android.auth.module.PicVerifyCodeResultType;

/**
 *
 * token 获取请求参数属性
 */
public class OauthRequest {
    /**
     * 用于获取clientId,刷新token等方法 。
     */
    private String grantType;
    /**
     * Filled only for the refresh_token grant; the client_credentials request leaves it null.
     */
    private String refreshToken;

    /**
     * Stays 0 unless setAppId is called; every task here sets it from its constructor argument.
     */
    private int appId;
    private String scope;
    /**
     * The tasks set 3002 when NetworkUtils reports an available network and 3001 otherwise, so the
     * value can differ between two requests from the same task.
     */
    private int clientType;
    private String state;
    private String responseType;
    private String clientId;
    private String clientSecret;
    private String deviceId;

    private String language;
    //nonce
    private String nonce;

    //手机号
    private String phone;
    /**
     * None of the tasks shown set this, so it reaches HyAuthModule as null from them.
     */
    private PicVerifyCodeResultType picVerifyType;


    private String password;

    private String account;

    private String verifyCode;

    private String token;
    public String getGrantType() {
        return grantType;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    public int getAppId() {
        return appId;
    }

    public void setClientId( String clientId ) {
        this.clientId = clientId;
    }
    public String getClientId() {
        return clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setLanguage( String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setNonce( String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }

    public void setPhone( String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * A plain overwrite where the last call wins: UserRefreshTask first sets "token" and then the
     * stored refresh token, so only the stored token is kept.
     */
    public void setRefreshToken( String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }


    public void setPassword( String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public void setAccount( String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setVerifyCode( String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setToken( String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public PicVerifyCodeResultType getPicVerifyType() {
        return picVerifyType;
    }

    public void setPicVerifyType(PicVerifyCodeResultType type) {
        picVerifyType=type;
    }

    public void setAppId(int appId) {
        this.appId=appId;
    };
}
