/*
 * Shows the player guide once per orientation and uses the cache as a seen-marker. Landscape uses
 * key and also shows the side panels. Portrait uses fallbackKey and shows only the guide.
 */
package com.nd.android.lesson.view.activity;

import android.view.View;

import com.nd.hy.android.commons.cache.ObjectCache;

class ShowStartupTipRunnable implements Runnable {
    final RecordVideoActivity activity;
    final ObjectCache store;
    final String key;
    final String fallbackKey;

    ShowStartupTipRunnable(RecordVideoActivity recordVideoActivity, ObjectCache store, String key,
            String fallbackKey) {
        activity = recordVideoActivity;
        this.store = store;
        this.key = key;
        this.fallbackKey = fallbackKey;
    }

    @Override
    public void run() {
        // Boolean.TRUE.equals treats a missing or non-true entry as unseen without unboxing a
        // null.
        if (activity.isLandscape()
                && !Boolean.TRUE.equals(store.get(key))) {
            // The marker is written before the views are shown, so a repeated run finds it set and
            // does nothing.
            store.put(key, true);
            activity.leftLayout.setVisibility(View.VISIBLE);
            activity.rightLayout.setVisibility(View.VISIBLE);
            activity.guideLayout.setVisibility(View.VISIBLE);
        } else if (!activity.isLandscape() && !Boolean.TRUE.equals(store.get(fallbackKey))) {
            store.put(fallbackKey, true);
            activity.guideLayout.setVisibility(View.VISIBLE);
        }
    }
}
