/*
 * Ad load callback for an AdView: on success it shows the advertisement's items and makes the view
 * visible, and when nothing loads it hides the view so it takes no space.
 */
package com.up91.android.exercise.view.adapter;

import android.view.View;

import com.nd.hy.android.hermes.assist.listener.AdLoadListener;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.up91.android.exercise.customview.AdView;

class PaperStatisticsAdLoadListener implements AdLoadListener
{
    final PaperStatisticsAdapter owner;
    final AdView adView;

    PaperStatisticsAdLoadListener(PaperStatisticsAdapter owner, AdView adView)
    {
        this.owner = owner;
        this.adView = adView;
    }

    @Override
    public void onLoadSuccess(Advertisement advertisement)
    {
        adView.showAds(advertisement.getItems(), 3);
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadEmpty()
    {
        if(adView != null)
            adView.setVisibility(View.GONE);
    }
}
