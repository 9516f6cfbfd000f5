/*
 * Adds an accessToken query parameter to each outgoing request, taking its value from getApiHost
 * on the settings held by the given protocol, and adds nothing while that value is null.
 */
package com.nd.hy.android.platform.course.data;

import retrofit.RequestInterceptor;

/**
 *
 * 比如 accessToken，用户的登录验证信息通过参数在请求中传递
 *
 */
class AccessTokenInterceptor implements RequestInterceptor
{
    final SettingsProtocol protocol;

    AccessTokenInterceptor(SettingsProtocol protocol)
    {
        this.protocol = protocol;
    }

    @Override
    public void intercept(RequestFacade request)
    {
        if (protocol.settings.getApiHost() != null)
        {
            request.addQueryParam("accessToken", protocol.settings.getApiHost());
        }
    }
}
