package com.nd.hy.android.hermes.assist.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Makes the status bar see-through, the page drawing under it (full-screen players), or
     * gives it back its own background.
     */
    public static void setTransparent(Activity activity, boolean transparent) {
        WindowUtils.setFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, transparent);
    }
}
