/*
 * Click listener that finishes the host activity of a BaseFragment; getActivity() must be non-null
 * at click time.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.view.View;

class FragmentBackClickListener implements View.OnClickListener {

    final BaseFragment fragment;

    FragmentBackClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }

}
