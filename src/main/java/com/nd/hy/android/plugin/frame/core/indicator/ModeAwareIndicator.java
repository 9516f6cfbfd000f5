package com.nd.hy.android.plugin.frame.core.indicator;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import com.nd.hy.android.plugin.frame.core.BasePlugin;

/**
 * Decides, for the mode the application is in, whether a plugin shows and which layout it uses.
 * Named by a plugin's "indicator" in the configuration; one instance per plugin.
 */
public abstract class ModeAwareIndicator {

    /**
     * The layout for the current mode; the entry's layout unless overridden. May also adjust the
     * entry's geometry.
     */
    public int genLayoutId(BasePlugin boundPlugin) {
        return boundPlugin.getPluginEntry().layout;
    }

    protected abstract boolean getVisibleOnModeChanged(BasePlugin boundPlugin);

    /**
     * True shows the plugin whenever the mode allows it; false only keeps a showing plugin.
     */
    public boolean isVisibleAlwaysIfNeed() {
        return false;
    }

    public boolean isVisibleOnCurrentMode(BasePlugin boundPlugin) {
        return getVisibleOnModeChanged(boundPlugin);
    }

    /**
     * Hides the plugin where the mode forbids it, rebuilds it for the new mode where it shows,
     * and shows it where it is hidden and isVisibleAlwaysIfNeed.
     */
    public void onModeChanged(BasePlugin boundPlugin) {
        if (!getVisibleOnModeChanged(boundPlugin)) {
            boundPlugin.hide();
        } else if (boundPlugin.isVisible()) {
            boundPlugin.getTransaction().refresh(boundPlugin);
        } else if (isVisibleAlwaysIfNeed()) {
            boundPlugin.show();
        }
    }

    /**
     * Size of the display in pixels.
     */
    protected Point getWindowSize(BasePlugin boundPlugin) {
        Point size = new Point();
        WindowManager windowManager = (WindowManager) boundPlugin.getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }
}
