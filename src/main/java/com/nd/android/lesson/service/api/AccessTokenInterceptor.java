/*
 * Request interceptor that adds the current user's access token as the accessToken query
 * parameter.
 */
package com.nd.android.lesson.service.api;

import android.text.TextUtils;

import com.nd.hy.android.hermes.assist.AssistModule;

import retrofit.RequestInterceptor;

final class AccessTokenInterceptor implements RequestInterceptor {
    @Override
    public void intercept(RequestFacade request) {
        // When the token is null or empty the request goes out unchanged, so calls made before
        // login carry no token.
        if (!TextUtils.isEmpty(AssistModule.INSTANCE.getUserState().getUserAccessToken())) {
            request.addQueryParam("accessToken", AssistModule.INSTANCE.getUserState().getUserAccessToken());

        }
    }
}
