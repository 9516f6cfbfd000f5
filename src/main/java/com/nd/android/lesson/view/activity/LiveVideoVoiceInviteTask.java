/*
 * Runnable posted when the microphone opens. It adds a system chat message inviting the user by
 * nickname, stamped with the current time, then sends empty message 0 to the activity's handler
 * and shows the floating window.
 */
package com.nd.android.lesson.view.activity;

import com.nd.android.lesson.R;
import com.nd.android.lesson.chat.ChatManager;
import com.nd.android.lesson.chat.LiveChatMessage;

import java.util.Calendar;

class LiveVideoVoiceInviteTask implements Runnable {

    final LiveVideoRtListener owner;

    LiveVideoVoiceInviteTask(LiveVideoRtListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // 添加一条邀请发言的系统消息
        LiveChatMessage msg = new LiveChatMessage();
        msg.setContent(String.format(owner.activity.getString(R.string.voice_invited),
            owner.activity.nickName));
        msg.setUserName(owner.activity.getString(R.string.system_msg));
        msg.setFromSelf(false);
        msg.setTime(Calendar.getInstance().getTimeInMillis());
        ChatManager.getInstance().add(msg);
        owner.activity.handler.sendEmptyMessage(0);
        owner.activity.showFloatingWindow();
    }
}
