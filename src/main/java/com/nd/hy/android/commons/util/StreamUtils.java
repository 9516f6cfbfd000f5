/*
 * Reads a whole stream into a String.
 */
package com.nd.hy.android.commons.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流的读取
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * 读出流的全部内容(UTF-8), 并关闭流
     */
    public static String readAsString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads up to 4096 bytes per pass until read returns -1. The bytes are decoded only
            // once, at the end, so a UTF-8 character split between two passes still decodes
            // correctly.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Runs even when reading throws, so the stream is closed on every path.
            in.close();
        }
    }
}
