/*
 * Supplies SplashAdView's pager with its prebuilt image views, maps each pager position onto the
 * ad list and attaches a SplashAdClickListener. Unlike the Snmi adapter it reports no display.
 * With more than one ad the count is Integer.MAX_VALUE, so the pages can loop.
 */
package com.up91.android.exercise.customview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.drawee.view.SimpleDraweeView;

class SplashAdPagerAdapter extends PagerAdapter {
    final SplashAdView splashAdView;

    SplashAdPagerAdapter(SplashAdView splashAdView) {
        this.splashAdView = splashAdView;
    }

    @Override
    public int getCount() {
        // More than one ad: pretend the list is endless so it can loop
        return splashAdView.adViews.size() > 1 ? Integer.MAX_VALUE : splashAdView.adViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 10 with 4 ads gives index 2; a negative remainder is moved into range below.
        int index = position % splashAdView.adViews.size();
        if (index < 0) {
            index = splashAdView.adViews.size() + index;
        }
        SimpleDraweeView dv = splashAdView.adViews.get(index);
        // The listener receives the remainder, which SplashAdClickListener uses to index
        // splashAdView.items.
        dv.setOnClickListener(new SplashAdClickListener(this, position % splashAdView.adViews.size()));
        // The reused view is detached from its previous container, because a view that has a
        // parent cannot be added again.
        ViewParent vp = dv.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(dv);
        }
        container.addView(dv);

        return dv;
    }

    /**
     * Nothing is removed; instantiateItem re-parents the same views.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
