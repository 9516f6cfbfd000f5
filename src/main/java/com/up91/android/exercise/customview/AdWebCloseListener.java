/*
 * Click handler for the web ad banner's close control: it hides that banner's root layout and
 * posts a close event with its ad count on the event bus.
 */
package com.up91.android.exercise.customview;

import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;

class AdWebCloseListener implements View.OnClickListener {

    final AdWebView adWebView;

    AdWebCloseListener(AdWebView adWebView) {
        this.adWebView = adWebView;
    }

    @Override
    public void onClick(View view) {
        adWebView.rootLayout.setVisibility(View.GONE);
        EventBus.post("CLOSE__AD", adWebView.adCount);
    }
}
