/*
 * Entry point of the chat SDK, kept as one shared instance. initialize stores the application
 * context, site and visitor identity, puts the picture folder into GlobalParams and the plus-panel
 * names and icons into ChatMenu, and creates the ChatClient on its first call. startChat launches
 * ChatActivity with the site, setting and options as extras; the activity then calls openChat,
 * which reuses or opens the session for that setting, makes it current, requests its history and
 * enters it. The client's Listener callbacks post Runnables to the main looper that update the
 * matching session and reach the window only when its session is current. client and user stay
 * null until initialize runs, so it (or startChat, which calls it) must come before trackEvent,
 * openChat and requestHistory.
 */
package cn.xiaoneng.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.chat.ChatParams;
import cn.xiaoneng.chat.MessageSender;
import cn.xiaoneng.chat.ChatUserInfo;
import cn.xiaoneng.global.GlobalParams;
import cn.xiaoneng.message.ChatMessage;
import cn.xiaoneng.message.ChatValuationMessage;
import cn.xiaoneng.service.ChatClient;
import cn.xiaoneng.service.TextMessage;
import cn.xiaoneng.session.ChatMenu;
import cn.xiaoneng.session.ChatSession;
import com.chat.sdk.R;

/**
 * The chat SDK's entry: it starts the SDK for the app, opens chat windows for a site and setting,
 * keeps the open sessions (one per setting) and passes the service's answers to the open window
 * on the main thread.
 */
public class SdkInstance implements ChatClient.Listener
{
    /**
     * Stored on every session this class opens.
     */
    public static final String VERSION = "1.0";

    /** Told when the visitor is removed from a session (state 0). */
    public interface VisitorCallback
    {
        void setVisitorState(String sessionId, int state);
    }

    private static SdkInstance instance;

    public VisitorCallback visitorCallback;

    private Context context;
    private ChatClient client;
    /**
     * Random per instance, so a guest keeps this id only as long as this object lives.
     */
    private final String guestId = "guest-" + UUID.randomUUID();
    private ChatUserInfo user;
    private boolean signedIn;
    private String siteId;
    private boolean debug;
    private ChatInfo chatInfo;
    private ChatParams chatParams;
    private ChatListener chatListener;
    private ChatSession current;
    /**
     * Sessions by setting id; only sessions the service accepted are stored here.
     */
    private final Map<String, ChatSession> sessions = new HashMap<String, ChatSession>();

    public static synchronized SdkInstance getInstance()
    {
        if (instance == null)
        {
            instance = new SdkInstance();
        }
        return instance;
    }

    /**
     * Starts the SDK for an app and its site; userId and userName name a signed-in visitor, null a
     * guest.
     */
    public void initialize(Context context, String siteId, String userId, String userName)
    {
        this.context = context.getApplicationContext();
        this.siteId = siteId;
        // A null userId makes the visitor a guest: guestId as id and, without a userName, the
        // xn_visitor string as name.
        signedIn = userId != null;
        user = new ChatUserInfo(signedIn ? userId : guestId,
                userName != null ? userName : this.context.getString(R.string.xn_visitor));

        // ImageCompressor.scale reads this key as the folder for the pictures it writes.
        GlobalParams.getParams().put("xn_pic_user_manage_dir",
                new File(this.context.getFilesDir(), "xn_pic").getAbsolutePath());
        ChatMenu.getInstance().menuItemNames = new String[] {
                this.context.getString(R.string.xn_function_album),
                this.context.getString(R.string.xn_function_camera),
                this.context.getString(R.string.xn_valuation) };
        ChatMenu.getInstance().menuItemStyles = new int[] {
                R.drawable.xn_plus_album, R.drawable.xn_plus_camera, R.drawable.xn_plus_valuation };

        // Created on the first call only; later calls change the site and visitor but keep this
        // client and its folder.
        if (client == null)
        {
            client = new ChatClient(this, new File(this.context.getFilesDir(), "xn_service"));
        }
    }

    public void enableDebug(boolean debug)
    {
        this.debug = debug;
    }

    public boolean isDebug()
    {
        return debug;
    }

    /**
     * The page and contact that the next sessions are opened with.
     */
    public void setChatInfo(ChatInfo chatInfo)
    {
        this.chatInfo = chatInfo;
    }

    public ChatInfo getChatInfo()
    {
        return chatInfo;
    }

    /**
     * Sends one step of the visitor's trail (page, note, level) to the service.
     */
    public void trackEvent(String pageName, String memo, int level)
    {
        client.track(user.userId, pageName, memo, level);
    }

