/*
 * Base dialog fragment: createView inflates the subclass layout and injects its views, and the
 * view lifecycle callbacks report the root view to the page tracker under the concrete class name.
 * It also offers a toast helper, activity navigation that does nothing once detached, and a typed
 * view lookup.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.hermes.assist.util.PageTracker;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.hermes.frame.view.HermesDialogFragment;

public abstract class AssistDialogFragment extends HermesDialogFragment {

    /**
     * 获取布局ID
     */
    protected abstract int getLayoutId();


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout_* attributes on the layout's root element
        // are not applied.
        View rootView = inflater.inflate(getLayoutId(), null);
        ButterKnife.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PageTracker.getInstance(getActivity()).onViewCreated(view, getClass().getName());
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.getInstance(getActivity()).onViewResumed(getView());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PageTracker.getInstance(getActivity()).onViewDestroyed(getView());
    }


    // 封装Toast方法
    public void showToast(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            // Falls back to the application context when the fragment has no activity, so the
            // toast still shows after detaching.
            SuperToast.create(getActivity() == null ? FrameContext.getContext() : getActivity(), msg, SuperToast.Duration.SHORT).show();
        }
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

    @SuppressWarnings("unchecked")
    public final <E extends View> E findView(int id) {
        try {
            return (E) getView().findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("BaseFragment", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

}
