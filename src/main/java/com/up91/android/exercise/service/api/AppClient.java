/*
 * Provides the single AppApi proxy that the service classes reach through
 * AppClient.INSTANCE.getApi(). It is built once when the enum loads, against ServerSetting.SERVER,
 * and sends requests through AssistHttpClient with the access-token interceptor. Responses are
 * decoded by Jackson unless the method's declared return type is String, and traffic is logged
 * only in non-release builds.
 */
package com.up91.android.exercise.service.api;

import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.ServerSetting;
import com.nd.hy.android.commons.util.StreamUtils;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.base.AssistHttpClient;
import com.nd.hy.android.hermes.assist.base.AssistErrorHandler;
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
 * App 全局唯一Client
 */
public enum AppClient {
    INSTANCE;

    /**
     * Must stay declared above api: static fields initialize in textual order, so moving it below
     * would build the adapter with a null interceptor.
     */
    private static RequestInterceptor interceptor = new AccessTokenInterceptor();

    /**
     * The endpoint is read from the server setting only once, when this enum is first loaded.
     */
    private static AppApi api = new RestAdapter.Builder()
            .setEndpoint(ServerSetting.SERVER)
            .setClient(new AssistHttpClient(FrameContext.getContext()))
            .setLog(new AppLogger())
            .setConverter(new AppStringConverter(ObjectMapperUtils.getMapperInstance()))
            .setLogLevel(AssistConfig.getInstance().isRelease() ?
                    RestAdapter.LogLevel.NONE : RestAdapter.LogLevel.FULL)
            .setRequestInterceptor(interceptor)
            .build().create(AppApi.class);

    static {
        // The static block runs after api is built, and again only once per class load.
        ActionHandler.INSTANCE.init(new AssistErrorHandler());
    }

    /**
     * Returns the same proxy instance on every call.
     */
    public AppApi getApi() {
        return api;
    }

    private static class AppLogger implements RestAdapter.Log {
        @Override
        public void log(String message) {
            Log.d("example-exercise", message);
        }
    }

    private static class AppStringConverter extends JacksonConverter {
        private AppStringConverter(ObjectMapper mapper) {
            super(mapper);
        }

        @Override
        public Object fromBody(final TypedInput body, final Type type)
                throws ConversionException {
            // Methods declared to return String receive the raw body text; all other types are
            // decoded by Jackson, and a read failure becomes a ConversionException.
            if (type.equals(String.class)) {
                try {
                    return StreamUtils.readAsString(body.in());
                } catch (IOException e) {
                    throw new ConversionException(e);
                }
            }
            return super.fromBody(body, type);
        }
    }

}
