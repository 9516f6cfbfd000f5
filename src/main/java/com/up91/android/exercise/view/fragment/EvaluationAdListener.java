/*
 * Places a loaded advertisement either at the end of the analysis list or in a standalone banner,
 * depending on whether the banner would overlap the content. On an empty load it hides the banner.
 * All the state it touches belongs to the evaluation fragment, reached through the owning
 * callback.
 */
package com.up91.android.exercise.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class EvaluationAdListener implements AdLoadListener {

    @Override
    public void onLoadSuccess(Advertisement advertise) {
        // When the banner overlaps, both banner views are hidden and the ad is appended after the
        // adapter's current last item; with no adapter, the ad is not shown anywhere.
        if (owner.fragment.isBannerOverlapping()) {
            owner.fragment.bannerLayout.setVisibility(View.GONE);
            owner.fragment.adBanner.setVisibility(View.GONE);
            if (owner.fragment.analysisAdapter != null) {
                owner.fragment.analysisAdapter.addAd("AD_BANNER",
                                                       owner.fragment.analysisAdapter.getItemCount(), advertise);
            }
        } else {
            // Otherwise the ad items are bound to the standalone view, using adPosition.
            owner.fragment.bannerLayout.setVisibility(View.VISIBLE);
            owner.fragment.adBanner.showAds(advertise.getItems(),
                                               owner.fragment.adPosition);
            owner.fragment.adBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadEmpty() {
        // Only adBanner is hidden here; bannerLayout keeps whatever visibility it had.
        if (owner.fragment.adBanner != null) {
            owner.fragment.adBanner.setVisibility(View.GONE);
        }
    }

    EvaluationAdListener(final EvaluationAnalysysFragment.AdRequestCallback owner) {
        this.owner = owner;
    }

    final EvaluationAnalysysFragment.AdRequestCallback owner;
}
