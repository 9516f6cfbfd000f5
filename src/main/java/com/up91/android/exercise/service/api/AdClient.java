/*
 * Builds three Retrofit proxies of the same AppApi interface once, when the enum class loads, each
 * bound to a different path under the server setting. All three share a debug logger and a
 * converter that returns the raw body text for methods declared to return String and decodes JSON
 * otherwise. Each uses RequestInterceptor.NONE, so unlike AppClient no access token is attached.
 * Class loading also initializes ActionHandler with AssistErrorHandler, the same call AppClient
 * makes.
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

public enum AdClient {
    INSTANCE;

    private static AppApi smApi;
    private static AppApi adApi;
    private static AppApi yzApi;

    static {

        // This adapter sets no client, so Retrofit's default HTTP client is used, and it logs only
        // in non-release builds.
        RestAdapter snmi = new RestAdapter.Builder()
                .setEndpoint(ServerSetting.url("/snmi"))
                .setLog(new AdLogger())
                .setConverter(new AdStringConverter(ObjectMapperUtils.getMapperInstance()))
                .setLogLevel(AssistConfig.getInstance().isRelease() ?
                        RestAdapter.LogLevel.NONE : RestAdapter.LogLevel.FULL)
                .setRequestInterceptor(RequestInterceptor.NONE)
                .build();

        // This adapter and the next use AssistHttpClient and log FULL even in release builds.
        RestAdapter adview = new RestAdapter.Builder()
                .setEndpoint(ServerSetting.url("/adview"))
                .setLog(new AdLogger())
                .setClient(new AssistHttpClient(FrameContext.getContext()))
                .setConverter(new AdStringConverter(ObjectMapperUtils.getMapperInstance()))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setRequestInterceptor(RequestInterceptor.NONE)
                .build();

        RestAdapter xil = new RestAdapter.Builder()
                .setEndpoint(ServerSetting.url("/yz"))
                .setLog(new AdLogger())
                .setClient(new AssistHttpClient(FrameContext.getContext()))
                .setConverter(new AdStringConverter(ObjectMapperUtils.getMapperInstance()))
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setRequestInterceptor(RequestInterceptor.NONE)
                .build();
        // The three ad networks are reached through the server setting. All three proxies share
        // the AppApi interface. Each method's relative path resolves
        // against the endpoint of the proxy it is called on.
        smApi = snmi.create(AppApi.class);
        adApi = adview.create(AppApi.class);
        yzApi = xil.create(AppApi.class);
        // Runs after all three proxies exist, once per class load.
        ActionHandler.INSTANCE.init(new AssistErrorHandler());
    }

    /**
     * Each getter returns the proxy built in the static initializer; all three are non-null once
     * the class has loaded.
     */
    public AppApi getSmApi() {
        return smApi;
    }

    public AppApi getAdApi() {
        return adApi;
    }

    public AppApi getYzApi() {
        return yzApi;
    }

    private static class AdLogger implements RestAdapter.Log {
        @Override
        public void log(String message) {
            Log.d("ssydt", message);
        }
    }
    /**
     * Only the fromBody override differs from the plain Jackson converter.
     */
    private static class AdStringConverter extends JacksonConverter {
        private AdStringConverter(ObjectMapper mapper) {
            super(mapper);
        }

        @Override
        public Object fromBody(final TypedInput body, final Type type)
                throws ConversionException {
            // Exact type equality means only methods whose declared return type is String, such as
            // requestGeneric, get raw text; every other type, generics included, goes to Jackson.
            if (type.equals(String.class)) {
                try {
                    return StreamUtils.readAsString(body.in());
                } catch (IOException e) {
                    // A read failure is wrapped so Retrofit reports it as a conversion error.
                    throw new ConversionException(e);
                }
            }
            return super.fromBody(body, type);
        }
    }
}
