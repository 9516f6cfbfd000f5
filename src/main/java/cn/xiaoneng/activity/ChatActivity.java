/*
 * Shows one chat session in a window. onCreate reads the site, setting, group, kefu and
 * new-session extras from the launching Intent and opens or resumes the session through
 * SdkInstance. It then binds the session's own message list to a ChatAdapter and wires the header
 * buttons, the pull-to-refresh list and the optional page view. Each ChatListener callback is
 * wrapped in a Runnable and passed to runOnUiThread, so all view work runs on the UI thread; those
 * runnables call back into the package-private refresh and show methods. The showXxxOnClose
 * methods return true only when they opened a prompt, and closeChatWindow saves the draft before
 * finishing.
 */
package cn.xiaoneng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import cn.xiaoneng.adapter.ChatAdapter;
import cn.xiaoneng.chat.ChatUserInfo;
import cn.xiaoneng.config.ConfigManager;
import cn.xiaoneng.message.ChatMessage;
import cn.xiaoneng.sdk.ChatInfo;
import cn.xiaoneng.sdk.ChatListener;
import cn.xiaoneng.sdk.SdkInstance;
import cn.xiaoneng.session.ChatSession;
import cn.xiaoneng.uiview.ConfirmDialog;
import cn.xiaoneng.uiview.FaceRelativeLayout;
import cn.xiaoneng.uiview.PullToRefreshListView;
import com.chat.sdk.R;

/**
 * 视图逻辑：聊天窗口 - 与一个接待组（或指定客服）的会话
 */
public class ChatActivity extends Activity implements ChatListener, PullToRefreshListView.OnRefreshListener
{
    /**
     * Intent extra keys read in onCreate. A non-empty KEFU_ID selects chatType 1, and NEW_SESSION
     * defaults to false when absent.
     */
    public static final String SITE_ID = "siteId";
    public static final String SETTING_ID = "settingId";
    public static final String GROUP_NAME = "groupName";
    public static final String KEFU_ID = "kefuId";
    public static final String NEW_SESSION = "newSession";

    ChatSession chatSession;
    /**
     * Cached from chatSession.id. It matches incoming sessionIds in onUserJoinChat and identifies
     * the session for history and leave-message requests.
     */
    String chatSessionId;
    int chatType;                                       // 0 接待组; 1 指定客服
    int historyPage = 1;
    /**
     * endSessionOnClose picks the confirm text and gates the rating prompt. closeAfterValuation
     * and leaveMessageOffered make those two prompts one-shot for this window instance.
     */
    boolean endSessionOnClose;
    boolean closeAfterValuation;
    boolean leaveMessageOffered;
    String currentTipText = "", savedTipText = "";
    int versionTipState = View.VISIBLE;

