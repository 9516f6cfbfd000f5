/*
 * Shown after a mode change only when the plugin's app size is within 100 of the window size on
 * both axes: window 1080x1920 with app 1000x1900 gives 80 and 20, visible; app 1080x600 gives
 * 1320, hidden.
 */
package com.nd.hy.android.video.doc.indicator;

import android.graphics.Point;

import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.indicator.ModeAwareIndicator;

public class MinPageNumberIndicator extends ModeAwareIndicator {

    @Override
    protected boolean getVisibleOnModeChanged(BasePlugin plugin) {
        Point windowSize = getWindowSize(plugin);
        int appWidth = plugin.getAppWidth();
        int appHeight = plugin.getAppHeight();
        return (Math.abs(appWidth - windowSize.x) < 100)
                && (Math.abs(appHeight - windowSize.y) < 100);
    }
}
