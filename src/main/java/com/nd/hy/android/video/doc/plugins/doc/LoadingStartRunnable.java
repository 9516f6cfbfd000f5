/*
 * Puts a VideoDocLoadingPlugin into the loading state: it shows the loading text, shows the
 * spinner and records the state. It is posted to the progress view, so it runs on the UI thread.
 */
package com.nd.hy.android.video.doc.plugins.doc;

import android.view.View;

import com.nd.hy.android.video.doc.R;

/**
 * 加载开始
 */
class LoadingStartRunnable implements Runnable {
    final VideoDocLoadingPlugin plugin;

    LoadingStartRunnable(VideoDocLoadingPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.mTvProgress.setText(plugin.getContext().getString(R.string.doc_loading));
        plugin.mLoading.setVisibility(View.VISIBLE);
        plugin.mLoadingState = VideoDocLoadingPlugin.STATE_LOADING_START;
    }
}
