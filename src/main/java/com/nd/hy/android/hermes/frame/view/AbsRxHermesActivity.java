/*
 * Base FragmentActivity that hands its lifecycle to a page delegate, with the same final onCreate
 * order as the AppCompat variant: register, lock orientation, onBaseCreate, then give the delegate
 * the intent extras and the saved state. The activity implements the raw Callback type, so
 * callback receives an Object and casts it to Bundle before dispatchCallback runs afterCreate.
 * Teardown calls (pause, stop, destroy) reach the delegate before super, and setup calls (start,
 * resume) after super.
 */
package com.nd.hy.android.hermes.frame.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.frame.base.PageManager;

import rx.Observable;

public abstract class AbsRxHermesActivity extends FragmentActivity implements Callback {

    /**
     * This is assigned during field initialization, before any subclass constructor runs. An
     * overriding createPageDelegate cannot rely on subclass fields.
     */
    private BasePageDelegate pageDelegate = createPageDelegate();

    /**
     * 创建 页面生命周期的代理类
     */
    protected BasePageDelegate createPageDelegate() {
        return new ActivityPageDelegate(this, this);
    }

    protected abstract void onBaseCreate(Bundle savedInstanceState);
    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageManager.INSTANCE.registerActivity(this);
        beforeCreate(savedInstanceState);
        onBaseCreate(savedInstanceState);
        // onBaseCreate has already run, so subclass views exist before the delegate sees the
        // restored state.
        pageDelegate.restore(getIntent().getExtras(), savedInstanceState);
        pageDelegate.onActivityCreated(savedInstanceState);
    }

    protected void beforeCreate(Bundle savedInstanceState) {
        if (isFixedOrientation()) {
            if (!ScreenUtils.isLandscape(this)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    protected boolean isFixedOrientation() {
        return false;
    }

    @Override
    public void callback(Object state) {
        // A non-Bundle argument throws ClassCastException here. A null passes the cast and reaches
        // afterCreate as null.
        dispatchCallback((Bundle) state);
    }

    public void dispatchCallback(Bundle savedInstanceState) {
        // This is public, so it can also be called directly to run afterCreate without going
        // through the delegate.
        afterCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pageDelegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        pageDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageDelegate.onResume();
    }

    @Override
    protected void onPause() {
        pageDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        pageDelegate.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        pageDelegate.onDestroy();
        super.onDestroy();
    }

    protected <T> Observable<T> bind(Observable<T> action) {
        // This returns a new Observable wrapped by the delegate. Only subscriptions to that result
        // follow the page lifecycle.
        return pageDelegate.bind(action);
    }
}
