package com.nd.hy.android.video.core;

import android.view.View;

/**
 * The player's tool bar (the plugin with id "@+id/video_tool_bar"), which a tap on the picture
 * shows and hides.
 */
public interface VideoToolBar {

    View getView();

    void show();

    void hide();

    boolean isVisible();
}
