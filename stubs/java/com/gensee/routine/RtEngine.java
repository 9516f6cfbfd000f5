/*
 * Keeps each routine handle's engine in a static map; unknown or released handles get a handle-0
 * engine with no room, so its room-dependent calls return false, 0 or null. The call order is
 * createRTRoutine, then init (which sets the user that join needs), then join, with the event
 * interfaces set before the heartBeat meant to deliver their events. Most calls check joined() and
 * act on the shared LiveRoom at once. Each outcome is queued with its module type, and heartBeat
 * looks the module up only when it runs, so an event whose interface is unset then is dropped.
 */
package com.gensee.routine;

import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.video.VideoParam;
import com.gensee.vote.VoteGroup;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the live SDK's native routine: the libraries Routine loads (libRtRoutine,
 * libandroid_routine and the ones they link) can't be had, so Routine's natives call the engine of
 * the routine handle instead. An engine is one client of a LiveRoom, held in memory with no
 * network. Its calls act on the room at once; what they cause, for this client and for the room's
 * other members, is queued as events that each engine raises on its module event interfaces at
 * its next heartBeat (on the heartbeat thread, as the native routine does).
 *
 * The launch code given to init (or the ini given to initWithParam) is a query string:
 * number (the room), userid, nickname and role (host, presenter, panelist or attendee, the
 * default).
 */
public class RtEngine {
    private static final Set<String> libraries = Collections.synchronizedSet(new HashSet<String>());
    private static final AtomicLong lastHandle = new AtomicLong();
    private static final Map<Long, RtEngine> engines = new ConcurrentHashMap<Long, RtEngine>();
    /** Answers for the handle 0: no routine, so nothing to act on. */
    private static final RtEngine NONE = new RtEngine(0);

    /** One event for a module, raised if the module is set by then. */
    interface Event<T> {
        void on(T module);
    }

    final long handle;
    private final Queue<Runnable> events = new ConcurrentLinkedQueue<Runnable>();
    /** The module event interfaces set, by their type. */
    private final Map<Class<?>, Object> modules = new ConcurrentHashMap<Class<?>, Object>();

    private String number;
    volatile UserInfo me;
    volatile LiveRoom room;
    /** Users whose video this client displays. */
    final Set<Long> displayed = Collections.synchronizedSet(new HashSet<Long>());
    private int logLevel;
    private static boolean swfdocOff;
    private boolean allowLodWithMic;
    private boolean qaHistoryOff;
    private byte micVolume;
    private byte speakerVolume;
    private long[] extraInitParam;

    private RtEngine(long handle) {
        this.handle = handle;
    }

    /**
     * The library is part of this stand-in, so it counts as loaded.
     */
    public static void loadLibrary(String name) {
        libraries.add(name);
    }

    public static long createRTRoutine(String logPath) {
        long h = lastHandle.incrementAndGet();
        engines.put(h, new RtEngine(h));
        return h;
    }

    public static RtEngine get(long handle) {
        RtEngine engine = engines.get(handle);
        return null == engine ? NONE : engine;
    }

    private <T> void raise(final Class<T> module, final Event<T> e) {
        events.add(new Runnable() {
            public void run() {
                Object m = modules.get(module);
                if (null != m) e.on(module.cast(m));
            }
        });
    }

    void room(Event<IRTEvent.IRoomEvent> e) {
        raise(IRTEvent.IRoomEvent.class, e);
    }

    void chat(Event<IRTEvent.IChatEvent> e) {
        raise(IRTEvent.IChatEvent.class, e);
    }

    void audio(Event<IRTEvent.IAudioEvent> e) {
        raise(IRTEvent.IAudioEvent.class, e);
    }

    void video(Event<IRTEvent.IVideoEvent> e) {
        raise(IRTEvent.IVideoEvent.class, e);
    }

    void doc(Event<IRTEvent.IDocEvent> e) {
        raise(IRTEvent.IDocEvent.class, e);
    }

    void vote(Event<IRTEvent.IVoteEvent> e) {
        raise(IRTEvent.IVoteEvent.class, e);
    }

    void lod(Event<IRTEvent.ILodEvent> e) {
        raise(IRTEvent.ILodEvent.class, e);
    }

    void as(Event<IRTEvent.IAsEvent> e) {
        raise(IRTEvent.IAsEvent.class, e);
    }

