/*
 * Places a loaded ad for the paper evaluation screen either at the end of the analysis list or in
 * the standalone ad view, chosen by isAdVisible. An empty load hides the ad view.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class PaperEvaluationAdListener implements AdLoadListener {
    @Override
    public void onLoadSuccess(Advertisement advertise) {
        // When isAdVisible is true, the standalone view is hidden and the ad goes into the list;
        // with no adapter, the ad is not shown anywhere.
        if (owner.fragment.isAdVisible()) {
            if (owner.fragment.adView != null) {
                owner.fragment.adView.setVisibility(View.GONE);
            }
            if (owner.fragment.adapter != null) {
                owner.fragment.adapter.addAd("AD_BANNER",
                                                owner.fragment.adapter.getItemCount(), advertise);
            }
        } else if (owner.fragment.adView != null) {
            // The items are shown at adPosition, and only when the ad view exists.
            owner.fragment.adView.showAds(advertise.getItems(),
                                           owner.fragment.adPosition);
            owner.fragment.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadEmpty() {
        if (owner.fragment.adView != null) {
            owner.fragment.adView.setVisibility(View.GONE);
        }
    }

    PaperEvaluationAdListener(final PaperEvaluationAnalysysFragment.AdRequestCallback owner) {
        this.owner = owner;
    }

    final PaperEvaluationAnalysysFragment.AdRequestCallback owner;
}
