/*
 * Compresses a Bitmap to JPEG and returns the bytes as Base64 text.
 */
package com.nd.hy.android.commons.util.code;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片编码为 Base64 文本
 */
public final class BitmapEncoder {

    private BitmapEncoder() {
    }

    /**
     * @param quality JPEG 质量, 0-100
     */
    public static String encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The format is always JPEG, which has no alpha channel, so transparency is not kept.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // NO_WRAP gives one line with no line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
