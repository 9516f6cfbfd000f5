/*
 * Delayed step posted by AvatarChangeListener that triggers uploadPhoto on the listener's dialog.
 */
package com.hy.up91.android.edu.view.fragment;

class AvatarChangeRunnable implements Runnable {

    final AvatarChangeListener listener;

    AvatarChangeRunnable(AvatarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.dialog.uploadPhoto();
    }
}
