/*
 * Success handler for the cache-size stream: it writes the formatted size string into the settings
 * screen's cache size text view.
 */
package com.hy.up91.android.edu.view.activity;

import rx.functions.Action1;

class CacheSizeUpdateAction implements Action1<String> {

    final SettingActivity activity;

    CacheSizeUpdateAction(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(String cacheSize) {
        showCacheSize(cacheSize);
    }

    public void showCacheSize(String cacheSize) {
        activity.tvCacheSize.setText(cacheSize);
    }

}
