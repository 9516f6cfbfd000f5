/*
 * Builds an explicit Intent from the held Activity to a target class and launches it. Chained
 * setters only store the target, optional extras and a finish flag, so they may come in any order.
 * The target must be set before start(), which builds the Intent from it.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * <p>
 * <b>Activity跳转封装类</b>
 * <p>
 * 通过{@link #setTargetClass(Class)}、{@link #setExtras(android.os.Bundle)}设置参数后调用{@link #start()}。
 */
public class ActivityJumper {

    private Activity activity;
    private Class<?> targetClass;
    private Bundle extras;
    private boolean finishAfter;

    public ActivityJumper(Activity activity) {
        this.activity = activity;
    }

    public ActivityJumper setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public ActivityJumper setExtras(Bundle extras) {
        this.extras = extras;
        return this;
    }

    public void start() {
        Intent intent = new Intent(activity, targetClass);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
        // Finishing comes after startActivity, so the new page is already requested when this one
        // closes; the flag can be set but never cleared.
        if (finishAfter) {
            activity.finish();
        }
    }

    public ActivityJumper setFinishAfter() {
        finishAfter = true;
        return this;
    }
}
