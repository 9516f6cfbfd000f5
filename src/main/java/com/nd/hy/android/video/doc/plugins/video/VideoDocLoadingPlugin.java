/*
 * Loading overlay that, once its view exists, sets the video_loading drawable as the background of
 * the iv_loading image and starts it as a frame animation.
 */
package com.nd.hy.android.video.doc.plugins.video;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.plugins.loading.BaseLoadingPlugin;

public class VideoDocLoadingPlugin extends BaseLoadingPlugin {

    private ImageView mIvLoading;

    public VideoDocLoadingPlugin(PluginContext context, PluginEntry pluginEntry) {
		super(context, pluginEntry);
	}

    @Override
    public void onCreated() {
        super.onCreated();
        mIvLoading = (ImageView)findViewById(R.id.iv_loading);
        // The cast below requires video_loading to be an AnimationDrawable resource; any other
        // drawable type throws ClassCastException here.
        mIvLoading.setBackgroundResource(R.drawable.video_loading);
        ((AnimationDrawable)mIvLoading.getBackground()).start();
    }

}
