/*
 * Turns ViewPager callbacks into ReaderEventDispatcher events for the plugin's app id. Each scroll
 * step becomes onScroll, a page selection becomes onAfterPageChanged with the pager index, and a
 * return to idle becomes onScrollEnd. The dispatcher is looked up on each event.
 */
package com.nd.hy.android.reader.image;

import android.support.v4.view.ViewPager;

import com.nd.hy.android.reader.core.ReaderEventDispatcher;

class PageChangeHandler implements ViewPager.OnPageChangeListener {


    final ImageRenderPlugin plugin;

    PageChangeHandler(ImageRenderPlugin plugin) {

        this.plugin = plugin;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        ReaderEventDispatcher.get(this.plugin.getAppId()).onScroll();
    }

    @Override
    public void onPageSelected(int position) {
        ReaderEventDispatcher.get(this.plugin.getAppId()).onAfterPageChanged(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            ReaderEventDispatcher.get(this.plugin.getAppId()).onScrollEnd();
        }
    }
}
