/*
 * A reusable header fragment. onCreateView inflates the header layout and stores its four slot
 * containers, and subclasses fill the slots through the getters. The getters return null until
 * onCreateView has run.
 */
package com.hy.up91.android.edu.view.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.up91.p137.R;

public class HeaderFragment extends Fragment {
    private ViewGroup leftArea;

    private ViewGroup centerArea;

    private ViewGroup rightArea;

    private ViewGroup bottomArea;

    /**
     * The layout inflated by onCreateView, which must contain the four area_header_* ids.
     */
    private int layoutRes = R.layout.header;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent ignores the root's XML layout params, and the fragment's
        // container attaches the returned view.
        View view = inflater.inflate(layoutRes, null);
        leftArea = (ViewGroup) view.findViewById(R.id.area_header_left);
        centerArea = (ViewGroup) view.findViewById(R.id.area_header_center);
        rightArea = (ViewGroup) view.findViewById(R.id.area_header_right);
        bottomArea = (ViewGroup) view.findViewById(R.id.area_header_bottom);
        return view;
    }

    public ViewGroup getLeftArea() {
        return leftArea;
    }

    public ViewGroup getRightArea() {
        return rightArea;
    }
}