    void qa(Event<IRTEvent.IQaEvent> e) {
        raise(IRTEvent.IQaEvent.class, e);
    }

    void ft(Event<IRTEvent.IFtEvent> e) {
        raise(IRTEvent.IFtEvent.class, e);
    }

    /**
     * Raises the events queued so far.
     */
    public void heartBeat() {
        for (Runnable r; null != (r = events.poll()); ) {
            r.run();
        }
    }

    private boolean joined() {
        return null != room;
    }

    /*********************** setup ***********************/

    private void set(Class<?> module, Object e) {
        if (null == e) {
            modules.remove(module);
        } else {
            modules.put(module, e);
        }
    }

    public void setLogLevel(int level) {
        logLevel = level;
    }

    public void setRoomEvent(IRTEvent.IRoomEvent e) {
        set(IRTEvent.IRoomEvent.class, e);
    }

    public void setLodEvent(IRTEvent.ILodEvent e) {
        set(IRTEvent.ILodEvent.class, e);
    }

    public void setAsEvent(IRTEvent.IAsEvent e) {
        set(IRTEvent.IAsEvent.class, e);
    }

    public void setVoteEvent(IRTEvent.IVoteEvent e) {
        set(IRTEvent.IVoteEvent.class, e);
    }

    public void setChatEvent(IRTEvent.IChatEvent e) {
        set(IRTEvent.IChatEvent.class, e);
    }

    public void setVideoEvent(IRTEvent.IVideoEvent e) {
        set(IRTEvent.IVideoEvent.class, e);
    }

    public void setDocEvent(IRTEvent.IDocEvent e) {
        set(IRTEvent.IDocEvent.class, e);
    }

    public void setFtEvent(IRTEvent.IFtEvent e) {
        set(IRTEvent.IFtEvent.class, e);
    }

    public void setQaEvent(IRTEvent.IQaEvent e) {
        set(IRTEvent.IQaEvent.class, e);
    }

    public void setAuidoEvent(IRTEvent.IAudioEvent e) {
        set(IRTEvent.IAudioEvent.class, e);
    }

    /**
     * Asks for document pages as pictures; set before a routine is created. The in-memory room
     * serves pages as the pictures their owners sent anyway.
     */
    public static void setSwfdocOff() {
        swfdocOff = true;
    }

    public boolean setExtraInitParam(long routine, boolean enablePhoneSupport, boolean autoRecordOnServer,
                                     int videoMaxWidth, int videoMaxHeight, int videoMaxFps,
                                     boolean videoAutoFps, int fileshareMaxFileQuantity,
                                     int fileshareMaxSizePerFile) {
        if (routine != handle || 0 == handle) {
            return false;
        }
        extraInitParam = new long[]{enablePhoneSupport ? 1 : 0, autoRecordOnServer ? 1 : 0,
                videoMaxWidth, videoMaxHeight, videoMaxFps, videoAutoFps ? 1 : 0,
                fileshareMaxFileQuantity, fileshareMaxSizePerFile};
        return true;
    }

    /**
     * Reads who joins which room from the launch code; OnInit tells the outcome.
     */
    public boolean init(String launchCode) {
        Map<String, String> params = parse(launchCode);
        boolean ok = 0 != handle && params.containsKey("number");
        if (ok) {
            number = params.get("number");
            UserInfo user = new UserInfo();
            String id = params.get("userid");
            user.setId(null == id || "".equals(id) ? handle : Long.parseLong(id));
            String name = params.get("nickname");
            user.setName(null == name ? "" : name);
            user.setRole(roleOf(params.get("role")));
            user.setClientType(UserInfo.UserType.USER_CLIENT_ANDRIOD_PHONE);
            me = user;
        }
        final boolean ret = ok;
        room(new Event<IRTEvent.IRoomEvent>() {
            public void on(IRTEvent.IRoomEvent m) {
                m.OnInit(ret);
            }
        });
        return ok;
    }

    public boolean initWithParam(String ini) {
        return init(ini);
    }

    /**
     * Privileges come with the role here; the file only has to be there.
     */
    public boolean initPrvgFromXml(String path) {
        return null != path && new File(path).isFile();
    }

