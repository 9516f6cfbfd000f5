/*
 * Click handler for an ad banner's close control: it hides the banner's root layout and posts a
 * close event with the banner's ad count on the event bus.
 */
package com.up91.android.exercise.customview;

import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;

class AdCloseListener implements View.OnClickListener {

    final AdView adView;

    AdCloseListener(AdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View view) {
        adView.rootLayout.setVisibility(View.GONE);
        EventBus.post("CLOSE__AD", adView.adCount);
    }
}
