/*
 * Converts between dp and pixels for a given density.
 */
package com.nd.hy.android.commons.util.device;

import android.content.Context;

/**
 * dp 与像素的换算
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return scaleToPx(dp, context.getResources().getDisplayMetrics().density);
    }

    /**
     * @param scale 屏幕密度
     */
    public static int scaleToPx(float dp, float scale) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3dp at
        // density 1.5 gives 4.5 + 0.5 = 5.0, so 5. Negative inputs truncate toward zero.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * @param scale 屏幕密度或字体密度
     */
    public static float pxToDp(float px, float scale) {
        // The result is not rounded.
        return px / scale;
    }
}
