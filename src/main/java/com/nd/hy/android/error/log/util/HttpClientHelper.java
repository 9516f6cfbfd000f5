/*
 * Lazily created singleton wrapping one OkHttpClient that posts JSON and fetches URLs
 * synchronously. Gzip compression is turned on or off by adding or removing one shared
 * GzipInterceptor on the client's interceptor list. Each call therefore sets the mode for itself
 * and leaves the client in that mode until the next call changes it.
 */
package com.nd.hy.android.error.log.util;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Desc: Okhttp 帮助类
 */
public class HttpClientHelper {

    private OkHttpClient client;

    private MediaType jsonType = MediaType.parse("application/json");

    private static HttpClientHelper instance;
    private GzipInterceptor gzipInterceptor;

    private HttpClientHelper() {
        client = new OkHttpClient();
    }

    public static HttpClientHelper getInstance() {
        if (instance == null) {
            instance = new HttpClientHelper();
        }

        return instance;
    }

    /**
     * 发送 POST 请求
     *
     * @param url     地址
     * @param content 内容
     * @param gzip    是否使用 GZIP
     * @return 响应内容
     */
    public String post(String url, String content, boolean gzip) {

        if (gzip) {
            if (gzipInterceptor == null) {
                gzipInterceptor = new GzipInterceptor();
            }

            // The contains check stops repeated gzip posts from adding the same interceptor more
            // than once.
            if (!client.interceptors().contains(gzipInterceptor)) {
                client.interceptors().add(gzipInterceptor);
            }
        } else {
            if (gzipInterceptor != null) {
                client.interceptors().remove(gzipInterceptor);
            }
        }

        RequestBody requestBody = RequestBody.create(jsonType, content);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        // execute() blocks until the response arrives, so this must run off the Android main
        // thread.
        try {
            Response response = client.newCall(request).execute();
            // Only 2xx responses return their body text. Any other status closes the body and
            // returns null, just as an IOException does.
            if (response.isSuccessful()) {
                return response.body().string();
            }
            response.body().close();
        } catch (IOException e) {
            e.printStackTrace();

        }

        return null;
    }


    /**
     * get  请求
     */
    public String get(String url) {


        // Removes the gzip interceptor. A GET has no body, and GzipInterceptor passes bodyless
        // requests through in any case.
        if (gzipInterceptor != null) {
            client.interceptors().remove(gzipInterceptor);
        }

        Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                return response.body().string();
            }
            response.body().close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;


    }

}
