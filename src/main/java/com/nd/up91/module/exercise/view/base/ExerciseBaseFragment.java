/*
 * Base fragment whose final onCreateView splits view setup in two steps. The subclass first builds
 * the content view, then initialises that view with the same saved state, and the view is returned
 * as the fragment's view.
 */
package com.nd.up91.module.exercise.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 该类用于所有的Frament
 * 所有继承该类的必须实现其初始化方法
 *
 */
public abstract class ExerciseBaseFragment extends Fragment {
    /**
     * Subclasses cannot override this method, so all view setup belongs in the two abstract hooks.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = createContentView(inflater, container, savedInstanceState);
        initViews(contentView, savedInstanceState);
        
        return contentView;
    }

    /**
     * 创建View Content
     */
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化View控件，事件添加，数据初始化等
     */
    protected abstract void initViews(View contentView, Bundle savedInstanceState);

}
