/*
 * A ViewPager for advertisements that keeps its adapter, the current page index and a handler of
 * its own.
 */
package com.up91.android.exercise.view.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.up91.android.exercise.view.adapter.AdvertisementPagerAdapter;

public class AdViewPager extends ViewPager {
    AdvertisementPagerAdapter adapter;
    private Context context;
    int currentPage = 0;
    /**
     * Each pager builds its own AutoScrollHandler, given a reference back to this pager.
     */
    Handler handler = new AutoScrollHandler(this);

    public AdViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public AdViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }
}
