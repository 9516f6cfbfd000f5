/*
 * Posted task that shows the formatted loading progress on a DocLoadingExPlugin and makes its
 * loading image visible.
 */
package com.nd.hy.android.reader.plugins;

import android.view.View;

import com.nd.hy.resources.ReaderResources;

class ProgressUpdater implements Runnable {
    final DocLoadingExPlugin plugin;
    final int progress;

    ProgressUpdater(DocLoadingExPlugin plugin, int progress) {
        this.plugin = plugin;
        this.progress = progress;
    }

    @Override
    public void run() {
        try {
            // The progress is formatted into the doc_loading_progress string; any exception during
            // the update is caught and ignored.
            String loading = String.format(plugin.getContext().getString(ReaderResources.StringRes.doc_loading_progress), progress);
            plugin.mTvProgress.setText(loading);
            plugin.mLoading.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }
}
