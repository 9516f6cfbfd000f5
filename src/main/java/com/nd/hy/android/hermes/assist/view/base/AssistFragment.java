/*
 * Base fragment: inflates the subclass layout with view injection and hides the root view whenever
 * the fragment's menu is made invisible. It also provides a toast helper and activity navigation
 * that is skipped once the fragment has no activity.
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
import com.nd.hy.android.hermes.frame.view.HermesFragment;

public abstract class AssistFragment extends HermesFragment {

    /**
     * 获取布局ID
     */
    protected abstract int getLayoutId();


    @Override
    public void setMenuVisibility(boolean isVisible) {
        super.setMenuVisibility(isVisible);
        // setMenuVisibility may run before the view exists, when getView() is still null.
        if (getView() != null) {
            getView().setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), null);
        ButterKnife.inject(this, rootView);
        return rootView;
    }


    // 封装Toast方法
    public void showToast(CharSequence msg) {
        if (!TextUtils.isEmpty(msg) && isAdded()) {
            // Cancels every visible toast first, so quick successive calls replace the message
            // instead of queuing; nothing shows unless the fragment is added.
            SuperToast.cancelAllSuperToasts();
            SuperToast.create(FrameContext.getContext(), msg, SuperToast.Duration.SHORT).show();
        }
    }

    protected void startActivityTo(Class<?> targetClass) {
        startActivityTo(targetClass, null, false);
    }

    /**
     * Starts through the fragment's own startActivity, then finishes the host activity if isFinish
     * is true.
     */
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
}
