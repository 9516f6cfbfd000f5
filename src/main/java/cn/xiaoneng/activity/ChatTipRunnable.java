/*
 * Runnable that updates the tip bar after a session status change, ignoring a blank session id or
 * one other than the activity's current session. Type 0 appends a tryout marker to the title once.
 * TipState 0 marks the service ready and hides the tip. Other states mark the service not ready,
 * choose a tip text, show it, and decide whether tapping the tip opens the leave-message screen.
 */
package cn.xiaoneng.activity;

import android.view.View;

import cn.xiaoneng.config.ConfigManager;

import com.chat.resources.R;

class ChatTipRunnable implements Runnable{
	final ChatActivity activity;
	private final String sessionId;
	private final int type;
	private final int tipState;
	private final int queueCount;
	
	ChatTipRunnable(ChatActivity a,String sid,int t,int ts,int q){
		activity=a;
		sessionId=sid;
		type=t;
		tipState=ts;
		queueCount=q;
	}
	@Override
	public void run() {
		if ((sessionId != null) && (sessionId.trim().length() != 0))
		{
			if (sessionId.equals(activity.chatSessionId))
			{
				if (type == 0)
				{
					String title = activity.titleTextView.getText().toString();
					if (!title.endsWith(activity.getResources().getString(R.string.xn_chatActivity_tryout)))
					{
						title += activity.getResources().getString(R.string.xn_sdk_tryuse);
						activity.titleTextView.setText(title);
					}

				}
				// Queuing is reset on each call, so only tip states 3 and 4 leave it true.
				activity.chatSession.queuing = false;

				if (tipState == 0)
				{
					if (activity.chatSession != null)
					{
						activity.chatSession.serviceReady = true;
					}

					activity.tipLayout.setVisibility(View.GONE);
				}
				else
				{
					if (activity.chatSession != null)
					{
						activity.chatSession.statusFlag = 0;
						activity.chatSession.serviceReady = false;
					}

					if (tipState == 1)
					{
						activity.chatSession.tipText = activity.getResources().getString(R.string.xn_chatActivity_tipString1);
					}

					if (tipState == 2)
					{
						activity.chatSession.tipText = activity.getResources().getString(R.string.xn_chatActivity_tipString2);
					}

					if (tipState == 4)
					{
						activity.chatSession.queuing = true;
						String queuePrefix = activity.getResources().getString(R.string.xn_queuing_tips1);
						String queueSuffix = activity.getResources().getString(R.string.xn_queuing_tips2);
						// The queue text is prefix, count and suffix joined, e.g. queueCount 3
						// puts 3 between the two strings.
						activity.chatSession.tipText = queuePrefix + queueCount + queueSuffix;
					}

					if (tipState == 3)
					{
						activity.chatSession.queuing = true;
						activity.chatSession.tipText = activity.getResources().getString(R.string.xn_chatActivity_tipString3);
					}

					if (tipState == 5)
					{
						activity.chatSession.queuing = false;
						activity.chatSession.tipText = activity.getResources().getString(R.string.xn_chatActivity_tipString4);
					}

					// An unrecognised nonzero tipState keeps the previous tipText and still shows
					// it.
					if (activity.chatSession.tipText != null)
					{
						activity.tipTextView.setText(activity.chatSession.tipText);

						// The text is always set, but the bar only appears when no overlay is up
						// and tips are not disabled in the config.
						if ((activity.overlayLayout.getVisibility() == View.GONE)
								&& (!ConfigManager.getInstance().isTipDisabled()))
						{
							activity.tipLayout.setVisibility(View.VISIBLE);
							activity.tipLayout.bringToFront();
						}

						// States 1 and 2 make the tip non-clickable; states 3, 4, 5 and any other
						// nonzero state open the leave-message screen on tap.
						if ((tipState == 0) || (tipState == 1)
								|| (tipState == 2))
						{
							activity.tipTextView.setClickable(false);
						}
						else
						{
							activity.tipTextView.setClickable(true);
							activity.tipTextView.setOnClickListener(new ChatLeaveMsgClickListener(this));
						}
					}
				}
			}
		}		
	}
}
