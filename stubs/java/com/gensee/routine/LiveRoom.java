package com.gensee.routine;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.gensee.card.Card;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.video.VideoParam;
import com.gensee.vote.VoteAnswer;
import com.gensee.vote.VoteGroup;
import com.gensee.vote.VoteQuestion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the live service's side of a room (the service can't be had), held in memory: who
 * is in it with what rights and state, its room data, documents and their pages, votes, cards,
 * media played to all, questions and shared files. Each RtEngine that joined is a member; what one
 * member does is told to the members it concerns through their engines' event queues.
 *
 * Join results: 0 joined, 2 the room is locked, 3 it has a host already. Leave reasons: 0 left,
 * 1 ejected, 3 the host ended the class.
 */
class LiveRoom {
    static final String IDC = "local";
    static final int VOTE_DEL = 0;
    static final int VOTE_RESULT = 1;
    static final int VOTE_DEADLINE = 2;

    /**
     * Rooms live in a static map in this process, keyed by room number, so only engines created in
     * the same app process ever meet in a room. A live service, by contrast, joins clients on
     * different devices over the network.
     */
    private static final Map<String, LiveRoom> rooms = new HashMap<String, LiveRoom>();

    private static class Doc {
        final int id;
        final String name;
        final long owner;
        final List<PduPage> pages = new ArrayList<PduPage>();
        final List<byte[]> data = new ArrayList<byte[]>();
        final Map<Integer, List<AbsAnno>> annos = new HashMap<Integer, List<AbsAnno>>();
        int curPage = -1;
        int step;
        boolean saved;

        Doc(int id, String name, long owner) {
            this.id = id;
            this.name = name;
            this.owner = owner;
        }
    }

    private final List<RtEngine> members = new ArrayList<RtEngine>();
    private final Map<String, Long> data = new LinkedHashMap<String, Long>();
    private final Map<Integer, Doc> docs = new LinkedHashMap<Integer, Doc>();
    private final Map<String, VoteGroup> votes = new LinkedHashMap<String, VoteGroup>();
    private final Map<String, LiveodItem> lods = new LinkedHashMap<String, LiveodItem>();
    private final Map<Long, VideoParam> videoParams = new HashMap<Long, VideoParam>();
    private final Map<Integer, String> files = new HashMap<Integer, String>();
    private final Map<String, String> questions = new HashMap<String, String>();
    private final List<String> standingMsgs = new ArrayList<String>();
    private boolean locked;
    private State publish = State.S_NONE;
    private State record = State.S_NONE;
    private long publishStart;
    private Doc curDoc;
    private int lastId;
    private long tokenOwner;
    private long asOwner;
    private boolean rollcalled;
    private boolean qaEnabled = true;
    private int fakeUserBaseQuantity;
    private Card card;
    private int[] cardCounts;
    private int cardSubmits;

    static synchronized LiveRoom get(String number) {
        LiveRoom room = rooms.get(number);
        if (null == room) {
            room = new LiveRoom();
            rooms.put(number, room);
        }
        return room;
    }

    private static UserInfo copy(UserInfo u) {
        UserInfo c = new UserInfo();
        c.setId(u.getId());
        c.setName(u.getName());
        c.setRole(u.getRole());
        c.setPri(u.getPri());
        c.setStatus(u.getStatus());
        c.setClientType(u.getClientType());
        c.setStrUserData(u.getStrUserData());
        c.setOrder(u.getOrder());
        return c;
    }

    private static boolean isManager(RtEngine m) {
        return m.me.IsHost() || m.me.IsPresentor() || m.me.IsPanelist();
    }

    synchronized RtEngine member(long userId) {
        for (RtEngine m : members) {
            if (m.me.getId() == userId) {
                return m;
            }
        }
        return null;
    }

    synchronized UserInfo user(long userId) {
        RtEngine m = member(userId);
        return null == m ? null : copy(m.me);
    }

    private void userUpdated(RtEngine m) {
        final UserInfo u = copy(m.me);
        for (RtEngine x : members) {
            x.room(ev -> ev.OnRoomUserUpdate(copy(u), 0));
        }
    }

    /*********************** join and leave ***********************/

