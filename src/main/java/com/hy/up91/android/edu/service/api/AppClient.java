/*
 * Builds four Retrofit proxies once, in the static initializer, from one builder that shares the
 * endpoint, HTTP client, Jackson-based converter, logcat log and request interceptor. EduApi and
 * AppApi each get one proxy with Retrofit's default error handler and one with an
 * AssistErrorHandler. The getters only return these static fields, so all three enum constants
 * hand out the same proxies. Config is initialized first if needed, and full request logging is on
 * only when Config.IS_TEST is true.
 */
package com.hy.up91.android.edu.service.api;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.hy.up91.android.edu.base.Config;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.StreamUtils;
import com.nd.hy.android.hermes.assist.base.AssistErrorHandler;
import com.nd.hy.android.hermes.assist.base.AssistHttpClient;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.up91.android.exercise.service.api.AppApi;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

public enum AppClient {

    INSTANCE,
    AppClient,
    AssistModule;

    private static EduApi api;

    private static EduApi rxApi;

    private static AppApi exerciseApi;

    private static AppApi rxExerciseApi;

    private static RequestInterceptor interceptor = new AppRequestInterceptor();

    static {
        // Config must be loaded before the builder reads Config.API_URL below, and the null check
        // keeps an already initialized Config from being set up again.
        if (Config.API_URL == null) {
            Config.init();
        }

        // This one builder is reused, and each setter changes it in place, so every adapter built
        // after an error handler is set keeps that handler until another is set.
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(Config.API_URL)
                .setLog(new LogcatLog())
                .setClient(new AssistHttpClient(FrameContext.getContext()))
                .setConverter(new StringAwareJacksonConverter(ObjectMapperUtils.getMapperInstance()))
                .setLogLevel(Config.IS_TEST ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .setRequestInterceptor(interceptor);

        // This proxy is built before any error handler is set on the builder, so it uses
        // Retrofit's default handling.
        api = builder.build().create(EduApi.class);
        rxApi = builder.setErrorHandler(new AssistErrorHandler()).build().create(EduApi.class);

        // The default handler is put back, so this adapter, like the plain edu one, keeps
        // Retrofit's default error handling.
        exerciseApi = builder.setErrorHandler(ErrorHandler.DEFAULT).build().create(AppApi.class);
        rxExerciseApi = builder.setErrorHandler(new AssistErrorHandler()).build().create(AppApi.class);


        // ActionHandler gets its own AssistErrorHandler instance, separate from the ones attached
        // to the adapters.
        ActionHandler.INSTANCE.init(new AssistErrorHandler());
    }


    public EduApi getApi() {
        return api;
    }


    public EduApi getRxApi() {
        return rxApi;
    }

    public AppApi getExerciseApi() {
        return exerciseApi;
    }

    public AppApi getRxExerciseApi() {
        return rxExerciseApi;
    }

    private static class LogcatLog implements RestAdapter.Log {

        @Override
        public void log(String message) {
            // Every Retrofit log line goes to logcat at debug level under one fixed tag.
            Log.d("91up-app", message);
        }
    }

    private static class StringAwareJacksonConverter extends JacksonConverter {

        private StringAwareJacksonConverter(ObjectMapper mapper) {
            super(mapper);
        }

        // String 类型直接返回原始响应内容
        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            Object result = null;
            // Only an exact String.class return type takes the raw path; any other type, including
            // generic ones, goes through Jackson.
            if (type.equals(String.class)) {
                try {
                    result = StreamUtils.readAsString(body.in());
                } catch (IOException e) {
                    // Read failures are rethrown as ConversionException, the only checked
                    // exception fromBody declares.
                    throw new ConversionException(e);
                }
            } else {
                result = super.fromBody(body, type);
            }
            return result;
        }
    }
}
