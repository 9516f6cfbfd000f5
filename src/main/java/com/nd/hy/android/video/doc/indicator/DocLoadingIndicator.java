/*
 * Mode-aware indicator shown after a mode change only when the plugin's app width and height are
 * both non-zero; for example, 1080 by 0 hides it.
 */
package com.nd.hy.android.video.doc.indicator;

import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.indicator.ModeAwareIndicator;

public class DocLoadingIndicator extends ModeAwareIndicator {

    @Override
    protected boolean getVisibleOnModeChanged(BasePlugin plugin) {
        return plugin.getAppWidth() != 0 && plugin.getAppHeight() != 0;
    }
}
