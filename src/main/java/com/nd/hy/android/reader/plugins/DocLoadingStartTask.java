/*
 * Runnable that puts the loading view into its starting state: it shows the progress text filled
 * with 0, makes the loading indicator visible and records the start state, swallowing any
 * exception.
 */
package com.nd.hy.android.reader.plugins;

import android.content.Context;
import android.view.View;

import com.nd.hy.resources.ReaderResources;

class DocLoadingStartTask implements Runnable {

    final DocLoadingExPlugin plugin;

    DocLoadingStartTask(DocLoadingExPlugin plugin) {
        this.plugin = plugin;
    }

    public void run() {
        try {

            Context context = plugin.getContext();

            // 更新加载进度
            String format = context.getString(ReaderResources.StringRes.doc_loading_progress);
            // The progress format takes a single integer argument, and a fresh start always shows
            // 0.
            String progressStr = String.format(format, Integer.valueOf(0));
            plugin.mTvProgress.setText(progressStr);
            plugin.mLoading.setVisibility(View.VISIBLE);
            plugin.mLoadingState = DocLoadingExPlugin.STATE_LOADING_START;

        } catch (Exception e) {
        }
    }
}
