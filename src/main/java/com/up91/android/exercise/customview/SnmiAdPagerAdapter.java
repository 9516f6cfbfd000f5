/*
 * Feeds SnmiAdView's pager with that view's prebuilt image views. Each page reuses the view its
 * position maps to, attaches an SnmiAdClickListener and reports a display. With more than one ad
 * the count is Integer.MAX_VALUE, so SnmiAdScrollHandler's repeated +1 steps can keep looping.
 */
package com.up91.android.exercise.customview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.up91.android.exercise.service.model.SnmiAd;

class SnmiAdPagerAdapter extends PagerAdapter {
    final SnmiAdView snmiAdView;

    SnmiAdPagerAdapter(SnmiAdView snmiAdView) {
        this.snmiAdView = snmiAdView;
    }

    @Override
    public int getCount() {
        // More than one ad: pretend the list is endless so it can loop
        return snmiAdView.adViews.size() > 1 ? Integer.MAX_VALUE : snmiAdView.adViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position 7 with 3 ads gives index 1; the check below lifts a negative remainder into
        // range.
        int index = position % snmiAdView.adViews.size();
        if (index < 0) {
            index = snmiAdView.adViews.size() + index;
        }
        SimpleDraweeView dv = snmiAdView.adViews.get(index);
        dv.setOnClickListener(new SnmiAdClickListener(this, position % snmiAdView.adViews.size()));

        // One view serves many positions, so it is detached from any earlier parent first; Android
        // refuses to add a view that still has a parent.
        ViewParent vp = dv.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(dv);
        }
        container.addView(dv);

        snmiAdView.adClickListener.reportDisplay(snmiAdView.ads.get(index).getDisplayreport());
        return dv;
    }

    /**
     * Nothing is removed here; the shared views are moved on the next instantiateItem.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }
}
