package com.umeng.common;

import com.nd.hy.android.commons.util.ServerSetting;
import com.nd.hy.android.commons.util.StreamUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in helper (not part of the Umeng SDKs): the HTTP calls of the Umeng stand-ins, made to
 * the stand-in server of the one setting in place of Umeng's hosts.
 */
public final class StandInHttp {

    private StandInHttp() {
    }

    /**
     * The body of the answer to a GET of the path; an IOException for any status but 200.
     */
    public static String get(String path) throws IOException {
        return StreamUtils.readAsString(open(ServerSetting.url(path), "GET", null).getInputStream());
    }

    /**
     * POSTs a JSON body to the path and gives the answer's body.
     */
    public static String post(String path, String json) throws IOException {
        return StreamUtils.readAsString(open(ServerSetting.url(path), "POST", json.getBytes("UTF-8")).getInputStream());
    }

    /**
     * Opens a full URL for reading, e.g. a download; an IOException for any status but 200.
     */
    public static HttpURLConnection open(String url, String method, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
        }
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException(method + " " + url + ": " + connection.getResponseCode());
        }
        return connection;
    }
}