    synchronized int join(final RtEngine e) {
        final long id = e.me.getId();
        int result = 0;
        if (locked && !e.me.IsHost()) {
            result = 2;
        } else if (e.me.IsHost()) {
            for (RtEngine m : members) {
                if (m.me.IsHost()) {
                    result = 3;
                }
            }
        }
        final int joinResult = result;
        e.room(ev -> ev.OnRoomJoin(joinResult, id, false));
        if (0 != result) {
            return result;
        }
        final UserInfo self = copy(e.me);
        for (RtEngine m : members) {
            m.room(ev -> ev.OnRoomUserJoin(copy(self)));
        }
        members.add(e);
        for (RtEngine m : members) {
            final UserInfo u = copy(m.me);
            e.room(ev -> ev.OnRoomUserJoin(u));
        }
        for (final Map.Entry<String, Long> entry : data.entrySet()) {
            e.room(ev -> ev.OnRoomData(entry.getKey(), entry.getValue()));
        }
        final State p = publish;
        e.room(ev -> ev.OnRoomPublish(p));
        for (final String msg : standingMsgs) {
            e.room(ev -> ev.OnRoomBroadcastMsg(msg));
        }
        e.chat(ev -> ev.OnChatJoinConfirm(true));
        e.audio(ev -> ev.OnAudioJoinConfirm(true));
        e.video(ev -> ev.onVideoJoinConfirm(true));
        for (RtEngine m : members) {
            if (m != e && (m.me.getStatus() & UserInfo.OtherType.RT_OPEN_VIDEO) != 0) {
                final UserInfo u = copy(m.me);
                e.video(ev -> ev.onVideoJoin(u));
            }
        }
        e.doc(ev -> ev.onDocJoinConfirm(true));
        for (Doc doc : docs.values()) {
            sendDoc(e, doc);
        }
        if (null != curDoc && curDoc.curPage >= 0) {
            final int docId = curDoc.id, pageId = curDoc.curPage, step = curDoc.step;
            e.doc(ev -> ev.onDocGotoPage(docId, pageId, step));
        }
        e.vote(ev -> ev.OnVoteJoinConfirm(true));
        for (VoteGroup vote : votes.values()) {
            final VoteGroup v = vote.cloneData();
            final long owner = vote.getM_owner();
            if (vote.isM_bPublishResult()) {
                e.vote(ev -> ev.OnVotePublishResult(v, owner));
            } else if (vote.isM_bDeadline()) {
                e.vote(ev -> ev.OnVoteDeadline(v, owner));
            } else if (vote.isM_bPublish()) {
                e.vote(ev -> ev.OnVotePublish(v, owner));
            } else if (isManager(e)) {
                e.vote(ev -> ev.OnVoteAdd(v, owner));
            }
        }
        e.lod(ev -> ev.onLodJoinConfirm(true));
        for (LiveodItem item : lods.values()) {
            final LiveodItem i = new LiveodItem(item);
            e.lod(ev -> ev.onLodResourceAdd(i));
            if (State.S_RUNNING.getValue() == item.getState().getValue()) {
                e.lod(ev -> ev.onLodStart(i));
            }
        }
        e.as(ev -> ev.OnAsJoinConfirm(true));
        if (0 != asOwner) {
            final long owner = asOwner;
            e.as(ev -> ev.OnAsBegin(owner));
        }
        e.qa(ev -> ev.OnQaJoinConfirm(qaEnabled));
        e.ft(ev -> ev.OnFtJoinConfirm(true));
        return 0;
    }

    /**
     * Ending the class (a host's leave with isEnd) sends every other member out with reason 3.
     */
    synchronized void leave(RtEngine e, boolean isEnd) {
        remove(e);
        if (isEnd && e.me.IsHost()) {
            for (RtEngine m : new ArrayList<RtEngine>(members)) {
                remove(m);
                m.room = null;
                m.room(ev -> ev.OnRoomLeave(3));
            }
        }
    }

    private void remove(RtEngine e) {
        if (!members.remove(e)) {
            return;
        }
        final long id = e.me.getId();
        if (tokenOwner == id) {
            tokenOwner = 0;
        }
        if (asOwner == id) {
            as(e, false);
        }
        boolean hadVideo = (e.me.getStatus() & UserInfo.OtherType.RT_OPEN_VIDEO) != 0;
        e.me.setStatus(0);
        e.displayed.clear();
        for (RtEngine m : members) {
            if (hadVideo) {
                m.video(ev -> ev.onVideoLeave(id));
            }
            m.displayed.remove(id);
            m.room(ev -> ev.OnRoomUserLeave(id));
        }
    }

