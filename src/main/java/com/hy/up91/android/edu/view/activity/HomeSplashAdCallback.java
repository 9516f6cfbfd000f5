/*
 * Caches a loaded splash advertisement: on success, the whole Advertisement object is put into the
 * ObjectCache under the "splash_ad_url" key, and an empty result leaves the cache untouched.
 */
package com.hy.up91.android.edu.view.activity;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class HomeSplashAdCallback implements AdLoadListener {

    final ObjectCache<String, Advertisement> sp;

    HomeSplashAdCallback(ObjectCache<String, Advertisement> sp) {
        this.sp = sp;
    }

    @Override
    public void onLoadSuccess(Advertisement sponsor) {
        this.sp.put("splash_ad_url", sponsor);
    }

    @Override
    public void onLoadEmpty() {

    }

}
