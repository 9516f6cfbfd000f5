/*
 * Forwards the jump callback to the activity's openWeixinAndCopy, the same method the dialog's
 * try-again button calls.
 */
package com.hy.up91.android.edu.view.activity;

import com.hy.up91.android.edu.view.listener.JumpToWeixinCallback;

class ShareCourseCallback implements JumpToWeixinCallback {

    final ShareCourseActivity activity;

    ShareCourseCallback(ShareCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJumpToWeixin() {
        this.activity.openWeixinAndCopy();
    }

}
