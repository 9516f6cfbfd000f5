/*
 * A ViewPager subclass with only the two-argument constructor, so it is created from layout XML
 * and adds no behaviour.
 */
package com.hy.up91.android.edu.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class BannerViewPager extends ViewPager {
    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
