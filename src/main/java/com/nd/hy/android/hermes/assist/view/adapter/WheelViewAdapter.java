package com.nd.hy.android.hermes.assist.view.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a {@link com.nd.hy.android.hermes.assist.view.widget.WheelView}.
 */
public interface WheelViewAdapter {

    int getItemCount();

    /**
     * convertView is an earlier item view that may be reused, or null.
     */
    View getItemView(int index, View convertView, ViewGroup parent);
}
