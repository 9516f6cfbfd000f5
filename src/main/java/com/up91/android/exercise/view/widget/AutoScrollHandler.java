/*
 * Advances the pager one page per message, wrapping to the first page, and re-arms itself two
 * seconds later.
 */
package com.up91.android.exercise.view.widget;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final AdViewPager pager;

    AutoScrollHandler(AdViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        // Pre-increment then modulo wraps the index: with 3 pages, page 2 becomes 0.
        pager.currentPage = ++pager.currentPage % pager.adapter.getCount();
        pager.setCurrentItem(pager.currentPage);
        pager.handler.sendEmptyMessageDelayed(0, 2000);
    }
}
