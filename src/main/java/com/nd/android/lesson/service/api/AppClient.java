/*
 * Builds the Retrofit proxies once, in the static initializer, and the getters only return those
 * fields; every service class in the course package reaches the server through INSTANCE. Two
 * builders share the same HTTP client type, full logging through LogAdapter and
 * LessonJsonConverter. Each builder is used twice, first for a plain proxy and then for an rx
 * proxy. Retrofit builders are mutable, but build copies their current settings, so the error
 * handler set before the second build reaches only rxApi and rxNetApi.
 */
package com.nd.android.lesson.service.api;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.StreamUtils;
import com.nd.hy.android.hermes.assist.base.ApiConfig;
import com.nd.hy.android.hermes.assist.base.AssistErrorHandler;
import com.nd.hy.android.hermes.assist.base.AssistHttpClient;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.base.FrameContext;

import java.io.IOException;
import java.lang.reflect.Type;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.ConversionException;
import retrofit.converter.JacksonConverter;
import retrofit.mime.TypedInput;

/**
 * Enum singleton with four LessonApi2 proxies. Two use API_ENDPOINT with the bearer-header
 * interceptor and two use NET_API_ENDPOINT with the accessToken query interceptor. The rx variants
 * also get AssistErrorHandler.
 */
public enum AppClient {

    INSTANCE;

    /**
     * One instance serves every request on api and rxApi; it reads the token at each call, so it
     * follows login changes without being rebuilt.
     */
    private static RequestInterceptor interceptor = new UserAuthInterceptor();
    private static RequestInterceptor netInterceptor = new AccessTokenInterceptor();

    private static LessonApi2 api;
    private static LessonApi2 netApi;

    private static LessonApi2 rxApi;
    private static LessonApi2 rxNetApi;

    static {
        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setClient(new AssistHttpClient(FrameContext.getContext()))
                .setLog(new LogAdapter())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setConverter(new LessonJsonConverter(ObjectMapperUtils.getMapperInstance()));

        RestAdapter.Builder netBuilder = new RestAdapter.Builder()
                .setClient(new AssistHttpClient(FrameContext.getContext()))
                .setLog(new LogAdapter())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setRequestInterceptor(interceptor)
                .setConverter(new LessonJsonConverter(ObjectMapperUtils.getMapperInstance()));

        api = builder
                .setEndpoint(ApiConfig.API_ENDPOINT)
                .setRequestInterceptor(interceptor)
                .build()
                .create(LessonApi2.class);

        // The later setRequestInterceptor replaces the one set on netBuilder, so netApi sends the
        // token as a query parameter.
        netApi = netBuilder
                .setEndpoint(ApiConfig.NET_API_ENDPOINT)
                .setRequestInterceptor(netInterceptor)
                .build()
                .create(LessonApi2.class);

        // Runs once, when AppClient is first loaded, because it sits in the static initializer.
        ActionHandler.INSTANCE.init(new AssistErrorHandler());

        // Reuses builder, so endpoint, interceptor, client and converter match api; only the error
        // handler is added, and api keeps the settings it was built with.
        rxApi = builder
                .setEndpoint(ApiConfig.API_ENDPOINT)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(new AssistErrorHandler())
                .build()
                .create(LessonApi2.class);

        // Same reuse for netBuilder: rxNetApi differs from netApi only by its error handler.
        rxNetApi = netBuilder
                .setEndpoint(ApiConfig.NET_API_ENDPOINT)
                .setRequestInterceptor(netInterceptor)
                .setErrorHandler(new AssistErrorHandler())
                .build()
                .create(LessonApi2.class);
    }

    public LessonApi2 getApi() {
        return api;
    }

    public LessonApi2 getNetApi() {
        return netApi;
    }

    public LessonApi2 getRxApi() {
        return rxApi;
    }

    public LessonApi2 getRxNetApi() {
        return rxNetApi;
    }

    /**
     * Returns String-typed responses as the raw body text, so an endpoint such as
     * submitStudyProgress is not parsed as JSON; every other type is handled by Jackson.
     */
    private static class LessonJsonConverter extends JacksonConverter {

        private LessonJsonConverter(ObjectMapper objectMapper) {
            super(objectMapper);
        }

        @Override
        public Object fromBody(TypedInput body, Type type) throws ConversionException {
            Object result;
            if (type.equals(String.class)) {
                try {
                    result = StreamUtils.readAsString(body.in());
                } catch (IOException e) {
                    // Wrapping the IOException makes Retrofit report a failed read the same way as
                    // a parse failure.
                    throw new ConversionException(e);
                }
            } else {
                result = super.fromBody(body, type);
            }
            return result;
        }
    }

    private static class LogAdapter implements RestAdapter.Log {

        @Override
        public void log(String message) {
            // Example: "Authorization: Bearer abc" is logged as "Authorization: ***", and
            // "?accessToken=abc&page_no=1" as "?accessToken=***&page_no=1".
            String safeMessage = message;
            if (safeMessage != null) {
                // keep credentials out of the log
                safeMessage = safeMessage.replaceAll("(?i)^(Authorization:).*", "$1 ***")
                        .replaceAll("accessToken=[^&\\s]*", "accessToken=***");
            }
            Log.d("91up-lesson", safeMessage);
        }
    }
}
