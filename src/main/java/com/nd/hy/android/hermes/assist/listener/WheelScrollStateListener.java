/*
 * Paired callbacks marking when scrolling starts and ends on a WheelView.
 */
package com.nd.hy.android.hermes.assist.listener;

import com.nd.hy.android.hermes.assist.view.widget.WheelView;

public interface WheelScrollStateListener {

    void onScrollStarted(WheelView wheel);

    void onScrollEnded(WheelView wheel);
}
