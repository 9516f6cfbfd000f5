package com.hy.up91.android.edu.view.listener;

/**
 * 列表项点击: the position of the row, or the id of the view tapped in it
 */
public interface ItemClickListener {

    void onItemClick(int which);
}
