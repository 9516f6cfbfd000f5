package com.nd.android.lesson.view.fragment;

class ShareSuccessRunnable
    implements Runnable
{
    final ShareResultListener shareResultListener;

    ShareSuccessRunnable(ShareResultListener shareResultListener1)
    {
        this.shareResultListener=shareResultListener1;
    }

    @Override
    public void run() {
        shareResultListener.fragment.onShareSuccess();
    }
}