    synchronized boolean eject(RtEngine by, long userId) {
        RtEngine m = member(userId);
        if (null == m || !isManager(by)) {
            return false;
        }
        remove(m);
        m.room = null;
        m.room(ev -> ev.OnRoomLeave(1));
        return true;
    }

    /*********************** room state ***********************/

    synchronized boolean lock(final boolean lock) {
        locked = lock;
        for (RtEngine m : members) {
            m.room(ev -> ev.OnRoomLock(lock));
        }
        return true;
    }

    synchronized boolean publish(byte state) {
        final State s = new State(state);
        if (State.S_RUNNING.getValue() == state && 0 == publishStart) {
            publishStart = System.currentTimeMillis();
        } else if (State.S_STOPPED.getValue() == state) {
            publishStart = 0;
        }
        publish = s;
        for (RtEngine m : members) {
            m.room(ev -> ev.OnRoomPublish(s));
        }
        return true;
    }

    /**
     * Seconds since the class began, 0 before.
     */
    synchronized int publishTime() {
        return 0 == publishStart ? 0 : (int) ((System.currentTimeMillis() - publishStart) / 1000);
    }

    synchronized boolean record(byte state) {
        final State s = new State(state);
        record = s;
        for (RtEngine m : members) {
            m.room(ev -> ev.OnRoomRecord(s));
        }
        return true;
    }

    synchronized boolean setData(final String key, final long value) {
        data.put(key, value);
        for (RtEngine m : members) {
            m.room(ev -> ev.OnRoomData(key, value));
        }
        return true;
    }

    synchronized boolean broadcast(final String msg, boolean repeat) {
        if (repeat) {
            standingMsgs.add(msg);
        }
        for (RtEngine m : members) {
            m.room(ev -> ev.OnRoomBroadcastMsg(msg));
        }
        return true;
    }

    synchronized boolean setWebLayout(final int layout) {
        for (RtEngine m : members) {
            m.room(ev -> ev.OnRoomWebLayoutChange(layout));
        }
        return true;
    }

    synchronized boolean pushToWeb(final boolean quantity, final boolean push) {
        for (RtEngine m : members) {
            if (quantity) {
                m.room(ev -> ev.OnRoomPushUserQuantity2WebChange(push));
            } else {
                m.room(ev -> ev.OnRoomPushUserList2WebChange(push));
            }
        }
        return true;
    }

    synchronized boolean setFakeUserBaseQuantity(int quantity) {
        fakeUserBaseQuantity = quantity;
        return true;
    }

    synchronized int getFakeUserBaseQuantity() {
        return fakeUserBaseQuantity;
    }

    synchronized boolean lottery(final byte state, final String userList) {
        for (RtEngine m : members) {
            m.room(ev -> ev.OnLottery(state, userList));
        }
        return true;
    }

    /*********************** users ***********************/

    synchronized boolean setStatus(long userId, int bit, boolean on) {
        RtEngine m = member(userId);
        if (null == m) {
            return false;
        }
        m.me.setStatus(on ? m.me.getStatus() | bit : m.me.getStatus() & ~bit);
        userUpdated(m);
        return true;
    }

    synchronized boolean setTopmost(long userId, boolean top) {
        RtEngine m = member(userId);
        if (null == m) {
            return false;
        }
        m.me.setOrder(top ? 1 : 0);
        userUpdated(m);
        return true;
    }

    synchronized boolean rename(long userId, String name) {
        RtEngine m = member(userId);
        if (null == m) {
            return false;
        }
        m.me.setName(name);
        userUpdated(m);
        return true;
    }

    synchronized boolean grant(long userId, int role) {
        RtEngine m = member(userId);
        if (null == m) {
            return false;
        }
        m.me.setRole(m.me.getRole() | role);
        userUpdated(m);
        return true;
    }

    synchronized boolean handup(RtEngine e, final String desc) {
        final long id = e.me.getId();
        setStatus(id, UserInfo.OtherType.RT_HANDUP, true);
        for (RtEngine m : members) {
            if (isManager(m)) {
                m.room(ev -> ev.OnRoomHandup(id, desc));
            }
        }
        return true;
    }

    /**
     * allUser puts every raised hand down, otherwise this member's own.
     */
    synchronized boolean handdown(RtEngine e, boolean allUser) {
        for (RtEngine x : new ArrayList<RtEngine>(members)) {
            if ((x == e || allUser) && (x.me.getStatus() & UserInfo.OtherType.RT_HANDUP) != 0) {
                final long id = x.me.getId();
                setStatus(id, UserInfo.OtherType.RT_HANDUP, false);
                for (RtEngine m : members) {
                    m.room(ev -> ev.OnRoomHanddown(id));
                }
            }
        }
        return true;
    }

