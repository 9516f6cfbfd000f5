package com.hy.up91.android.edu.view.activity;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

/**
 * Saves the loaded splash ad under key splash_ad_url.
 */
class HomeSplashAdCallback implements AdLoadListener {

    final HomeActivty$12 holder;

    HomeSplashAdCallback(HomeActivty$12 holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadSuccess(Advertisement sponsor) {
        this.holder.val$sp.put("splash_ad_url", sponsor);
    }

    /**
     * An empty result leaves any stored ad untouched.
     */
    @Override
    public void onLoadEmpty() {

    }

}
