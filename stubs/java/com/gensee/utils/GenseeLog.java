package com.gensee.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for the live SDK's GenseeLog (the SDK jar can't be had). Lines go to the Android log.
 * This stand-in keeps no log file of its own, so it is never "inited" and there is no file to zip
 * or to attach to a diagnosis report.
 */
public class GenseeLog {
    private static final String TAG = "GenseeLog";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String... msgs) {
        StringBuilder sb = new StringBuilder();
        for (String msg : msgs) {
            sb.append(msg);
        }
        Log.d(tag, sb.toString());
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, Throwable t) {
        Log.w(tag, t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, Throwable t) {
        Log.e(tag, "", t);
    }

    public static boolean isInited() {
        return false;
    }

    /**
     * Zips the log file for a report; without a log file there is nothing to zip.
     */
    public static String zipFile(boolean deleteOld) {
        return null;
    }

    /**
     * Posts a diagnosis report: qrs go in the query, bodyFields in a form body. Returns the
     * answer's body, or null when there is no url or the post fails.
     */
    public static String reportDiagonse(String url, String apiUrl, Map<String, String> qrs,
                                        Map<String, String> bodyFields, boolean isDisposable,
                                        boolean withFile) {
        if (null == url || "".equals(url)) {
            return null;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url + (url.contains("?") ? "&" : "?")
                    + encode(qrs)).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(encode(bodyFields).getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            w(TAG, e);
            return null;
        }
    }

    private static String encode(Map<String, String> fields) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }
}
