/*
 * Robolectric tests that drive ChatActivity against the SDK client. Each test first initializes
 * the SdkInstance singleton for SITE and opens the activity through ChatTestSupport. It then
 * clicks its views and checks both the activity's fields and the client's own session records,
 * calling idle() between actions and assertions.
 */
package cn.xiaoneng.activity;

import static cn.xiaoneng.activity.ChatTestSupport.SITE;
import static cn.xiaoneng.activity.ChatTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.xiaoneng.message.ChatMessage;
import cn.xiaoneng.sdk.SdkInstance;
import cn.xiaoneng.service.ChatClient;
import cn.xiaoneng.service.TextMessage;
import com.chat.sdk.R;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest
{
    @Test
    public void chatsWithAnAgentLoadsHistoryAndEndsOnConfirm()
    {
        SdkInstance sdk = SdkInstance.getInstance();
        // The last two arguments are null here, while the second test passes "u-7" and "Tom".
        sdk.initialize(RuntimeEnvironment.getApplication(), SITE, null, null);
        ChatClient service = sdk.getClient();
        // an earlier session with the agent left 12 messages
        String earlier = service.openSession(SITE, "kf_9001_1", "kf_9001_ann", sdk.getUser(), null, null);
        // Twelve messages, m0 to m11, are more than the activity shows at first.
        for (int i = 0; i < 12; i++)
            service.agentSend(earlier, "m" + i);
        service.closeSession(earlier);

        ChatActivity chat = ChatTestSupport.open(ChatTestSupport.host(), "kf_9001_1", "kf_9001_ann");
        assertEquals("kf_9001_ann", chat.titleTextView.getText().toString());
        // Only 10 of the 12 earlier messages are loaded at first. The pull further down brings in
        // the remaining two, m0 and m1.
        assertEquals(10, chat.chatSession.messages.size());
        assertEquals(View.GONE, chat.overlayLayout.getVisibility());

        // text and a face from the face panel
        chat.inputPanel.messageInput.setText("hi ");
        chat.findViewById(R.id.btn_face).performClick();
        idle();
        // The face pager holds its page as a direct GridView child, and item 0 is the face
        // expected to add "[微笑]".
        GridView faces = firstGrid(chat.inputPanel.findViewById(R.id.vp_contains));
        faces.performItemClick(faces, 0, 0);
        chat.findViewById(R.id.btn_send).performClick();
        idle();
        TextMessage sent = (TextMessage) last(chat.chatSession.messages);
        assertEquals("hi [微笑] ", sent.content);
        assertEquals(ChatMessage.STATUS_SENT, sent.sendStatus);
        // The text must also reach the client's record of the session, not only the activity's
        // list.
        assertEquals("hi [微笑] ", ((TextMessage) last(service.session(chat.chatSessionId).messages)).content);

        // pulled down from the top, the list shows the two oldest messages first
        chat.chatListView.setSelection(0);
        idle();
        // The list sits at its top while pull drags down from y 10 to y 300.
        pull(chat.chatListView);
        idle();
        // 10 loaded + 2 older + 1 sent = 13, with m0 now first.
        assertEquals(13, chat.chatSession.messages.size());
        assertEquals("m0", ((TextMessage) chat.chatSession.messages.get(0)).content);

        // the agent leaves: the title marks it offline
        service.agentLeave(chat.chatSessionId);
        idle();
        assertEquals("kf_9001_ann（离线）", chat.titleTextView.getText().toString());

        chat.findViewById(R.id.xn_chat_end).performClick();
        // Ending asks for confirmation here because messages were exchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.xn_dialog_confirm).performClick();
        idle();
        assertTrue(chat.isFinishing());
        assertTrue(service.session(chat.chatSessionId).closed);
    }

    @Test
    public void removesTheSignedInVisitorAndEndsAnEmptyChatWithoutConfirmation()
    {
        SdkInstance sdk = SdkInstance.getInstance();
        sdk.initialize(RuntimeEnvironment.getApplication(), SITE, "u-7", "Tom");
        final List<String> removed = new ArrayList<String>();
        // Each call is recorded as "sessionId:state" so the test can check that exactly one call
        // was made.
        sdk.visitorCallback = new SdkInstance.VisitorCallback()
        {
            public void setVisitorState(String sessionId, int state)
            {
                removed.add(sessionId + ":" + state);
            }
        };
        Activity host = ChatTestSupport.host();
        ChatActivity chat = ChatTestSupport.open(host, "kf_9001_11", null);

        chat.removeVisitorButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.xn_dialog_confirm).performClick();
        assertEquals(View.GONE, chat.removeVisitorButton.getVisibility());
        // Exactly one call is expected, for this session, with state 0.
        assertEquals("[" + chat.chatSessionId + ":0]", removed.toString());

        // nothing was said: the end button ends the session at once
        chat.findViewById(R.id.xn_chat_end).performClick();
        idle();
        assertTrue(chat.isFinishing());
        assertTrue(sdk.getClient().session(chat.chatSessionId).closed);
        // The callback sits on the singleton the tests share, so it is cleared here. A failed
        // assertion above would skip this line.
        sdk.visitorCallback = null;
    }

    private static void pull(View list)
    {
        long t = SystemClock.uptimeMillis();
        // Three events at x 50 move y from 10 to 150 to 300, 50 ms apart, forming a downward drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 300, 0));
    }

    private static GridView firstGrid(View pager)
    {
        ViewGroup group = (ViewGroup) pager;
        for (int i = 0; i < group.getChildCount(); i++)
        {
            if (group.getChildAt(i) instanceof GridView)
                return (GridView) group.getChildAt(i);
        }
        // Fails the test when the pager has no GridView child.
        throw new AssertionError("no face page shown");
    }

    private static ChatMessage last(List<ChatMessage> messages)
    {
        // Throws on an empty list.
        return messages.get(messages.size() - 1);
    }
}
