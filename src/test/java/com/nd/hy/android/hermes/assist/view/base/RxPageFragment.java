/*
 * Shows fragment_common_dialog on top of RxBaseFragment with an empty creation hook, so tests can
 * check that tv_content is injected into contentView.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.InjectView;

import com.nd.hy.android.hermes.assist.R;

/**
 * Test page on RxBaseFragment.
 */
public class RxPageFragment extends RxBaseFragment {

    @InjectView(R.id.tv_content)
    TextView contentView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_dialog;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
    }
}
