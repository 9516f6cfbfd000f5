/*
 * Delayed step from ShareCompleteListener that calls onShareSuccess on the listener's fragment.
 */
package com.hy.up91.android.edu.view.fragment;

class ShareCompleteRunnable implements Runnable {

    final ShareCompleteListener listener;

    ShareCompleteRunnable(ShareCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.onShareSuccess();
    }
}
