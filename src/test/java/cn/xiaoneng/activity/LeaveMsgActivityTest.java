/*
 * Drives the leave-a-message flow under Robolectric. A chat is opened on a setting whose agent the
 * in-memory client marks offline, so the chat shows its tip bar. A click on the tip text starts
 * LeaveMsgActivity, whose form then sends its message to the client's session. The first test
 * checks how the form validates and how it fills empty contact fields from the visitor's stored
 * details. The second checks that typing past LeaveMsgTextWatcher.MAX_LENGTH is undone.
 */
package cn.xiaoneng.activity;

import static cn.xiaoneng.activity.ChatTestSupport.SITE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.xiaoneng.chat.ChatUserInfo;
import cn.xiaoneng.message.LeaveMsgInfo;
import cn.xiaoneng.sdk.ChatInfo;
import cn.xiaoneng.sdk.SdkInstance;
import cn.xiaoneng.service.ChatClient;
import com.chat.sdk.R;

@RunWith(RobolectricTestRunner.class)
public class LeaveMsgActivityTest
{
    @Test
    public void leavesAMessageWhenNoAgentIsOnline()
    {
        SdkInstance sdk = SdkInstance.getInstance();
        sdk.initialize(RuntimeEnvironment.getApplication(), SITE, null, null);
        ChatInfo info = new ChatInfo();
        info.userInfo = new ChatUserInfo();
        info.userInfo.phone = "13800000000";
        info.userInfo.email = "tom@example.com";
        // The phone and email stored here on the shared SDK are the ones the final message is
        // expected to carry, because the form's own phone and email fields end up empty.
        sdk.setChatInfo(info);
        ChatClient service = sdk.getClient();
        // The offline mark must use the same setting id that is passed to open, or the chat would
        // not see this agent as offline.
        service.setAgentOnline("kf_9001_3", false);

        ChatActivity chat = ChatTestSupport.open(ChatTestSupport.host(), "kf_9001_3", null);
        assertEquals(View.VISIBLE, chat.tipLayout.getVisibility());
        chat.tipTextView.performClick();
        LeaveMsgActivity leave = ChatTestSupport.next(chat, LeaveMsgActivity.class);
        ChatClient.Session session = service.session(chat.chatSessionId);
        // Exactly one action is logged for the session at this point, and nothing else.
        assertEquals("[22]", session.actions.toString());

        // the message is required, and a filled-in contact field must pass its check
        leave.findViewById(R.id.sdk_leave_finish).performClick();
        // With nothing typed at all, the submit is refused with the empty-message toast.
        assertEquals(leave.getString(R.string.xn_leavemsg_empty), ShadowToast.getTextOfLatestToast());
        leave.messageInput.setText("请回电");
        // A five-digit phone number fails the phone check, so the form stays open and nothing is
        // added to the session.
        leave.phoneInput.setText("12345");
        leave.findViewById(R.id.sdk_leave_finish).performClick();
        assertEquals(leave.getString(R.string.xn_leavemsg_phone_error), ShadowToast.getTextOfLatestToast());
        assertFalse(leave.isFinishing());
        assertTrue(session.leftMessages.isEmpty());

        // with the contact fields empty, the visitor's known contact goes with the message
        leave.phoneInput.setText("");
        // Only the name is typed, so the expected line joins the typed message and name with the
        // phone and email from the ChatInfo.
        leave.nameInput.setText("Tom");
        leave.findViewById(R.id.sdk_leave_finish).performClick();
        assertTrue(leave.isFinishing());
        LeaveMsgInfo left = session.leftMessages.get(0);
        assertEquals("请回电|Tom|13800000000|tom@example.com",
                left.content + "|" + left.name + "|" + left.phone + "|" + left.email);
        // Clears the stored details so they do not carry over to later tests through the
        // singleton.
        sdk.setChatInfo(null);
    }

    @Test
    public void aMessageOverTheLimitIsUndoneWithATip()
    {
        SdkInstance sdk = SdkInstance.getInstance();
        sdk.initialize(RuntimeEnvironment.getApplication(), SITE, null, null);
        sdk.getClient().setAgentOnline("kf_9001_6", false);
        ChatActivity chat = ChatTestSupport.open(ChatTestSupport.host(), "kf_9001_6", null);
        chat.tipTextView.performClick();
        LeaveMsgActivity leave = ChatTestSupport.next(chat, LeaveMsgActivity.class);

        // A new char array is all '\0', and replace turns each of them into 'a', giving exactly
        // MAX_LENGTH characters.
        String text = new String(new char[LeaveMsgTextWatcher.MAX_LENGTH]).replace('\0', 'a');
        leave.messageInput.setText(text);
        // One more character goes one past the limit. The watcher restores the MAX_LENGTH text,
        // leaves the cursor at its end and shows a toast naming the limit.
        leave.messageInput.append("b");
        assertEquals(text, leave.messageInput.getText().toString());
        assertEquals(text.length(), leave.messageInput.getSelectionStart());
        assertEquals(leave.getString(R.string.xn_leavemsg_toolong, LeaveMsgTextWatcher.MAX_LENGTH),
                ShadowToast.getTextOfLatestToast());
    }
}