    synchronized boolean rollcall(RtEngine e, final int seconds) {
        rollcalled = true;
        for (RtEngine m : members) {
            if (m != e) {
                m.room(ev -> ev.OnRoomRollcall(seconds));
            }
        }
        return true;
    }

    synchronized boolean rollcallAck(RtEngine e) {
        final long id = e.me.getId();
        for (RtEngine m : members) {
            if (isManager(m)) {
                m.room(ev -> ev.OnRoomRollcallAck(id));
            }
        }
        return rollcalled;
    }

    synchronized boolean hadRollcall() {
        return rollcalled;
    }

    synchronized boolean getToken(RtEngine e) {
        if (0 == tokenOwner) {
            tokenOwner = e.me.getId();
        }
        return tokenOwner == e.me.getId();
    }

    synchronized int detectToken(RtEngine e) {
        return 0 == tokenOwner ? 0 : tokenOwner == e.me.getId() ? 1 : 2;
    }

    synchronized boolean releaseToken(RtEngine e) {
        if (tokenOwner != e.me.getId()) {
            return false;
        }
        tokenOwner = 0;
        return true;
    }

    /*********************** audio and chat ***********************/

    synchronized boolean mic(RtEngine e, boolean open) {
        setStatus(e.me.getId(), UserInfo.OtherType.RT_OPEN_AUDIO, open);
        if (open) {
            e.audio(ev -> ev.OnAudioMicOpened());
        } else {
            e.audio(ev -> ev.OnAudioMicClosed());
        }
        return true;
    }

    private boolean canChat(RtEngine e) {
        return (e.me.getStatus() & UserInfo.OtherType.RT_MUTE_CHAT) == 0;
    }

    /**
     * Public messages go to every member, the sender too.
     */
    synchronized boolean chatPublic(RtEngine e, final String text, final String rich) {
        if (!canChat(e)) {
            return false;
        }
        final long id = e.me.getId();
        for (RtEngine m : members) {
            m.chat(ev -> ev.OnChatWithPublic(id, text, rich));
        }
        return true;
    }

    synchronized boolean chatPrivate(RtEngine e, final long toUserId, final String text, final String rich) {
        RtEngine to = member(toUserId);
        if (null == to || !canChat(e)) {
            return false;
        }
        final long id = e.me.getId();
        to.chat(ev -> ev.OnChatWithPersion(id, text, rich));
        e.chat(ev -> ev.OnChatToPersion(toUserId, text, rich));
        return true;
    }

    synchronized boolean chatPanelists(RtEngine e, final String text, final String rich) {
        if (!canChat(e)) {
            return false;
        }
        final long id = e.me.getId();
        for (RtEngine m : members) {
            if (m != e && isManager(m)) {
                m.chat(ev -> ev.OnChatWithPersion(id, text, rich));
            }
        }
        return true;
    }

    synchronized boolean chatEnable(final long userId, final boolean enable) {
        if (!setStatus(userId, UserInfo.OtherType.RT_MUTE_CHAT, !enable)) {
            return false;
        }
        for (RtEngine m : members) {
            m.chat(ev -> ev.OnChatEnable(userId, enable));
        }
        return true;
    }

    /*********************** documents ***********************/

    private void sendDoc(RtEngine m, Doc doc) {
        final int docId = doc.id;
        final String name = doc.name;
        m.doc(ev -> ev.onDocOpened(new PduDoc(docId, name)));
        for (int i = 0; i < doc.pages.size(); i++) {
            sendPage(m, doc, i);
        }
    }

    private void sendPage(RtEngine m, Doc doc, int index) {
        final int docId = doc.id;
        final PduPage p = doc.pages.get(index);
        final byte[] bytes = doc.data.get(index);
        m.doc(ev -> ev.onDocPageReady(docId,
                new PduPage(docId, p.getPageId(), p.getImgWidth(), p.getImgHeight(), p.getTitle()), bytes));
    }

    synchronized PduDoc docOpen(RtEngine e, String name) {
        Doc doc = new Doc(++lastId, name, e.me.getId());
        docs.put(doc.id, doc);
        for (RtEngine m : members) {
            sendDoc(m, doc);
        }
        return new PduDoc(doc.id, doc.name);
    }