    private static int roleOf(String role) {
        if ("host".equals(role)) {
            return UserInfo.RoleType.ROLE_HOST | UserInfo.RoleType.ROLE_PRESENT;
        } else if ("presenter".equals(role)) {
            return UserInfo.RoleType.ROLE_PRESENT;
        } else if ("panelist".equals(role)) {
            return UserInfo.RoleType.ROLE_PANELIST;
        }
        return UserInfo.RoleType.ROLE_ATTENDEE;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new HashMap<String, String>();
        if (null == query) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return params;
    }

    /*********************** room ***********************/

    /**
     * Asks to join the room of the launch code; OnRoomJoin tells the outcome.
     */
    public boolean join() {
        if (null == me || joined()) {
            return false;
        }
        LiveRoom r = LiveRoom.get(number);
        if (0 == r.join(this)) {
            room = r;
        }
        return true;
    }

    public boolean leave(boolean isEnd) {
        LiveRoom r = room;
        if (null == r) {
            return false;
        }
        r.leave(this, isEnd);
        room(new Event<IRTEvent.IRoomEvent>() {
            public void on(IRTEvent.IRoomEvent m) {
                m.OnRoomLeave(0);
            }
        });
        return true;
    }

    /**
     * A routine still in its room leaves it without a word; its events are dropped.
     */
    public void routineRelease() {
        LiveRoom r = room;
        if (null != r) {
            r.leave(this, false);
        }
        engines.remove(handle);
        events.clear();
    }

    public UserInfo getMyUserInfo() {
        return null == room ? me : room.user(me.getId());
    }

    public UserInfo getUserInfoByID(long userId) {
        LiveRoom r = room;
        return null == r ? null : r.user(userId);
    }

    public int roomPublishTime() {
        LiveRoom r = room;
        return null == r ? 0 : r.publishTime();
    }

    public boolean roomLock(boolean isLock) {
        return joined() && room.lock(isLock);
    }

    public boolean roomPublish(byte state) {
        return joined() && room.publish(state);
    }

    public boolean roomRecord(byte state) {
        return joined() && room.record(state);
    }

    public boolean roomSetData(String key, long value) {
        return joined() && room.setData(key, value);
    }

    public boolean roomOpenUserAudio(long userId) {
        RtEngine m = joined() ? room.member(userId) : null;
        return null != m && m.audioOpenMic();
    }

    public boolean roomCloseUserAudio(long userId) {
        RtEngine m = joined() ? room.member(userId) : null;
        return null != m && m.audioCloseMic();
    }

    public boolean roomOpenUserVideo(long userId) {
        RtEngine m = joined() ? room.member(userId) : null;
        return null != m && m.videoOpenCamera();
    }

    public boolean roomCloseUserVideo(long userId) {
        RtEngine m = joined() ? room.member(userId) : null;
        return null != m && m.videoCloseCamera();
    }

    public boolean roomSetUserTopmost(long userId, boolean isTopmost) {
        return joined() && room.setTopmost(userId, isTopmost);
    }

    public boolean roomEjectUser(long userId, boolean forbid) {
        return joined() && room.eject(this, userId);
    }

    public boolean roomUpgradeUserClient(long userId) {
        return joined() && room.setStatus(userId, UserInfo.OtherType.RT_REQUEST_UPGRADE, true);
    }

    public boolean roomInvateUserAudio(long userId, boolean isInvite) {
        return isInvite ? roomOpenUserAudio(userId) : roomCloseUserAudio(userId);
    }

    public boolean roomHandup(String desc) {
        return joined() && room.handup(this, desc);
    }

    public boolean roomHanddown(boolean allUser) {
        return joined() && room.handdown(this, allUser);
    }

    public boolean roomRollcall(int seconds) {
        return joined() && room.rollcall(this, seconds);
    }

    public boolean roomRollcallAck() {
        return joined() && room.rollcallAck(this);
    }

    public boolean roomSaveRollcallResult() {
        return joined() && room.hadRollcall();
    }

    public boolean roomRename(long userId, String name) {
        return joined() && room.rename(userId, name);
    }

    public boolean roomReleaseToken() {
        return joined() && room.releaseToken(this);
    }

    /**
     * 0 when the room's speaking token is free, 1 when this client holds it, 2 when another does.
     */
    public int roomDetectToken() {
        return joined() ? room.detectToken(this) : 0;
    }

    /**
     * Takes the speaking token if it is free: 1 when this client holds it then, 0 when not.
     */
    public int roomGetToken() {
        return joined() && room.getToken(this) ? 1 : 0;
    }

