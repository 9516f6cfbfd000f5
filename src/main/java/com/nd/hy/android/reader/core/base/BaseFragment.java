/*
 * Base fragment that fixes the lifecycle order for subclasses: onCreateView passes only the
 * inflater to createView, onViewCreated then calls initViews, and onActivityCreated calls
 * initData. The three framework callbacks are final, so subclasses hook in only through these
 * methods; initViews and initData do nothing unless overridden.
 */
package com.nd.hy.android.reader.core.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater);
    }

    /**
     * 创建根视图
     *
     * @param inflater LayoutInflater
     * @return 根视图
     */
    protected abstract View createView(LayoutInflater inflater);

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    protected void initViews() {

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    protected void initData() {

    }
}