    synchronized boolean docOwnedBy(RtEngine e, int docId) {
        Doc doc = docs.get(docId);
        return null != doc && doc.owner == e.me.getId();
    }

    /**
     * A page of the owner's document; it goes to every member at once.
     */
    synchronized boolean docPage(RtEngine e, int docId, int width, int height, String title, byte[] bytes) {
        Doc doc = docs.get(docId);
        if (null == doc || doc.owner != e.me.getId() || null == bytes) {
            return false;
        }
        doc.pages.add(new PduPage(docId, doc.pages.size(), width, height, null == title ? "" : title));
        doc.data.add(bytes.clone());
        for (RtEngine m : members) {
            sendPage(m, doc, doc.pages.size() - 1);
        }
        return true;
    }

    /**
     * A blank white page to draw on; with createOnce, one whiteboard of that name at most.
     */
    synchronized boolean docNewWhiteboard(RtEngine e, String name, boolean createOnce) {
        if (createOnce) {
            for (Doc doc : docs.values()) {
                if (doc.name.equals(name)) {
                    return false;
                }
            }
        }
        Bitmap blank = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        blank.compress(Bitmap.CompressFormat.PNG, 100, png);
        PduDoc doc = docOpen(e, name);
        return docPage(e, doc.getDocId(), 800, 600, name, png.toByteArray());
    }

    /**
     * Shows a document the room holds, by name, to every member again.
     */
    synchronized boolean docRemoteOpen(RtEngine e, String name) {
        for (Doc doc : docs.values()) {
            if (doc.name.equals(name)) {
                for (RtEngine m : members) {
                    sendDoc(m, doc);
                }
                return true;
            }
        }
        return false;
    }

    synchronized PduDoc currentDoc() {
        return null == curDoc ? null : new PduDoc(curDoc.id, curDoc.name);
    }

    synchronized boolean docClose(final int docId, boolean delOnServer) {
        Doc doc = docs.remove(docId);
        if (null == doc) {
            return false;
        }
        if (curDoc == doc) {
            curDoc = null;
        }
        for (RtEngine m : members) {
            m.doc(ev -> ev.onDocClosed(docId));
        }
        return true;
    }

    /**
     * The page (or animation step) is shown to this member, and with sync2other to every member.
     */
    synchronized boolean docGoto(RtEngine e, final int docId, final int pageId, final int step,
                                 boolean sync2other, final boolean animation) {
        Doc doc = docs.get(docId);
        if (null == doc || pageId < 0 || pageId >= doc.pages.size()) {
            return false;
        }
        if (sync2other) {
            curDoc = doc;
            doc.curPage = pageId;
            doc.step = step;
        }
        for (RtEngine m : members) {
            if (m == e || sync2other) {
                if (animation) {
                    m.doc(ev -> ev.onDocGotoAnimation(docId, pageId, step));
                } else {
                    m.doc(ev -> ev.onDocGotoPage(docId, pageId, step));
                }
            }
        }
        return true;
    }

    synchronized boolean docSave(RtEngine e, final int docId) {
        Doc doc = docs.get(docId);
        if (null == doc) {
            return false;
        }
        doc.saved = true;
        for (RtEngine m : members) {
            final boolean mine = m == e;
            m.doc(ev -> ev.onDocSavedOnServer(docId, true, mine));
        }
        return true;
    }

    synchronized boolean annoAdd(RtEngine e, final int docId, final int pageId, final AbsAnno anno) {
        Doc doc = docs.get(docId);
        if (null == doc || null == anno) {
            return false;
        }
        List<AbsAnno> list = doc.annos.get(pageId);
        if (null == list) {
            list = new ArrayList<AbsAnno>();
            doc.annos.put(pageId, list);
        }
        list.add(anno);
        for (RtEngine m : members) {
            if (m != e) {
                m.doc(ev -> ev.onDocReceiveAnno(docId, pageId, anno));
            }
        }
        return true;
    }