    public boolean roomGrantHost(long userId) {
        return joined() && room.grant(userId, UserInfo.RoleType.ROLE_HOST);
    }

    public boolean roomGrantPresentor(long userId) {
        return joined() && room.grant(userId, UserInfo.RoleType.ROLE_PRESENT);
    }

    public boolean roomSetWebLayout(int layout) {
        return joined() && room.setWebLayout(layout);
    }

    public boolean roomSetFakeUserBaseQuantity(int quantity) {
        return joined() && room.setFakeUserBaseQuantity(quantity);
    }

    public int roomGetFakeUserBaseQuantity() {
        return joined() ? room.getFakeUserBaseQuantity() : 0;
    }

    public boolean roomPushUserQuantity2Web(boolean push) {
        return joined() && room.pushToWeb(true, push);
    }

    public boolean roomPushUserList2Web(boolean push) {
        return joined() && room.pushToWeb(false, push);
    }

    public boolean roomNotifyBroadcastMsg(String msg, boolean repeat) {
        return joined() && room.broadcast(msg, repeat);
    }

    /**
     * Phone dial-out needs the telephone gateway, which the in-memory room does not have.
     */
    public boolean roomCallPhone(String tel) {
        return false;
    }

    public boolean roomCancelCalling(String id) {
        return false;
    }

    /**
     * The in-memory room is served from one data centre.
     */
    public IDCInfo[] roomIDCGetList() {
        return new IDCInfo[]{new IDCInfo(LiveRoom.IDC, LiveRoom.IDC)};
    }

    public String roomIDCGetCurrent() {
        return LiveRoom.IDC;
    }

    public boolean roomIDCSetCurrent(String idc) {
        return LiveRoom.IDC.equals(idc);
    }

    /*********************** audio ***********************/

    public boolean audioOpenMic() {
        return joined() && room.mic(this, true);
    }

    public boolean audioCloseMic() {
        return joined() && room.mic(this, false);
    }

    public boolean audioOpenSpeaker() {
        if (!joined()) {
            return false;
        }
        audio(new Event<IRTEvent.IAudioEvent>() {
            public void on(IRTEvent.IAudioEvent m) {
                m.OnAudioSpeakerOpened();
            }
        });
        return true;
    }

    public boolean audioCloseSpeaker() {
        if (!joined()) {
            return false;
        }
        audio(new Event<IRTEvent.IAudioEvent>() {
            public void on(IRTEvent.IAudioEvent m) {
                m.OnAudioSpeakerClosed();
            }
        });
        return true;
    }

    public boolean audioSetMicVolume(byte volume) {
        micVolume = volume;
        return true;
    }

    public boolean audioSetSpeakerVolume(byte volume) {
        speakerVolume = volume;
        return true;
    }

    /*********************** chat ***********************/

    public boolean chatWithPublic(String text, String richText) {
        return joined() && room.chatPublic(this, text, richText);
    }

    public boolean chatWithPersion(String text, String richText, long userId) {
        return joined() && room.chatPrivate(this, userId, text, richText);
    }

    public boolean chatWithPanelist(String text, String richText) {
        return joined() && room.chatPanelists(this, text, richText);
    }

    public boolean chatEnable(long userId, boolean enable) {
        return joined() && room.chatEnable(userId, enable);
    }

    /*********************** doc ***********************/

    public PduDoc docOpen(String path, int fromId) {
        return joined() ? room.docOpen(this, new File(path).getName()) : null;
    }

    public boolean docRemoteOpen(String docName) {
        return joined() && room.docRemoteOpen(this, docName);
    }

    public boolean docNewWhiteboard(String name, boolean createOnce) {
        return joined() && room.docNewWhiteboard(this, name, createOnce);
    }

    public PduDoc docGetCurrentDoc() {
        return joined() ? room.currentDoc() : null;
    }

    public boolean docClose(int docId, boolean delOnServer) {
        return joined() && room.docClose(docId, delOnServer);
    }

    public boolean docGotoPage(int docId, int pageId, boolean sync2other) {
        return joined() && room.docGoto(this, docId, pageId, 0, sync2other, false);
    }

    public boolean docGotoAnimation(int docId, int pageId, int step, boolean sync2other) {
        return joined() && room.docGoto(this, docId, pageId, step, sync2other, true);
    }

    public boolean docSaveToServer(int docId) {
        return joined() && room.docSave(this, docId);
    }

