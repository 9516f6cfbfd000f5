/*
 * Base FragmentActivity that drives a HermesPageDelegate and runs FrameAction requests through it.
 * The final onCreate registers the page, locks orientation, runs onBaseCreate, loads intent extras
 * into this object with RestoreUtil, restores saved delegate state, then starts the delegate and
 * signals creation. The delegate's start is driven from onCreate and onRestart instead of onStart.
 * Resume, pause and stop reach the delegate after the framework call, and afterCreate runs when
 * the delegate calls back through callback.
 */
package com.nd.hy.android.hermes.frame.view;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.PageManager;

import java.io.Serializable;

public abstract class HermesActivity extends FragmentActivity implements Callback {
    /**
     * This is assigned during field initialization, so an override of createPageDelegate runs
     * before subclass fields exist.
     */
    private HermesPageDelegate pageDelegate = createPageDelegate();

    /**
     * 创建 页面生命周期的代理类
     */
    protected HermesPageDelegate createPageDelegate() {
        return new HermesPageDelegate(this, this);
    }

    public static int genLoaderId() {
        return HermesPageDelegate.genLoaderId();
    }

    protected abstract void onBaseCreate(Bundle savedInstanceState);

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageManager.INSTANCE.registerActivity(this);
        beforeCreate(savedInstanceState);
        onBaseCreate(savedInstanceState);
        // Extras are loaded into the activity's own fields before the delegate restores its saved
        // state, so subclass fields come from the intent even on a fresh launch where
        // savedInstanceState is null.
        RestoreUtil.loadState(getIntent().getExtras(), this);
        pageDelegate.restoreState(savedInstanceState);
        // The first start follows onCreate, and later starts follow onRestart. Together the two
        // calls reach the delegate once per transition into the started state.
        pageDelegate.onStart();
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

    public void dispatchCallback(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when coming back from stopped, so the delegate's start is not
        // repeated on the first launch.
        pageDelegate.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        pageDelegate.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The delegate is stopped after super, unlike the Rx bases, which notify it first.
        pageDelegate.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageDelegate.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pageDelegate.onPause();
    }

    public <Result extends Serializable> void request(FrameAction<Result> action, RequestCallback<Result> callback) {
        // The request is routed through the delegate, which is given this activity as host.
        pageDelegate.request(action, callback);
    }

    public Navigator navigator() {
        return new Navigator(this);
    }

    @Override
    public void callback(Object state) {
        dispatchCallback((Bundle) state);
    }
}
