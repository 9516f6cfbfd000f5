/*
 * Receives live room events through the RtSimpleImpl base and forwards them to LiveVideoActivity.
 * Microphone changes, the join result and the release are handed to tasks run on the UI thread. A
 * reconnect shows a toast and reports to analytics. Video start, video end and onJoin are left
 * empty.
 */
package com.nd.android.lesson.view.activity;

import android.content.Context;

import com.gensee.room.RtSimpleImpl;
import com.gensee.routine.UserInfo;
import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.umeng.analytics.MobclickAgent;

/**
 * {@link LiveVideoActivity}
 */
class LiveVideoRtListener extends RtSimpleImpl {

    final LiveVideoActivity activity;

    LiveVideoRtListener(LiveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public Context onGetContext() {
        return activity.getBaseContext();
    }

    @Override
    protected void onVideoStart() {
    }

    @Override
    protected void onVideoEnd() {
    }

    @Override
    public void onAudioMicOpened() {
        // Microphone events are acted on only when the activity has speakingEnabled set. Otherwise
        // no toast, chat message or floating window change happens.
        if (activity.speakingEnabled) {
            activity.showToast(activity.getString(R.string.invite_speaking));
            activity.runOnUiThread(new LiveVideoVoiceInviteTask(this));
        }
    }

    @Override
    public void onAudioMicClosed() {
        if (activity.speakingEnabled) {
            activity.showToast(activity.getString(R.string.speaking_over));
            activity.runOnUiThread(new LiveVideoMicClosedTask(this));
        }
    }

    @Override
    public void onRoomJoin(int result, UserInfo userInfo, boolean isSelf) {
        super.onRoomJoin(result, userInfo, isSelf);
        // User info is stored before the result task is posted, so the task and any later code see
        // the user from this join, even when the join failed.
        activity.userInfo = userInfo;
        activity.runOnUiThread(new LiveVideoJoinResultTask(this, result));
    }

    @Override
    public void onJoin(boolean isSelf) {
    }

    @Override
    protected void onRelease(int result) {
        activity.runOnUiThread(new LiveVideoReleaseTask(this, result));
    }

    @Override
    public void onRoomReconnecting() {
        super.onRoomReconnecting();
        String reconnect = activity.getResources().getString(R.string.room_reconnect);
        activity.showToast(reconnect);
        MobclickAgent.reportError(FrameContext.getContext(),
            "rtSdkError：onRoomReconnecting:" + reconnect + "_" + activity.roomInfo);
    }
}
