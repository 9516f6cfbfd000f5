/*
 * Caps the leave-message text at MAX_LENGTH (200) characters by saving the text before each change
 * and putting it back when the result is too long.
 */
package cn.xiaoneng.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.chat.sdk.R;

/**
 * Keeps the message within MAX_LENGTH characters: a change past it is undone with a tip.
 */
class LeaveMsgTextWatcher implements TextWatcher{
	static final int MAX_LENGTH = 200;
	final LeaveMsgActivity activity;
	LeaveMsgTextWatcher(LeaveMsgActivity a){
		activity=a;
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Runs before every edit, so pendingText always holds the last accepted text.
		activity.pendingText = s.toString();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() <= MAX_LENGTH)
			return;
		String restored = activity.pendingText;
		activity.messageInput.setText(restored);
		// Places the cursor at the end of the restored text.
		activity.messageInput.setSelection(restored.length());
		String tip = activity.getResources().getString(R.string.xn_leavemsg_toolong, MAX_LENGTH);
		// Reuses one Toast, so repeated overflows update its text instead of stacking new toasts.
		if (activity.toast == null)
			activity.toast = Toast.makeText(activity, tip, Toast.LENGTH_SHORT);
		else
			activity.toast.setText(tip);
		activity.toast.show();
	}

}
