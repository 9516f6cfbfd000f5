/*
 * Runnable that switches the loading view to its failed state: it shows the failure text, hides
 * the loading indicator, records the failed state and asks the exit handler to fire after 3000 ms.
 */
package com.nd.hy.android.reader.plugins;

import android.view.View;

import com.nd.hy.resources.ReaderResources;

class DocLoadingFailTask implements Runnable {

    final DocLoadingExPlugin plugin;

    DocLoadingFailTask(DocLoadingExPlugin plugin) {
        this.plugin = plugin;
    }

    public void run() {
        try {

            // 显示失败状态
            plugin.mTvProgress.setText(plugin.getContext().getString(ReaderResources.StringRes.doc_loading_failed));
            plugin.mLoading.setVisibility(View.GONE);
            plugin.mLoadingState = DocLoadingExPlugin.STATE_LOADING_FAILED;

            // 3秒后退出阅读器
            plugin.mExitHandler.sendEmptyMessageDelayed(0, 3000L);

        } catch (Exception e) {
        }
    }
}
