/*
 * Turns Base64 text back into a Bitmap.
 */
package com.nd.hy.android.commons.util.code;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Base64 文本解码为图片
 */
public final class BitmapDecoder {

    private BitmapDecoder() {
    }

    /**
     * @return 图片, 文本不是图片时为null
     */
    public static Bitmap decode(String base64) {
        // android.util.Base64 throws IllegalArgumentException on malformed input, such as bad
        // padding.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
