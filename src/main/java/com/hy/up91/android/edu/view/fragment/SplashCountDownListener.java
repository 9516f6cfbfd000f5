/*
 * Updates the splash ad's countdown text on each tick and moves to the next page when the count
 * reaches 1, unless the user skipped; onFinish does nothing.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.view.listener.CountdownListener;
import com.nd.up91.p137.R;

class SplashCountDownListener implements CountdownListener {

    final SplashFragment fragment;

    SplashCountDownListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTick(String text) {
        // The check runs before the decrement: starting from 3, the ticks show 3, then 2, then 1
        // while jumping, leaving 0.
        if (fragment.countDownSeconds == 1 && !fragment.skipped) {
            fragment.jumpToNextPage();
        }
        fragment.mTvSpAdTime
                .setText(String.format(fragment.getString(R.string.splash_count_down_time),
                        String.valueOf(fragment.countDownSeconds--)));
    }

    @Override
    public void onFinish() {
        // do nothing
    }
}
