/*
 * Builds and fires an Intent from a source activity to a target activity class, with optional
 * extras and an optional finish of the source. The setters return this so that calls can be
 * chained before launch or startActivity.
 */
package com.nd.hy.android.hermes.frame.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nd.hy.android.commons.util.LogUtils;

/**
 * <P>页面导航，用于Activity跳转时使用，可解决Intent的大量调用及代码构建。</P>
 */
public class Navigator {

    private Bundle extras;
    private Class<?> targetClass;
    private Activity activity;
    // 跳转后是否 finish 当前 Activity
    private boolean finishAfterLaunch;

    public Navigator(Activity activity) {
        this.activity = activity;
    }

    public Navigator setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    /**
     * 携带额外的数据
     */
    public Navigator setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public void launch() {
        startActivity(false, 0);
    }

    /**
     * 用于启动目标Activity
     */
    public void startActivity(boolean forResult, int requestCode) {
        // With no source or target, this logs an error and returns without starting anything or
        // finishing the source.
        if (activity == null || targetClass == null) {
            LogUtils.error("Navigator Fail", "Activity or Target is NULL!");
            return;
        }
        Intent intent = new Intent(activity, targetClass);
        // When extras were never set, the intent is started with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (forResult) {
            // requestCode is used only in this branch. launch() passes false, so its 0 is never
            // used.
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        // finish() is called after the start request, so the target is launched before the source
        // closes.
        if (finishAfterLaunch) {
            activity.finish();
        }
    }
}
