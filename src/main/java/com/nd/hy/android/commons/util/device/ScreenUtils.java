/*
 * Reads orientation, display size and status bar height from a Context, and the channel entry from
 * the app's manifest meta-data.
 */
package com.nd.hy.android.commons.util.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * 屏幕及安装包信息
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * @return 屏幕的宽和高, 单位像素
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The width comes first, then the height, both taken from the current display metrics.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * @return 状态栏高度, 单位像素
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the framework dimen by name at run time. An identifier of 0 means it was not
        // found, and then 0 is returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * @return 安装包的渠道号(清单中的 UMENG_CHANNEL), 没有时为null
     */
    public static String getChannelId(Context context) {
        try {
            // GET_META_DATA is needed, or info.metaData is not filled in.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // String.valueOf takes a meta-data value of any type, so an integer channel entry
            // comes back as its decimal text.
            return metaData == null || metaData.get("UMENG_CHANNEL") == null
                    ? null : String.valueOf(metaData.get("UMENG_CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the app's own package name can't be found.
            return null;
        }
    }
}
