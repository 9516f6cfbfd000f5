/*
 * Ends a chat that an agent has answered and checks the rating path. The end button first opens
 * ValuationActivity, and the submitted rating reaches the client's session. The rating is echoed
 * into the chat as a valuation message and sets the chat's valuation state. It also closes both
 * the session and the chat window.
 */
package cn.xiaoneng.activity;

import static cn.xiaoneng.activity.ChatTestSupport.SITE;
import static cn.xiaoneng.activity.ChatTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.xiaoneng.chat.SendMessageRequest;
import cn.xiaoneng.message.ChatValuationMessage;
import cn.xiaoneng.sdk.SdkInstance;
import cn.xiaoneng.service.ChatClient;
import com.chat.sdk.R;

@RunWith(RobolectricTestRunner.class)
public class ValuationActivityTest
{
    @Test
    public void ratesTheServiceWhenEndingAServedChat()
    {
        SdkInstance sdk = SdkInstance.getInstance();
        sdk.initialize(RuntimeEnvironment.getApplication(), SITE, null, null);
        ChatClient service = sdk.getClient();
        ChatActivity chat = ChatTestSupport.open(ChatTestSupport.host(), "kf_9001_4", null);
        // The agent's reply becomes message 0, so the rating's echo is expected at index 1.
        service.agentSend(chat.chatSessionId, "您好，请问有什么可以帮您？");
        idle();

        // ending a served chat asks for a rating first
        chat.findViewById(R.id.xn_chat_end).performClick();
        ValuationActivity rating = ChatTestSupport.next(chat, ValuationActivity.class);
        rating.findViewById(R.id.re_good).performClick();
        rating.findViewById(R.id.unsolved).performClick();
        // The leading and trailing spaces are trimmed before sending, as the stored content shows.
        rating.supportInput.setText("  回复很快  ");
        rating.findViewById(R.id.sdk_define).performClick();
        assertTrue(rating.isFinishing());
        idle();

        SendMessageRequest kept = service.session(chat.chatSessionId).ratings.get(0);
        // Picking re_good and unsolved produces score 4 and status code 10 in the stored request.
        assertEquals("4|10|回复很快", kept.score + "|" + kept.statusCode + "|" + kept.content);
        ChatValuationMessage answer = (ChatValuationMessage) chat.chatSession.messages.get(1);
        assertEquals(4, answer.score);
        assertEquals(1, chat.chatSession.valuationState);
        // the posted rating ends the session and closes the window
        assertTrue(service.session(chat.chatSessionId).closed);
        assertTrue(chat.isFinishing());
    }
}
