package com.nd.hy.android.video.core.system;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 屏幕亮度，只作用于当前窗口
 */
public enum Brightness {
    INSTANCE;

    private static final int MAX_VALUE = 255;

    /**
     * @param brightness 0 to 255; out of range values are clamped
     */
    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(0, Math.min(MAX_VALUE, brightness)) / (float) MAX_VALUE;
        activity.getWindow().setAttributes(params);
    }
}
