/*
 * Base support Fragment that runs its page logic through a HermesPageDelegate. onCreateView is
 * final and stores the inflater and the view from createView. onActivityCreated loads the fragment
 * arguments into this object, restores the delegate's saved state and signals creation.
 * onBaseCreate runs only when the delegate calls back. The delegate's start and stop are paired
 * with the fragment's resume and pause, so the delegate treats the fragment as started only while
 * it is resumed.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.io.Serializable;

public abstract class HermesFragment extends Fragment implements Callback {
    private HermesPageDelegate pageDelegate = createPageDelegate();

    protected LayoutInflater inflater;
    protected View contentView;

    protected abstract void onBaseCreate(Bundle savedInstanceState);
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 创建 页面生命周期的代理类
     */
    protected HermesPageDelegate createPageDelegate() {
        return new HermesPageDelegate(this, this);
    }

    @Override
    public void callback(Object state) {
        dispatchCallback((Bundle) state);
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        contentView = createView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments are applied to this object's fields first, and then any saved delegate state
        // is restored on top. On a first show savedInstanceState is null.
        RestoreUtil.loadState(getArguments(), this);
        pageDelegate.restoreState(savedInstanceState);
        pageDelegate.onActivityCreated(savedInstanceState);
    }

    public void dispatchCallback(Bundle savedInstanceState) {
        onBaseCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        pageDelegate.onSaveInstanceState(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and resume are sent back to back, after super.onResume.
        pageDelegate.onStart();
        pageDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        pageDelegate.onPause();
        // Stop follows pause immediately, and both are sent after super.onPause.
        pageDelegate.onStop();
    }

    public static int genLoaderId() {
        // This shares the id counter source with the activity through
        // HermesPageDelegate.genLoaderId.
        return HermesPageDelegate.genLoaderId();
    }

    protected <Result extends Serializable> void request(FrameAction<Result> action, RequestCallback<Result> callback) {
        pageDelegate.request(action, callback);
    }

}
