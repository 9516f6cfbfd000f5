/*
 * Base support Fragment that forwards its lifecycle steps to a FragmentPageDelegate and offers the
 * delegate's Rx binding to subclasses. The order is: onAttach, then onCreate handing the arguments
 * and saved state to the delegate, then the final onCreateView calling createView, then
 * onViewCreated and onActivityCreated notifying the delegate. onBaseCreate is not called in this
 * lifecycle path; it runs only when the delegate calls back through callback and dispatchCallback.
 * Teardown steps reach the delegate before super, and setup steps after super.
 */
package com.nd.hy.android.hermes.frame.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import rx.Observable;

public abstract class AbsRxHermesFragment extends Fragment implements Callback {
    /**
     * This is built during field initialization. An override of createPageDelegate sees the
     * subclass fields still at their defaults.
     */
    private BasePageDelegate pageDelegate = createPageDelegate();

    protected LayoutInflater inflater;
    protected View contentView;

    protected abstract void onBaseCreate(Bundle savedInstanceState);
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 创建 页面生命周期的代理类
     */
    protected BasePageDelegate createPageDelegate() {
        return new FragmentPageDelegate(this, this);
    }

    @Override
    public void callback(Object state) {
        // The raw Callback type forces the cast. A non-Bundle value throws ClassCastException,
        // while null is passed on.
        dispatchCallback((Bundle) state);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageDelegate.restore(getArguments(), savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The inflater and the created view are stored so that subclasses can reuse them outside
        // createView.
        contentView = createView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        pageDelegate.onAttach();
    }

    @Override
    public void onDetach() {
        pageDelegate.onDetach();
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        pageDelegate.onStart();
    }

    @Override
    public void onStop() {
        pageDelegate.onStop();
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        pageDelegate.onResume();
    }

    @Override
    public void onPause() {
        pageDelegate.onPause();
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageDelegate.onCreateView();
    }

    @Override
    public void onDestroyView() {
        // The delegate is notified while the view still exists, before super tears it down.
        pageDelegate.onDestroyView();
        super.onDestroyView();
    }

    protected <T> Observable<T> bind(Observable<T> action) {
        // Subscribe to the returned Observable, not the argument, so that the subscription is
        // bound to the fragment's lifecycle.
        return pageDelegate.bind(action);
    }
}
