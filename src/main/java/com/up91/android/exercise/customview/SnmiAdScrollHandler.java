package com.up91.android.exercise.customview;

import android.os.Handler;
import android.os.Message;

class SnmiAdScrollHandler extends Handler {
    final SnmiAdView snmiAdView;

    SnmiAdScrollHandler(SnmiAdView snmiAdView) {
        this.snmiAdView = snmiAdView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Returning without re-posting ends the auto-scroll loop; off the window it ends too, and
        // SnmiAdView starts it again when attached.
        if (snmiAdView.pagerAdapter == null || snmiAdView.pagerAdapter.getCount() == 0
                || snmiAdView.viewPager.getWindowToken() == null) {
            return;
        }

        // Advance to the next ad and schedule the following step
        snmiAdView.viewPager.setCurrentItem(snmiAdView.viewPager.getCurrentItem() + 1);
        // Each message re-posts itself every 2000 ms, so a single message keeps the pager turning.
        snmiAdView.handler.sendEmptyMessageDelayed(0, 2000);
    }
}