    TextView titleTextView, tipTextView;
    RelativeLayout tipLayout;
    View overlayLayout, removeVisitorButton;
    PullToRefreshListView chatListView;
    ChatAdapter chatAdapter;
    FaceRelativeLayout inputPanel;
    WebView pageView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_chat);

        titleTextView = (TextView) findViewById(R.id.xn_chat_title);
        tipLayout = (RelativeLayout) findViewById(R.id.xn_chat_tip);
        tipTextView = (TextView) findViewById(R.id.xn_chat_tip_text);
        overlayLayout = findViewById(R.id.xn_chat_overlay);
        removeVisitorButton = findViewById(R.id.xn_chat_remove_visitor);
        chatListView = (PullToRefreshListView) findViewById(R.id.chatListView);
        inputPanel = (FaceRelativeLayout) findViewById(R.id.xn_chat_input);
        pageView = (WebView) findViewById(R.id.xn_chat_page);

        Intent intent = getIntent();
        String kefuId = intent.getStringExtra(KEFU_ID);
        // An empty or missing kefuId gives 0 (group); any other value gives 1 (named agent).
        chatType = TextUtils.isEmpty(kefuId) ? 0 : 1;

        // 会话：打开或回到该接待组的会话
        chatSession = SdkInstance.getInstance().openChat(this, intent.getStringExtra(SITE_ID),
                intent.getStringExtra(SETTING_ID), intent.getStringExtra(GROUP_NAME), kefuId,
                intent.getBooleanExtra(NEW_SESSION, false));
        chatSessionId = chatSession.id;
        chatSession.offlineSuffix = getString(R.string.xn_chat_offline);

        // The adapter keeps the session's list itself, not a copy, so session changes appear after
        // notifyDataSetChanged.
        chatAdapter = new ChatAdapter(this, chatSession.messages);
        chatListView.setAdapter(chatAdapter);
        chatListView.setOnTouchListener(new ChatTouchListener(this));
        chatListView.setOnRefreshListener(this);

        findViewById(R.id.xn_chat_end).setOnClickListener(new ChatEndSessionClickListener(this));
        findViewById(R.id.xn_chat_back).setOnClickListener(new ChatEndSessionNoConfirmClickListener(this));
        removeVisitorButton.setOnClickListener(new ChatRemoveVisitorClickListener(this));
        titleTextView.setOnLongClickListener(new ChatVersionLongClickListener(this));

        // 访客所在页面
        ChatInfo chatInfo = SdkInstance.getInstance().getChatInfo();
        // The page view is loaded only when a non-empty url is known; otherwise it keeps the
        // layout's own visibility.
        if (chatInfo != null && !TextUtils.isEmpty(chatInfo.url))
        {
            pageView.setVisibility(View.VISIBLE);
            pageView.setWebViewClient(new ChatWebViewClient(this));
            pageView.loadUrl(chatInfo.url);
        }

        // Runs last because it needs chatAdapter and the header views assigned above.
        refreshChatView(chatSession);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Re-renders every time the window returns to the foreground, not only on first show.
        runOnUiThread(new ChatRenderRunnable(this));
    }

    @Override
    protected void onDestroy()
    {
        // Detaches this window from the SDK before the activity is torn down.
        SdkInstance.getInstance().closeChat(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh()
    {
        runOnUiThread(new ChatLoadMoreRunnable(this));
    }

    @Override
    public void onChatShowMessage(List<ChatMessage> messages, ChatMessage message, int showFlag)
    {
        runOnUiThread(new ChatShowMessageRunnable(this, messages, message, showFlag));
        // Only chat type 0 refreshes itself when the session is initialized.
        if (message == null && showFlag == 0 && chatType != 0)
        {
            runOnUiThread(new ChatRenderRunnable(this));
        }
    }

    @Override
    public void onChatTip(String sessionId, int type, int tipState, int queueCount)
    {
        runOnUiThread(new ChatTipRunnable(this, sessionId, type, tipState, queueCount));
    }

    @Override
    public void onUserJoinChat(String sessionId, ChatUserInfo user)
    {
        // The flag tells the runnable whether the join belongs to this window's session.
        runOnUiThread(new ChatUserJoinRunnable(this, sessionId.equals(chatSessionId), user));
    }

    @Override
    public void onUserLeaveChat(String sessionId, ChatUserInfo user)
    {
        runOnUiThread(new ChatUserLeaveRunnable(this, user));
    }

    @Override
    public void onChatSceneChanged()
    {
        runOnUiThread(new ChatSceneChangedRunnable(this));
    }

    /**
     * loaded: the page is merged into the session and is shown, keeping the first item shown
     * before in place; otherwise the page is asked of the service.
     */
    final void showHistoryMessages(int page, boolean loaded)
    {
        if (!loaded)
        {
            SdkInstance.getInstance().requestHistory(chatSessionId, page);
            return;
        }
        chatAdapter.notifyDataSetChanged();
        // The older page is prepended, so the new count minus previousCount is where the former
        // first row now sits. For example, 30 rows with 20 before gives 10. Math.max keeps the
        // index at 0 or above.
        chatListView.setSelection(Math.max(0, chatListView.getCount() - chatSession.previousCount));
    }

    final void refreshChatView(ChatSession session)
    {
        // Order matters: refreshTip reads the overlay visibility that refreshHeader has just set.
        refreshHeader(session);
        refreshTip(session);
        refreshInput(session);
        chatAdapter.notifyDataSetChanged();
    }

    final void refreshHeader(ChatSession session)
    {
        titleTextView.setText(session.buildTitle(chatType, session.displayName));
        removeVisitorButton.setVisibility(session.visitorState == 1 ? View.VISIBLE : View.GONE);
        // The overlay covers the chat until the session reports it is initialized.
        overlayLayout.setVisibility(session.initialized ? View.GONE : View.VISIBLE);
    }

    final void refreshTip(ChatSession session)
    {
        // The tip shows only when no agent is ready, a tip text exists, the overlay is gone and
        // tips are enabled; any other case hides it.
        if (session.serviceReady || session.tipText == null || overlayLayout.getVisibility() != View.GONE
                || ConfigManager.getInstance().isTipDisabled())
        {
            tipLayout.setVisibility(View.GONE);
            return;
        }
        tipTextView.setText(session.tipText);
        tipLayout.setVisibility(View.VISIBLE);
        // Keeps the tip above the message list in the layout.
        tipLayout.bringToFront();
    }

    final void refreshInput(ChatSession session)
    {
        // Restores the input saved by closeChatWindow when the window was last closed.
        inputPanel.restoreDraftState();
        inputPanel.updateValuationButton(getString(R.string.xn_valuation), session.valuationState);
    }

    /**
     * Asks for a rating when an agent served the visitor and none was given; the chat closes once
     * the rating is posted. Asked once a window.
     */
    final boolean showValuationOnClose()
    {
        // A rating is asked only on an ending close, when not yet asked, when valuationState is 0
        // (unrated) and when onlineState is 1.
        if (!endSessionOnClose || closeAfterValuation || chatSession.valuationState != 0
                || chatSession.onlineState != 1)
            return false;
        // Set before starting the screen, so a second close goes straight past this prompt.
        closeAfterValuation = true;
        startActivity(new Intent(this, ValuationActivity.class));
        return true;
    }

    /**
     * Asks to confirm when the chat holds messages; ChatActivityCallback closes on confirm.
     */
    final boolean showExitConfirmOnClose()
    {
        // With no messages there is nothing to confirm, so no dialog opens and false is returned.
        if (chatSession.messages.isEmpty())
            return false;
        ConfirmDialog.create(this, R.style.XNDialog,
                getString(endSessionOnClose ? R.string.xn_end_session_confirm : R.string.xn_close_window_confirm),
                getString(R.string.xn_confirm), getString(R.string.xn_cancel),
                new ChatActivityCallback(this)).show();
        return true;
    }

    /**
     * Offers to leave a message, once a window, when no agent could take the chat.
     */
    final boolean showLeaveMessageOnClose()
    {
        // No prompt when an agent is ready, when it was already offered, or when retryCount is -1.
        if (chatSession.serviceReady || leaveMessageOffered || chatSession.retryCount == -1)
            return false;
        leaveMessageOffered = true;
        Intent intent = new Intent(this, LeaveMsgActivity.class);
        // LeaveMsgFinishClickListener reads this extra back to address the message.
        intent.putExtra("chatSessionId", chatSessionId);
        startActivity(intent);
        return true;
    }

    /**
     * Closes the window, keeping the unsent input with the session.
     */
    final void closeChatWindow()
    {
        // The draft is saved before finish so refreshInput can restore it in the next window.
        inputPanel.saveDraft();
        finish();
    }
}
