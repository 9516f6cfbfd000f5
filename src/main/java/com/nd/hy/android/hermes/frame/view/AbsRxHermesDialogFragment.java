/*
 * Base DialogFragment that forwards fragment lifecycle steps to a FragmentPageDelegate. onCreate
 * gives the delegate the fragment arguments and the saved state, and onCreateView is final,
 * storing the inflater and the view that the subclass returns from createView. Unlike the activity
 * bases, onBaseCreate is not called directly: it runs only when the delegate calls back through
 * callback and dispatchCallback. onActivityCreated also configures the dialog window. Detach,
 * stop, pause and destroy-view reach the delegate before super, and the other steps after super.
 */
package com.nd.hy.android.hermes.frame.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class AbsRxHermesDialogFragment extends DialogFragment implements Callback {
    /**
     * This is created during field initialization, so an override of createPageDelegate runs
     * before the subclass's fields are set.
     */
    private BasePageDelegate pageDelegate = createPageDelegate();

    protected LayoutInflater inflater;
    protected View contentView;

    protected abstract void onBaseCreate(Bundle savedInstanceState);
    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    protected abstract int getWindowAnimations();

    /**
     * 创建 页面生命周期的代理类
     */
    protected BasePageDelegate createPageDelegate() {
        return new FragmentPageDelegate(this, this);
    }

    @Override
    public void callback(Object state) {
        dispatchCallback((Bundle) state);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // State is handed over in onCreate, so it is available before any view is created.
        pageDelegate.restore(getArguments(), savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // The view is kept in contentView so that subclasses can reach it later. A null from
        // createView gives a fragment with no view.
        contentView = createView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A tap outside the dialog cancels it. The window animation style comes from the subclass
        // through getWindowAnimations.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setWindowAnimations(getWindowAnimations());
        // The delegate is told after the dialog is configured.
        pageDelegate.onActivityCreated(savedInstanceState);
    }

    public void dispatchCallback(Bundle savedInstanceState) {
        // In this class, onBaseCreate is called only from here, so its timing depends on the
        // delegate invoking callback.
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
        // This signals the delegate after super, once the view returned by createView is attached.
        pageDelegate.onCreateView();
    }

    @Override
    public void onDestroyView() {
        pageDelegate.onDestroyView();
        super.onDestroyView();
    }
}
