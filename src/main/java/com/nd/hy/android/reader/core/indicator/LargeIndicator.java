/*
 * Mode-aware indicator that, after each mode change, is visible exactly when the bound plugin's
 * context reports full screen.
 */
package com.nd.hy.android.reader.core.indicator;

import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.indicator.ModeAwareIndicator;

public class LargeIndicator extends ModeAwareIndicator {

    @Override
    protected boolean getVisibleOnModeChanged(BasePlugin boundPlugin) {
        return boundPlugin.getPluginContext().isFullScreen();
    }

}
