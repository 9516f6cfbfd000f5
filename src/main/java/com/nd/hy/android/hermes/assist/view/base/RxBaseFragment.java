/*
 * Base fragment on AbsRxHermesFragment: inflates the subclass layout into the inherited
 * contentView, injects views, and resets them when the view is destroyed. Like AssistFragment, it
 * hides the root view while the menu is invisible. It offers a toast helper that cancels earlier
 * toasts, and navigation that is skipped once detached.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesFragment;

public abstract class RxBaseFragment extends AbsRxHermesFragment {
    /**
     * 获取布局ID
     */
    protected abstract int getLayoutId();


    @Override
    public void setMenuVisibility(boolean isVisible) {
        super.setMenuVisibility(isVisible);
        // getView() can be null before the view is created, so visibility changes only when the
        // view exists.
        if (getView() != null) {
            getView().setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored in the inherited contentView field as well as returned. The null parent drops the
        // root's layout_* attributes.
        contentView = inflater.inflate(getLayoutId(), null);
        ButterKnife.inject(this, contentView);
        return contentView;
    }


    // 封装Toast方法
    public void showToast(CharSequence msg) {
        if (!TextUtils.isEmpty(msg) && isAdded()) {
            // Clearing existing toasts first makes the new message replace the current one.
            SuperToast.cancelAllSuperToasts();
            SuperToast.create(FrameContext.getContext(), msg, SuperToast.Duration.SHORT).show();
        }
    }

    protected void startActivityTo(Class<?> targetClass) {
        startActivityTo(targetClass, null, false);
    }

    protected void startActivityTo(Class<?> targetClass, Bundle bundle, boolean isFinish) {

        Activity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, targetClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            if (isFinish) {
                activity.finish();
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Resets the injected fields before the superclass tears down the view, so no field holds
        // a view past this point.
        ButterKnife.reset(this);
        super.onDestroyView();
    }
}
