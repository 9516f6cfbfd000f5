/*
 * Fills the left drawer's header banner with loaded ads, or hides the banner when there are none.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class LeftDrawerAdListener implements AdLoadListener {

    final LeftDrawerFragment fragment;

    LeftDrawerAdListener(LeftDrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadSuccess(Advertisement advertisements) {
        // Scrolling is turned off before the ads are shown starting at bannerPosition.
        fragment.vpBanner.setIsCanScroll(false);
        fragment.vpBanner.showAds(advertisements.getItems(), fragment.bannerPosition);
        fragment.vpBanner
                .setHeightByRatio((float) fragment.bannerWidth / fragment.bannerHeight,
                        fragment.mLlHeaderRoot.getMeasuredWidth(), false);
        fragment.vpBanner.setiJump2CourseDetailsListener(fragment);
        fragment.vpBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadEmpty() {
        // An empty result hides the banner only when the banner view exists.
        if (fragment.vpBanner != null) {
            fragment.vpBanner.setVisibility(View.GONE);
        }
    }
}
