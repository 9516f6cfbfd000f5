package com.nd.hy.android.hermes.assist.base;

import android.content.Context;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * 应用的 HTTP 客户端: the Retrofit client the app's RestAdapters send their requests with, over
 * OkHttp with the app's time limits. All instances share one OkHttpClient, so they share its
 * connection pool.
 */
public class AssistHttpClient extends OkClient {

    private static final int CONNECT_TIMEOUT_SECONDS = 15;
    private static final int READ_TIMEOUT_SECONDS = 30;

    private static final OkHttpClient SHARED_CLIENT = new OkHttpClient();

    static {
        SHARED_CLIENT.setConnectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        SHARED_CLIENT.setReadTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);
        SHARED_CLIENT.setWriteTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * @param context the application context of the app the requests are made for
     */
    public AssistHttpClient(Context context) {
        super(SHARED_CLIENT);
    }

    /**
     * A POST or PUT with all its values in the query gets an empty body, which OkHttp requires.
     */
    @Override
    public Response execute(Request request) throws IOException {
        if (request.getBody() == null && ("POST".equals(request.getMethod()) || "PUT".equals(request.getMethod()))) {
            request = new Request(request.getMethod(), request.getUrl(), request.getHeaders(),
                    new TypedByteArray("application/x-www-form-urlencoded", new byte[0]));
        }
        return super.execute(request);
    }
}
