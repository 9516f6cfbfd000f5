package com.nd.hy.android.video.plugins.entry;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.VideoCoreRegistry;
import com.nd.hy.android.video.engine.VideoEngine;

/**
 * The player's first plugin: it shows the engine's picture in its fr_video_content, and a tap on
 * the picture goes to the player's gesture handler.
 */
public class EntryPlugin extends VideoPlugin {

    public EntryPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        ViewGroup content = (ViewGroup) findViewById(R.id.fr_video_content);
        VideoEngine engine = getVideoPlayer().getEngine();
        if (engine != null) {
            View picture = engine.getView();
            // A view made again (after a mode change) takes the picture from the old one.
            if (picture.getParent() != null) {
                ((ViewGroup) picture.getParent()).removeView(picture);
            }
            content.addView(picture, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                VideoCoreRegistry.getGestureHandler(getAppId()).onGestureSingleTab(e);
                return true;
            }
        });
        content.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }
}
