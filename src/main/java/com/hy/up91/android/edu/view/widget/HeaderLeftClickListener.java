package com.hy.up91.android.edu.view.widget;

import android.view.View;

/**
 * The header's left button goes back: it closes the page the header is on.
 */
class HeaderLeftClickListener implements View.OnClickListener {

    final CustomHeaderFragment fragment;

    HeaderLeftClickListener(CustomHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
