/*
 * Styles the base header for this app. After the parent inflates the header, it sets the tiled
 * blue background and a minimum height. It replaces the left area with a back-button layout and
 * gives the left and right areas the same minimum width.
 */
package com.hy.up91.android.edu.view.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.up91.p137.R;

public class CustomHeaderFragment extends HeaderFragment {
    private TextView leftView;
    private int minWidth;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent returns the inflated header root, which is a ViewGroup.
        ViewGroup view = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundResource(R.drawable.blue_bg_header_tiles);
        view.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.exercise_header_height));
        // Must run after super.onCreateView, because getLeftArea() is only assigned there.
        initLeftHeader();
        minWidth = inflater.getContext().getResources().getDimensionPixelSize(R.dimen.header_side_min_width);
        // The same minimum width on both sides keeps the center area centered when one side is
        // empty.
        getRightArea().setMinimumWidth(minWidth);
        getLeftArea().setMinimumWidth(minWidth);
        return view;
    }


    protected void initLeftHeader() {
        leftView = null;
        setLeftLayout(R.layout.custom_header_left);
        ((ImageButton) getLeftArea().findViewById(R.id.btn_header_left)).setOnClickListener(new HeaderLeftClickListener(this));
    }

    public void setLeftLayout(int res) {
        // Clearing first makes repeated calls replace the left content instead of stacking
        // layouts.
        getLeftArea().removeAllViews();
        // Inflating with getLeftArea() as the root attaches the new layout as its child.
        getLayoutInflater(null).inflate(res, getLeftArea());
    }
}
