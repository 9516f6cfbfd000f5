package cn.xiaoneng.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import cn.xiaoneng.chat.MessageSender;
import cn.xiaoneng.message.LeaveMsgInfo;
import cn.xiaoneng.sdk.SdkInstance;
import com.chat.sdk.R;

/**
 * Checks the message and the contact fields, then sends the message for the session the screen
 * was opened for; the screen closes once the service has it.
 */
class LeaveMsgFinishClickListener implements OnClickListener{
	final LeaveMsgActivity activity;
	LeaveMsgFinishClickListener(LeaveMsgActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		String content = activity.messageInput.getText().toString().trim();
		String phone = activity.phoneInput.getText().toString().trim();
		String email = activity.emailInput.getText().toString().trim();
		String name = activity.stripInvalidChars(activity.nameInput.getText().toString().trim());

		// The message is required; a contact field is checked only when filled in.
		if (content.length() == 0) {
			tip(R.string.xn_leavemsg_empty);
			return;
		}
		if (phone.length() != 0 && !activity.isPhoneNumber(phone)) {
			tip(R.string.xn_leavemsg_phone_error);
			return;
		}
		if (email.length() != 0 && !activity.isEmailAddress(email)) {
			tip(R.string.xn_leavemsg_email_error);
			return;
		}

		// The visitor's known contact stands where the fields are left empty.
		LeaveMsgInfo info = new LeaveMsgInfo();
		LeaveMsgActivity.applyContactInfo(activity, SdkInstance.getInstance().getChatInfo(), info);
		info.content = content;
		info.name = name;
		if (phone.length() != 0)
			info.phone = phone;
		if (email.length() != 0)
			info.email = email;

		LeaveMsgActivity.loadingDialog = activity.createLoadingDialog(activity,
				activity.getResources().getString(R.string.xn_leavemsg_sending));
		LeaveMsgActivity.loadingDialog.show();
		boolean kept = MessageSender.getInstance().sendLeaveMessage(
				activity.getIntent().getStringExtra("chatSessionId"), info);
		LeaveMsgActivity.loadingDialog.dismiss();
		if (!kept) {
			tip(R.string.xn_toast_sendfail);
			return;
		}
		tip(R.string.xn_leavemsg_sent);
		activity.finish();
	}

	private void tip(int text) {
		Toast.makeText(activity, activity.getResources().getString(text), Toast.LENGTH_SHORT).show();
	}

}
