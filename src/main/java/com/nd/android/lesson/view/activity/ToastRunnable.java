/*
 * Shows a short toast with the held message, built with the application context rather than the
 * activity itself.
 */
package com.nd.android.lesson.view.activity;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final LiveVideoActivity activity;
    final String msg;

    ToastRunnable(LiveVideoActivity liveVideoActivity, String msg) {
        activity = liveVideoActivity;
        this.msg = msg;
    }

    @Override
    public void run() {
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
