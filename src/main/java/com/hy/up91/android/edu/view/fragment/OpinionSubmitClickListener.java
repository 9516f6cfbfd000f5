/*
 * Submits the opinion dialog's feedback when the device is online and the contact text is a valid
 * mobile number or email. In that case it saves the contact and sets it on the feedback user info.
 * It then uploads that info on a background thread and syncs the suggestion as a reply; otherwise
 * it shows a toast.
 */
package com.hy.up91.android.edu.view.fragment;

import android.view.View;
import android.widget.Toast;

import com.nd.hy.android.commons.util.net.NetStateManager;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

class OpinionSubmitClickListener implements View.OnClickListener {

    final OpinionDialog dialog;

    OpinionSubmitClickListener(OpinionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (NetStateManager.isConnected()) {
            String account = dialog.phoneInput.getText().toString().trim();
            // Validation uses the trimmed text, but the preference below stores the untrimmed text
            // under "phone", whether it is an email or not.
            boolean isOk = PersonalInfoEditDialog.isValidMobile(account.trim())
                    || PersonalInfoEditDialog.isValidEmail(account.trim());
            if (isOk) {
                // commit writes the preference synchronously on this thread.
                dialog.preferences.edit()
                        .putString("phone", dialog.phoneInput.getText().toString())
                        .commit();

                FeedbackAgent agent = new FeedbackAgent(dialog.getActivity());
                UserInfo info = agent.getUserInfo();
                // The existing user info and contact map are reused so other stored contact
                // entries survive; missing ones are created.
                if (info == null) {
                    info = new UserInfo();
                }
                Map<String, String> contact = info.getContact();
                if (contact == null) {
                    contact = new HashMap<String, String>();
                }
                contact.put("user_name", AssistModule.INSTANCE.getUserState().getLastUserAccount());
                // Any "@" routes the account to the email key; otherwise it goes to the phone key.
                if (account.contains("@")) {
                    contact.put("email", account);
                } else {
                    contact.put("phone", account);
                }
                info.setContact(contact);
                agent.setUserInfo(info);

                // FeedbackUserInfoRunnable calls updateUserInfo on a new thread; the reply sync
                // below does not wait for it.
                new Thread(new FeedbackUserInfoRunnable(this, agent)).start();

                String feedback = dialog.suggestionInput.getText().toString().trim();
                Conversation conversation = agent.getDefaultConversation();
                conversation.addUserReply(feedback);
                conversation.sync(new FeedbackSyncListener(this));
            } else {
                Toast.makeText(dialog.getActivity(), "请输入正确的电话或邮箱", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(dialog.getActivity(), "反馈提交失败", Toast.LENGTH_SHORT).show();
        }
    }
}
