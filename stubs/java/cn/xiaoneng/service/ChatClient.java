package cn.xiaoneng.service;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.xiaoneng.chat.ChatParams;
import cn.xiaoneng.chat.SendMessageRequest;
import cn.xiaoneng.chat.ChatUserInfo;
import cn.xiaoneng.message.ChatMessage;
import cn.xiaoneng.message.ChatValuationMessage;
import cn.xiaoneng.message.LeaveMsgInfo;
import cn.xiaoneng.message.PictureInfo;
import cn.xiaoneng.sdk.ChatInfo;

/**
 * Stand-in for the customer-chat SDK's service side (its chat servers and the SDK's connection to
 * them), which can't be had. It keeps in memory each session's messages, left messages, ratings
 * and the visitor's actions, each visitor's history with a setting and trail, and the agents of
 * each setting, and answers from them. A setting belongs to a site when its id is the site's id
 * followed by "_"; each setting has one agent, online until taken off. The sites are on trial
 * (tip type 0).
 */
public class ChatClient
{
    /** The answers and events the service pushes to the SDK. */
    public interface Listener
    {
        void onMessage(String sessionId, ChatMessage message);

        void onTip(String sessionId, int type, int tipState, int queueCount);

        void onUserJoin(String sessionId, ChatUserInfo user);

        void onUserLeave(String sessionId, ChatUserInfo user);
    }

    public static final int SITE_TRIAL = 0;
    public static final int TIP_READY = 0;
    public static final int TIP_NO_AGENT = 5;
    public static final int HISTORY_PAGE_SIZE = 10;

    public static class Session
    {
        public String id;
        public String siteId;
        public String settingId;
        public String visitorId;
        public ChatInfo info;
        public ChatParams.ItemInfo item;
        public ChatUserInfo agent;
        public boolean closed;
        public final List<ChatMessage> messages = new ArrayList<ChatMessage>();
        public final List<LeaveMsgInfo> leftMessages = new ArrayList<LeaveMsgInfo>();
        public final List<SendMessageRequest> ratings = new ArrayList<SendMessageRequest>();
        public final List<Integer> actions = new ArrayList<Integer>();
    }

    private final Listener listener;
    private final File store;
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final Map<String, List<ChatMessage>> histories = new HashMap<String, List<ChatMessage>>();
    private final Map<String, List<String>> trails = new HashMap<String, List<String>>();
    private final Set<String> offlineSettings = new HashSet<String>();
    private int sessionCount;

    public ChatClient(Listener listener, File store)
    {
        this.listener = listener;
        this.store = store;
    }

    /**
     * Opens a session of a visitor with a setting (or one chosen agent of it), and answers its id;
     * null for a setting not of the site.
     */
    public synchronized String openSession(String siteId, String settingId, String kefuId,
            ChatUserInfo visitor, ChatInfo info, ChatParams.ItemInfo item)
    {
        if (siteId == null || settingId == null || !settingId.startsWith(siteId + "_"))
            return null;

        Session session = new Session();
        session.id = settingId + "-" + (++sessionCount);
        session.siteId = siteId;
        session.settingId = settingId;
        session.visitorId = visitor.userId;
        session.info = info;
        session.item = item;
        String agentId = (kefuId == null || kefuId.length() == 0) ? settingId + "_kf" : kefuId;
        session.agent = new ChatUserInfo(agentId, agentId);
        sessions.put(session.id, session);
        return session.id;
    }

    /**
     * The visitor enters (or comes back to) a session: the answer is the tip state, and the agent
     * joining when online.
     */
    public synchronized void enterSession(String sessionId)
    {
        Session session = session(sessionId);
        if (session == null || session.closed)
            return;
        if (offlineSettings.contains(session.settingId))
        {
            listener.onTip(session.id, SITE_TRIAL, TIP_NO_AGENT, 0);
        }
        else
        {
            session.agent.status = 1;
            listener.onTip(session.id, SITE_TRIAL, TIP_READY, 0);
            listener.onUserJoin(session.id, session.agent);
        }
    }

    public synchronized Session session(String sessionId)
    {
        return sessionId == null ? null : sessions.get(sessionId);
    }

    /**
     * A page of the visitor's earlier messages with the session's setting, newest page first and
     * each page oldest first. Page 1 holds the last HISTORY_PAGE_SIZE messages before this session.
     */
    public synchronized List<ChatMessage> history(String sessionId, int page)
    {
        List<ChatMessage> answer = new ArrayList<ChatMessage>();
        Session session = session(sessionId);
        if (session == null || page < 1)
            return answer;
        List<ChatMessage> all = historyOf(session);
        int end = all.size() - session.messages.size() - (page - 1) * HISTORY_PAGE_SIZE;
        for (int i = Math.max(0, end - HISTORY_PAGE_SIZE); i < end; i++)
        {
            ChatMessage message = all.get(i).copy();
            message.isHistory = true;
            answer.add(message);
        }
        return answer;
    }

