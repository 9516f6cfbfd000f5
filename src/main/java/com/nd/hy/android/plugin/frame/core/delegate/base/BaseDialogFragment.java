/*
 * Splits DialogFragment setup into three hooks called in lifecycle order. createView builds the
 * view from the inflater alone, ignoring the container and saved state. initViews runs once the
 * view exists. initData runs after the activity is created, so it can rely on views already being
 * bound.
 */
package com.nd.hy.android.plugin.frame.core.delegate.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return createView(inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     *  创建视图
     * @param inflater 布局
     * @return 视图
     */
    public abstract View createView(LayoutInflater inflater);

    /**
     * 初始化视图控件
     */
    public abstract void initViews();

    /**
     * 数据初始化
     */
    public abstract void initData();
}
