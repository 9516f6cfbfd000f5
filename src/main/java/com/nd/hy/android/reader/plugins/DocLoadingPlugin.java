/*
 * Plain loading screen: it shows on load start, hides on completion, finishes the plugin context
 * on failure, and writes the raw progress value into mTvProgress.
 */
package com.nd.hy.android.reader.plugins;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.resources.ReaderResources;

/**
 * 简单的无封面的loading界面
 */
public class DocLoadingPlugin extends ReaderPlugin {
    public TextView mTvProgress;
    public ImageView mLoading;

    public DocLoadingPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // Needs the bound view, because findViewById goes through getView.
        mTvProgress = (TextView) findViewById(ReaderResources.IdRes.tv_progress);
        mLoading = (ImageView) findViewById(ReaderResources.IdRes.iv_loading);
        mLoading.setBackgroundResource(ReaderResources.DrawableRes.reader_loading);
        // The cast requires reader_loading to be an animation drawable; starting it plays the
        // loading frames.
        AnimationDrawable rocketAnimation = (AnimationDrawable) mLoading.getBackground();
        rocketAnimation.start();
    }

    @Override
    public void onDocLoadingStart() {
        super.onDocLoadingStart();
        show();
    }

    @Override
    public void onDocLoadingFailed(Exception e) {
        super.onDocLoadingFailed(e);
        getPluginContext().finish();
    }

    @Override
    public void onDocLoadingComplete(Document document) {
        super.onDocLoadingComplete(document);
        hide();
    }

    @Override
    public void onDocLoading(int progress) {
        super.onDocLoading(progress);

        if (mTvProgress != null) {
            // For example, progress 42 shows "42".
            mTvProgress.setText(String.valueOf(progress));
        }
    }
}
