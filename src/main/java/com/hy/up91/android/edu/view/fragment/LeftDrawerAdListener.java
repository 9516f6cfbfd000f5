package com.hy.up91.android.edu.view.fragment;

import android.view.View;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class LeftDrawerAdListener implements AdLoadListener {

    final LeftDrawerFragment$10 listener;

    LeftDrawerAdListener(LeftDrawerFragment$10 listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadSuccess(Advertisement advertisements) {
        listener.fragment.vpBanner.setIsCanScroll(false);
        listener.fragment.vpBanner.setItems(advertisements.getItems(), listener.fragment.bannerPosition);
        // The float cast keeps the ratio fractional: 640 by 200 gives 3.2, not 3; a zero
        // bannerHeight gives Infinity.
        listener.fragment.vpBanner
                .adjustSize((float) listener.fragment.bannerWidth / listener.fragment.bannerHeight,
                        listener.fragment.mLlHeaderRoot.getMeasuredWidth(), false);
        listener.fragment.vpBanner.setiJump2CourseDetailsListener(listener.fragment);
        listener.fragment.vpBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadEmpty() {
        // vpBanner may be null here, so it is checked before hiding.
        if (listener.fragment.vpBanner != null) {
            listener.fragment.vpBanner.setVisibility(View.GONE);
        }
    }
}
