/*
 * Puts a full-screen toggle on the video player: once the plugin is created, its button's clicks
 * pass the opposite of isFullScreen() to setFullScreen, so each click switches between full-screen
 * and normal mode.
 */
package com.nd.hy.android.video.plugins;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlugin;

/**
 * 全屏按钮插件
 *
 */
public class FullScreenPlugin extends VideoPlugin implements View.OnClickListener {

    private ImageButton mBtnFullScreen;

    public FullScreenPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Looked up only after super.onCreated(), so this plugin's layout must contain
        // btn_full_screen for the click listener to be set.
        mBtnFullScreen = (ImageButton) findViewById(R.id.btn_full_screen);
        mBtnFullScreen.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        setFullScreen(!isFullScreen());
    }

}
