/*
 * Reports the display's pixel size and whether the device counts as a tablet. Screen size comes
 * from Display.getSize from API 13 on and from the older getWidth and getHeight before that,
 * returned as {width, height}. isTablet takes the diagonal in inches as the pixel diagonal over
 * 160 times the density factor and caches the answer in a static flag, so only the first activity
 * passed in is measured.
 */
package com.nd.up91.module.exercise.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DeviceUtils {
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int[] result = new int[2];
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            display.getSize(size);
            result[0] = size.x;
            result[1] = size.y;
        } else {
            result[0] = display.getWidth();
            result[1] = display.getHeight();
        }
        return result;
    }

    private static int displayState = 0;

    public static boolean isTablet(Activity activity) {
        if (displayState == 0) {
            DisplayMetrics dm = new DisplayMetrics();
            //取得窗口属性
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            double x = Math.pow(dm.widthPixels, 2);
            double y = Math.pow(dm.heightPixels, 2);
            //屏幕尺寸
            double screenInches = Math.sqrt(x + y) / (160 * dm.density);
            // displayState is 0 until measured, then 1 or -1. Example: 1080x1920 at density 3
            // gives about 2203 px / 480, roughly 4.6 inches, so -1.
            if (screenInches >= 6) {
                displayState = 1;
            } else {
                displayState = -1;
            }
        }
        return displayState == 1 ? true : false;
    }
}
