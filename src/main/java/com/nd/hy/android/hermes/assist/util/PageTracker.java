package com.nd.hy.android.hermes.assist.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 页面跟踪: keeps the pages that are open, in the order they were opened, and the one in front.
 * Activities are tracked by class name; a dialog's view under the name it was created with.
 */
public class PageTracker {

    private static final String TAG = "PageTracker";

    private static PageTracker instance;

    private final List<String> openPages = new ArrayList<String>();
    private final WeakHashMap<View, String> viewPages = new WeakHashMap<View, String>();
    private String currentPage;

    private PageTracker() {
    }

    /**
     * One tracker for the whole application; the context is not kept.
     */
    public static synchronized PageTracker getInstance(Context context) {
        if (instance == null) {
            instance = new PageTracker();
        }
        return instance;
    }

    public void onActivityCreated(Activity activity) {
        open(activity.getClass().getName());
    }

    public void onActivityResumed(Activity activity) {
        show(activity.getClass().getName());
    }

    public void onActivityDestroyed(Activity activity) {
        close(activity.getClass().getName());
    }

    public void onViewCreated(View view, String pageName) {
        viewPages.put(view, pageName);
        open(pageName);
    }

    public void onViewResumed(View view) {
        String pageName = viewPages.get(view);
        if (pageName != null) {
            show(pageName);
        }
    }

    public void onViewDestroyed(View view) {
        String pageName = viewPages.remove(view);
        if (pageName != null) {
            close(pageName);
        }
    }

    private synchronized void open(String pageName) {
        openPages.add(pageName);
        Log.d(TAG, "open " + pageName + " " + openPages);
    }

    private synchronized void show(String pageName) {
        currentPage = pageName;
        Log.d(TAG, "show " + pageName);
    }

    /**
     * Closes the latest page of that name; the front page falls back to the one opened before.
     */
    private synchronized void close(String pageName) {
        int index = openPages.lastIndexOf(pageName);
        if (index >= 0) {
            openPages.remove(index);
        }
        if (pageName.equals(currentPage)) {
            currentPage = openPages.isEmpty() ? null : openPages.get(openPages.size() - 1);
        }
        Log.d(TAG, "close " + pageName + " " + openPages);
    }
}
