package com.hy.android.frame.common.util.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * Reads what a server answered, for an error report: "" where there is nothing to read.
 */
public final class ResponseUtil {

    /**
     * A body is read up to this many bytes; a video's body is not read whole.
     */
    private static final int MAX_BODY = 1024;

    private ResponseUtil() {
    }

    public static String readBody(InputStream in) {
        if (in == null) {
            return "";
        }
        byte[] buffer = new byte[MAX_BODY];
        int length = 0;
        try {
            for (int n; length < MAX_BODY && (n = in.read(buffer, length, MAX_BODY - length)) > 0; ) {
                length += n;
            }
        } catch (IOException e) {
            // what was read before the failure is the body
        }
        return new String(buffer, 0, length, Charset.forName("UTF-8"));
    }

    /**
     * The status line and the header fields, one a line.
     */
    public static String readHeaders(HttpURLConnection connection) {
        if (connection == null) {
            return "";
        }
        StringBuilder headers = new StringBuilder();
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            if (field.getKey() != null) {
                headers.append(field.getKey()).append(": ");
            }
            headers.append(field.getValue()).append("\n");
        }
        return headers.toString();
    }
}
