/*
 * Opens the leave-message screen when the tip text is tapped, passing the current chat session id
 * as the chatSessionId extra; it reaches the activity through the tip runnable that registered it.
 */
package cn.xiaoneng.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ChatLeaveMsgClickListener implements OnClickListener{
	final ChatTipRunnable tipRunnable;
	ChatLeaveMsgClickListener(ChatTipRunnable a){
		tipRunnable=a;		
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(v.getContext(), LeaveMsgActivity.class);
		intent.putExtra("chatSessionId", tipRunnable.activity.chatSessionId);
		v.getContext().startActivity(intent);
	}

}
