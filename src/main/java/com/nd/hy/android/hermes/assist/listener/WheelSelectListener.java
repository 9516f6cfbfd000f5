/*
 * Callback giving a WheelView and the index of its selected item.
 */
package com.nd.hy.android.hermes.assist.listener;

import com.nd.hy.android.hermes.assist.view.widget.WheelView;

public interface WheelSelectListener {

    void onItemSelected(WheelView wheel, int itemIndex);

}