    /**
     * Removes one annotation by id, or with annoId -1 all of the page.
     */
    synchronized boolean annoRemove(RtEngine e, final int docId, final int pageId, long annoId) {
        Doc doc = docs.get(docId);
        List<AbsAnno> list = null == doc ? null : doc.annos.get(pageId);
        if (null == list) {
            return false;
        }
        List<AbsAnno> removed = new ArrayList<AbsAnno>();
        for (AbsAnno anno : list) {
            if (-1 == annoId || anno.getId() == annoId) {
                removed.add(anno);
            }
        }
        list.removeAll(removed);
        for (AbsAnno anno : removed) {
            final long id = anno.getId();
            for (RtEngine m : members) {
                m.doc(ev -> ev.onDocRemoveAnno(docId, pageId, id));
            }
        }
        return !removed.isEmpty();
    }

    /*********************** media played to all ***********************/

    synchronized boolean lodAdd(String name, String url) {
        final LiveodItem item = new LiveodItem(String.valueOf(++lastId), name, url);
        lods.put(item.getId(), item);
        for (RtEngine m : members) {
            final LiveodItem i = new LiveodItem(item);
            m.lod(ev -> ev.onLodResourceAdd(i));
        }
        return true;
    }

    synchronized boolean lodRemove(RtEngine e, final String id) {
        if (null == lods.remove(id)) {
            e.lod(ev -> ev.onLodFailed(id));
            return false;
        }
        for (RtEngine m : members) {
            m.lod(ev -> ev.onLodResourceRemove(id));
        }
        return true;
    }

    /**
     * A new state (null for a skip) and position (-1 to keep it) for one item, told to all.
     */
    synchronized boolean lodState(RtEngine e, final String id, State state, int position) {
        LiveodItem item = lods.get(id);
        if (null == item) {
            e.lod(ev -> ev.onLodFailed(id));
            return false;
        }
        if (null != state) {
            item.setState(state);
        }
        if (position >= 0) {
            item.setPosition(position);
        }
        for (RtEngine m : members) {
            final LiveodItem i = new LiveodItem(item);
            if (null == state) {
                m.lod(ev -> ev.onLodSkip(i));
            } else if (State.S_RUNNING == state) {
                m.lod(ev -> ev.onLodStart(i));
            } else if (State.S_PAUSED == state) {
                m.lod(ev -> ev.onLodPause(i));
            } else {
                m.lod(ev -> ev.onLodStop(i));
            }
        }
        return true;
    }

    /*********************** votes and cards ***********************/

    synchronized boolean voteAdd(RtEngine e, VoteGroup vote) {
        if (null == vote || !isManager(e)) {
            return false;
        }
        VoteGroup stored = vote.cloneData();
        if ("".equals(stored.getM_strId())) {
            stored.setM_strId("vote" + (++lastId));
        }
        stored.setM_owner(e.me.getId());
        votes.put(stored.getM_strId(), stored);
        final long owner = e.me.getId();
        for (RtEngine m : members) {
            if (isManager(m)) {
                final VoteGroup v = stored.cloneData();
                m.vote(ev -> ev.OnVoteAdd(v, owner));
            }
        }
        return true;
    }

    synchronized boolean votePublish(RtEngine e, String id, boolean force) {
        VoteGroup vote = votes.get(id);
        if (null == vote || !isManager(e)) {
            return false;
        }
        vote.setM_bPublish(true);
        vote.setM_bForce(force);
        final long by = e.me.getId();
        for (RtEngine m : members) {
            final VoteGroup v = vote.cloneData();
            m.vote(ev -> ev.OnVotePublish(v, by));
        }
        return true;
    }

    synchronized boolean voteChange(RtEngine e, String id, int change) {
        VoteGroup vote = VOTE_DEL == change ? votes.remove(id) : votes.get(id);
        if (null == vote || !isManager(e)) {
            return false;
        }
        if (VOTE_RESULT == change) {
            vote.setM_bPublishResult(true);
        } else if (VOTE_DEADLINE == change) {
            vote.setM_bDeadline(true);
        }
        final long by = e.me.getId();
        for (RtEngine m : members) {
            final VoteGroup v = vote.cloneData();
            if (VOTE_DEL == change) {
                m.vote(ev -> ev.OnVoteDel(v, by));
            } else if (VOTE_RESULT == change) {
                m.vote(ev -> ev.OnVotePublishResult(v, by));
            } else {
                m.vote(ev -> ev.OnVoteDeadline(v, by));
            }
        }
        return true;
    }

