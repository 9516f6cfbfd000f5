/*
 * Contract for fetching a new sign-in or registration verification code; AuthManager implements it
 * by forwarding to AuthClient.
 */
package com.nd.hy.android.auth.api;

import android.content.Context;

public interface VerifyCodeRefresher {
    String refreshVerifyCode(Context context, int appId, String account, String oauthToken) throws Exception;

    String refreshRegisterVerifyCode(Context context, int appId, String account, String token, String clientId) throws Exception;
}
