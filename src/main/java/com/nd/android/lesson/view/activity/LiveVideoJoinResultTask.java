/*
 * Runs on the UI thread with the live room join result code. Code 0 marks the activity as joined
 * once and wires the expression button to it. Any other code shows its message, reports it to
 * analytics with the room info, and leaves the room.
 */
package com.nd.android.lesson.view.activity;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.umeng.analytics.MobclickAgent;

class LiveVideoJoinResultTask implements Runnable {

    final LiveVideoRtListener owner;

    final int resultCode;

    LiveVideoJoinResultTask(LiveVideoRtListener owner, int resultCode) {
        this.owner = owner;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // Codes not listed in the switch keep this empty string. An unknown failure code therefore
        // still toasts, reports and leaves, just with no message text.
        String result = "";
        switch (resultCode) {
            case 0:
                owner.activity.joinedOnce = true;
                result = owner.activity.getResources().getString(R.string.jr_ok);
                owner.activity.expressionButton.setOnClickListener(owner.activity);
                break;
            case 2:
                result = owner.activity.getResources().getString(R.string.jr_error_locked);
                break;
            case 3:
                result = owner.activity.getResources().getString(R.string.jr_error_host);
                break;
            case 4:
                result = owner.activity.getResources().getString(R.string.jr_error_license);
                break;
            case 5:
                result = owner.activity.getResources().getString(R.string.jr_error_codec);
                break;
            case -1:
                result = owner.activity.getResources().getString(R.string.jr_error_get_param);
                break;
            default:
                break;
        }
        if (resultCode != 0) {
            owner.activity.showToast(result);
            MobclickAgent.reportError(
                FrameContext.getContext(), "rtSdkError：onRoomJoin:" + result + "_" + owner.activity.roomInfo);
            owner.leave(false);
        }
        else {
            // A successful join is left at once if the activity is already finishing, so the room
            // is not held after the screen closes.
            if (owner.activity.isFinishing()) {
                owner.leave(false);
            }
        }
    }
}
