/*
 * Base fragment that logs attachment, inflates the layout a subclass names, and in onCreate fills
 * the fragment's fields from a state bundle through RestoreUtil. When there is no saved state,
 * that bundle is built from the host activity's intent extras and the fragment arguments.
 */
package com.nd.hy.android.exercise.exam.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.commons.util.LogUtils;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.hermes.frame.view.HermesFragment;

public abstract class BaseFragment extends HermesFragment
{

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.debug("startFragment", String.format("[%s] onAttach by [activity:%s]",getClass().getSimpleName(), getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, when the activity is attached, so getOrBuildBundle can read
        // its intent.
        savedInstanceState = getOrBuildBundle(savedInstanceState);
        RestoreUtil.loadState(savedInstanceState, this);
    }

    /**
     * 没有保存的状态时，用Activity的extras和Fragment的参数拼出一个
     */
    protected Bundle getOrBuildBundle(Bundle savedInstanceState)
    {
        if (savedInstanceState == null)
        {
            savedInstanceState = new Bundle();
            Bundle activityExtra = getActivity().getIntent().getExtras();
            if (activityExtra != null) savedInstanceState.putAll(activityExtra);
            // Arguments are added after extras, so they win on a shared key: extras {id:1, mode:2}
            // with arguments {mode:5} give {id:1, mode:5}. A non-null saved state is returned
            // untouched and neither source is read.
            if (getArguments() != null) savedInstanceState.putAll(getArguments());
        }
        return savedInstanceState;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated with a null parent, so layout params on its root are not applied.
        return inflater.inflate(getLayoutId(), null);
    }

    /**
     * 用于Fragment的界面
     */
    protected abstract int getLayoutId();

    /**
     * 显示用作通知的toast消息
     */
    protected void showToast(CharSequence msg)
    {
        if (TextUtils.isEmpty(msg)) return;
        // When detached, the application context from FrameContext is used; the toast shows
        // centred for 2000 ms.
        SuperToast superToast = SuperToast.create(getActivity() == null ? FrameContext.getContext() : getActivity(), msg,
                2000);
        superToast.setGravity(Gravity.CENTER, 0, 0);
        superToast.show();
    }

}
