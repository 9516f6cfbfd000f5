/*
 * Relays the result of an advertisement load to one banner view: a successful load hands the ad
 * items to the view and shows it, and an empty load hides it.
 */
package com.hy.up91.android.edu.view.adapter;

import android.view.View;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.up91.android.exercise.customview.AdView;

class AdViewLoadListener implements AdLoadListener {
    final MoreQuestionAdapter adapter;
    final AdView adView;

    AdViewLoadListener(MoreQuestionAdapter moreQuestionAdapter, AdView adView) {
        this.adapter=moreQuestionAdapter;
        this.adView = adView;
    }

    @Override
    public void onLoadSuccess(Advertisement adBean) {
        adView.showAds(adBean.getItems(), 7);
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadEmpty() {
        // GONE, unlike INVISIBLE, leaves the banner taking no space while no ad is available.
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }
}
