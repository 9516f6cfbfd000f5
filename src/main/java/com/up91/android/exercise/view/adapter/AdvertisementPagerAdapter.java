/*
 * Supplies a ViewPager with prebuilt ImageViews, one per advertisement item, adding each view to
 * the pager when its page is created and removing it when the page is destroyed. getCount follows
 * the items list, while pages come from imageViews at the same index, so both lists must line up.
 * Each shown image gets an AdvertisementClickListener that reads context and items, which is why
 * those two fields are package-visible.
 */
package com.up91.android.exercise.view.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hy.android.hermes.assist.model.Advertisement;

import java.util.List;

public class AdvertisementPagerAdapter extends PagerAdapter {

    Context context;
    List<Advertisement.AdvertisementItem> items;

    private List<ImageView> imageViews;

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = imageViews.get(position);
        ((ViewPager) container).addView(iv);
        final Advertisement.AdvertisementItem adItem = items.get(position);
        iv.setOnClickListener(new AdvertisementClickListener(this, position));
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void restoreState(Parcelable p, ClassLoader c) {
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, so restoreState has nothing to restore.
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }
}
