/*
 * Keeps a static, duplicate-free list of weakly held AssistActivity instances, and adds each
 * activity at most once when it registers.
 */
package com.nd.hy.android.hermes.assist.util;

import com.nd.hy.android.hermes.assist.view.base.AssistActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityRegistry {

    /**
     * Weak references let a registered activity be garbage collected; after that, its entry's
     * get() returns null and no longer matches any live activity.
     */
    private static List<WeakReference<AssistActivity>> activities = new ArrayList<WeakReference<AssistActivity>>();

    public static void register(AssistActivity activity) {
        if (!isRegistered(activity)) {
            activities.add(new WeakReference<AssistActivity>(activity));
        }
    }

    private static boolean isRegistered(AssistActivity activity) {
        for (WeakReference<AssistActivity> ref : activities) {
            if (ref.get() == activity) {
                return true;
            }
        }
        return false;
    }

}
