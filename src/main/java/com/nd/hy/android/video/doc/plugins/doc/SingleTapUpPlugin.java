/*
 * Hands each single-tap event from the reader to the gesture handler stored in VideoCoreRegistry
 * for the same app id; this plugin does no handling of its own.
 */
package com.nd.hy.android.video.doc.plugins.doc;

import android.view.MotionEvent;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.listener.GestureListener;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.hy.android.video.core.VideoCoreRegistry;

public class SingleTapUpPlugin extends ReaderPlugin implements GestureListener {

    public SingleTapUpPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onGestureSingleTapUp(MotionEvent event) {
        VideoCoreRegistry.getGestureHandler(getAppId()).onGestureSingleTab(event);
    }
}
