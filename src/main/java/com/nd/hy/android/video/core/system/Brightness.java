/*
 * A single enum instance that reads and sets the current window's brightness on a 0 to 255 scale,
 * mapped to the window's 0.0 to 1.0 attribute.
 */
package com.nd.hy.android.video.core.system;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度，只作用于当前窗口
 */
public enum Brightness {
    INSTANCE;

    private static final int MAX_VALUE = 255;

    public int getMaxValue() {
        return MAX_VALUE;
    }

    public int getMinValue() {
        return 0;
    }

    /**
     * The window's brightness, 0 to 255; the system's setting while the window follows it.
     */
    public int getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness < 0) {
            // A negative window value means the window follows the system, so the system setting
            // is read instead, or 127 when it cannot be read.
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, MAX_VALUE / 2);
        }
        return Math.round(brightness * MAX_VALUE);
    }

    /**
     * @param brightness 0 to 255; out of range values are clamped
     */
    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Example: 300 clamps to 255 and gives 1.0; 128 gives about 0.502.
        params.screenBrightness = Math.max(0, Math.min(MAX_VALUE, brightness)) / (float) MAX_VALUE;
        activity.getWindow().setAttributes(params);
    }
}
