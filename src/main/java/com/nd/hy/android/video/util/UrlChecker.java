/*
 * Probes a video URL over HTTP before playback, using 10-second connect and read timeouts. It
 * rejects error status codes and non-media content types, then reads a few bytes to confirm that
 * data arrives. Status, content-type and I/O failures become specific ErrorLogException subtypes
 * that carry the response headers and body. The stream and the connection are closed on every
 * exit. On success it returns true; otherwise it throws, so callers act on the exception.
 */
package com.nd.hy.android.video.util;

import android.text.TextUtils;

import com.nd.hy.android.video.exception.ConnectTimeoutException;
import com.nd.hy.android.video.exception.ContentTypeException;
import com.nd.hy.android.video.exception.ErrorLogException;
import com.nd.hy.android.video.exception.FileNotFoundException;
import com.nd.hy.android.video.exception.ReadDataFailException;
import com.nd.hy.android.video.exception.ResponseCodeException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public class UrlChecker {

    /**
     * Opens the url and checks the response code, the content type and that data can be read.
     */
    public static boolean checkVideoUrl(String videoUrlStr) throws ErrorLogException {
        // An empty or null URL is rejected with NullPointerException before any network work, not
        // with an ErrorLogException.
        if (TextUtils.isEmpty(videoUrlStr)) {
            throw new NullPointerException();
        }
        InputStream is = null;
        HttpURLConnection con = null;
        URL url;
        try {
            url = new URL(videoUrlStr);
            con = (HttpURLConnection) url.openConnection();
            con.setConnectTimeout(10 * 1000);
            con.setReadTimeout(10 * 1000);
            con.setUseCaches(false);
            con.setDoInput(true);
            int responseCode = con.getResponseCode();
            VideoLog.logResponseCode(responseCode);
            is = responseCode >= 400 ? con.getErrorStream() : con.getInputStream();
            if (responseCode >= 400) {
                throw new ResponseCodeException().getResponseHeaderValue(con).getResponseBodyValue(is);
            }
            String contentType = con.getContentType();
            VideoLog.logContentType(contentType);
            // Binary, video and audio types are accepted by substring, so "video/mp4" or
            // "audio/mpeg" pass, while "text/html" leads to ContentTypeException.
            if (contentType.trim().contains("application/octet-stream") ||
                    contentType.trim().contains("video") || contentType.trim().contains("audio")) {
                // Reading up to 10 bytes only confirms the body is readable. The returned count is
                // not inspected, so reaching end of stream still counts as success.
                byte[] bytes = new byte[10];
                try {
                    is.read(bytes);
                } catch (IOException e) {
                    throw new ReadDataFailException().getResponseHeaderValue(con).getResponseBodyValue(is).getException(e);
                }
            } else {
                throw new ContentTypeException().getResponseHeaderValue(con).getResponseBodyValue(is);
            }
            return true;
        } catch (MalformedURLException e) {
            // The specific IOException subclasses are caught before the generic IOException, which
            // maps any other I/O failure to FileNotFoundException.
            throw new com.nd.hy.android.video.exception.MalformedURLException().getResponseHeaderValue(con).getResponseBodyValue(is).getException(e);
        } catch (UnknownHostException e) {
            throw new com.nd.hy.android.video.exception.UnknownHostException().getResponseHeaderValue(con).getResponseBodyValue(is).getException(e);
        } catch (SocketTimeoutException e) {
            throw new ConnectTimeoutException().getResponseHeaderValue(con).getResponseBodyValue(is).getException(e);
        } catch (IOException e) {
            throw new FileNotFoundException().getResponseHeaderValue(con).getResponseBodyValue(is).getException(e);
        } finally {
            // Cleanup runs on success and on every exception, closing the stream before
            // disconnecting.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
    }


}
