/*
 * Runnable that refreshes the input panel's valuation button label and state from the session's
 * valuation state. It skips the refresh when there is no input panel and logs any exception.
 */
package cn.xiaoneng.activity;

import cn.xiaoneng.utils.Logger;

import com.chat.resources.R;

class ChatSceneChangedRunnable implements Runnable{
	final ChatActivity activity;
	ChatSceneChangedRunnable(ChatActivity a){
		activity=a;
	}
	@Override
	public void run() {
		try{
			if (activity.inputPanel != null)
			{
				activity.inputPanel.updateValuationButton(
						activity.getResources().getString(R.string.xn_valuation),
						activity.chatSession.valuationState);
			}
		}catch(Exception e){
			Logger.error("Exception onChatSceneChanged:", e.toString());
		}	
	}
	
}
