package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class MoreAdListener implements AdLoadListener {

    final MoreFragment$1 listener;

    MoreAdListener(MoreFragment$1 listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadSuccess(Advertisement advertisement) {
        // With a banner, the inline listener handles the ad and adView stays untouched.
        if (listener.fragment.shouldUseBanner()) {
            listener.fragment.inlineAdListener.onLoadSuccess(advertisement);
        } else {
            listener.fragment.adView.setItems(advertisement.getItems(), listener.fragment.adPosition);
            listener.fragment.adView.setiJump2CourseDetailsListener(listener.fragment);
            listener.fragment.adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadEmpty() {
        // An empty result hides adView, whichever path a success would take.
        listener.fragment.adView.setVisibility(View.GONE);
    }
}
