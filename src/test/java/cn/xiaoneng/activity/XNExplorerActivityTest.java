/*
 * Follows a URL in an agent's message from the chat list into the in-app browser. The text row
 * turns the URL into one clickable span that covers only the URL. Clicking the span starts
 * XNExplorerActivity with that URL loaded. Links inside the page load in the same web view, and
 * the browser's buttons step back and forward through a history seeded by hand before closing.
 */
package cn.xiaoneng.activity;

import static cn.xiaoneng.activity.ChatTestSupport.SITE;
import static cn.xiaoneng.activity.ChatTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.util.ServerSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import cn.xiaoneng.sdk.SdkInstance;
import com.chat.sdk.R;

@RunWith(RobolectricTestRunner.class)
public class XNExplorerActivityTest
{
    @Test
    public void opensALinkOfAMessageWithBackForwardAndClose()
    {
        SdkInstance.getInstance().initialize(RuntimeEnvironment.getApplication(), SITE, null, null);
        ChatActivity chat = ChatTestSupport.open(ChatTestSupport.host(), "kf_9001_5", null);
        String help = ServerSetting.url("/help/faq");
        // The URL sits between other words, so the test also checks that the link stops at the
        // spaces around it.
        SdkInstance.getInstance().getClient().agentSend(chat.chatSessionId, "请看 " + help + " 谢谢");
        idle();

        View row = chat.chatAdapter.getView(0, null, chat.chatListView);
        TextView text = (TextView) row.findViewById(R.id.xn_item_text);
        Spanned content = (Spanned) text.getText();
        ClickableSpan[] links = content.getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // Comparing the span's text with the URL fails if the link took in any neighbouring
        // characters.
        assertEquals(help, content.subSequence(content.getSpanStart(links[0]), content.getSpanEnd(links[0])).toString());
        links[0].onClick(text);

        XNExplorerActivity explorer = ChatTestSupport.next(chat, XNExplorerActivity.class);
        ShadowWebView web = shadowOf(explorer.webView);
        assertEquals(help, web.getLastLoadedUrl());
        // a link in the page opens in the same view
        assertTrue(shadowOf(explorer.webView).getWebViewClient()
                .shouldOverrideUrlLoading(explorer.webView, ServerSetting.url("/help/pay")));
        assertEquals(ServerSetting.url("/help/pay"), web.getLastLoadedUrl());
        // and so does a link or script that asks for a new window: the view makes no second one
        assertFalse(explorer.webView.getSettings().supportMultipleWindows());
        // (Robolectric's WebView keeps no history of its own: the two pages are entered as loaded)
        web.pushEntryToHistory(help);
        web.pushEntryToHistory(ServerSetting.url("/help/pay"));

        // back2 moves one entry back in the history and go2 moves one entry forward. The current
        // item of the back-forward list is checked after each.
        explorer.findViewById(R.id.iv_explorer_back2).performClick();
        assertEquals(help, explorer.webView.copyBackForwardList().getCurrentItem().getUrl());
        explorer.findViewById(R.id.iv_explorer_go2).performClick();
        assertEquals(ServerSetting.url("/help/pay"), explorer.webView.copyBackForwardList().getCurrentItem().getUrl());
        // The back area finishes the browser screen.
        explorer.findViewById(R.id.rl_explorer_back).performClick();
        assertTrue(explorer.isFinishing());
    }
}
