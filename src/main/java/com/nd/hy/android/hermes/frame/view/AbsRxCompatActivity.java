/*
 * Base activity that forwards its lifecycle callbacks to a page delegate and exposes the
 * delegate's Rx binding. onCreate is final and fixes the order of setup: register with
 * PageManager, apply the orientation lock, let the subclass build itself in onBaseCreate, then
 * give the delegate the intent extras and the saved state. The activity passes itself to the
 * delegate as the Callback, and afterCreate is invoked from callback, so afterCreate runs when the
 * delegate calls back. Start and resume reach the delegate after the framework call, while pause,
 * stop and destroy reach it before.
 */
package com.nd.hy.android.hermes.frame.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.frame.base.PageManager;

import rx.Observable;

public abstract class AbsRxCompatActivity extends AppCompatActivity implements Callback<Bundle> {

    /**
     * This runs as a field initializer while the base class is being constructed. An override of
     * generatePageDelegate therefore runs before the subclass's own fields and constructor body
     * are set, and must not read them.
     */
    private BasePageDelegate mRxPageDelegate = generatePageDelegate();

    protected BasePageDelegate generatePageDelegate() {
        return new ActivityPageDelegate(this, this);
    }

    public static int genLoaderId() {
        return BasePageDelegate.genLoaderId();
    }

    protected abstract void onBaseCreate(Bundle savedInstanceState);
    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageManager.INSTANCE.registerActivity(this);
        // The orientation request is made before onBaseCreate, so it is in place before the
        // subclass builds its views.
        beforeCreate(savedInstanceState);
        onBaseCreate(savedInstanceState);
        // Extras come from the launching intent, and either argument may be null. On a fresh
        // launch savedInstanceState is null.
        mRxPageDelegate.restore(getIntent().getExtras(), savedInstanceState);
        mRxPageDelegate.onActivityCreated(savedInstanceState);
    }

    protected void beforeCreate(Bundle savedInstanceState) {
        if (isFixedOrientation()) {
            // This locks to whatever orientation the screen has at creation: portrait unless
            // ScreenUtils reports landscape.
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
    public void callback(final Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mRxPageDelegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mRxPageDelegate.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRxPageDelegate.onResume();
    }

    @Override
    protected void onPause() {
        mRxPageDelegate.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mRxPageDelegate.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mRxPageDelegate.onDestroy();
        super.onDestroy();
    }

    public Navigator nav() {
        return new Navigator(this);
    }

    // tClass is not used.
    @Deprecated
    protected <T> T findViewById(int viewId, Class<T> tClass) {
        return (T) findViewById(viewId);
    }

    protected <T> T findViewCall(int viewId) {
        // T is erased, so a wrong T is not caught here and instead throws ClassCastException where
        // the caller assigns the result. An unknown id returns null.
        return (T) findViewById(viewId);
    }

    protected <T extends Fragment> T findFragmentById(int fragmentId) {
        // The lookup uses the support FragmentManager, so fragments added through the framework
        // manager are not found. The cast is unchecked in the same way as the view lookups.
        return (T) getSupportFragmentManager().findFragmentById(fragmentId);
    }

    protected <T extends Fragment> T findFragmentByTag(String fragmentTag) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentTag);
    }

    protected <T> Observable<T> bind(Observable<T> tFrameAction) {
        // The delegate decides when the returned stream is cut off. Subscribe to the returned
        // Observable, not the argument, or the binding has no effect.
        return mRxPageDelegate.bind(tFrameAction);
    }

    /**
     * This is public so that code outside the page can apply the same lifecycle binding with
     * compose().
     */
    public <T> Observable.Transformer<? super T, ? extends T> transformer() {
        return mRxPageDelegate.transformer();
    }
}
