package com.nd.android.lesson.view.widget;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Blurs a picture (a box blur run three times, close to a gaussian one) for the blurred course
 * covers.
 */
public class FastBlur {

    /**
     * Shows a blurred copy of the bitmap in the view; radius in pixels of the bitmap.
     */
    public static void blurView(ImageView view, Bitmap bitmap, int radius) {
        if (null == view || null == bitmap) {
            return;
        }
        view.setImageBitmap(blur(bitmap, radius));
    }

    static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int r = Math.max(1, radius / 3);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, r, true);
            boxBlur(tmp, pixels, w, h, r, false);
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * Averages each pixel with its neighbours within r along rows (horizontal) or columns.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            long a = 0, red = 0, green = 0, blue = 0;
            int count = 0;
            for (int i = -r; i < length + r; i++) {
                int add = i + r;
                if (add < length) {
                    int p = in[horizontal ? line * w + add : add * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    green += (p >> 8) & 0xff;
                    blue += p & 0xff;
                    count++;
                }
                int remove = i - r - 1;
                if (remove >= 0) {
                    int p = in[horizontal ? line * w + remove : remove * w + line];
                    a -= p >>> 24;
                    red -= (p >> 16) & 0xff;
                    green -= (p >> 8) & 0xff;
                    blue -= p & 0xff;
                    count--;
                }
                if (i >= 0 && i < length) {
                    out[horizontal ? line * w + i : i * w + line] = (int) (a / count) << 24
                            | (int) (red / count) << 16 | (int) (green / count) << 8 | (int) (blue / count);
                }
            }
        }
    }
}
