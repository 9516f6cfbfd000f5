/*
 * ShareSDK result listener for the share fragment; only completion is acted on, while error and
 * cancel do nothing.
 */
package com.nd.android.lesson.view.fragment;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class ShareResultListener implements PlatformActionListener {
    final ShareFriendsFragment fragment;

    ShareResultListener(ShareFriendsFragment shareFriendsFragment) {
        fragment = shareFriendsFragment;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // Success handling is posted to the share button with a 50 ms delay, so it runs on the UI
        // thread.
        fragment.shareButton.postDelayed(new ShareSuccessRunnable(this), 50L);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int i) {
    }
}
