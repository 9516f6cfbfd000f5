/*
 * Callback giving a WheelView with its old and new integer values.
 */
package com.nd.hy.android.hermes.assist.listener;

import com.nd.hy.android.hermes.assist.view.widget.WheelView;

public interface WheelScrollListener {

    void onScrollChanged(WheelView wheel, int oldValue, int newValue);
}
