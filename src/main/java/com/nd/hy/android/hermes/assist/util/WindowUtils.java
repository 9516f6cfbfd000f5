package com.nd.hy.android.hermes.assist.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 窗口工具
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Keeps the screen on while the page is showing (players), or lets it turn off again.
     */
    public static void setKeepScreenOn(Activity activity, boolean keepScreenOn) {
        setFlag(activity, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, keepScreenOn);
    }

    static void setFlag(Activity activity, int flag, boolean on) {
        if (on) {
            activity.getWindow().addFlags(flag);
        } else {
            activity.getWindow().clearFlags(flag);
        }
    }
}