    public boolean docAddAnnotation(int docId, int pageId, AbsAnno anno) {
        return joined() && room.annoAdd(this, docId, pageId, anno);
    }

    public boolean docRemoveAnnotation(int docId, int pageId, AbsAnno anno) {
        return joined() && room.annoRemove(this, docId, pageId, anno.getId());
    }

    public boolean docRemoveAllAnnotation(int docId, int pageId) {
        return joined() && room.annoRemove(this, docId, pageId, -1);
    }

    public boolean docTranslateBegin(int docId) {
        return joined() && room.docOwnedBy(this, docId);
    }

    public boolean docTranslataData(int docId, int pageHandle, int width, int height, int bitCount,
                                    String title, String fullText, String aniCfg, String comment,
                                    byte[] data) {
        return joined() && room.docPage(this, docId, width, height, title, data);
    }

    public boolean docTranslateEnd(int docId, boolean success) {
        return joined() && room.docOwnedBy(this, docId) && success;
    }

    /*********************** lod ***********************/

    public boolean lodAdd(String name, String url) {
        return joined() && room.lodAdd(name, url);
    }

    public boolean lodRemove(String id) {
        return joined() && room.lodRemove(this, id);
    }

    public boolean lodStart(String id, int position, int repeat) {
        return joined() && room.lodState(this, id, State.S_RUNNING, position);
    }

    public boolean lodSkip(String id, int position) {
        return joined() && room.lodState(this, id, null, position);
    }

    public boolean lodPause(String id) {
        return joined() && room.lodState(this, id, State.S_PAUSED, -1);
    }

    public boolean lodStop(String id) {
        return joined() && room.lodState(this, id, State.S_STOPPED, 0);
    }

    public void setAllowLodWithMic() {
        allowLodWithMic = true;
    }

    /*********************** vote and card ***********************/

    public boolean voteAdd(VoteGroup vote) {
        return joined() && room.voteAdd(this, vote);
    }

    public boolean voteDel(String id) {
        return joined() && room.voteChange(this, id, LiveRoom.VOTE_DEL);
    }

    public boolean votePublish(String id, boolean force) {
        return joined() && room.votePublish(this, id, force);
    }

    public boolean votePublishResult(String id) {
        return joined() && room.voteChange(this, id, LiveRoom.VOTE_RESULT);
    }

    public boolean voteDeadline(String id) {
        return joined() && room.voteChange(this, id, LiveRoom.VOTE_DEADLINE);
    }

    public boolean voteSubmit(VoteGroup vote) {
        return joined() && room.voteSubmit(this, vote);
    }

    public boolean voteAddThirdUrl(String url) {
        return joined() && room.votePostUrl(this, url);
    }

    public VoteGroup voteQuary(String id) {
        return joined() ? room.voteQuery(id) : null;
    }

    /**
     * The in-memory room keeps no vote files.
     */
    public boolean voteExport(String xmlPath) {
        return false;
    }

    public boolean voteImport(String xmlPath) {
        return false;
    }

    public boolean cardPublish(int type, int[] itemIds, String[] items, int timeout) {
        return joined() && room.cardPublish(this, type, itemIds, items, timeout);
    }

    public boolean cardSubmit(int[] itemIds) {
        return joined() && room.cardSubmit(this, itemIds);
    }

    public boolean cardPublishResult(int[] rightItemIds) {
        return joined() && room.cardResult(rightItemIds);
    }

    public boolean cardEnd() {
        return joined() && room.cardEnd();
    }

    /*********************** video ***********************/

    /**
     * Has the video module start capturing with the first camera, at the size and rate the room
     * settings give; the room then shows this user's video to whoever displays it.
     */
    public boolean videoOpenCamera() {
        if (!joined()) {
            return false;
        }
        video(new Event<IRTEvent.IVideoEvent>() {
            public void on(IRTEvent.IVideoEvent v) {
                int count = v.getNumberOfCameras();
                v.onVideoCameraAvailiable(count > 0);
                if (0 == count) {
                    return;
                }
                String first = v.getDeviceName(0);
                for (int i = 1; i < count; i++) {
                    v.getDeviceName(i);
                }
                IRTEvent.IRoomEvent settings = (IRTEvent.IRoomEvent) modules.get(IRTEvent.IRoomEvent.class);
                int width = null == settings ? 320 : settings.OnSettingQuery("save.video.width", 320);
                int height = null == settings ? 240 : settings.OnSettingQuery("save.video.height", 240);
                int fps = null == settings ? 15 : settings.OnSettingQuery("save.video.fps", 15);
                LiveRoom r = room;
                if (null != r && v.startCaptureVideo(handle, first, width, height, fps)) {
                    v.onVideoCameraOpened();
                    r.camera(RtEngine.this, true, width, height, fps);
                }
            }
        });
        return true;
    }