    /**
     * Counts the member's chosen answers once, while the vote is published and open; the managers
     * and the voter hear of it.
     */
    synchronized boolean voteSubmit(RtEngine e, VoteGroup submitted) {
        VoteGroup vote = null == submitted ? null : votes.get(submitted.getM_strId());
        final long id = e.me.getId();
        if (null == vote || !vote.isM_bPublish() || vote.isM_bDeadline()) {
            return false;
        }
        for (long user : vote.getM_users()) {
            if (user == id) {
                return false;
            }
        }
        for (VoteQuestion q : submitted.getM_questions()) {
            for (VoteQuestion stored : vote.getM_questions()) {
                if (!stored.getM_strId().equals(q.getM_strId())) {
                    continue;
                }
                for (VoteAnswer a : q.getM_answers()) {
                    for (VoteAnswer sa : stored.getM_answers()) {
                        if (a.isM_bChoose() && sa.getM_strId().equals(a.getM_strId())) {
                            sa.setM_nTotal(sa.getM_nTotal() + 1);
                        }
                    }
                }
            }
        }
        long[] users = vote.getM_users();
        long[] more = new long[users.length + 1];
        System.arraycopy(users, 0, more, 0, users.length);
        more[users.length] = id;
        vote.setM_users(more);
        for (RtEngine m : members) {
            if (m == e || isManager(m)) {
                final VoteGroup v = vote.cloneData();
                m.vote(ev -> ev.OnVoteSubmit(v, id));
            }
        }
        return true;
    }

    synchronized boolean votePostUrl(RtEngine e, final String url) {
        final long by = e.me.getId();
        for (RtEngine m : members) {
            m.vote(ev -> ev.OnVotePostUrl(url, by));
        }
        return true;
    }

    synchronized VoteGroup voteQuery(String id) {
        VoteGroup vote = votes.get(id);
        return null == vote ? null : vote.cloneData();
    }

    synchronized boolean cardPublish(RtEngine e, int type, int[] itemIds, String[] items, int timeout) {
        if (!isManager(e)) {
            return false;
        }
        final Card c = new Card(type, itemIds.clone(), items.clone(), timeout);
        card = c;
        cardCounts = new int[itemIds.length];
        cardSubmits = 0;
        for (RtEngine m : members) {
            if (m != e) {
                m.vote(ev -> ev.onCardPublish(c));
            }
        }
        return true;
    }

    synchronized boolean cardSubmit(RtEngine e, final int[] itemIds) {
        if (null == card) {
            return false;
        }
        cardSubmits++;
        for (int chosen : itemIds) {
            for (int i = 0; i < card.getItemIds().length; i++) {
                if (card.getItemIds()[i] == chosen) {
                    cardCounts[i]++;
                }
            }
        }
        final long id = e.me.getId();
        for (RtEngine m : members) {
            if (isManager(m)) {
                m.vote(ev -> ev.onCardSubmit(id, itemIds.clone()));
            }
        }
        return true;
    }

    synchronized boolean cardResult(int[] rightItemIds) {
        if (null == card) {
            return false;
        }
        final int type = card.getType(), submits = cardSubmits;
        final int[] ids = card.getItemIds().clone(), counts = cardCounts.clone();
        for (RtEngine m : members) {
            m.vote(ev -> ev.onCardResultPublish(type, submits, ids, counts));
        }
        return true;
    }

    synchronized boolean cardEnd() {
        if (null == card) {
            return false;
        }
        card = null;
        for (RtEngine m : members) {
            m.vote(ev -> ev.onCardEnd());
        }
        return true;
    }

    /*********************** video ***********************/

    synchronized void camera(RtEngine e, boolean open, int width, int height, int fps) {
        final long id = e.me.getId();
        if (open) {
            VideoParam param = new VideoParam(width, height, fps, 0);
            videoParams.put(id, param);
        }
        setStatus(id, UserInfo.OtherType.RT_OPEN_VIDEO, open);
        final UserInfo u = copy(e.me);
        for (RtEngine m : members) {
            if (m != e) {
                if (open) {
                    m.video(ev -> ev.onVideoJoin(u));
                } else {
                    m.video(ev -> ev.onVideoLeave(id));
                }
            }
        }
    }

    synchronized boolean display(RtEngine e, final long userId, boolean on) {
        final RtEngine m = member(userId);
        if (null == m) {
            return false;
        }
        if (on) {
            e.displayed.add(userId);
            final UserInfo u = copy(m.me);
            e.video(ev -> ev.onVideoDisplay(u));
        } else {
            e.displayed.remove(userId);
            e.video(ev -> ev.onVideoUndisplay(userId));
        }
        return true;
    }

