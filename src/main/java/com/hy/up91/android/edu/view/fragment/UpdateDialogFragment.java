/*
 * Update dialog with normal style, a fade window animation and no setup beyond its layout. On each
 * resume its width is set to the screen width less 184dp, which is 92dp per side, keeping the
 * current height.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;

import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.up91.app.R;

/**
 * 更新对话框
 */
public class UpdateDialogFragment extends AssistDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_dialog;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CommonsDialog);
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFade;
    }

    @Override
    public void onResume() {
        super.onResume();
        // For example, a 1080 px wide screen at 3 px per dp gives 1080 − 552 = 528 px.
        int[] size = ScreenUtils.getScreenSize(getActivity());
        getDialog().getWindow().setLayout(size[0] - DensityUtils.dpToPx(getActivity(), 92 * 2),
                getDialog().getWindow().getAttributes().height);

    }


}
