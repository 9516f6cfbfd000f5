package com.hy.up91.android.edu.service.api;

import com.hy.up91.android.edu.service.auth.AuthProvider;

import retrofit.RequestInterceptor;

/**
 * 请求拦截器: a logged-in user's requests carry the access token
 */
class AppRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        // The token is read for each request, so one taken after login or renewal is sent.
        if (AuthProvider.INSTANCE.isUserLogin()) {
            request.addQueryParam("accessToken", AuthProvider.INSTANCE.getUserAccessToken());
        }
    }
}
