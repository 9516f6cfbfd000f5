/*
 * Receives the result of the home advertisement load. On success, it hands the advertisement to
 * the activity unless the activity is finishing, and an empty result is ignored.
 */
package com.hy.up91.android.edu.view.activity;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class HomeAdCallback implements AdLoadListener {

    final HomeActivty activity;

    HomeAdCallback(HomeActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadSuccess(Advertisement advertisement) {

        // A finishing activity receives no advertisement, so initAdvertisement never runs against
        // a screen that is closing.
        if (activity.isFinishing())
            return;

        advertisement.setiLoadAdListener(null);
        activity.initAdvertisement(advertisement);
    }

    @Override
    public void onLoadEmpty() {

    }
}
