/*
 * Long-press handler that shows the session version in the tip bar and toggles between it and the
 * earlier tip text, using versionTipState to remember how the bar was opened. It always consumes
 * the long press.
 */
package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnLongClickListener;

import com.chat.resources.R;

class ChatVersionLongClickListener implements OnLongClickListener{

	final ChatActivity activity;
	ChatVersionLongClickListener(ChatActivity c) {
		activity=c;
	}
	@Override
	public boolean onLongClick(View v) {
		if (activity.chatSession != null)
		{
			String versionString = activity.getResources().getString(
					R.string.xn_kefu_versiontip)
					+ activity.chatSession.version;
			activity.currentTipText = activity.tipTextView.getText().toString();

			// A hidden bar shows the version and sets versionTipState to GONE, so the next long
			// press hides the bar again; on a visible bar, versionTipState becomes VISIBLE and the
			// text alternates.
			if (activity.tipLayout.getVisibility() == View.GONE)
			{
				activity.tipTextView.setText(versionString);
				activity.tipLayout.setVisibility(View.VISIBLE);
				activity.tipLayout.bringToFront();
				activity.versionTipState = View.GONE;

			}
			else
			{
				if (activity.versionTipState == View.GONE)
				{
					activity.tipLayout.setVisibility(View.GONE);
				}
				else
				{
					activity.versionTipState = View.VISIBLE;

					// toggle between the version text and the tip that was shown before
					if (!activity.currentTipText.equals(versionString))
					{
						activity.savedTipText = activity.tipTextView.getText()
								.toString();

						activity.tipTextView.setText(versionString);
					}
					else
					{
						activity.tipTextView.setText(activity.savedTipText);
					}

				}

			}

		}

		return true;
	}

}
