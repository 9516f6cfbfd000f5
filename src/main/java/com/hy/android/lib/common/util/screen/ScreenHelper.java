package com.hy.android.lib.common.util.screen;

import android.app.Activity;
import android.content.Context;

import com.nd.hy.android.hermes.assist.util.WindowUtils;

/**
 * 屏幕工具
 */
public final class ScreenHelper {

    private ScreenHelper() {
    }

    /**
     * Keeps the screen of the activity's window on, or lets it go off again; a context that is
     * not an activity has no window to keep on.
     */
    public static void keepScreenOn(Context context, boolean keepOn) {
        if (context instanceof Activity) {
            WindowUtils.setKeepScreenOn((Activity) context, keepOn);
        }
    }
}
