/*
 * Reads and writes the auth session through AuthPreferences under fixed keys, with one getter or
 * setter per value. Every AuthProvider opens the same store, so instances made in different places
 * see each other's writes at once. The user grant values, the login picture session and the user
 * id all start with user_ and are removed together by clear, while client tokens, the registration
 * picture session and the last account and password are kept.
 */
package com.nd.hy.android.auth.auth;

import android.content.Context;

import com.nd.hy.android.auth.cache.AuthPreferences;

/**
 * 当前会话: the stored user and client grants (written by the token tasks and AuthClient), the
 * picture code sessions of login and registration, and the last account used.
 */
public class AuthProvider {

    /**
     * The keys of the user's session, cleared on logout; the client grant and the last account
     * stay.
     */
    private static final String[] USER_KEYS = {"user_client_id", "user_access_token", "user_refresh_token",
            "user_expire_in", "user_create_timestamp", "user_scope", "user_id", "user_session_id",
            "user_pic_verify_image"};

    /**
     * Each instance wraps the same "hy_auth" preferences file, so no session state lives in this
     * object itself.
     */
    private final AuthPreferences preferences;

    public AuthProvider(Context context) {
        preferences = new AuthPreferences(context);
    }

    public long getUserId() {
        // Gives 0 when no user is stored, because getLong maps a missing key to 0; stored text
        // that is not a number throws NumberFormatException.
        return preferences.getLong("user_id");
    }

    public String getUserAccessToken() {
        return preferences.getString("user_access_token");
    }

    public String getUserRefreshAccessToken() {
        return preferences.getString("user_refresh_token");
    }

    public String getClientAccessToken() {
        return preferences.getString("client_access_token");
    }

    public String getClientRefreshToken() {
        return preferences.getString("client_refresh_token");
    }

    // 登录图片验证码
    public String getUserSessionId() {
        return preferences.getString("user_session_id");
    }

    /**
     * Written by AuthClient.refreshVerifyCode and replaced by each new login picture.
     */
    public void setSessionId(String sessionId) {
        preferences.putString("user_session_id", sessionId);
    }

    public String getPicVerifyImage() {
        return preferences.getString("user_pic_verify_image");
    }

    public void setPicVerifyImage(String image) {
        preferences.putString("user_pic_verify_image", image);
    }

    // 注册图片验证码
    public String getRegisterUserSessionId() {
        return preferences.getString("register_session_id");
    }

    public void setRegisterSessionId(String sessionId) {
        // Kept under its own key so a registration picture doesn't replace a pending login
        // session.
        preferences.putString("register_session_id", sessionId);
    }

    public String getRegisterPicVerifyImage() {
        return preferences.getString("register_pic_verify_image");
    }

    public void setRegisterPicVerifyImage(String image) {
        preferences.putString("register_pic_verify_image", image);
    }

    // 上一次的帐号和密码
    public String getLastUserAccount() {
        return preferences.getString("last_user_account");
    }

    public void setLastUserAccount(String account) {
        preferences.putString("last_user_account", account);
    }

    public String getLastUserPassword() {
        return preferences.getString("last_user_password");
    }

    public void setLastUserPassword(String password) {
        preferences.putString("last_user_password", password);
    }

    /**
     * 清除用户会话
     */
    public void clear() {
        // putString with null removes each key; the registration picture keys aren't in the list
        // either, so they too survive clear.
        for (String key : USER_KEYS) {
            preferences.putString(key, null);
        }
    }
}
