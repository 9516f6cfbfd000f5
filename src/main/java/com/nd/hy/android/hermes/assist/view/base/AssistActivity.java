/*
 * Base activity: applies the theme before creation, sets the subclass layout, injects views, and
 * reports creation, resume and destruction to the page tracker and analytics session. On resume it
 * may start a TokenCheckTask, which shows a timeout toast and opens the guide page when the auth
 * check fails. Navigation goes through an ActivityJumper from createJumper(), which subclasses may
 * override.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.PageTracker;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.hermes.frame.view.HermesActivity;
import com.nd.hy.android.umengtool.analytics.AnalyticsSession;
import com.umeng.message.PushAgent;

/**
 * hermes的公共activity类
 */
public abstract class AssistActivity extends HermesActivity {

    protected abstract int getLayoutId();

    public void setupViews() {
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        super.beforeCreate(savedInstanceState);
        ThemeManager.applyToActivity(this);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        // setupViews() runs after the layout is set but before ButterKnife injection, so an
        // override here sees injected fields still unset.
        setupViews();
        ButterKnife.inject(this);
        PageTracker.getInstance(this).onActivityCreated(this);
        PushAgent.getInstance(this).onAppStart();
        PushAgent.getInstance(this).enable();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsSession.onResume(this);
        PageTracker.getInstance(this).onActivityResumed(this);
        Intent intent = getIntent();
        // 网络可用、已有用户，且不是用户模块页面或广告页时，才需要验证token
        boolean runTestCase = AssistUtils.isNetworkConnected(this) && AssistModule.INSTANCE.getUserState().isUserLogin() && !(intent.getComponent().getClassName().contains("com.hy.up91.android.edu.view.user") || intent.getComponent().getClassName().contains("AdvertisementActivity"));
        // The class-name tests are substring matches, so any activity whose full class name
        // contains either text is skipped, including classes in subpackages of the user view
        // package.
        if (runTestCase) {
            new TokenCheckTask(this).start();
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
        PageTracker.getInstance(this).onActivityDestroyed(this);
    }

    /**
     * A null bundle adds no extras; isFinish adds setFinishAfter() so this activity finishes right
     * after the new one is started.
     */
    protected void startActivityTo(Class<?> targetClass, Bundle bundle, boolean isFinish) {
        ActivityJumper jumper = createJumper()
                .setTargetClass(targetClass)
                .setExtras(bundle);
        if (isFinish) {
            jumper.setFinishAfter()
                    .start();
        } else {
            jumper.start();
        }
    }

    protected ActivityJumper createJumper() {
        return new ActivityJumper(this);
    }

    // 封装Toast方法
    public void showToast(CharSequence msg) {
        // Null or empty messages are ignored, and the toast uses the application context from
        // FrameContext rather than this activity.
        if (!TextUtils.isEmpty(msg)) {
            SuperToast.create(FrameContext.getContext(), msg, SuperToast.Duration.SHORT).show();
        }
    }
}