    /**
     * Takes a visitor's message: a picture is stored and gets its url. The answer is the message
     * with its send status: sent, or failed on a closed or unknown session.
     */
    public synchronized void sendMessage(String sessionId, ChatMessage message)
    {
        Session session = session(sessionId);
        if (session == null || session.closed)
        {
            message.sendStatus = ChatMessage.STATUS_FAILED;
            listener.onMessage(sessionId, message);
            return;
        }
        if (message instanceof PictureInfo)
        {
            PictureInfo picture = (PictureInfo) message;
            File file = new File(store, message.msgId + "-" + new File(picture.picturePath).getName());
            if (!copy(new File(picture.picturePath), file))
            {
                message.sendStatus = ChatMessage.STATUS_FAILED;
                listener.onMessage(sessionId, message);
                return;
            }
            picture.url = file.toURI().toString();
            picture.status = 1;
        }
        message.sendStatus = ChatMessage.STATUS_SENT;
        ChatMessage kept = message.copy();
        session.messages.add(kept);
        historyOf(session).add(kept);
        listener.onMessage(sessionId, message);
    }

    /**
     * A request of the session's visitor. A rating is kept and answered with the service's rating
     * message; anything else is refused.
     */
    public synchronized boolean sendRequest(SendMessageRequest req)
    {
        Session session = session(req.sessionId);
        if (session == null || req.messageType != SendMessageRequest.TYPE_VALUATION
                || req.score < 1 || req.score > 5)
            return false;
        session.ratings.add(req);

        ChatValuationMessage answer = new ChatValuationMessage();
        answer.msgId = session.id + "-valuation-" + session.ratings.size();
        answer.subType = ChatValuationMessage.SUBTYPE_VALUATION_POSTED;
        answer.score = req.score;
        answer.statusCode = req.statusCode;
        answer.content = req.content;
        answer.state = 1;
        answer.sendStatus = ChatMessage.STATUS_SENT;
        answer.time = System.currentTimeMillis();
        listener.onMessage(session.id, answer);
        return true;
    }

    /**
     * Keeps a left message with its session; refused without a session or a text.
     */
    public synchronized boolean leaveMessage(String sessionId, LeaveMsgInfo info)
    {
        Session session = session(sessionId);
        if (session == null || info.content == null || info.content.trim().length() == 0)
            return false;
        session.leftMessages.add(info);
        return true;
    }

    public synchronized void sendAction(String sessionId, int action)
    {
        Session session = session(sessionId);
        if (session != null)
        {
            session.actions.add(action);
        }
    }

    /**
     * Ends a session: its agent leaves, and it takes no more messages.
     */
    public synchronized void closeSession(String sessionId)
    {
        Session session = session(sessionId);
        if (session == null || session.closed)
            return;
        session.closed = true;
        if (session.agent.status == 1)
        {
            agentLeave(sessionId);
        }
    }

    /**
     * Keeps one step of a visitor's trail: page, note and level.
     */
    public synchronized void track(String visitorId, String page, String memo, int level)
    {
        List<String> trail = trails.get(visitorId);
        if (trail == null)
        {
            trail = new ArrayList<String>();
            trails.put(visitorId, trail);
        }
        trail.add(page + "|" + memo + "|" + level);
    }

    public synchronized List<String> trail(String visitorId)
    {
        List<String> trail = trails.get(visitorId);
        return trail == null ? new ArrayList<String>() : trail;
    }

    // What the setting's agents do from their side.

    public synchronized void setAgentOnline(String settingId, boolean online)
    {
        if (online)
            offlineSettings.remove(settingId);
        else
            offlineSettings.add(settingId);
    }

    public synchronized void agentSend(String sessionId, String text)
    {
        Session session = session(sessionId);
        TextMessage message = new TextMessage();
        message.msgId = sessionId + "-agent-" + session.messages.size();
        message.content = text;
        message.fromUserId = session.agent.userId;
        message.fromUserName = session.agent.userName;
        message.time = System.currentTimeMillis();
        message.sendStatus = ChatMessage.STATUS_SENT;
        session.messages.add(message.copy());
        historyOf(session).add(message.copy());
        listener.onMessage(sessionId, message);
    }

    public synchronized void agentLeave(String sessionId)
    {
        Session session = session(sessionId);
        session.agent.status = 0;
        listener.onUserLeave(sessionId, session.agent);
    }

    private List<ChatMessage> historyOf(Session session)
    {
        String key = session.visitorId + "/" + session.settingId;
        List<ChatMessage> history = histories.get(key);
        if (history == null)
        {
            history = new ArrayList<ChatMessage>();
            histories.put(key, history);
        }
        return history;
    }

    private static boolean copy(File from, File to)
    {
        to.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to))
        {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
            {
                out.write(buffer, 0, n);
            }
            return true;
        }
        catch (IOException e)
        {
            return false;
        }
    }
}
