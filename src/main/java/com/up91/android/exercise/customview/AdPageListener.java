/*
 * Keeps the banner's dot indicator in step with the pager: each selected page is mapped to a dot
 * index, the previously marked dot is reset to the normal theme image, and the new one is marked
 * as selected.
 */
package com.up91.android.exercise.customview;

import android.support.v4.view.ViewPager;

import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;

class AdPageListener implements ViewPager.OnPageChangeListener {

    final AdView adView;
    private int currentPosition;

    AdPageListener(AdView adView) {
        this.adView = adView;
        currentPosition = 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int i) {
        // When duplicated is set, the page is taken modulo two less than adList's size. For
        // example, with 5 views, page 5003 maps to dot 5003 % 3 = 2.
        if (adView.duplicated) {
            i = i % (adView.adList.size() - 2);
        } else {
            i %= adView.adList.size();
        }
        // currentPosition starts at 0, so the first selection resets dot 0 before marking the new
        // dot.
        adView.dotViews.get(currentPosition).setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_ad_point_normal));
        adView.dotViews.get(i).setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_ad_point_selected));
        currentPosition = i;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
