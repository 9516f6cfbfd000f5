/*
 * Converts dp to pixels with a density fixed by the first getInstance call, made with either a
 * Context's display metrics or a raw densityDpi; later calls return that same instance and ignore
 * their argument. The scale is densityDpi / 160, kept in static fields that init writes through
 * the instance.
 */
package com.nd.up91.module.exercise.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * @Description: density 工具类
 */
public class DensityHelper {
    // 设备像素密度
    private static float densityDpi = 0;
    // 逻辑密度 densityScale = densityDpi / 160
    private static float densityScale = 0;

    private static DensityHelper instance;

    private DensityHelper(int densityDpi) {
        init(densityDpi);
    }

    private DensityHelper(Context context) {
        DisplayMetrics dm = context.getApplicationContext().getResources().getDisplayMetrics();
        init(dm.densityDpi);
    }

    private void init(int densityDpi) {
        this.densityDpi = densityDpi;
        this.densityScale = getDensityDpi() / 160f;
    }

    public static DensityHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DensityHelper(context);
        }
        return instance;
    }

    public static DensityHelper getInstance(int densityDpi) {
        if (instance == null) {
            instance = new DensityHelper(densityDpi);
        }
        return instance;
    }

    public float getDensityDpi() {
        return densityDpi;
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to nearest: 480 dpi gives scale 3, so 10dp becomes
        // 30, and 240 dpi gives 1.5, so 3dp becomes 4.5 + 0.5 = 5.
        return (int) (densityScale * dp + 0.5f);
    }

    @Override
    public String toString() {
        return " dmDensityDpi:" + this.densityDpi;
    }
}
