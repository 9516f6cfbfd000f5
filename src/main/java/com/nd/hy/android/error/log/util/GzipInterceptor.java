/*
 * OkHttp interceptor that gzip-compresses outgoing request bodies by wrapping them in
 * GzipRequestBody and setting the Content-Encoding: gzip header.
 */
package com.nd.hy.android.error.log.util;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Desc: 使用 gzip 压缩请求体
 * <p>
 */
public class GzipInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        // Requests without a body, or that already declare a Content-Encoding, pass through
        // unchanged, so a body is never compressed twice.
        if (originalRequest.body() == null ||
                originalRequest.header("Content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }

        Request compressedRequest = originalRequest.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(originalRequest.method(), gzipBody(originalRequest.body()))
                .build();
        return chain.proceed(compressedRequest);
    }


    /**
     * 压缩请求体
     */
    private RequestBody gzipBody(RequestBody body) {

        return new GzipRequestBody(this, body);

    }

}
