/*
 * Supplies banner pages from the AdView's prebuilt adList. Views are reused for any number of page
 * positions and are never destroyed.
 */
package com.up91.android.exercise.customview;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.facebook.drawee.view.SimpleDraweeView;

class AdPagerAdapter extends PagerAdapter {

    final AdView adView;

    AdPagerAdapter(AdView adView) {
        this.adView = adView;
    }

    @Override
    public int getCount() {
        // With more than one view, the count is Integer.MAX_VALUE so that paging seems endless;
        // with one view or none, the count is finite.
        return adView.adList.size() > 1 ? Integer.MAX_VALUE : adView.adList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        int pos = position % adView.adList.size();
        // index corrects a negative remainder, but the click listener receives the uncorrected
        // pos.
        int index = pos < 0 ? adView.adList.size() + pos : pos;
        SimpleDraweeView view = adView.adList.get(index);
        view.setOnClickListener(new AdItemClickListener(this, pos));
        //先从原父容器移除
        ViewParent parent = view.getParent();
        // The same view serves many page positions, so it must leave its old parent before it can
        // be added to the container.
        if (null != parent) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        //don't destroy, just cache
    }
}
