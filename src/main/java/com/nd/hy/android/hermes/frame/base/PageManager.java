package com.nd.hy.android.hermes.frame.base;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 页面管理
 * <pre>
 *     Knows the activities created by the page bases, and finishes them all, or all but one
 *     kind, when the app is torn down or restarted.
 * </pre>
 */
public enum PageManager {

    INSTANCE;

    private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

    public synchronized void registerActivity(Activity activity) {
        activities.add(new WeakReference<Activity>(activity));
    }

    /**
     * 结束所有页面
     */
    public void destroy() {
        destroyExcept(null);
    }

    /**
     * 结束除指定类型外的所有页面
     */
    public synchronized void destroyExcept(Class<? extends Activity> keptClass) {
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            Activity activity = it.next().get();
            if (activity != null && activity.getClass() == keptClass && !activity.isFinishing()) {
                continue;
            }
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            it.remove();
        }
    }
}