    /**
     * A captured frame goes to the members who display the sender's video.
     */
    synchronized void videoData(RtEngine e, byte[] frame, final int width, final int height, final int fmt) {
        final long id = e.me.getId();
        VideoParam param = videoParams.get(id);
        final float fps = null == param ? 0 : param.fps;
        final byte[] copy = frame.clone();
        for (RtEngine m : members) {
            if (m.displayed.contains(id)) {
                m.video(ev -> ev.onVideoData4Render(id, width, height, fmt, fps, copy, copy.length));
            }
        }
    }

    synchronized boolean videoActive(long userId, final boolean active) {
        if (!setStatus(userId, UserInfo.OtherType.RT_ACTIVED_VIDEO, active)) {
            return false;
        }
        final UserInfo u = user(userId);
        for (RtEngine m : members) {
            m.video(ev -> ev.onVideoActived(u, active));
        }
        return true;
    }

    synchronized boolean videoSync(RtEngine e, final boolean sync) {
        Long[] shown = e.displayed.toArray(new Long[0]);
        final long[] ids = new long[shown.length];
        for (int i = 0; i < shown.length; i++) {
            ids[i] = shown[i];
        }
        for (RtEngine m : members) {
            if (m != e) {
                m.video(ev -> ev.onVideoSyncDisplay(sync, ids));
            }
        }
        return true;
    }

    synchronized boolean videoParam(long userId, int width, int height, int fps, int qpType) {
        if (null == member(userId)) {
            return false;
        }
        VideoParam param = new VideoParam(width, height, fps, 0);
        param.qpType = qpType;
        videoParams.put(userId, param);
        return true;
    }

    synchronized boolean videoParam(long userId, VideoParam out) {
        VideoParam param = videoParams.get(userId);
        if (null == param || null == out) {
            return false;
        }
        out.width = param.width;
        out.height = param.height;
        out.fps = param.fps;
        out.qpType = param.qpType;
        return true;
    }

    /*********************** files, screen sharing, questions ***********************/

    synchronized boolean ftUpload(RtEngine e, String path) {
        final File file = new File(path);
        if (!file.isFile()) {
            return false;
        }
        final int id = ++lastId;
        files.put(id, path);
        final long owner = e.me.getId();
        for (RtEngine m : members) {
            m.ft(ev -> ev.OnFtFileAdd(id, file.getName(), owner));
        }
        return true;
    }

    synchronized boolean ftDownload(int fileId, String path) {
        String from = files.get(fileId);
        if (null == from) {
            return false;
        }
        try {
            // The file is read straight from the uploader's local path as kept by ftUpload. A
            // download works only where that path exists in this same process's file system,
            // whereas a network file-sharing service moves the bytes between devices.
            FileInputStream in = new FileInputStream(from);
            FileOutputStream out = new FileOutputStream(path);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            out.close();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    synchronized boolean ftKnown(int fileId) {
        return files.containsKey(fileId);
    }

    synchronized boolean as(RtEngine e, boolean begin) {
        final long id = e.me.getId();
        if (begin ? 0 != asOwner : asOwner != id) {
            return false;
        }
        asOwner = begin ? id : 0;
        for (RtEngine m : members) {
            if (begin) {
                m.as(ev -> ev.OnAsBegin(id));
            } else {
                m.as(ev -> ev.OnAsEnd());
            }
        }
        return true;
    }

    synchronized long asOwner() {
        return asOwner;
    }

    /**
     * A question goes to the managers and its asker.
     */
    synchronized boolean qaQuestion(RtEngine e, final String question) {
        if (!qaEnabled) {
            return false;
        }
        final String id = "q" + (++lastId);
        questions.put(id, question);
        final long by = e.me.getId();
        for (RtEngine m : members) {
            if (m == e || isManager(m)) {
                m.qa(ev -> ev.OnQaQuestion(id, question, by));
            }
        }
        return true;
    }

    synchronized boolean qaAnswer(RtEngine e, final String questionId, final String answer) {
        if (!questions.containsKey(questionId)) {
            return false;
        }
        final long by = e.me.getId();
        for (RtEngine m : members) {
            m.qa(ev -> ev.OnQaAnswer(questionId, answer, by));
        }
        return true;
    }

    synchronized boolean qaKnown(String questionId) {
        return questions.containsKey(questionId);
    }

    synchronized boolean qaEnable(boolean enable) {
        qaEnabled = enable;
        return true;
    }
}
