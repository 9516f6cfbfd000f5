/*
 * Supplies the base URL, HTTP client, Jackson ObjectMapper and request interceptor that a Retrofit
 * REST client needs to be built.
 */
package com.nd.hy.android.platform.course.data.protocol;

import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

/**
 * 只定义必须配置的属性
 */
public interface ApiConfig {

    String getBaseUrl();

    Client getClient();

    ObjectMapper getObjectMapper();

    RequestInterceptor getRequestInterceptor();

}
