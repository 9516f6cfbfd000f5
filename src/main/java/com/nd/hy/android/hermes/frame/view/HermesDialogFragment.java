/*
 * Base DialogFragment that drives a HermesPageDelegate and exposes its request method.
 * onCreateView is final and keeps the inflater and the view from createView. onActivityCreated
 * configures the dialog window, loads the fragment arguments into this object, restores the
 * delegate's state and signals creation. onBaseCreate runs only when the delegate calls back. The
 * delegate's start and stop are tied to the fragment's resume and pause.
 */
package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.io.Serializable;

public abstract class HermesDialogFragment extends DialogFragment implements Callback {
    /**
     * This is created during field initialization, before subclass fields are set.
     */
    private HermesPageDelegate pageDelegate = createPageDelegate();

    protected LayoutInflater inflater;
    protected View contentView;

    protected abstract void onBaseCreate(Bundle savedInstanceState);
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    protected abstract int getWindowAnimations();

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
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(getWindowAnimations());
        // Arguments are loaded before the saved state is restored. If the delegate calls back
        // during onActivityCreated, onBaseCreate already sees those fields.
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
        // Start and resume reach the delegate together on each resume, after super.
        pageDelegate.onStart();
        pageDelegate.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause comes before stop, reversing the order of start and resume in onResume.
        pageDelegate.onPause();
        pageDelegate.onStop();
    }

    public <Result extends Serializable> void request(FrameAction<Result> action, RequestCallback<Result> callback) {
        pageDelegate.request(action, callback);
    }
}