    public boolean videoCloseCamera() {
        if (!joined()) {
            return false;
        }
        video(new Event<IRTEvent.IVideoEvent>() {
            public void on(IRTEvent.IVideoEvent v) {
                v.stopCaptureVideo();
                v.onVideoCameraClosed();
                LiveRoom r = room;
                if (null != r) {
                    r.camera(RtEngine.this, false, 0, 0, 0);
                }
            }
        });
        return true;
    }

    /**
     * A frame this client captured, for the room's members who display its video.
     */
    public int onVideoData(long sendHandle, byte[] data, int width, int height, int fmt,
                           int bitCount, int rotate) {
        LiveRoom r = room;
        if (sendHandle != handle || null == r) {
            return -1;
        }
        r.videoData(this, data, width, height, fmt);
        return 0;
    }

    public boolean videoDisplayVideo(long userId) {
        return joined() && room.display(this, userId, true);
    }

    public boolean videoUndisplayVideo(long userId) {
        return joined() && room.display(this, userId, false);
    }

    public boolean videoActive(long userId, boolean active) {
        return joined() && room.videoActive(userId, active);
    }

    public boolean videoSetSyncDisplay(boolean sync) {
        return joined() && room.videoSync(this, sync);
    }

    public boolean videoSetParam(long userId, int width, int height, int fps, int qpType) {
        return joined() && room.videoParam(userId, width, height, fps, qpType);
    }

    public boolean videoGetParam(long userId, VideoParam param) {
        return joined() && room.videoParam(userId, param);
    }

    /*********************** file share, screen share, questions, lottery ***********************/

    public boolean ftUploadFile(String path) {
        return joined() && room.ftUpload(this, path);
    }

    public boolean ftDownloadFile(int fileId, String path) {
        return joined() && room.ftDownload(fileId, path);
    }

    public boolean ftCancelDownload(int fileId) {
        return joined() && room.ftKnown(fileId);
    }

    public boolean ftCancelUpload(int fileId) {
        return joined() && room.ftKnown(fileId);
    }

    public boolean asBegin(boolean doubleStream) {
        return joined() && room.as(this, true);
    }

    public boolean asEnd() {
        return joined() && room.as(this, false);
    }

    public boolean asForceKey() {
        return joined() && room.asOwner() == me.getId();
    }

    public boolean qaAddQuestion(String question) {
        return joined() && room.qaQuestion(this, question);
    }

    public boolean qaAddAnswer(String questionId, String answer) {
        return joined() && room.qaAnswer(this, questionId, answer);
    }

    public boolean qaPublish(String questionId, boolean publish) {
        return joined() && room.qaKnown(questionId);
    }

    public boolean qaPush2Panelist(String questionId) {
        return joined() && room.qaKnown(questionId);
    }

    public boolean qaAssign2Panelist(String questionId, long userId) {
        return joined() && room.qaKnown(questionId) && null != room.member(userId);
    }

    public boolean qaSetReplyByVoice(String questionId, boolean replyByVoice) {
        return joined() && room.qaKnown(questionId);
    }

    public boolean qaNowReplyingByVoice(String questionId, boolean replying) {
        return joined() && room.qaKnown(questionId);
    }

    public boolean qaNowReplyingByText(String questionId, int duration) {
        return joined() && room.qaKnown(questionId);
    }

    public boolean qaSetState(boolean autoPush, boolean autoPublish, boolean enable) {
        return joined() && room.qaEnable(enable);
    }

    public void qaHistoryOff(boolean historyOff) {
        qaHistoryOff = historyOff;
    }

    public boolean lotteryBegin() {
        return joined() && room.lottery((byte) 1, "");
    }

    public boolean lotteryEnd(String userList) {
        return joined() && room.lottery((byte) 2, userList);
    }

    public boolean lotteryCancel() {
        return joined() && room.lottery((byte) 3, "");
    }
}
