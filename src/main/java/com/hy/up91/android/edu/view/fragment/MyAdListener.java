package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class MyAdListener implements AdLoadListener {

    final MyFragment fragment;

    MyAdListener(MyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadSuccess(Advertisement advertisement) {
        // With no room under the list the ads go into the list; otherwise adBanner shows them.
        if (fragment.isBannerHidden()) {
            fragment.adapter.setAdvertisement(advertisement);
        } else {
            fragment.adBanner
                    .showAds(advertisement.getItems(), fragment.adPosition);
            fragment.adBanner.setiJump2CourseDetailsListener(fragment);
            fragment.adBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadEmpty() {
        // An empty result hides adBanner, whichever place a success would use.
        fragment.adBanner.setVisibility(View.GONE);
    }
}
