package com.hy.up91.android.edu.view.stickylist;

import android.view.View;
import android.view.ViewGroup;

/**
 * A list adapter whose rows fall under headers: rows with the same header id share one header,
 * which sticks at the top while its rows scroll.
 */
public interface StickyHeaderAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getHeaderId(int position);
}
