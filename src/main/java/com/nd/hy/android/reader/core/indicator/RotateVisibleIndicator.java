/*
 * Mode-aware indicator that asks to stay visible when needed and, on mode changes, is visible only
 * when app height and window height differ by more than 150.
 */
package com.nd.hy.android.reader.core.indicator;

import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.indicator.ModeAwareIndicator;

public class RotateVisibleIndicator extends ModeAwareIndicator {


    @Override
    public boolean isVisibleAlwaysIfNeed() {
        return true;
    }

    @Override
    public boolean getVisibleOnModeChanged(BasePlugin boundPlugin) {

        int windowHeight = getWindowSize(boundPlugin).y;

        int appHeight = boundPlugin.getAppHeight();

        int changeValue = 150;

        // Window height 1920 and app height 1700 differ by 220, which is over 150, so the result
        // is true.
        boolean isPortrait = Math.abs(appHeight - windowHeight) > changeValue;

        return isPortrait;
    }
}
