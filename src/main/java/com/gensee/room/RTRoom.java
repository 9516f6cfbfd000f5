/*
 * Holds the one room object that owns the native routine, creates the eight feature modules on
 * first use, and forwards room events from the routine to the caller's IRoomCallBack. The caller
 * first runs initRt or initRTRoom, which checks the callback, loads the libraries and asks the
 * routine to create itself. On success the single-thread executor starts, this object is
 * registered as the room event sink, and OnInit later hands every module to the routine. join and
 * leave drive the session, while OnRoomJoin, OnRoomLeave and OnRoomReconnecting update the shared
 * userId, isJoinOK, chat-mode and free-mode state that the setters check before acting. User join,
 * update and leave events run in order on the executor, and release(OnTaskRet) tears it all down.
 */
package com.gensee.room;

import android.content.Context;

import com.gensee.as.AsEventImpl;
import com.gensee.audio.AudioEventImpl;
import com.gensee.callback.IAsCallBack;
import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.ILodCallBack;
import com.gensee.callback.IQACallback;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.callback.IVoteCallBack;
import com.gensee.common.RTSharedPref;
import com.gensee.doc.DocEventImpl;
import com.gensee.lod.LodEventImpl;
import com.gensee.qa.QaEventImpl;
import com.gensee.routine.ChatEventImpl;
import com.gensee.routine.IRTEvent;
import com.gensee.routine.IRoutine;
import com.gensee.routine.Routine;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.user.UserManager;
import com.gensee.utils.GenseeLog;
import com.gensee.video.VideoEventImpl;
import com.gensee.vote.VoteEventImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * RTRoom 房间对象，提供各个模块：<br>
 * {@link #getChatEvent()}<br>
 * {@link #getAudioEvent()}<br>
 * {@link #getVideoEvent()}<br>
 * {@link #getDocEvent()}<br>
 * {@link #getLodEvent()}<br>
 * {@link #getAsEvent()}<br>
 * {@link #getVoteEvent()}<br>
 * {@link #getQaEvent()}<br>
 *
 */
public class RTRoom extends AbsModule implements IRTEvent.IRoomEvent {

    /** 日志的TAG 便于快速过滤 **/
    private final static String TAG = "RTRoom";
    /** 加入房间是否成功 **/
    private boolean isJoinOK = false;
    /** 真正做事的对象 **/
    IRoutine routine;
    /** 回调Callback **/
    IRoomCallBack roomCallBack;
    /** 获取userId **/
    long userId;

    /**
     * Single-thread executor created in initExecutor after the routine is created, and shut down
     * and nulled by release(OnTaskRet). Tasks posted through postPool therefore run one at a time
     * in the order they were posted.
     */
    ExecutorService mExService;

    /** 是否是自由模式 **/
    private AtomicBoolean isFreeMode = new AtomicBoolean(false);
    /** 聊天模式 **/
    private int nChatMode = 1;
    /** 聊天模块 **/
    private IRTEvent.IChatEvent chatEvent;
    /** 音频 **/
    private IRTEvent.IAudioEvent audioEvent;
    /** 视频 **/
    private IRTEvent.IVideoEvent videoEvent;
    /** 文档 **/
    private IRTEvent.IDocEvent docEvent;
    /** 投票 **/
    private IRTEvent.IVoteEvent voteEvent;
    /** 白板 **/
    private IRTEvent.IAsEvent asEvent;
    /** 点播 **/
    private IRTEvent.ILodEvent lodEvent;
    /** 问答 **/
    private IRTEvent.IQaEvent qaEvent;

    /** 单个对象 **/
    private static RTRoom ins = null;

    /** 离开房间的超时计时器 **/
    private Timer exitTimer;

    /**
     * 构造函数
     */
    private RTRoom() {
        // The routine is built together with the singleton, so getRoutine has an object from the
        // start; initRt or initRTRoom must still complete before join.
        routine = new Routine();
    }

    /**
     * 获取用户的ID
     * 
     * @return 用户的ID
     */
    public long getUserId() {
        // Holds the id stored by a successful OnRoomJoin. It is 0 before joining and after
        // cleanData, and setFreeMode, setChatMode, updateName and leave treat 0 as not being in a
        // room.
        return userId;
    }

    /**
     * 向线程池里投放任务
     * 
     * @param r
     */
    @Override
    public void postPool(Runnable r) {
        // Tasks are queued only while the executor exists and is running. Before initialization or
        // after release the task is logged and dropped, not run inline.
        if (mExService != null && !mExService.isShutdown()) {
            mExService.submit(r);
        } else {
            GenseeLog.w(TAG, "postPool s is null or shutdwn already!");
        }
    }

    /**
     * 得到聊天模块
     * 
     * @return 聊天模块
     */

    public IRTEvent.IChatEvent getChatEvent() {
        // Each module getter builds its implementation on the first call and binds it to this room
        // through setRoomFunc. Every later call, including the setXxxCallBack methods and OnInit,
        // then works on that same instance.
        if (null == chatEvent) {
            chatEvent = new ChatEventImpl();
            ((AbsModule) chatEvent).setRoomFunc(this);
        }
        return chatEvent;
    }

    /**
     * 得到音频模块
     * 
     * @return 音频模块
     */
    public IRTEvent.IAudioEvent getAudioEvent() {
        if (null == audioEvent) {
            audioEvent = new AudioEventImpl();
            ((AbsModule) audioEvent).setRoomFunc(this);
        }
        return audioEvent;
    }

    /**
     * 得到视频模块
     * 
     * @return 视频模块
     */
    public IRTEvent.IVideoEvent getVideoEvent() {
        if (null == videoEvent) {
            videoEvent = new VideoEventImpl();
            ((AbsModule) videoEvent).setRoomFunc(this);
        }
        return videoEvent;
    }

    /**
     * 得到文档模块
     * 
     * @return 文档模块
     */
    public IRTEvent.IDocEvent getDocEvent() {
        if (null == docEvent) {
            docEvent = new DocEventImpl();
            ((AbsModule) docEvent).setRoomFunc(this);
        }
        return docEvent;
    }

    /**
     * 得到投票模块
     * 
     * @return 投票模块
     */
    public IRTEvent.IVoteEvent getVoteEvent() {
        if (null == voteEvent) {
            voteEvent = new VoteEventImpl();
            ((AbsModule) voteEvent).setRoomFunc(this);
        }
        return voteEvent;
    }

    /**
     * 得到白板模块
     * 
     * @return 白板模块
     */
    public IRTEvent.IAsEvent getAsEvent() {
        if (null == asEvent) {
            asEvent = new AsEventImpl();
            ((AbsModule) asEvent).setRoomFunc(this);
        }
        return asEvent;
    }

    /**
     * 得到点播模块
     * 
     * @return 点播模块
     */
    public IRTEvent.ILodEvent getLodEvent() {
        if (null == lodEvent) {
            lodEvent = new LodEventImpl();
            ((AbsModule) lodEvent).setRoomFunc(this);
        }
        return lodEvent;
    }

    /**
     * 得到问答模块
     * 
     * @return 问答模块
     */
    public IRTEvent.IQaEvent getQaEvent() {
        if (null == qaEvent) {
            qaEvent = new QaEventImpl();
            ((AbsModule) qaEvent).setRoomFunc(this);
        }
        return qaEvent;
    }

    /**
     * RTRoom为单例模式，获取RTRoom实例
     * 
     * @return
     */
    public static RTRoom getIns() {
        // Double-checked lazy creation. The outer check skips the lock once the instance exists,
        // and the inner check stops a thread that waited on the lock from building a second room.
        if (null == ins) {
            synchronized (RTRoom.class) {
                if (null == ins) {
                    ins = new RTRoom();
                }
            }
        }
        return ins;
    }

    /**
     * 设置音频事件回调
     * 
     * @param audioCallback
     *            音频事件回调
     */
    public void setAudioCallBack(IAudioCallBack audioCallback) {
        ((AudioEventImpl) getAudioEvent()).setAudioCallBack(audioCallback);
    }

    /**
     * 设置聊天事件回调
     * 
     * @param callback
     */
    public void setChatCallBack(IChatCallBack callback) {
        ((ChatEventImpl) getChatEvent()).setChatCallBack(callback);
    }

    /**
     * 设置投票事件回调
     * 
     * @param callback 投票回调
     */
    public void setVoteCallBack(IVoteCallBack callback) {
        ((VoteEventImpl) getVoteEvent()).setVoteCallBack(callback);
    }

    /**
     * 设置白板事件回调
     * 
     * @param callback 白板回调
     */
    public void setAsCallBack(IAsCallBack callback) {
        ((AsEventImpl) getAsEvent()).setAsCallBack(callback);
    }

    /**
     * 设置视频事件回调
     * 
     * @param callback 视频回调
     */
    public void setVideoCallBack(IVideoCallBack callback) {
        ((VideoEventImpl) getVideoEvent()).setVideoCallBack(callback);
    }

    /**
     * 设置点播事件回调
     * 
     * @param callback 点播回调
     */
    public void setLodCallBack(ILodCallBack callback) {
        ((LodEventImpl) getLodEvent()).setLodCallBack(callback);
    }

    /**
     * 设置问答事件回调
     * 
     * @param callback 问答回调
     */
    public void setQACallback(IQACallback callback) {
        ((QaEventImpl) getQaEvent()).setQaCallBack(callback);
    }

    /**
     * 是否白板正在播放
     * 
     * @return 是否播放
     */
    public boolean isAsPlaying() {
        return getAsEvent().isAsPlaying();
    }

    /**
     * 是否是小班课
     * 
     * @return 是否是小班课
     */
    public boolean isPrivateClass() {
        // Reads the class type stored in shared preferences under training.class.type, which
        // defaults to 0 when absent. Only the value 1 counts as a private class.
        int type = RTSharedPref.getIns().getInt("training.class.type", 0);
        return type == 1;
    }

    /**
     * 得到是否已经是自由模式
     * 
     * @return 是否自由模式
     */
    public boolean isFreeMode() {
        return isFreeMode.get();
    }

    /**
     * 设置自由模式
     * 
     * @param isFree
     *            是否是自由模式
     */
    public void setFreeMode(boolean isFree) {
        // The request is ignored unless the user has joined (userId not 0), the mode would really
        // change, and the local user is host or panelist.
        if (0 == userId) {
            return;
        }

        if (isFree == isFreeMode()) {
            return;
        }

        UserInfo selfUserInfo = UserManager.getIns().getMyUserInfo();

        if (null == selfUserInfo || (!selfUserInfo.IsHost()
                && !selfUserInfo.IsPanelist())) {
            return;
        }

        // This only asks the server to change class.mode. The local flag changes later, when
        // OnRoomData reports the new value, so isFreeMode() keeps its old value until then.
        routine.roomSetData("class.mode", isFree ? 1 : 0, null);
    }

    /**
     * 得到聊天模式
     * 
     * @return 聊天模式
     */
    public int getChatMode() {
        return nChatMode;
    }

    /**
     * 得到真正的Routine层接口对象
     * 
     * @return IRoutine
     */
    @Override
    public IRoutine getRoutine() {
        return routine;
    }

    /**
     * 初始化方法，等待异步回调
     * 
     * @param key
     *            用户的key
     * @param launchCode
     *            启动码
     * @param roomCallBack
     *            异步回调
     * @return 如果返回值true, 需要等待回调
     */
    public boolean initRt(final String key, final String launchCode,
            IRoomCallBack roomCallBack) {
        // checkCallbackAndLib stores the callback and reports onInit(false) itself when the
        // libraries or the context fail. A null callback fails with no notification, so this path
        // only returns false.
        if (!checkCallbackAndLib(roomCallBack)) {
            return false;
        }

        // The return value only says whether creation was started. The outcome arrives in
        // onRTRoutineCreate, and full success is reported later through OnInit.
        return routine.createRTRoutine(key, new OnTaskRet() {

            @Override
            public void onTaskRet(boolean ok, int id, String desc) {
                onRTRoutineCreate(ok, launchCode);
            }
        });
    }

    /**
     * init回调操作
     * 
     * @param ok
     *            是否成功
     * @param launchCode
     *            启动码
     */
    final void onRTRoutineCreate(boolean ok, String launchCode) {

        // On success the executor must exist and this room must be registered as event sink before
        // init runs. init gets no task callback, so success here is reported only when OnInit
        // fires. Only a failed creation calls onInit directly.
        if (ok) {
            initExecutor();
            routine.setRoomEvent(this);
            routine.init(launchCode, null);
        }

        if (!ok && null != roomCallBack) {
            roomCallBack.onInit(ok);
        }
    }

    /**
     * 初始化线程池
     * 
     */
    final void initExecutor() {
        // Created once and reused, so a second initialization before release keeps the existing
        // executor.
        if (null == mExService) {
            mExService = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * 带配置参数的初始化方法，等待异步回调
     * 
     * @param key
     *            用户的key
     * @param ini
     *            ini文件配置
     * @param back
     *            异步回调
     * @return 如果返回值true, 需要等待回调
     */
    public boolean initRTRoom(final String key, final String ini,
            final IRoomCallBack back) {
        if (!checkCallbackAndLib(back)) {
            return false;
        }

        // Same flow as initRt, but the routine is initialized from the ini configuration instead
        // of a launch code. A failed creation or a failed initWithParam reports onInit(false),
        // while a successful initWithParam reports nothing here and leaves onInit(true) to OnInit.
        return routine.createRTRoutine(key, new OnTaskRet() {

            @Override
            public void onTaskRet(boolean ok, int id, String desc) {
                if (ok) {
                    initExecutor();

                    routine.setRoomEvent(RTRoom.this);
                    routine.initWithParam(ini, new OnTaskRet() {

                        @Override
                        public void onTaskRet(boolean ok, int id, String desc) {
                            if (null != back && !ok) {
                                back.onInit(false);
                            }
                        }
                    });
                } else {
                    if (null != back) {
                        back.onInit(false);
                    }
                }

            }
        });
    }

    /**
     * 检测Callback是否注册，以及库是否已加载
     * 
     * @param rt
     * @return true检测正确
     */
    private boolean checkCallbackAndLib(IRoomCallBack rt) {
        // The callback is stored before any check, so onInit(false) and later events can reach it.
        // A null callback fails silently because there is nowhere to report to.
        this.roomCallBack = rt;
        if (null == roomCallBack) {
            GenseeLog.w(TAG, "checkCallbackAndLib roomCallBack is null");
            return false;
        }

        boolean loaded = Routine.loadLibrarys();

        if (!loaded) {
            GenseeLog.w(TAG, "checkCallbackAndLib lib not loaded");
            roomCallBack.onInit(false);
            return false;
        }

        // The context from the callback sets up shared preferences and the document page cache
        // directory before the routine is created.
        Context context = roomCallBack.onGetContext();
        if (null == context) {
            roomCallBack.onInit(false);
            GenseeLog.w(TAG, "checkCallbackAndLib onGetContext is null");
            return false;
        }

        RTSharedPref.initPref(context);
        DocEventImpl.initPageCachDir(context);
        return true;
    }

    /**
     * 加入房间(直播)
     * 
     * @param ret
     *            回调
     * @return 如果返回值true, 需要等待回调
     */
    public boolean join(final OnTaskRet ret) {
        // A failed join reaches roomCallBack as onRoomJoin(1, null, false) in two cases: when the
        // routine rejects the request at once, and when its task fails later. A successful join is
        // reported later through OnRoomJoin with the server's id.
        boolean r = routine.join(new OnTaskRet() {

            @Override
            public void onTaskRet(boolean ok, int id, String desc) {
                if (!ok && null != roomCallBack) {
                    roomCallBack.onRoomJoin(1, null, false);
                }

                if (null != ret) {
                    ret.onTaskRet(ok, id, desc);
                }
            }
        });

        if (!r && null != roomCallBack) {
            roomCallBack.onRoomJoin(1, null, false);
        }
        return r;
    }

    /**
     * 离开房间，15秒内没有离开回调则按离开处理
     * 
     * @return 如果返回值true, 需要等待回调
     */
    public boolean leave(boolean isEndClass, final OnTaskRet ret) {
        boolean r = false;
        // Any timer left from an earlier leave is cancelled first, so only one timeout can be
        // pending.
        if (null != exitTimer) {
            exitTimer.cancel();
            exitTimer = null;
        }

        GenseeLog.d(TAG, "leave isClose = " + isEndClass + " isJoinOk = "
                + isJoinOK + " userId = " + userId);

        // If the user never joined, the leave completes at once. roomCallBack receives
        // onRoomLeave(0), or, when there is no room callback, ret gets a failed result. true is
        // returned even though nothing is pending.
        if (!isJoinOK || 0 == userId) {
            if (null != roomCallBack) {
                roomCallBack.onRoomLeave(0);
            } else if (null != ret) {
                ret.onTaskRet(false, 1, "leave");
            }
            return true;
        }

        if (null == routine) {
            return false;
        }

        // Fallback: if OnRoomLeave has not arrived within 15 * 1000 = 15000 ms, the timer thread
        // calls OnRoomLeave(0) itself, which clears data and notifies the callback. If the real
        // event comes first, OnRoomLeave cancels this timer.
        exitTimer = new Timer();
        exitTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                GenseeLog.d(TAG, "leave timer time out");
                OnRoomLeave(0);
            }
        }, 15 * 1000);

        // Only a host may end the class. For any other user the request becomes a plain leave.
        if (!UserManager.getIns().isHost()) {
            isEndClass = false;
        }

        r = routine.leave(isEndClass, new OnTaskRet() {

            @Override
            public void onTaskRet(boolean ok, int id, String desc) {
                GenseeLog.d(TAG, "leave OnTaskRet ret = " + ok + " id = " + id);
                if (!ok && null != roomCallBack) {
                    roomCallBack.onRoomLeave(0);
                }

                if (null != ret) {
                    ret.onTaskRet(ok, id, desc);
                }
            }
        });

        return r;
    }

    @Override
    public void OnInit(boolean ret) {
        GenseeLog.d(TAG, "OnInit isOk " + ret);
        // Modules are handed to the routine only after a successful init, each built on demand by
        // its getter. The room callback hears the result either way.
        if (ret) {
            routine.setChatEvent(getChatEvent());
            routine.setAuidoEvent(getAudioEvent());
            routine.setVideoEvent(getVideoEvent());
            routine.setDocEvent(getDocEvent());
            routine.setVoteEvent(getVoteEvent());
            routine.setLodEvent(getLodEvent());
            routine.setAsEvent(getAsEvent());
            routine.setQaEvent(getQaEvent());
        }
        if (null != roomCallBack) {
            roomCallBack.onInit(ret);
        }
    }

    /**
     * Failover flag from the last OnRoomJoin. It is kept until onSelfJoin reports it, then reset,
     * and release also clears it.
     */
    private boolean svrFailover = false;

    @Override
    public void OnRoomJoin(int id, long userId, boolean failOver) {
        GenseeLog.d(TAG, "OnRoomJoin result " + id + " myUserId = " + userId);
        this.svrFailover = failOver;
        // id 0 means success. The user id is stored before onSelfJoin because UserManager and the
        // audio module use it. Any other id goes to the callback with no user info.
        if (id == 0) {
            this.userId = userId;
            UserInfo selfInfo = routine.getMyUserInfo();
            // If the routine has no own user info yet, onSelfJoin does nothing. The join is then
            // completed when OnRoomUserJoin delivers an entry with this user's id.
            onSelfJoin(selfInfo);

            ((AbsModule) getAudioEvent()).setUserId(userId);
        } else {
            if (null != roomCallBack) {
                roomCallBack.onRoomJoin(id, null, failOver);
            }
        }
    }

    /**
     * Synchronized and guarded by isJoinOK, so the self join is recorded and reported once,
     * whichever of OnRoomJoin or OnRoomUserJoin arrives first. The failover flag is cleared once
     * it has been reported.
     */
    final synchronized void onSelfJoin(UserInfo selfInfo) {
        if (null != selfInfo && !isJoinOK) {
            isJoinOK = true;
            UserManager.getIns().userJoin(selfInfo, userId);
            if (null != roomCallBack) {
                roomCallBack.onRoomJoin(0, selfInfo, svrFailover);
            }
            svrFailover = false;
        }
    }

    @Override
    public void OnRoomLeave(int reason) {
        // Cancelling the timer first stops the 15-second fallback from calling this method again
        // after a real leave.
        if (null != exitTimer) {
            exitTimer.cancel();
            exitTimer = null;
        }

        GenseeLog.d(TAG, "OnRoomLeave reason " + reason + " roomCallBack = "
                + roomCallBack);
        // Join state and user data are cleared before the callback hears of the leave, so code run
        // from onRoomLeave already sees userId 0.
        isJoinOK = false;
        cleanData();
        onLeave(reason);
    }

    private void onLeave(int reason) {
        if (null != roomCallBack) {
            roomCallBack.onRoomLeave(reason);
        }
    }

    @Override
    public void OnRoomReconnecting() {
        GenseeLog.d(TAG, "OnRoomReconnecting");
        // Reconnecting drops the join state as a leave does, so the next successful join runs
        // onSelfJoin again and re-adds the user.
        isJoinOK = false;
        cleanData();
        if (null != roomCallBack) {
            roomCallBack.onRoomReconnecting();
        }
    }

    @Override
    public void OnRoomLock(boolean ret) {
        GenseeLog.d(TAG, "OnRoomLock locked = " + ret);
        if (null != roomCallBack) {
            roomCallBack.onRoomLock(ret);
        }
    }

    @Override
    public void OnRoomPublish(State status) {
        GenseeLog.d(TAG, "OnRoomPublish s = " + status.getValue());
        if (null != roomCallBack) {
            roomCallBack.onRoomPublish(status);
        }
    }

    @Override
    public void OnRoomRecord(State status) {
        GenseeLog.d(TAG, "OnRoomRecord s = " + status.getValue());
        if (null != roomCallBack) {
            roomCallBack.onRoomRecord(status);
        }
    }

    @Override
    public void OnRoomData(String key, long value) {
        GenseeLog.d(TAG, "OnRoomData key = " + key + " value = " + value);

        // chat.mode and class.mode are kept locally and sent to their own callback methods. Any
        // other key goes first to the audio module, with the local user id, and then to
        // onRoomData.
        if ("chat.mode".equals(key)) {
            int newMode = (int) value;
            nChatMode = newMode;
            if (null != roomCallBack) {
                roomCallBack.onChatMode(nChatMode);
            }
        } else if ("class.mode".equals(key)) {
            // Any nonzero value turns free mode on. For example, value 1 sets the flag true, calls
            // roomHanddown(false, null) and reports onFreeMode(true); value 0 only reports
            // onFreeMode(false).
            isFreeMode.set(value != 0);
            if (isFreeMode.get()) {
                routine.roomHanddown(false, null);
            }

            if (null != roomCallBack) {
                roomCallBack.onFreeMode(isFreeMode.get());
            }
        } else {
            ((AbsModule) getAudioEvent()).onRoomData(key, value, userId);
            if (null != roomCallBack) {
                roomCallBack.onRoomData(key, value);
            }
        }
    }

    @Override
    public void OnRoomUserJoin(final UserInfo info) {
        // User list changes run on the single-thread executor. Joins, updates and leaves therefore
        // reach UserManager and the callback in the order they arrive, on the executor thread
        // rather than the thread that delivered them.
        postPool(new Runnable() {

            @Override
            public void run() {
                // An entry with the local user's id completes the self join through onSelfJoin;
                // any other user is added to UserManager. The callback receives onRoomUserJoin in
                // both cases.
                if (null != info && info.getId() == userId) {
                    onSelfJoin(info);
                } else {
                    UserManager.getIns().userJoin(info, userId);
                }

                if (null != roomCallBack) {
                    roomCallBack.onRoomUserJoin(info);
                }
            }
        });
    }

    @Override
    public void OnRoomUserUpdate(final UserInfo info, final int type) {
        postPool(new Runnable() {

            @Override
            public void run() {
                UserManager.getIns().userUpdate(info, type);

                if (null != roomCallBack) {
                    roomCallBack.onRoomUserUpdate(info);
                }
            }
        });
    }

    @Override
    public void OnRoomUserLeave(final long userId) {
        postPool(new Runnable() {

            @Override
            public void run() {
                // A leave is reported only for a user that UserManager currently knows. An unknown
                // id produces no removal and no callback.
                UserInfo userInfo = UserManager.getIns().getUserByUserId(userId);
                if (null != userInfo) {
                    UserManager.getIns().userLeave(userId);
                    if (null != roomCallBack) {
                        roomCallBack.onRoomUserLeave(userInfo);
                    }
                }
            }
        });
    }

    @Override
    public void OnRoomBroadcastMsg(String msg) {
        GenseeLog.d(TAG, "OnRoomBroadcastMsg msg = " + msg);
        if (null != roomCallBack) {
            roomCallBack.onRoomBroadcastMsg(msg);
        }
    }

    @Override
    public void OnRoomRollcall(int timeout) {
        GenseeLog.d(TAG, "OnRoomRollcall timeout = " + timeout);
        if (null != roomCallBack) {
            roomCallBack.onRoomRollcall(timeout);
        }
    }

    @Override
    public void OnRoomRollcallAck(long userId) {
        GenseeLog.d(TAG, "OnRoomRollcallAck userId = " + userId);
        if (null != roomCallBack) {
            roomCallBack.onRoomRollcallAck(userId);
        }
    }

    @Override
    public void OnRoomHandup(long hostId, String name) {
        GenseeLog.d(TAG, "OnRoomHandup userId = " + hostId + " data = " + name);
        if (null != roomCallBack) {
            roomCallBack.onRoomHandup(hostId, name);
        }
    }

    @Override
    public void OnRoomHanddown(long userId) {
        GenseeLog.d(TAG, "OnRoomHanddown userId = " + userId);
        if (null != roomCallBack) {
            roomCallBack.onRoomHanddown(userId);
        }
    }

    @Override
    public void OnRoomSendLog() {
        // Logs are zipped and uploaded on the executor only when logging has been initialized.
        // Otherwise the request is only logged.
        if (GenseeLog.isInited()) {

            postPool(new Runnable() {

                @Override
                public void run() {
                    GenseeLog.zipFile(true);
                    reportDiagonse("Android RTSDK Diagonse", false, true);
                }
            });
        }
        GenseeLog.d(TAG, "OnRoomSendLog");
    }

    @Override
    public int OnSettingQuery(String key, int defValue) {
        GenseeLog.d(TAG, "OnSettingQuery INT key = " + key);
        int nVal = 0;
        // Resolution order: the callback's value first; if that is 0, built-in defaults for the
        // three save.video keys; and a value stored in shared preferences overrides both. Example:
        // save.video.fps with a callback answer of 0 and nothing stored gives 15, while a callback
        // answer of 30 with nothing stored gives 30.
        if (null != roomCallBack) {
            nVal = roomCallBack.onSettingQuery(key, defValue);
        }

        if (0 == nVal) {
            if ("save.video.height".equals(key)) {
                nVal = 240;
            } else if ("save.video.width".equals(key)) {
                nVal = 320;
            } else if ("save.video.fps".equals(key)) {
                nVal = 15;
            }
        }

        return RTSharedPref.getIns().getInt(key, nVal);
    }

    @Override
    public String OnSettingQuery(String key) {
        GenseeLog.d(TAG, "OnSettingQuery STRING key = " + key);
        String sVal = "";
        // A non-empty string from the callback wins. Null or empty falls back to the stored
        // preference, which itself defaults to empty.
        if (null != roomCallBack) {
            sVal = roomCallBack.onSettingQuery(key);

            if (null != sVal && !"".equals(sVal)) {
                return sVal;
            }
        }

        return RTSharedPref.getIns().getString(key, "");
    }

    @Override
    public boolean OnSettingSet(String key, int defValue) {
        GenseeLog.d(TAG, "OnSettingSet INT  key = " + key + " val = "
                + defValue);
        if (null != roomCallBack) {
            // The callback is told first, then the value is stored so a later OnSettingQuery can
            // read it back. The result returned is that of the store.
            roomCallBack.onSettingSet(key, defValue);
        }
        return RTSharedPref.getIns().putInt(key, defValue);
    }

    @Override
    public boolean OnSettingSet(String key, String sVal) {
        GenseeLog.d(TAG, "OnSettingSet STRING key = " + key + " val = " + sVal);
        if (null != roomCallBack) {
            roomCallBack.onSettingSet(key, sVal);
        }
        return RTSharedPref.getIns().putString(key, sVal);
    }

    @Override
    public void OnUpgradeNotify(String downloadUrl) {
        GenseeLog.d(TAG, "OnUpgradeNotify downloadUrl = " + downloadUrl);
        if (null != roomCallBack) {
            roomCallBack.OnUpgradeNotify(downloadUrl);
        }
    }

    @Override
    public void OnNetworkReport(byte level) {
        GenseeLog.d(TAG, "OnNetworkReport level = " + level);
        if (null != roomCallBack) {
            roomCallBack.onNetworkReport(level);
        }
    }

    @Override
    public void OnNetworkBandwidth(int downBandwidth, int upBandwidth) {
        if (null != roomCallBack) {
            roomCallBack.onNetworkBandwidth(downBandwidth, upBandwidth);
        }
    }

    @Override
    protected String onGetLogTag() {
        return TAG;
    }

    /**
     * Releases only the vote module and the routine, without waiting. Unlike release(OnTaskRet),
     * it leaves the executor, callback, timer and user data in place.
     */
    @Override
    public void release() {
        ((AbsModule) getVoteEvent()).release();
        routine.routineRelease(null);

    }

    /**
     * 释放房间资源，完成后回调
     * 
     * @param ret
     *            回调
     */
    public void release(final OnTaskRet ret) {
        // Local state is cleared before the routine is released: stored preferences, any pending
        // leave timer, the join flags and the user data.
        RTSharedPref ins = RTSharedPref.getIns();
        if (null != ins) {
            ins.clear();
        }
        if (null != exitTimer) {
            exitTimer.cancel();
            exitTimer = null;
        }
        svrFailover = false;
        isJoinOK = false;
        cleanData();
        routine.routineRelease(new OnTaskRet() {

            @Override
            public void onTaskRet(boolean ok, int id, String desc) {
                // After the routine is released, the executor field is nulled before shutdownNow
                // so postPool rejects new tasks. The callback is dropped so no later event reaches
                // the caller, and the vote, doc and video modules are released before ret is told.
                ExecutorService es = mExService;
                mExService = null;
                if (null != es) {
                    es.shutdownNow();
                }

                roomCallBack = null;
                ((AbsModule) getVoteEvent()).release();
                ((AbsModule) getDocEvent()).release();
                ((AbsModule) getVideoEvent()).release();
                if (null != ret) {
                    ret.onTaskRet(ok, id, desc);
                }
            }
        });
    }

    /**
     * 更新用户名称
     * 
     * @param name
     * @return 如果返回值true, 需要等待回调
     */
    public boolean updateName(String name, final OnTaskRet ret) {
        // Renaming needs a joined user. With userId 0 it returns false without calling the
        // routine.
        if (0 == userId) {
            return false;
        }
        return routine.roomRename(userId, name, ret);
    }

    /**
     * 设置聊天模式
     * 
     * @param mode
     */
    public void setChatMode(int mode) {
        if (0 == userId) {
            return;
        }

        // Same checks as setFreeMode. The new chat mode takes effect locally only when OnRoomData
        // echoes chat.mode back.
        if (nChatMode == mode) {
            return;
        }

        UserInfo selfUserInfo = UserManager.getIns().getMyUserInfo();

        if (null == selfUserInfo || (!selfUserInfo.IsHost()
                && !selfUserInfo.IsPanelist())) {
            return;
        }

        routine.roomSetData("chat.mode", mode, null);
    }

    /**
     * 踢出
     * 
     * @param userId
     * @param isBlock
     * @return 如果返回值true, 需要等待回调
     */
    public boolean ejectUser(long userId, boolean isBlock, final OnTaskRet ret) {
        // Only a host or panelist may eject a user. Anyone else gets false, and no request is
        // sent.
        if (!UserManager.getIns().isHost() && !UserManager.getIns().isPanlist()) {
            return false;
        }
        return routine.roomEjectUser(userId, isBlock, ret);
    }

    /**
     * 房间发布
     * 
     * @param state 是否发布
     * @param ret 回调
     * @return 如果返回值true, 需要等待回调
     */
    public boolean roomPublish(byte state, final OnTaskRet ret) {
        return routine.roomPublish(state, ret);
    }

    /**
     * 房间录课
     * 
     * @param state
     *            是否录课状态
     * @param ret
     *            回调的返回值
     * @return 如果返回值true, 需要等待回调
     */
    public boolean roomRecord(byte state, final OnTaskRet ret) {
        return routine.roomRecord(state, ret);
    }

    /**
     * 上传Log日志
     * 
     * @param desc
     *            描述
     * @param isDisposable
     * @param withFile
     *            是否带日志
     * @return GenseeLog.reportDiagonse 的返回值
     */
    public String reportDiagonse(String desc, boolean isDisposable,
            boolean withFile) {
        // All upload data comes from stored preferences. Site, user and class ids go into the
        // query map, and the user name and desc go into the body. Missing keys become empty
        // strings, or "0" for the site id.
        String url = RTSharedPref.getIns().getString(
                "diagnose.upload.url", "");
        String apiUrl = RTSharedPref.getIns().getString(
                "web.api.url", "");
        int siteId = RTSharedPref.getIns().getInt("site.id", 0);
        String userId = RTSharedPref.getIns().getString(
                "training.user.my.id", "");
        String confId = RTSharedPref.getIns().getString(
                "training.class.id", "");
        String userName = RTSharedPref.getIns().getString("training.user.my.name", "");

        Map<String, String> qrs = new HashMap<String, String>();
        qrs.put("siteid", siteId + "");
        qrs.put("userid", userId + "");
        qrs.put("confid", confId);

        Map<String, String> bodyFileds = new HashMap<String, String>();
        bodyFileds.put("username", userName);
        bodyFileds.put("desc", desc);

        return GenseeLog.reportDiagonse(url, apiUrl, qrs, bodyFileds,
                isDisposable, withFile);
    }

    @Override
    public void OnRoomWebLayoutChange(int layout) {

    }

    @Override
    public void OnRoomPushUserQuantity2WebChange(boolean flag) {

    }

    @Override
    public void OnRoomPushUserList2WebChange(boolean flag) {

    }

    /**
     * 加载库文件
     */
    public static boolean loadLibrarys() {
        // Lets callers load the native libraries before getting the room. checkCallbackAndLib
        // calls the same Routine method during initialization.
        return Routine.loadLibrarys();
    }

    @Override
    public void OnLottery(byte state, String sUserlist) {
        GenseeLog.i("OnLottery type = " + state + " : sUserlist = " + sUserlist);
        if (null != roomCallBack) {
            roomCallBack.onLottery(state, sUserlist);
        }
    }

    /**
     * 清除数据，离开或退出房间时调用
     * 
     */
    private void cleanData() {
        // Resets the state that joining filled in. userId 0 makes the setters and leave treat the
        // user as outside the room, chat mode becomes 0 rather than its starting value 1, free
        // mode turns off, and the doc module and the user list are cleared.
        userId = 0;
        nChatMode = 0;
        isFreeMode.set(false);

        ((DocEventImpl) getDocEvent()).cleanData();

        UserManager.getIns().clear();
    }
}
