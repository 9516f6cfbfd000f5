/*
 * Converts between dp and pixels using a display density, rounding by adding 0.5 before
 * truncation.
 */
package com.nd.hy.android.hermes.assist.util;

import android.content.Context;

public class DensityUtils {

    public static int dpToPx(Context context, float dp){
        return scaleToPx(dp, context.getResources().getDisplayMetrics().density);
    }

    public static int scaleToPx(float dp, float scale) {
        // 7dp at scale 1.5 is 10.5; adding 0.5 gives 11.
        return (int) (dp * scale + 0.5f);
    }

    public static int pxToDp(float px, float scale) {
        return (int) (px / scale + 0.5f);
    }
}
