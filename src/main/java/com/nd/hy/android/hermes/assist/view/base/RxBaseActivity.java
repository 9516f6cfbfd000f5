/*
 * Base activity on AbsRxHermesActivity: applies the theme before creation, sets content from a
 * layout id or through setupContent, injects views, and resets them on destroy. Each resume
 * reports to analytics and the page tracker and, outside the user-module package, starts an
 * RxTokenCheckTask.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.hermes.assist.util.PageTracker;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.hermes.frame.view.AbsRxHermesActivity;
import com.nd.hy.android.umengtool.analytics.AnalyticsSession;

public abstract class RxBaseActivity extends AbsRxHermesActivity {

    // 返回值为0时，由setupContent设置内容
    protected abstract int getLayoutId();

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A zero id means there is no layout resource, so setupContent(savedInstanceState) builds
        // the content; injection still runs afterwards.
        if (layoutId != 0) {
            setContentView(layoutId);
        } else {
            setupContent(savedInstanceState);
        }
        ButterKnife.inject(this);
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        ThemeManager.applyToActivity(this);
    }

    /**
     * 设置内容
     *
     * @param bundle
     */
    protected void setupContent(Bundle bundle) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsSession.onResume(this);
        PageTracker.getInstance(this).onActivityResumed(this);
        // 不是用户模块页面时才验证token
        if (!getIntent().getComponent().getClassName().contains("com.hy.up91.android.edu.view.user")) {
            // Unlike AssistActivity, this check does not first require a network connection or a
            // logged-in user.
            new RxTokenCheckTask(this).start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsSession.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the injected view fields before the page tracker is told the activity is
        // destroyed.
        ButterKnife.reset(this);
        PageTracker.getInstance(this).onActivityDestroyed(this);
    }

    // 封装Toast方法
    public void showToast(CharSequence msg) {
        if (!TextUtils.isEmpty(msg)) {
            SuperToast.create(FrameContext.getContext(), msg, SuperToast.Duration.SHORT).show();
        }
    }
}
