/*
 * Adapts ApiEndpoints to the ApiConfig interface. The base URL comes from getApiPath, responses
 * are mapped by a Jackson mapper with a PascalCase naming strategy, and requests go through an
 * AccessTokenInterceptor that reads settings back from this object.
 */
package com.nd.hy.android.platform.course.data;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.nd.hy.android.platform.course.data.protocol.ApiConfig;
import com.nd.hy.android.platform.course.data.protocol.ApiEndpoints;
import com.nd.hy.android.platform.course.data.remote.JsonMappers;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * 服务接入配置
 *
 */
final class SettingsProtocol implements ApiConfig
{

    /**
     * 课程开发配置
     */
    final ApiEndpoints              settings;


    SettingsProtocol(ApiEndpoints settings)
    {
        this.settings = settings;
    }

    @Override
    public String getBaseUrl()
    {
        return settings.getApiPath();
    }


    @Override
    public Client getClient()
    {
        return null;
    }

    @Override
    public ObjectMapper getObjectMapper() {
        // A new mapper is built on every call. The naming strategy maps JSON names such as
        // "UserName" to Java properties such as userName.
        ObjectMapper mapper = JsonMappers.createMapper();
        mapper.setPropertyNamingStrategy(PropertyNamingStrategy.PASCAL_CASE_TO_CAMEL_CASE);
        return mapper;
    }

    @Override
    public RequestInterceptor getRequestInterceptor()
    {
        // Creates a fresh interceptor on each call, each one sharing this protocol's settings.
        return new AccessTokenInterceptor(this);
    }

}
