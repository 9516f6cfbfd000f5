/*
 * Puts a VideoDocLoadingPlugin into the failed state: it shows the failure text, hides the spinner
 * and records the state. It is posted to the progress view, so it runs on the UI thread.
 */
package com.nd.hy.android.video.doc.plugins.doc;

import android.view.View;

import com.nd.hy.android.video.doc.R;

/**
 * 加载失败
 */
class LoadingFailedRunnable implements Runnable {
    final VideoDocLoadingPlugin plugin;

    LoadingFailedRunnable(VideoDocLoadingPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.mTvProgress.setText(plugin.getContext().getString(R.string.doc_loading_failed));
        plugin.mLoading.setVisibility(View.GONE);
        plugin.mLoadingState = VideoDocLoadingPlugin.STATE_LOADING_FAILED;
    }
}
