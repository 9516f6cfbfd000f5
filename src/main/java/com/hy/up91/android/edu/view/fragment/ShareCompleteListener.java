/*
 * Handles ShareSDK share results: a completed share calls the fragment's onShareSuccess 50 ms
 * later, while errors and cancels are ignored.
 */
package com.hy.up91.android.edu.view.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareCompleteListener implements PlatformActionListener {

    final ShareFriendsterFragment fragment;

    ShareCompleteListener(ShareFriendsterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // View.postDelayed runs the runnable on the UI thread.
        fragment.mBtnCompleteShare.postDelayed(new ShareCompleteRunnable(this), 50);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