    public void startChat(Context context, String siteId, String settingId)
    {
        startChat(context, siteId, settingId, null, null, null, false);
    }

    /**
     * Opens the chat window for a setting of a site. groupName titles it until someone answers;
     * kefuId chooses one agent; params may carry a first message and the item asked about;
     * newSession ends an open session with the setting first.
     */
    public void startChat(Context context, String siteId, String settingId, String groupName,
            String kefuId, ChatParams params, boolean newSession)
    {
        // Starts as a guest when the app never called initialize; an earlier initialize keeps its
        // site and visitor.
        if (this.context == null)
        {
            initialize(context, siteId, null, null);
        }
        // Held until openChat uses and clears it; each startChat replaces it, null included.
        chatParams = params;
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(ChatActivity.SITE_ID, siteId);
        intent.putExtra(ChatActivity.SETTING_ID, settingId);
        intent.putExtra(ChatActivity.GROUP_NAME, groupName);
        intent.putExtra(ChatActivity.KEFU_ID, kefuId);
        intent.putExtra(ChatActivity.NEW_SESSION, newSession);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Called by the chat window as it opens: answers the setting's session, opening one with the
     * service when there is none. Its history, tip and users follow through the listener.
     */
    public ChatSession openChat(ChatListener listener, String siteId, String settingId,
            String groupName, String kefuId, boolean newSession)
    {
        chatListener = listener;
        ChatSession session = sessions.get(settingId);
        if (session != null && newSession)
        {
            // newSession ends the stored session through MessageSender before a fresh one is
            // opened below.
            MessageSender.getInstance().closeSession(session.id);
            session = null;
        }
        if (session == null)
        {
            session = new ChatSession();
            session.siteId = siteId;
            session.settingId = settingId;
            session.kefuId = kefuId;
            session.version = VERSION;
            session.displayName = groupName;
            session.visitorState = signedIn ? 1 : 0;
            // The ChatInfo set at this moment, and the item from the pending params, go with the
            // new session.
            session.id = client.openSession(siteId, settingId, kefuId, user, chatInfo,
                    chatParams == null ? null : chatParams.item);
            if (session.id == null)
            {
                // refused: the input offers to contact the provider, the tip tells of the failure
                session.id = settingId;
                session.retryCount = -1;
                dispatch(new Tip(session.id, ChatClient.SITE_TRIAL, 2, 0));
            }
            else
            {
                // Only an accepted session is kept, so a refused one is asked for again on the
                // next openChat.
                sessions.put(settingId, session);
            }
        }
        // When openChat runs on the main thread, the tip and history posted here run after it
        // returns, by which time current is this session, so listenerFor passes them on.
        current = session;
        // showFlag 0 marks this first page as the opening batch that initializes the window.
        requestHistory(session.id, 1, 0);
        client.enterSession(session.id);

        // A start message made only of blanks is not sent.
        if (chatParams != null && chatParams.startMessage != null
                && chatParams.startMessage.trim().length() != 0)
        {
            TextMessage message = new TextMessage();
            message.content = chatParams.startMessage;
            MessageSender.getInstance().sendMessage(session.id, message);
        }
        // Cleared so the params apply to this one opening and not to a later one.
        chatParams = null;
        return session;
    }

    /**
     * The chat window closed; the session stays open with the service.
     */
    public void closeChat(ChatListener listener)
    {
        // Only the registered listener clears itself, so an older window closing after a newer one
        // opened does not cut the newer one off.
        if (chatListener == listener)
        {
            chatListener = null;
        }
    }

    /**
     * Drops an ended session, so that the next chat with its setting opens a new one.
     */
    public void forgetSession(String chatId)
    {
        ChatSession session = findSession(chatId);
        // Removed only if the map still holds this same object under its setting, so a newer
        // session for that setting stays.
        if (session != null && sessions.get(session.settingId) == session)
        {
            sessions.remove(session.settingId);
        }
    }

    public void requestHistory(String chatId, int page)
    {
        // Pages asked for by the window use showFlag 1; only openChat uses 0.
        requestHistory(chatId, page, 1);
    }

    private void requestHistory(String chatId, int page, int showFlag)
    {
        // client.history runs on the calling thread; only the delivery to the window is posted.
        dispatch(new History(chatId, client.history(chatId, page), showFlag));
    }

    /**
     * Shows one of the visitor's own messages in its session's window.
     */
    public void showMessage(String chatId, ChatMessage message)
    {
        onMessage(chatId, message);
    }

    public String getCurrentChatId()
    {
        return current == null ? null : current.id;
    }

    public ChatSession getChatSession()
    {
        return current;
    }

    public ChatClient getClient()
    {
        return client;
    }

    public ChatUserInfo getUser()
    {
        return user;
    }

    private ChatSession findSession(String chatId)
    {
        // current is checked first because a refused session, whose id is the setting id, is never
        // in the map and is found only while current.
        if (current != null && current.id.equals(chatId))
            return current;
        for (ChatSession session : sessions.values())
        {
            if (session.id.equals(chatId))
                return session;
        }
        return null;
    }

    private void dispatch(Runnable event)
    {
        // Every event reaches the window on the main thread, in the order it was posted.
        new Handler(Looper.getMainLooper()).post(event);
    }

    /**
     * Passes an event on to the open window when it shows the event's session.
     */
    private ChatListener listenerFor(String chatId)
    {
        // Events for other sessions are dropped here, though callers still update those sessions'
        // state.
        if (chatListener != null && current != null && current.id.equals(chatId))
            return chatListener;
        return null;
    }

    @Override
    public void onMessage(final String sessionId, final ChatMessage message)
    {
        dispatch(new Runnable()
        {
            public void run()
            {
                ChatSession session = findSession(sessionId);
                // Only a ChatValuationMessage with subType 53 counts as a rating answer: the
                // session becomes rated even with no window open, and an open window gets the
                // message and then onChatSceneChanged.
                boolean rated = message instanceof ChatValuationMessage
                        && message.subType == ChatValuationMessage.SUBTYPE_VALUATION_POSTED;
                if (session != null && rated)
                {
                    session.valuationState = 1;
                }
                ChatListener listener = listenerFor(sessionId);
                if (listener != null)
                {
                    // showFlag 1 marks a single live message rather than a history batch.
                    listener.onChatShowMessage(null, message, 1);
                    if (rated)
                    {
                        listener.onChatSceneChanged();
                    }
                }
            }
        });
    }

    @Override
    public void onTip(String sessionId, int type, int tipState, int queueCount)
    {
        dispatch(new Tip(sessionId, type, tipState, queueCount));
    }

    @Override
    public void onUserJoin(final String sessionId, final ChatUserInfo user)
    {
        dispatch(new Runnable()
        {
            public void run()
            {
                ChatSession session = findSession(sessionId);
                if (session != null)
                {
                    // Users are keyed by userId, so a repeated join replaces the entry and a leave
                    // removes it.
                    session.users.put(user.userId, user);
                }
                ChatListener listener = listenerFor(sessionId);
                if (listener != null)
                {
                    listener.onUserJoinChat(sessionId, user);
                }
            }
        });
    }

    @Override
    public void onUserLeave(final String sessionId, final ChatUserInfo user)
    {
        dispatch(new Runnable()
        {
            public void run()
            {
                ChatSession session = findSession(sessionId);
                if (session != null)
                {
                    session.users.remove(user.userId);
                }
                ChatListener listener = listenerFor(sessionId);
                if (listener != null)
                {
                    listener.onUserLeaveChat(sessionId, user);
                }
            }
        });
    }

    /**
     * Resolves the listener when it runs on the main thread, not when it is created, so a window
     * opened or closed in between is taken into account.
     */
    private class Tip implements Runnable
    {
        private final String sessionId;
        private final int type, tipState, queueCount;

        Tip(String sessionId, int type, int tipState, int queueCount)
        {
            this.sessionId = sessionId;
            this.type = type;
            this.tipState = tipState;
            this.queueCount = queueCount;
        }

        public void run()
        {
            ChatListener listener = listenerFor(sessionId);
            if (listener != null)
            {
                listener.onChatTip(sessionId, type, tipState, queueCount);
            }
        }
    }

    private class History implements Runnable
    {
        private final String sessionId;
        private final List<ChatMessage> messages;
        private final int showFlag;

        History(String sessionId, List<ChatMessage> messages, int showFlag)
        {
            this.sessionId = sessionId;
            this.messages = messages;
            this.showFlag = showFlag;
        }

        public void run()
        {
            ChatListener listener = listenerFor(sessionId);
            if (listener != null)
            {
                // History arrives as the list with a null single message.
                listener.onChatShowMessage(messages, null, showFlag);
            }
        }
    }
}
