/*
 * Error handler for the settings cache-size stream; the error is received and ignored, so the
 * cache size text keeps its previous value.
 */
package com.hy.up91.android.edu.view.activity;

import rx.functions.Action1;

class CacheSizeErrorAction implements Action1<Throwable> {

    final SettingActivity activity;

    CacheSizeErrorAction(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Throwable t) {
        onCacheSizeError(t);
    }

    public void onCacheSizeError(Throwable throwable) {
    }

}
