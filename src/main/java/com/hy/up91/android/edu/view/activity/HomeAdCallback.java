package com.hy.up91.android.edu.view.activity;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;

/**
 * Hands a loaded advertisement to HomeActivty unless the activity is closing.
 */
class HomeAdCallback implements AdLoadListener {

    final HomeActivty$8 holder;

    HomeAdCallback(HomeActivty$8 holder) {
        this.holder = holder;
    }

    @Override
    public void onLoadSuccess(Advertisement advertisement) {

        // A closing activity does not get the advertisement.
        if (holder.this$0.isFinishing())
            return;

        // The advertisement's load listener is cleared before it reaches the activity.
        advertisement.setiLoadAdListener(null);
        holder.this$0.initAdvertisement(advertisement);
    }

    @Override
    public void onLoadEmpty() {

    }
}
