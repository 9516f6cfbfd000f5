/*
 * Runs on every AppClient request; a logged-in user's access token is appended as a query
 * parameter, otherwise the request passes unchanged.
 */
package com.up91.android.exercise.service.api;

import com.nd.hy.android.hermes.assist.AssistModule;

import retrofit.RequestInterceptor;

/**
 * 请求拦截器，登录后附加 accessToken 查询参数
 */
final class AccessTokenInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade requestFacade) {
        if (AssistModule.INSTANCE.getUserState().isUserLogin()) {
            requestFacade.addQueryParam("accessToken", AssistModule.INSTANCE.getUserState().getUserAccessToken());
        }
    }
}
