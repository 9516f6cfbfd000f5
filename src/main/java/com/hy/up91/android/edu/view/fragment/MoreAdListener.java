/*
 * Places loaded ads for MoreFragment either into its list adapter or into the separate adView, and
 * hides adView when nothing loads.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class MoreAdListener implements AdLoadListener {

    final MoreFragment fragment;

    MoreAdListener(MoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadSuccess(Advertisement advertisement) {
        // With no room under the list, the list shows the ad and adView stays untouched.
        if (fragment.isLastItemFullyVisible()) {
            fragment.adapter.setAdvertisement(advertisement);
        } else {
            // showAds gets the items together with adDisplayCount; clicks go to the fragment
            // itself.
            fragment.adView.showAds(advertisement.getItems(), fragment.adDisplayCount);
            fragment.adView.setiJump2CourseDetailsListener(fragment);
            fragment.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadEmpty() {
        // An empty result hides adView even when an earlier success went to the adapter, and
        // leaves the adapter's ad in place.
        fragment.adView.setVisibility(View.GONE);
    }
}
