/*
 * Runnable posted after a completed share; it calls the share fragment's onShareSuccess through
 * the listener that created it.
 */
package com.nd.android.lesson.view.fragment;

class ShareSuccessRunnable
    implements Runnable
{
    final ShareResultListener shareResultListener;

    ShareSuccessRunnable(ShareResultListener shareResultListener)
    {
        this.shareResultListener=shareResultListener;
    }

    @Override
    public void run() {
        shareResultListener.fragment.onShareSuccess();
    }
}
