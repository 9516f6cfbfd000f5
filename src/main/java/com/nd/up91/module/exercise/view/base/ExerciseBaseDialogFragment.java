/*
 * Base dialog fragment that fixes the view-creation order: the final onCreateView asks the
 * subclass for its content view, then lets the subclass initialise that same view before returning
 * it. onCreate applies the CommonsDialog style. onActivityCreated, once the Dialog exists, blocks
 * dismissal by touches outside it and sets the upward window animation.
 */
package com.nd.up91.module.exercise.view.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.nd.hy.android.exercise.R;


/**
 * 该类用于所有的Dialog
 * 所有继承该类的必须实现其初始化方法
 */
public abstract class ExerciseBaseDialogFragment extends DialogFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = createContentView(inflater, container, savedInstanceState);
        initViews(contentView, savedInstanceState);

        return contentView;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because the Dialog is built after this and takes its theme
        // at that point.
        setStyle(2,R.style.CommonsDialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These calls sit here and not in onCreate because getDialog() only returns the Dialog
        // after onCreateDialog has run.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setWindowAnimations(R.style.ExerciseDialogWindowAnimUp);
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
