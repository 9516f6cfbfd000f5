/*
 * Runs on the UI thread when the live room is released. It clears the join token, shows a message
 * for result codes 1, 2 and 3, and finishes the activity unless it is already finishing.
 */
package com.nd.android.lesson.view.activity;

import android.annotation.SuppressLint;

import com.nd.android.lesson.R;

class LiveVideoReleaseTask implements Runnable {

    final LiveVideoRtListener owner;

    final int resultCode;

    LiveVideoReleaseTask(LiveVideoRtListener owner, int resultCode) {
        this.owner = owner;
        this.resultCode = resultCode;
    }

    @SuppressLint("NewApi")
    @Override
    public void run() {
        // The token is cleared first, whatever the code. User info is reset only when this task is
        // the one that calls finish.
        owner.activity.joinToken = null;
        switch (resultCode) {
            case 1:
                owner.activity.showToast(owner.activity.getString(R.string.kicked_out_live));
                break;
            case 2:
                owner.activity.showToast(owner.activity.getString(R.string.live_time_out));
                break;
            case 3:
                owner.activity.showToast(owner.activity.getString(R.string.live_is_closed));
                break;
            default:
                break;
        }
        if (!owner.activity.isFinishing()) {
            owner.activity.userInfo = null;
            owner.activity.finish();
        }
    }
}
