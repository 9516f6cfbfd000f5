/*
 * Ad-load callback that SmartExerciseEvaluationResultActivity attaches when its ad request returns
 * items. On success it places the ads either inline in the statistics list, when the list ends
 * near the bottom buttons, or in the banner at the parent's ad position. On an empty load it hides
 * the banner if there is one.
 */
package com.up91.android.exercise.view.activity;

import android.view.View;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

/**
 * 广告加载回调
 */
class SmartAdListener implements AdLoadListener {

    final SmartExerciseEvaluationResultActivity parent;
    
    SmartAdListener(SmartExerciseEvaluationResultActivity parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadSuccess(Advertisement ads) {

        if (parent.isListNearBottom()) {
            parent.bannerAd.setVisibility(View.GONE);
            if (parent.statisticsAdapter != null) {
                parent.statisticsAdapter.setHasAd(true);
                parent.statisticsAdapter.setAdvertisement(ads);
            }
        } else {
            parent.bannerAd.showAds(ads.getItems(), parent.adPosition);
            parent.bannerAd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadEmpty() {
        if (parent.bannerAd != null) {
            parent.bannerAd.setVisibility(View.GONE);
        }
    }
}
