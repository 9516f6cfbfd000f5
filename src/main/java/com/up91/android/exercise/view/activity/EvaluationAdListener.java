/*
 * Ad-load callback for EvaluationResultActivity: on success it fills the parent's banner with the
 * loaded items, using the parent's ad count, and shows it; when nothing loads, the banner is
 * removed from the layout.
 */
package com.up91.android.exercise.view.activity;

import android.view.View;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

/**
 * 广告加载回调
 */
class EvaluationAdListener implements AdLoadListener {

    final EvaluationResultActivity parent;
    
    EvaluationAdListener(EvaluationResultActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadSuccess(Advertisement ads) {
        parent.bannerAd.showAds(ads.getItems(), parent.adCount);
        parent.bannerAd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadEmpty() {
        parent.bannerAd.setVisibility(View.GONE);
    }
}
