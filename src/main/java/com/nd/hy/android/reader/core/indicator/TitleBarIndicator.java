/*
 * Always-visible title bar indicator that picks the mini layout when app height and window height
 * differ by more than a third of the window height, and the full layout otherwise.
 */
package com.nd.hy.android.reader.core.indicator;

import com.nd.hy.android.plugin.frame.core.BasePlugin;
import com.nd.hy.android.plugin.frame.core.indicator.ModeAwareIndicator;
import com.nd.hy.resources.ReaderResources;

public class TitleBarIndicator extends ModeAwareIndicator {
    @Override
    public int genLayoutId(BasePlugin boundPlugin) {

        int statusBarHeight = getWindowSize(boundPlugin).y;

        int appHeight = boundPlugin.getAppHeight();

        int changeValue = statusBarHeight / 3;

        // A window height of 1800 gives a threshold of 600 after integer division; an app height
        // of 1000 differs by 800, so mini; an app height of 1500 differs by 300, so full.
        boolean isPortrait = Math.abs(appHeight - statusBarHeight) > changeValue;

        return isPortrait ? ReaderResources.LayoutRes.reader_title_bar_mini : ReaderResources.LayoutRes.reader_title_bar;
    }

    @Override
    protected boolean getVisibleOnModeChanged(BasePlugin boundPlugin) {
        return true;
    }
}
