/*
 * Shows or hides the record screen's loading bar when run. Hiding uses GONE, so the bar gives up
 * its layout space instead of staying invisible.
 */
package com.nd.android.lesson.view.activity;

import android.view.View;

class ViewVisibilityRunnable implements Runnable {
    final RecordVideoActivity activity;
    final boolean visiable;

    ViewVisibilityRunnable(RecordVideoActivity recordVideoActivity, boolean visiable) {
        activity = recordVideoActivity;
        this.visiable = visiable;
    }

    @Override
    public void run() {
        if (visiable) {
            activity.loadingBar.setVisibility(View.VISIBLE);
        } else {
            activity.loadingBar.setVisibility(View.GONE);
        }
    }
}
