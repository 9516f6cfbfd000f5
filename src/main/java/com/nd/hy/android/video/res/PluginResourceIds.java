package com.nd.hy.android.video.res;

import com.nd.hy.android.video.R;

/**
 * Resource ids of the player's own plugins.
 */
public final class PluginResourceIds {

    public static final int btn_full_screen = R.id.btn_full_screen;
    public static final int error_desc = R.id.error_desc;
}
