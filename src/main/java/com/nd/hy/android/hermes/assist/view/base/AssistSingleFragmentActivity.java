/*
 * Hosts a single fragment without a layout file. onBaseCreate wraps the content through
 * LayoutHelper, creates the fragment from the subclass factory, and passes it with the optional
 * title to LayoutHelper for display.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.android.hermes.assist.view.setup.LayoutHelper;

/**
 * <p>
 * 抽象的用于跳转单个Fragment的Activity。
 * <p>
 * Fragment的填充是通过{@link #createFragment()}方法创建Fragment并交给{@link LayoutHelper}显示。
 *
 * @param <F>
 */
public abstract class AssistSingleFragmentActivity<F extends Fragment> extends AssistActivity {

    protected F fragment;

    /**
     * {@link Fragment} 工厂方法，由子类实现
     */
    protected abstract F createFragment();


    /**
     * 无需配置layoutId
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        LayoutHelper.wrapInContentLayout(this);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Replaces the parent's onBaseCreate without calling super, so no layout id is inflated,
        // no view injection runs and no page-tracker creation call is made here.
        setupViews();
        fragment = createFragment();
        LayoutHelper.showFragment(this, fragment, getFragmentTitle());
    }

    /**
     * 标题，默认返回空
     */
    protected String getFragmentTitle() {
        return null;
    }

}
