/*
 * Handles a player error code by showing the message mapped to that code and calling
 * handleError(2) on the activity. It then reports the code to Umeng analytics using the context
 * from FrameContext.
 */
package com.nd.android.lesson.view.activity;

import com.umeng.analytics.MobclickAgent;
import com.nd.hy.android.hermes.frame.base.FrameContext;

class VodErrorRunnable implements Runnable {
    final RecordVideoActivity activity;
    final int errorCode;

    VodErrorRunnable(RecordVideoActivity recordVideoActivity, int errorCode) {
        activity = recordVideoActivity;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        activity.showToast(activity.getVodErrorMessage(errorCode));
        activity.handleError(2);
        MobclickAgent.reportError(FrameContext.getContext(), "vodSdkError\uff1aonErr:" + errorCode);
    }
}
