/*
 * Dagger module that turns an ApiConfig into the pieces Retrofit needs and assembles them into a
 * VideoResourceApi. Config values that may be absent fall back to defaults: a UrlConnectionClient
 * for the client and a shared mapper from ObjectMapperUtils for JSON.
 */
package com.nd.hy.android.platform.course.data.module;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.platform.course.data.protocol.ApiConfig;
import com.nd.hy.android.platform.course.data.protocol.VideoResourceApi;
import com.nd.hy.android.platform.course.data.remote.CourseErrorHandler;
import com.nd.hy.android.platform.course.data.remote.EntryConverter;

import dagger.Module;
import dagger.Provides;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.Converter;

/**
 * 学习资源域相关数据提供.
 */
@Module
public class CourseDataModule {

    /**
     * Source of the base URL, client, interceptor and object mapper; read at each provider call
     * rather than copied in the constructor.
     */
    ApiConfig config;

    public CourseDataModule(ApiConfig config) {
        this.config = config;
    }

    @Provides
    public VideoResourceApi provideService(RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor, ErrorHandler errorHandler, Client client) {
        // FULL log level sends request and response headers and bodies through the supplied log.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(getEndpoint())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL);

        // A null interceptor is skipped rather than passed to the builder, which then keeps its
        // default.
        if (requestInterceptor != null) {
            builder.setRequestInterceptor(requestInterceptor);
        }
        RestAdapter restAdapter = builder.build();
        return restAdapter.create(VideoResourceApi.class);

    }

    private String getEndpoint() {
        return config.getBaseUrl();
    }

    @Provides
    public Client provideClient() {
        Client client = config.getClient();
        return client == null ? new UrlConnectionClient() : client;
    }

    @Provides
    public RequestInterceptor provideRequestInterceptor() {
        return config.getRequestInterceptor();
    }

    @Provides
    public RestAdapter.Log provideLog() {
        // Returns a new log object on each call; reuse comes from the scoped provider in the
        // component.
        return new AndroidRestLog(this);
    }

    @Provides
    public Converter provideConverter(ObjectMapper objectMapper) {
        return new EntryConverter(objectMapper);
    }

    @Provides
    public ObjectMapper provideObjectMapper() {
        ObjectMapper objectMapper = config.getObjectMapper();
        return objectMapper == null ? ObjectMapperUtils.getMapperInstance() : objectMapper;
    }

    @Provides
    public ErrorHandler provideErrorHandler() {
        return new CourseErrorHandler();
    }
}
