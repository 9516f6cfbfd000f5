/*
 * Connects the IRoutine API to the engine object that RtEngine.get returns for the static handle
 * cRoutine. Most operations come in two forms. A package-private method looks up that engine and
 * calls the method of the same name. A public overload with a callback wraps this instance and its
 * arguments in a task and queues it with GSWork.addTask. Queries, event setters and a few actions,
 * such as the card and camera calls, go straight to the engine on the caller's thread. join, leave
 * and routineRelease check cRoutine against 0 before queuing; every other queued wrapper queues
 * without that check.
 */
package com.gensee.routine;

import com.gensee.heartbeat.GSWork;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.taskret.AbsTaskRet;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;
import com.gensee.video.VideoParam;
import com.gensee.vote.VoteGroup;

/**
 * Java side of the native routine. Most features come in pairs. A package-private native does the
 * work, and a public method of the same name with a trailing OnTaskRet queues its *Task (an
 * IGSTask) through addTask from GSWork, and the task reports the outcome through the callback.
 * Public natives such as setLogLevel, the event setters and getUserInfoByID are called directly on
 * the caller's thread. The native library can't be had: each native is answered by the stand-in
 * RtEngine of the routine handle.
 */
public class Routine extends GSWork implements IRoutine {
	 /**
	  * Log tag passed to GenseeLog.w when a library load fails in loadLibrarys.
	  */
	 protected static final String TAG = "Routine";
	 
	 /**
	  * Static, so every Routine instance shares one handle. Each package-private call looks it up
	  * again through RtEngine.get, so it always uses the handle that is current at call time.
	  * routineRelease, join and leave treat 0 as meaning no routine exists.
	  */
	 static long cRoutine = 0;
	 /**
	  * Static and shared by all instances. Once it is true, loadLibrarys returns at once without
	  * touching RtEngine.
	  */
	 private static boolean isLibLoaded = false;
	 static{
		 // Runs once when the class is initialized. loadLibrarys catches both Exception and Error,
		 // so a failed load cannot fail class initialization. It only leaves isLibLoaded false,
		 // and callers can retry by calling loadLibrarys themselves.
		 loadLibrarys();
	 }
	 
	/**
	 * Set by setExtraInitParam, cleared by routineRelease, and read by the create task.
	 */
	ExtraInitParam extraInitParam;
	/**
	 * The only engine call here that is static on RtEngine instead of going through
	 * RtEngine.get(cRoutine), so it needs no existing handle. The long it returns is handed back
	 * to the caller and is not stored in cRoutine here.
	 */
	final long createRTRoutine(String processorPath) { return RtEngine.createRTRoutine(processorPath); }
	/**
	 * The heartbeat starts only when addTask accepts the create task, and the return value is
	 * addTask's result. A rejected task therefore leaves no heartbeat running and returns false.
	 */
	@Override
	public boolean createRTRoutine(final String processorPath ,final OnTaskRet ret){
		boolean queued= false;
		queued = addTask(new CreateRoutineTask(this, processorPath, ret));
		// The empty branch is the rejected case: nothing is logged and ret is not called from
		// here.
		if(!queued){
			
		}else{
			startHeartBeat();
		}
		return queued;
		
	}
	
	/**
	 * Overrides GSWork so that every start goes through here. Each call builds a new
	 * HeartBeatListener for this instance, replacing whichever listener was set before.
	 */
	@Override
	public void startHeartBeat(){
		// The cast listener is set before super.startHeartBeat so it is in place when beating
		// begins. Each beat calls the native heartBeat.
		setCastHBeat(new HeartBeatListener(this));
		super.startHeartBeat();
	}

	/**
	 * Called on each beat. It looks up the engine by the current cRoutine, so beats follow a
	 * handle that changes after the heartbeat has started.
	 */
	final void heartBeat() { RtEngine.get(cRoutine).heartBeat(); }
	/**
	 * Applied at once on the caller's thread, not queued. It reaches the engine for whatever
	 * cRoutine holds at that moment, including 0.
	 */
	@Override
	public void setLogLevel(int nLevel) { RtEngine.get(cRoutine).setLogLevel(nLevel); }
	/**
	 * The event setters below work the same way: each hands its listener to the engine for the
	 * current cRoutine at call time. A listener set while cRoutine is 0 goes to RtEngine.get(0),
	 * not to a handle assigned later.
	 */
	@Override
	public void setRoomEvent(IRTEvent.IRoomEvent iRoomEvent) { RtEngine.get(cRoutine).setRoomEvent(iRoomEvent); }
	@Override
	public void setLodEvent(IRTEvent.ILodEvent iLodEvent) { RtEngine.get(cRoutine).setLodEvent(iLodEvent); }
	@Override
	public void setAsEvent(IRTEvent.IAsEvent iAsEvent) { RtEngine.get(cRoutine).setAsEvent(iAsEvent); }
	@Override
	public void setVoteEvent(IRTEvent.IVoteEvent iVoteEvent) { RtEngine.get(cRoutine).setVoteEvent(iVoteEvent); }
	@Override
	public void setChatEvent(IRTEvent.IChatEvent iChatEvent) { RtEngine.get(cRoutine).setChatEvent(iChatEvent); }
	@Override
	public void setVideoEvent(IRTEvent.IVideoEvent iVideoEvent) { RtEngine.get(cRoutine).setVideoEvent(iVideoEvent); }
	@Override
	public void setDocEvent(IRTEvent.IDocEvent iDocEvent) { RtEngine.get(cRoutine).setDocEvent(iDocEvent); }
	@Override
	public void setFtEvent(IRTEvent.IFtEvent iFtEvent) { RtEngine.get(cRoutine).setFtEvent(iFtEvent); }
	@Override
	public void setQaEvent(IRTEvent.IQaEvent iQaEvent) { RtEngine.get(cRoutine).setQaEvent(iQaEvent); }
	@Override
	public void setAuidoEvent(IRTEvent.IAudioEvent iAudioEvent) { RtEngine.get(cRoutine).setAuidoEvent(iAudioEvent); }
	/**
	 * init and initWithParam are the synchronous halves of the queued init overloads. One passes a
	 * file name and the other a parameter string, and each returns the engine's boolean unchanged.
	 */
	final boolean init(String fileName) { return RtEngine.get(cRoutine).init(fileName); }
	final boolean initWithParam(String param) { return RtEngine.get(cRoutine).initWithParam(param); }
	
	
	/**
	 * Receives the fields of extraInitParam one by one, and only from the create task.
	 */
	final boolean setExtraInitParam(long routine,boolean enablePhoneSupport,boolean autoRecordOnServer,int videoMaxWidth,
			int videoMaxHeight,int videoMaxFps,boolean videoAutoFps,int fileshareMaxFileQuantity,int fileshareMaxSizePerFile) { return RtEngine.get(cRoutine).setExtraInitParam(routine, enablePhoneSupport, autoRecordOnServer, videoMaxWidth, videoMaxHeight, videoMaxFps, videoAutoFps, fileshareMaxFileQuantity, fileshareMaxSizePerFile); }
	/**
	 * The synchronous half of join(OnTaskRet). Unlike that overload, it does not check cRoutine
	 * against 0 first.
	 */
	final boolean join() { return RtEngine.get(cRoutine).join(); }
	
	/**
	 * Public and unqueued, so it runs the engine call on the caller's thread and returns the
	 * engine's boolean directly. No callback is involved.
	 */
	@Override
	public boolean initPrvgFromXml(String processorPath) { return RtEngine.get(cRoutine).initPrvgFromXml(processorPath); }
	/**
	 * Invoked through the queued routineRelease overload only when cRoutine is nonzero. That
	 * overload handles the 0 case itself.
	 */
	final void routineRelease() { RtEngine.get(cRoutine).routineRelease(); }
	/**
	 * isEnd is passed through unchanged. Callers reach it through the queued leave overload, which
	 * first checks cRoutine against 0.
	 */
	final boolean leave(final boolean isEnd) { return RtEngine.get(cRoutine).leave(isEnd); }
	/**
	 * Returns the engine's int directly, while the queued roomPublishTime(OnTaskRet) only reports
	 * through its callback. A caller that needs the number on its own thread must call this one,
	 * and it is package-private.
	 */
	final int roomPublishTime() { return RtEngine.get(cRoutine).roomPublishTime(); }
	final boolean roomLock(final boolean isLock) { return RtEngine.get(cRoutine).roomLock(isLock); }
	final boolean roomPublish(final byte from) { return RtEngine.get(cRoutine).roomPublish(from); }
	/**
	 * Direct and returns nothing, so a caller cannot tell whether the engine accepted the setting.
	 */
	@Override
	public void qaHistoryOff(boolean historyOff) { RtEngine.get(cRoutine).qaHistoryOff(historyOff); }
	/**
	 * Each room, audio and user-management method from here to roomCancelCalling forwards its
	 * arguments in order to the engine and returns the engine's boolean. Only
	 * roomGetFakeUserBaseQuantity returns an int.
	 */
	final boolean roomRecord(final byte record) { return RtEngine.get(cRoutine).roomRecord(record); }
	final boolean roomSetData(final String dataInfo,long dataTime) { return RtEngine.get(cRoutine).roomSetData(dataInfo, dataTime); }
	final boolean roomOpenUserAudio(long userId) { return RtEngine.get(cRoutine).roomOpenUserAudio(userId); }
	final boolean roomCloseUserAudio(long userId) { return RtEngine.get(cRoutine).roomCloseUserAudio(userId); }
	final boolean roomOpenUserVideo(final long userId) { return RtEngine.get(cRoutine).roomOpenUserVideo(userId); }
	final boolean roomCloseUserVideo(final long userId) { return RtEngine.get(cRoutine).roomCloseUserVideo(userId); }
	final boolean audioCloseMic() { return RtEngine.get(cRoutine).audioCloseMic(); }
	final boolean audioOpenMic() { return RtEngine.get(cRoutine).audioOpenMic(); }
	final boolean audioCloseSpeaker() { return RtEngine.get(cRoutine).audioCloseSpeaker(); }
	final boolean audioOpenSpeaker() { return RtEngine.get(cRoutine).audioOpenSpeaker(); }
	final boolean roomSetUserTopmost(final long userId,boolean isTopmost) { return RtEngine.get(cRoutine).roomSetUserTopmost(userId, isTopmost); }
	final boolean roomEjectUser(final long userId,boolean isEject) { return RtEngine.get(cRoutine).roomEjectUser(userId, isEject); } 
	final boolean roomUpgradeUserClient(final long userId) { return RtEngine.get(cRoutine).roomUpgradeUserClient(userId); }
	final boolean roomInvateUserAudio(final long userId,boolean isInvate) { return RtEngine.get(cRoutine).roomInvateUserAudio(userId, isInvate); }
	final boolean roomHandup(final String desc) { return RtEngine.get(cRoutine).roomHandup(desc); }
	final boolean roomHanddown(final boolean permitHanddown) { return RtEngine.get(cRoutine).roomHanddown(permitHanddown); }
	final boolean roomRollcall(final int rollcallSecond) { return RtEngine.get(cRoutine).roomRollcall(rollcallSecond); }
	final boolean roomRollcallAck() { return RtEngine.get(cRoutine).roomRollcallAck(); }
	final boolean roomSaveRollcallResult() { return RtEngine.get(cRoutine).roomSaveRollcallResult(); }
	final boolean roomRename(final long userId,final String name) { return RtEngine.get(cRoutine).roomRename(userId, name); }
	final boolean roomReleaseToken() { return RtEngine.get(cRoutine).roomReleaseToken(); }
	/**
	 * The two token queries return an int straight from the engine on the caller's thread and have
	 * no queued form. Any meaning of particular values is decided by the engine.
	 */
	@Override
	public int roomDetectToken() { return RtEngine.get(cRoutine).roomDetectToken(); }
	@Override
	public int roomGetToken() { return RtEngine.get(cRoutine).roomGetToken(); }
	/**
	 * The method is spelled Presentor here, while the queued overload builds a
	 * RoomGrantPresenterTask. Both forward userId unchanged.
	 */
	final boolean roomGrantHost(final long userId) { return RtEngine.get(cRoutine).roomGrantHost(userId); }
	final boolean roomGrantPresentor(final long userId) { return RtEngine.get(cRoutine).roomGrantPresentor(userId); }
	final boolean roomSetWebLayout(final int layoutType) { return RtEngine.get(cRoutine).roomSetWebLayout(layoutType); }
	final boolean roomSetFakeUserBaseQuantity(final int fakeUserBaseQuantity) { return RtEngine.get(cRoutine).roomSetFakeUserBaseQuantity(fakeUserBaseQuantity); }
	final int roomGetFakeUserBaseQuantity() { return RtEngine.get(cRoutine).roomGetFakeUserBaseQuantity(); }
	final boolean roomPushUserQuantity2Web(final boolean isPush) { return RtEngine.get(cRoutine).roomPushUserQuantity2Web(isPush); }
	final boolean roomPushUserList2Web(final boolean isPush) { return RtEngine.get(cRoutine).roomPushUserList2Web(isPush); }
	final boolean roomNotifyBroadcastMsg(String msg,final boolean repeat) { return RtEngine.get(cRoutine).roomNotifyBroadcastMsg(msg, repeat); }
	final boolean roomCallPhone(final String tel) { return RtEngine.get(cRoutine).roomCallPhone(tel); }
	final boolean roomCancelCalling(final String id) { return RtEngine.get(cRoutine).roomCancelCalling(id); }
	/**
	 * A synchronous lookup on the caller's thread. Whatever the engine returns for an unknown id,
	 * null included, is passed back as is.
	 */
	@Override
	public UserInfo getUserInfoByID(final long userId) { return RtEngine.get(cRoutine).getUserInfoByID(userId); }
	/**
	 * Same path as getUserInfoByID but takes no id. It reads the local user from the engine for
	 * the current handle.
	 */
	@Override
	public UserInfo getMyUserInfo() { return RtEngine.get(cRoutine).getMyUserInfo(); }
	/**
	 * A public direct call with no queued twin. It returns the engine's boolean on the caller's
	 * thread.
	 */
	@Override
	public boolean asForceKey() { return RtEngine.get(cRoutine).asForceKey(); }
	
	/**
	 * Unlike the other members, these two and the lod play-parameter methods further down are
	 * declared native and resolve through JNI. The Java runtime throws UnsatisfiedLinkError if no
	 * loaded library supplies them.
	 */
	private native int getDataCount();
	private native int getDataCountByType(byte type);

	/**
	 * docRemoteOpen takes a document name, while docOpen takes a local path plus fromId and
	 * returns the engine's PduDoc instead of a boolean.
	 */
	final boolean docRemoteOpen(final String docName) { return RtEngine.get(cRoutine).docRemoteOpen(docName); }

	final boolean docNewWhiteboard(final String docName, final boolean isUseToClass) { return RtEngine.get(cRoutine).docNewWhiteboard(docName, isUseToClass); }

	/**
	 * The queued overload for this method takes AbsTaskRet<PduDoc> instead of OnTaskRet, matching
	 * the PduDoc result here.
	 */
	final PduDoc docOpen(final String docPath, final int fromId) { return RtEngine.get(cRoutine).docOpen(docPath, fromId); }

	/**
	 * Direct and unqueued. It returns whatever the engine holds as the current document, possibly
	 * null, without waiting behind queued doc tasks.
	 */
	@Override
	public PduDoc docGetCurrentDoc() { return RtEngine.get(cRoutine).docGetCurrentDoc(); }

	/**
	 * The doc operations below address a document by the int id the engine uses. The
	 * isNotifyOthers flags and the annotation objects are passed through unchanged.
	 */
	final boolean docClose(final int docID, final boolean isNotifyOthers) { return RtEngine.get(cRoutine).docClose(docID, isNotifyOthers); }
	final boolean docGotoPage(final int docID, final int pageNum, final boolean isNotifyOthers) { return RtEngine.get(cRoutine).docGotoPage(docID, pageNum, isNotifyOthers); }
	final boolean docGotoAnimation(final int docID, final int pageNum, final int ani, final boolean isNotifyOthers) { return RtEngine.get(cRoutine).docGotoAnimation(docID, pageNum, ani, isNotifyOthers); }
	final boolean docSaveToServer(final int docID) { return RtEngine.get(cRoutine).docSaveToServer(docID); }
	final boolean docAddAnnotation(final int docID, final int pageNum, final AbsAnno anno) { return RtEngine.get(cRoutine).docAddAnnotation(docID, pageNum, anno); }
	final boolean docRemoveAllAnnotation(final int docId,final int pageId) { return RtEngine.get(cRoutine).docRemoveAllAnnotation(docId, pageId); }
	final boolean docRemoveAnnotation(final int docID,final int pageNum,final AbsAnno anno) { return RtEngine.get(cRoutine).docRemoveAnnotation(docID, pageNum, anno); }
	final boolean docTranslateBegin(final int forUserID) { return RtEngine.get(cRoutine).docTranslateBegin(forUserID); }
	/**
	 * Passes all ten arguments in the same order, including the byte[] data, without checking or
	 * copying them here.
	 */
	final boolean docTranslataData(final int forUserID,final  int docID,
			final int pageCount, final int currentPageNum, final int pageStep, final String doctype,
			final String subpath, final String filepath, final String svrPageFlag,final  byte[] data) { return RtEngine.get(cRoutine).docTranslataData(forUserID, docID, pageCount, currentPageNum, pageStep, doctype, subpath, filepath, svrPageFlag, data); }
	final boolean docTranslateEnd(final int forUserID,final  boolean isSuc) { return RtEngine.get(cRoutine).docTranslateEnd(forUserID, isSuc); }
	/**
	 * Calls a static RtEngine method, not the per-handle engine, so it ignores cRoutine and
	 * applies regardless of which routine is current.
	 */
	final void setSwfdocOff() { RtEngine.setSwfdocOff(); }
	/**
	 * The chat methods forward text or content plus url. chatWithPersion also forwards the target
	 * userId, and chatEnable forwards the user and the flag.
	 */
	final boolean chatWithPersion(String text, final String url, final long userId) { return RtEngine.get(cRoutine).chatWithPersion(text, url, userId); }
	final boolean chatWithPanelist(String content, final String url) { return RtEngine.get(cRoutine).chatWithPanelist(content, url); }
	final boolean chatWithPublic(String content, final String url) { return RtEngine.get(cRoutine).chatWithPublic(content, url); }
	final boolean chatEnable(final long userId, final boolean enable) { return RtEngine.get(cRoutine).chatEnable(userId, enable); }
	/**
	 * lodStart forwards docPath, speed and modePPT. The other lod calls forward a text or name,
	 * and lodSkip also forwards its flag.
	 */
	final boolean lodStart(final String docPath, final int speed,final int modePPT) { return RtEngine.get(cRoutine).lodStart(docPath, speed, modePPT); }
	final boolean lodSkip(String text, final int flag) { return RtEngine.get(cRoutine).lodSkip(text, flag); }
	final boolean lodStop(final String text) { return RtEngine.get(cRoutine).lodStop(text); }
	final boolean lodPause(final String text) { return RtEngine.get(cRoutine).lodPause(text); }
	final boolean lodAdd(final String text, final String url) { return RtEngine.get(cRoutine).lodAdd(text, url); }
	final boolean lodRemove(final String name) { return RtEngine.get(cRoutine).lodRemove(name); }
	/**
	 * A private JNI native with no caller in this class, declared alongside the lod play methods.
	 */
	private final native boolean lodGetPlayParam();
	/**
	 * Public, direct and void. It changes the engine setting at once on the caller's thread.
	 */
	@Override
	public void setAllowLodWithMic() { RtEngine.get(cRoutine).setAllowLodWithMic(); }
	/**
	 * Private JNI native taking speed, frame count, volume index and a video-report flag. No
	 * method in this class calls it.
	 */
	private  final native boolean lodSetPlayParam(
			final int speedLod, final int frameCount,
			final int volIdx, final boolean reportVideo);
	
	/*****************vote**************************/
	final boolean voteAdd(VoteGroup vote) { return RtEngine.get(cRoutine).voteAdd(vote); } 
	/**
	 * Vote deletion, publishing, deadline and result publishing all identify the vote by its
	 * subject string. voteAdd and voteSubmit pass the whole VoteGroup instead.
	 */
	final boolean voteDel(final String subject) { return RtEngine.get(cRoutine).voteDel(subject); }
	final boolean votePublish(String subject, final boolean isClose) { return RtEngine.get(cRoutine).votePublish(subject, isClose); }
	final boolean votePublishResult(final String subject) { return RtEngine.get(cRoutine).votePublishResult(subject); }
	final boolean voteSubmit(final VoteGroup vote) { return RtEngine.get(cRoutine).voteSubmit(vote); }
	final boolean voteDeadline(final String subject) { return RtEngine.get(cRoutine).voteDeadline(subject); }
	final boolean voteAddThirdUrl(final String thirdUrl) { return RtEngine.get(cRoutine).voteAddThirdUrl(thirdUrl); }
	/**
	 * voteExport and voteImport are public, direct and unqueued. Each passes an XML path and
	 * returns the engine's boolean.
	 */
	@Override
	public boolean voteExport(String  xmlPath) { return RtEngine.get(cRoutine).voteExport(xmlPath); }
	@Override
	public boolean voteImport(String  xmlPath) { return RtEngine.get(cRoutine).voteImport(xmlPath); }
	/**
	 * Direct query on the caller's thread. It returns the engine's VoteGroup for the subject as
	 * is, including null if the engine gives null.
	 */
	@Override
	public VoteGroup voteQuary(final String subject) { return RtEngine.get(cRoutine).voteQuary(subject); }
	/***********dynamic card************************/
	public boolean cardPublish(final int cardIdx,final int[] forUserID,final String[] questionArray,final int questionState) { return RtEngine.get(cRoutine).cardPublish(cardIdx, forUserID, questionArray, questionState); }
	/**
	 * Like cardPublish above, the card methods are public and direct, so they run on the caller's
	 * thread. The queued overloads with OnTaskRet further down are the other path.
	 */
	public boolean cardPublishResult(final int[] forUserID) { return RtEngine.get(cRoutine).cardPublishResult(forUserID); }
	public boolean cardSubmit(final int[] answerArray) { return RtEngine.get(cRoutine).cardSubmit(answerArray); }
	public boolean cardEnd() { return RtEngine.get(cRoutine).cardEnd(); }
	
	//video 
	public boolean videoOpenCamera() { return RtEngine.get(cRoutine).videoOpenCamera(); }
	/**
	 * The camera calls are public and direct too. Calling them bypasses the work queue that
	 * videoOpenCamera(OnTaskRet) and videoCloseCamera(OnTaskRet) use.
	 */
	public boolean videoCloseCamera() { return RtEngine.get(cRoutine).videoCloseCamera(); }

	/**
	 * The per-user video calls key on a long userId. videoSetParam passes width, height, maxZ and
	 * minZ in that order.
	 */
	final boolean videoDisplayVideo(final long userId) { return RtEngine.get(cRoutine).videoDisplayVideo(userId); }
	final boolean videoUndisplayVideo(final long userId) { return RtEngine.get(cRoutine).videoUndisplayVideo(userId); }
	final boolean videoActive(final long userId,final boolean isActive) { return RtEngine.get(cRoutine).videoActive(userId, isActive); }
	final boolean videoSetSyncDisplay(final boolean isSyncDisplay) { return RtEngine.get(cRoutine).videoSetSyncDisplay(isSyncDisplay); }
	final boolean videoSetParam(final long userId,final int paramWidth , final int paramHeight,final int maxZ,final int minZ) { return RtEngine.get(cRoutine).videoSetParam(userId, paramWidth, paramHeight, maxZ, minZ); }
	/**
	 * The caller supplies the VideoParam object and the engine receives that same reference. Only
	 * the boolean comes back through the return value.
	 */
	final boolean videoGetParam(final long userId,VideoParam videoParam) { return RtEngine.get(cRoutine).videoGetParam(userId, videoParam); }
	
/****************file transport*************/
	final boolean ftDownloadFile(int action,String parm) { return RtEngine.get(cRoutine).ftDownloadFile(action, parm); }
	/**
	 * Upload takes a path; download takes an action code and a parameter string. Cancels identify
	 * a transfer by its int id.
	 */
	final boolean ftUploadFile(String path) { return RtEngine.get(cRoutine).ftUploadFile(path); } 
	final boolean ftCancelDownload(final int downloadID) { return RtEngine.get(cRoutine).ftCancelDownload(downloadID); }
	final boolean ftCancelUpload(final int uploadID) { return RtEngine.get(cRoutine).ftCancelUpload(uploadID); } 
	
	
	/***********as*****************/
	final boolean asBegin(final boolean isOpenAddressBook) { return RtEngine.get(cRoutine).asBegin(isOpenAddressBook); }
	/**
	 * Takes no arguments; asBegin is the call that forwards the isOpenAddressBook flag.
	 */
	final boolean asEnd() { return RtEngine.get(cRoutine).asEnd(); }
	
	//idc
	final boolean roomIDCSetCurrent(String idcName) { return RtEngine.get(cRoutine).roomIDCSetCurrent(idcName); }
	/**
	 * Returns the engine's IDCInfo array directly, and roomIDCGetCurrent returns the current name.
	 * Only roomIDCSetCurrent has a queued form.
	 */
	@Override
	public IDCInfo[] roomIDCGetList() { return RtEngine.get(cRoutine).roomIDCGetList(); }
	
	@Override
	public String roomIDCGetCurrent() { return RtEngine.get(cRoutine).roomIDCGetCurrent(); }
	
	//qa
	final boolean qaAddQuestion(String subject) { return RtEngine.get(cRoutine).qaAddQuestion(subject); }
	/**
	 * The qa methods address a question by its subject string, except qaSetState, which sets three
	 * display flags at once.
	 */
	final boolean qaAddAnswer(String subject, final String text) { return RtEngine.get(cRoutine).qaAddAnswer(subject, text); }
	final boolean qaPublish(String subject, final boolean isAnonymous) { return RtEngine.get(cRoutine).qaPublish(subject, isAnonymous); }
	final boolean qaPush2Panelist(final String subject) { return RtEngine.get(cRoutine).qaPush2Panelist(subject); }
	final boolean qaAssign2Panelist(String subject, final long postPro) { return RtEngine.get(cRoutine).qaAssign2Panelist(subject, postPro); }
	final boolean qaSetReplyByVoice(String subject, final boolean enable) { return RtEngine.get(cRoutine).qaSetReplyByVoice(subject, enable); }
	final boolean qaNowReplyingByVoice(String subject, final boolean isReplyByVoice) { return RtEngine.get(cRoutine).qaNowReplyingByVoice(subject, isReplyByVoice); }
	final boolean qaNowReplyingByText(String subject, final int cnt) { return RtEngine.get(cRoutine).qaNowReplyingByText(subject, cnt); }
	final boolean qaSetState(final boolean isShow, final boolean isActive,final boolean isCanSubmit) { return RtEngine.get(cRoutine).qaSetState(isShow, isActive, isCanSubmit); }
	
	 
	//Lottery
	final boolean lotteryBegin() { return RtEngine.get(cRoutine).lotteryBegin(); }
	/**
	 * lotteryEnd forwards the XmlAllMemInfo string unchanged. Begin and cancel take no arguments.
	 */
	final boolean lotteryEnd(final String XmlAllMemInfo) { return RtEngine.get(cRoutine).lotteryEnd(XmlAllMemInfo); }
	final boolean lotteryCancel() { return RtEngine.get(cRoutine).lotteryCancel(); }
	
	/**
	 * Both volume setters take a byte and run directly on the caller's thread. Any range check on
	 * volume happens in the engine, not here.
	 */
	@Override
	public boolean audioSetMicVolume(byte volume) { return RtEngine.get(cRoutine).audioSetMicVolume(volume); }
	@Override
	public boolean audioSetSpeakerVolume(byte volume) { return RtEngine.get(cRoutine).audioSetSpeakerVolume(volume); } 

	/**
	 * Loads the twelve libraries in a fixed order through RtEngine.loadLibrary. It returns true
	 * once all have loaded, and it keeps returning true on later calls without loading anything
	 * again.
	 */
	public static boolean loadLibrarys(){
		// Only a fully successful earlier run short-circuits. After a failure, every call tries
		// the whole list again.
		if(isLibLoaded){
			return isLibLoaded;
		}
		
		// The first library that fails skips the rest of the list, since each load is inside the
		// same try.
		try {
			RtEngine.loadLibrary("stlport_shared");
			RtEngine.loadLibrary("x264");
			RtEngine.loadLibrary("speex");
			RtEngine.loadLibrary("AVCDecoder");
			RtEngine.loadLibrary("H264Android");
			RtEngine.loadLibrary("ucbase");
			RtEngine.loadLibrary("ucnet");
			RtEngine.loadLibrary("ucpdu");
			RtEngine.loadLibrary("ucpingpdu");
			RtEngine.loadLibrary("ucwcc");
			RtEngine.loadLibrary("RtRoutine");
			RtEngine.loadLibrary("android_routine");
			// Set only after all twelve loads succeed. A failure part way leaves it false, so the
			// next call starts again from the first library. Loading a library again does not load
			// it twice.
			isLibLoaded = true;
		} catch (Exception e) {
			// Catching Error as well as Exception keeps a failure from propagating out of the
			// static initializer. The failure is only printed and logged, and the method returns
			// false.
			e.printStackTrace();
			GenseeLog.w(TAG, e.getMessage());
		}catch(Error e){
			e.printStackTrace();
			GenseeLog.w(TAG, e.getMessage());
		}

		return isLibLoaded;
	}

	/**
	 * Unlike most wrappers, this one does not always queue. The return value is true when no
	 * routine exists, and addTask's result otherwise.
	 */
	@Override
	public boolean routineRelease(final OnTaskRet ret) {
		boolean result = true;
		// Cleared on every release, even when no routine exists. A later create needs a fresh
		// setExtraInitParam call first.
		extraInitParam = null;
		// With no routine, ret hears success true, code 0, synchronously on the caller's thread.
		// By contrast, leave reports false in the same situation.
		if(cRoutine ==0){
			GenseeLog.w("Routine routineRelease cRoutine is 0");
			if( null != ret) {
				ret.onTaskRet(true, 0, "routineRelease");
			}
		} else {
			result = addTask(new RoutineReleaseTask(this, ret));
		}
		return result;
	}

	/**
	 * Queues an InitTask with the path. It is not gated on cRoutine, so it queues even when the
	 * handle is 0.
	 */
	@Override
	public boolean init(final String processorPath ,final OnTaskRet ret) {
		return addTask(new InitTask(this, processorPath, ret));
		
	}

	/**
	 * Same as init(String, OnTaskRet) but carries a parameter string instead of a file path.
	 */
	@Override
	public boolean initWithParam(final String param ,final OnTaskRet ret) {
		return addTask(new InitWithParamTask(this, param, ret));
		
	}

	/**
	 * Replaces any earlier value. Passing null clears it, just as routineRelease does.
	 */
	@Override
	public void setExtraInitParam(ExtraInitParam extraInitParam) {
	   // Only stored here. Nothing reaches the native side until the create task runs.
	   this.extraInitParam = extraInitParam;
	}
	
	/**
	 * Returns true without queuing when cRoutine is 0, and ret is not called in that case. A
	 * caller waiting on the callback gets nothing, so it should check that a routine exists first.
	 */
	@Override
	public boolean join(final OnTaskRet ret) {
		if(cRoutine ==0){
			GenseeLog.w("Routine join cRoutine is 0");
			return true;
		} else {}

		return addTask(new JoinTask(this, ret));
	} 

	@Override
	public boolean leave(final boolean isEnd,final OnTaskRet ret) {
		// Without a routine, ret, if given, gets success false at once on the caller's thread, and
		// the method still returns true. On the queued path ret may be null too.
		if(cRoutine ==0){
			GenseeLog.w("Routine leave cRoutine is 0");
			if( null != ret) {
				ret.onTaskRet(false, 0, "leave");
			} else {}
			return true;
		} else {}
	    
		// Reached only with a nonzero handle. The return value is addTask's result, and the
		// outcome arrives through ret.
		return addTask(new LeaveTask(this, isEnd, ret));
	}  

	/**
	 * The queued counterpart of the int-returning roomPublishTime. It is not gated on cRoutine.
	 */
	@Override
	public boolean roomPublishTime(final OnTaskRet ret) {
		return addTask(new RoomPublishTimeTask(this, ret));
	}

	/**
	 * This is the pattern for the wrappers below. Each queues the task that runs the native of the
	 * same name and reports its boolean as success, with code 0, so callers must check the first
	 * argument. The boolean returned here is addTask's result, not the native call's. ret may be
	 * null: the task then reports nothing.
	 */
	@Override
	public boolean roomLock(final boolean isLock,final OnTaskRet ret) {
		// Like every wrapper below, this queues even when cRoutine is 0. Only join, leave and
		// routineRelease check the handle first.
		return addTask(new RoomLockTask(this, isLock, ret));
	}

	@Override
	public boolean roomPublish(final byte from,final OnTaskRet ret) {
		return addTask(new RoomPublishTask(this, from, ret));
	}

	@Override
	public boolean roomRecord(final byte record,final OnTaskRet ret) {

		return addTask(new RoomRecordTask(this, record, ret));
	}

	@Override
	public boolean roomSetData(final String dataInfo, final long dataTime,final OnTaskRet ret) {
		return addTask(new RoomSetDataTask(this, dataInfo, dataTime, ret));
	}

	/**
	 * The open and close wrappers for user audio and video each carry only userId. Each builds a
	 * separate task type, so open and close calls are queued as distinct tasks.
	 */
	@Override
	public boolean roomOpenUserAudio(final long userId,final OnTaskRet ret) {
		return addTask(new RoomOpenUserAudioTask(this, userId, ret));
	}
@Override
	public boolean roomCloseUserAudio(final long userId,final OnTaskRet ret) {
		return addTask(new RoomCloseUserAudioTask(this, userId, ret));
	}
@Override
    public boolean roomOpenUserVideo(final long userId,final OnTaskRet ret) {
		return addTask(new RoomOpenUserVideoTask(this, userId, ret));
	}
@Override
	public boolean roomCloseUserVideo(final long userId,final OnTaskRet ret) {
		return addTask(new RoomCloseUserVideoTask(this, userId, ret));
	}
/**
 * The four mic and speaker wrappers take no arguments beyond ret, and each maps to the direct
 * method of the same name.
 */
@Override
	public boolean audioCloseMic(final OnTaskRet ret) {
		return addTask(new AudioCloseMicTask(this, ret));
	}
@Override
	public boolean audioOpenMic(final OnTaskRet ret) {
		return addTask(new AudioOpenMicTask(this, ret));
	}
@Override
	public boolean audioCloseSpeaker(final OnTaskRet ret) {
		return addTask(new AudioCloseSpeakerTask(this, ret));
	}

	@Override
	public boolean audioOpenSpeaker(final OnTaskRet ret) {
		return addTask(new AudioOpenSpeakerTask(this, ret));
	}
/**
 * Topmost, eject and audio-invite carry a userId plus a flag, so setting and clearing share one
 * method. roomUpgradeUserClient carries only the id.
 */
@Override
	public boolean roomSetUserTopmost(final long userId, final boolean isTopmost,final OnTaskRet ret) {
		return addTask(new RoomSetUserTopmostTask(this, userId, isTopmost, ret));
	}
@Override
	public boolean roomEjectUser(final long userId, final boolean isEject, final OnTaskRet ret) {
		return addTask(new RoomEjectUserTask(this, userId, isEject, ret));
	}
@Override
	public boolean roomUpgradeUserClient(final long userId, final OnTaskRet ret) {
		return addTask(new RoomUpgradeUserClientTask(this, userId, ret));
	}
@Override
	public boolean roomInvateUserAudio(final long userId, final boolean isInvate,final OnTaskRet ret) {
		return addTask(new RoomInvateUserAudioTask(this, userId, isInvate, ret));
	}
@Override
	public boolean roomHandup(final String desc, final OnTaskRet ret) {
		// roomHandup carries the description text, and roomHanddown carries the permitHanddown
		// flag.
		return addTask(new RoomHandupTask(this, desc, ret));
	}
@Override
	public boolean roomHanddown(final boolean permitHanddown, final OnTaskRet ret) {
		return addTask(new RoomHanddownTask(this, permitHanddown, ret));
	}
@Override
	public boolean roomRollcall(final int rollcallSecond, final OnTaskRet ret) {
		// The rollcall duration is passed as an int number of seconds. The ack and save-result
		// wrappers take no arguments beyond ret.
		return addTask(new RoomRollcallTask(this, rollcallSecond, ret));
	}
@Override
	public boolean roomRollcallAck(final OnTaskRet ret) {
		return addTask(new RoomRollcallAckTask(this, ret));
	}
@Override
	public boolean roomSaveRollcallResult(final OnTaskRet ret) {
		return addTask(new RoomSaveRollcallResultTask(this, ret));
	}
@Override
	public boolean roomRename(final long userId,final String name, final OnTaskRet ret) {
		// Carries both the id and the new name. A null name is passed to the task unchanged.
		return addTask(new RoomRenameTask(this, userId, name, ret));
	}
@Override
	public boolean roomReleaseToken(final OnTaskRet ret) {
		// Only releasing the token is queued. Detecting and getting the token are direct calls
		// that return an int.
		return addTask(new RoomReleaseTokenTask(this, ret));
	}
@Override
	public boolean roomGrantHost(final long userId, final OnTaskRet ret) {
		// The host and presenter grants each carry only the userId of the user receiving the role.
		return addTask(new RoomGrantHostTask(this, userId, ret));
	}
@Override
	public boolean roomGrantPresentor(final long userId, final OnTaskRet ret) {
		return addTask(new RoomGrantPresenterTask(this, userId, ret));
	}
@Override
	public boolean roomSetWebLayout(final int layoutType, final OnTaskRet ret) {
		// Carries layoutType unchanged; no range is checked here.
		return addTask(new RoomSetWebLayoutTask(this, layoutType, ret));
	}
@Override
	public boolean roomSetFakeUserBaseQuantity(final int fakeUserBaseQuantity, final OnTaskRet ret) {
		// Setter and getter are both queued. For the getter, callers must read the value from the
		// callback, while the direct form returns it as an int.
		return addTask(new RoomSetFakeUserBaseQuantityTask(this, fakeUserBaseQuantity, ret));
	}
@Override
	public boolean roomGetFakeUserBaseQuantity(final OnTaskRet ret) {
		return addTask(new RoomGetFakeUserBaseQuantityTask(this, ret));
	}
@Override
	public boolean roomPushUserQuantity2Web(final boolean isPush, final OnTaskRet ret) {
		// The two push-to-web wrappers carry a single isPush flag, so one method both starts and
		// stops each kind of push.
		return addTask(new RoomPushUserQuantity2WebTask(this, isPush, ret));
	}

	@Override
	public boolean roomPushUserList2Web(final boolean isPush, final OnTaskRet ret) {
		return addTask(new RoomPushUserList2WebTask(this, isPush, ret));
	}
@Override
	public boolean roomNotifyBroadcastMsg(final String msg,final boolean repeat, final OnTaskRet ret) {
		// Carries the message and the repeat flag unchanged.
		return addTask(new RoomNotifyBroadcastMsgTask(this, msg, repeat, ret));
	}
@Override
	public boolean roomCallPhone( final String tel, final OnTaskRet ret) {
        // Calling and cancelling take different strings: a telephone number for the call and an id
        // for the cancel.
        return addTask(new RoomCallPhoneTask(this, tel, ret));
	}
@Override
	public boolean roomCancelCalling( final String id, final OnTaskRet ret) {
		return addTask(new RoomCancelCallingTask(this, id, ret));
	}
@Override
	public boolean docOpen(final String docPath, final int fromId,  final AbsTaskRet<PduDoc> ret) {
		// The only wrapper here that takes AbsTaskRet<PduDoc> instead of OnTaskRet, so the opened
		// PduDoc can reach the caller through the typed callback.
		return addTask(new DocOpenTask(this, docPath, fromId, ret));	
	}
@Override
	public boolean docRemoteOpen(final String docName, final OnTaskRet ret) {
		// Opening a remote document and creating a whiteboard both identify the target by name.
		// The whiteboard wrapper also carries isUseToClass.
		return addTask(new DocRemoteOpenTask(this, docName, ret));
	}
@Override
	public boolean docNewWhiteboard(final String docName, final boolean isUseToClass, final OnTaskRet ret) {
		return addTask(new DocNewWhiteboardTask(this, docName, isUseToClass, ret));
	}

	@Override
	public boolean docClose(final int docID, final boolean isNotifyOthers, final OnTaskRet ret) {
		// Close, page and animation wrappers carry the docID and the isNotifyOthers flag. Page
		// moves carry pageNum, and animation steps carry ani.
		return addTask(new DocCloseTask(this, docID, isNotifyOthers, ret));
	}
@Override
	public boolean docGotoPage(final int docID, final int pageNum, final boolean isNotifyOthers, final OnTaskRet ret) {
		return addTask(new DocGotoPageTask(this, docID, pageNum, isNotifyOthers, ret));
	}
@Override
	public boolean docGotoAnimation(final int docID, final int pageNum, final int ani, final boolean isNotifyOthers,
			 final OnTaskRet ret) {
		return addTask(new DocGotoAnimationTask(this, docID, pageNum, ani, isNotifyOthers, ret));
	}
@Override
	public boolean docSaveToServer(final int docID,final OnTaskRet ret) {
		// Carries only the docID of the document to save.
		return addTask(new DocSaveToServerTask(this, docID, ret));
	}
@Override
	public boolean docAddAnnotation( final int docID,  final int pageNum,final AbsAnno anno, final OnTaskRet ret) {
		// Add and remove carry the AbsAnno object. Remove-all takes only the doc and page ids.
		return addTask(new DocAddAnnotationTask(this, docID, pageNum, anno, ret));
	}
@Override
	public boolean docRemoveAllAnnotation(final int docId,final int pageId, final OnTaskRet ret) {
		return addTask(new DocRemoveAllAnnotationTask(this, docId, pageId, ret));
	}
@Override
	public boolean docRemoveAnnotation( final int docID, final int pageNum, final AbsAnno anno, final OnTaskRet ret) {
		return addTask(new DocRemoveAnnotationTask(this, docID, pageNum, anno, ret));
	}
@Override
	public boolean docTranslateBegin(final int forUserID,final OnTaskRet ret) {
		// Begin, data and end are queued as three separate tasks. Nothing in this class ties a
		// data call to an earlier begin for the same forUserID.
		return addTask(new DocTranslateBeginTask(this, forUserID, ret));
	}
@Override
	public boolean docTranslataData(final int forUserID, final int docID, final int pageCount,
			final int currentPageNum, final int pageStep, final String doctype, final String subpath, final String filepath,
			final String svrPageFlag, final byte[] data,  final OnTaskRet ret) {
		// All ten translation fields plus ret go into one task, in the same order as the direct
		// method's parameters.
		return addTask(new DocTranslataDataTask(this, forUserID, docID, pageCount, currentPageNum, pageStep, doctype, subpath, filepath, svrPageFlag, data, ret));
	}
@Override
	public boolean docTranslateEnd( final int forUserID,  final boolean isSuc, final OnTaskRet ret) {
		return addTask(new DocTranslateEndTask(this, forUserID, isSuc, ret));
	}

	@Override
	public boolean chatWithPersion(final String text, final String url, final long userId,final OnTaskRet ret) {
		// The private chat carries the target userId. Panelist and public chat carry only content
		// and url.
		return addTask(new ChatWithPersionTask(this, text, url, userId, ret));
	}
@Override
	public boolean chatWithPanelist( final String content,  final String url, final OnTaskRet ret) {
		return addTask(new ChatWithPanelistTask(this, content, url, ret));
	}
@Override
	public boolean chatWithPublic(final String content,  final String url, final OnTaskRet ret) {
		return addTask(new ChatWithPublicTask(this, content, url, ret));
	}
@Override
	public boolean chatEnable(final long userId, final boolean enable, final OnTaskRet ret) {
		// Carries the userId and the enable flag, so one method both allows and blocks chat.
		return addTask(new ChatEnableTask(this, userId, enable, ret));
	}
@Override
	public boolean lodStart(final String docPath, final int speed,final int modePPT, final OnTaskRet ret) {
		// lodStart is the only lod wrapper with numeric settings (speed and modePPT). The other
		// lod wrappers pass text, a url or a name.
		return addTask(new LodStartTask(this, docPath, speed, modePPT, ret));
	}
@Override
	public boolean lodSkip(final String text, final int flag, final OnTaskRet ret) {
		return addTask(new LodSkipTask(this, text, flag, ret));
	}

	@Override
	public boolean lodStop(final String text, final OnTaskRet ret) {
		return addTask(new LodStopTask(this, text, ret));
	}
@Override
	public boolean lodPause(final String text, final OnTaskRet ret) {
		return addTask(new LodPauseTask(this, text, ret));
	}
@Override
	public boolean lodAdd( final String text,  final String url, final OnTaskRet ret) {
		return addTask(new LodAddTask(this, text, url, ret));
	}
@Override
	public boolean lodRemove(final String name, final OnTaskRet ret) {
		return addTask(new LodRemoveTask(this, name, ret));
	}

	@Override
	public boolean voteAdd(final VoteGroup vote, final OnTaskRet ret) {
		// Add and submit hand the VoteGroup reference to the task. The other vote wrappers pass
		// the subject string.
		return addTask(new VoteAddTask(this, vote, ret));
	}
@Override
	public boolean voteDel(final String subject, final OnTaskRet ret) {
		return addTask(new VoteDelTask(this, subject, ret));
	}
	
@Override
	public boolean votePublish(final String subject, final boolean isClose, final OnTaskRet ret) {
		// isClose travels with the publish request.
		return addTask(new VotePublishTask(this, subject, isClose, ret));
	}
@Override
	public boolean votePublishResult(final String subject, final OnTaskRet ret) {
		return addTask(new VotePublishResultTask(this, subject, ret));
	}
@Override
	public boolean voteSubmit(final VoteGroup vote, final OnTaskRet ret) {
		return addTask(new VoteSubmitTask(this, vote, ret));
	}
@Override
	public boolean voteDeadline(final String subject, final OnTaskRet ret) {
		return addTask(new VoteDeadlineTask(this, subject, ret));
	}
@Override
	public boolean voteAddThirdUrl(final String thirdUrl, final OnTaskRet ret) {
		return addTask(new VoteAddThirdUrlTask(this, thirdUrl, ret));
	}
@Override
	public boolean cardPublish(final int cardIdx, final int[] forUserID,
			final String[] questionArray, final int questionState,  final OnTaskRet ret) {
		// Both arrays are passed by reference into the task together with cardIdx and
		// questionState.
		return addTask(new CardPublishTask(this, cardIdx, forUserID, questionArray, questionState, ret));
	}
@Override
	public boolean cardPublishResult(final int[] forUserID, final OnTaskRet ret) {
		return addTask(new CardPublishResultTask(this, forUserID, ret));
	}
@Override
	public boolean cardSubmit(final int[] answerArray, final OnTaskRet ret) {
		return addTask(new CardSubmitTask(this, answerArray, ret));
	}
@Override
	public boolean cardEnd(final OnTaskRet ret) {
		// Carries no arguments beyond ret.
		return addTask(new CardEndTask(this, ret));
	}
@Override
	public boolean videoOpenCamera(final OnTaskRet ret) {
		// The queued camera wrappers build their own task types. The public direct forms of the
		// same names run immediately instead.
		return addTask(new VideoOpenCameraTask(this, ret));
	}
@Override
	public boolean videoCloseCamera(final OnTaskRet ret) {
		return addTask(new VideoCloseCameraTask(this, ret));
	}
@Override
	public boolean videoDisplayVideo(final long userId, final OnTaskRet ret) {
		return addTask(new VideoDisplayVideoTask(this, userId, ret));
	}
@Override
	public boolean videoUndisplayVideo(final long userId, final OnTaskRet ret) {
		return addTask(new VideoUndisplayVideoTask(this, userId, ret));
	}
@Override
	public boolean videoActive(final long userId, final boolean isActive, final OnTaskRet ret) {
		// Carries userId and isActive, so activation and deactivation share one wrapper.
		return addTask(new VideoActiveTask(this, userId, isActive, ret));
	}
@Override
	public boolean videoSetSyncDisplay(final boolean isSyncDisplay, final OnTaskRet ret) {
		return addTask(new VideoSetSyncDisplayTask(this, isSyncDisplay, ret));
	}
@Override
	public boolean videoSetParam(final long userId,final int paramWidth , final int paramHeight,final int maxZ,final int minZ, final OnTaskRet ret) {
		return addTask(new VideoSetParamTask(this, userId, paramWidth, paramHeight, maxZ, minZ, ret));
	}
@Override
	public boolean videoGetParam(final long userId, final VideoParam videoParam, final OnTaskRet ret) {
		// The same VideoParam reference the caller passes is handed to the task.
		return addTask(new VideoGetParamTask(this, userId, videoParam, ret));
	}
@Override
	public boolean ftDownloadFile(final int action, final String parm, final OnTaskRet ret) {
		// Download carries an action code and a parameter string, and upload carries a path. The
		// cancel wrappers carry the transfer id.
		return addTask(new FtDownloadFileTask(this, action, parm, ret));
	}
@Override
	public boolean ftUploadFile(final String path, final OnTaskRet ret) {
		return addTask(new FtUploadFileTask(this, path, ret));
	
	}
@Override
	public boolean ftCancelDownload(final int downloadID, final OnTaskRet ret) {
		return addTask(new FtCancelDownloadTask(this, downloadID, ret));
	}
@Override
	public boolean ftCancelUpload(final int uploadID, final OnTaskRet ret) {
		return addTask(new FtCancelUploadTask(this, uploadID, ret));
	}
@Override
	public boolean asBegin(final boolean isOpenAddressBook, final OnTaskRet ret) {
		// asBegin carries isOpenAddressBook; asEnd carries nothing beyond ret.
		return addTask(new AsBeginTask(this, isOpenAddressBook, ret));
	}
@Override
	public boolean asEnd(final OnTaskRet ret) {
		return addTask(new AsEndTask(this, ret));
	}
@Override
	public boolean roomIDCSetCurrent(final String idcName, final OnTaskRet ret) {
		// The queued way to switch the current IDC by name. Listing and reading the current IDC
		// are direct calls.
		return addTask(new RoomIdcSetCurrentTask(this, idcName, ret));
	}
@Override
	public boolean qaAddQuestion(final String subject, final OnTaskRet ret) {
		// Each qa wrapper carries the subject plus at most one extra value: text, a flag, a count
		// or postPro.
		return addTask(new QaAddQuestionTask(this, subject, ret));
	}
@Override
	public boolean qaAddAnswer( final String subject,final String text, final OnTaskRet ret) {
		return addTask(new QaAddAnswerTask(this, subject, text, ret));
	}
@Override
	public boolean qaPublish(final String subject, final boolean isAnonymous, final OnTaskRet ret) {
		return addTask(new QaPublishTask(this, subject, isAnonymous, ret));
	}
@Override
	public boolean qaPush2Panelist( final String subject, final OnTaskRet ret) {
		return addTask(new QaPush2PanelistTask(this, subject, ret));
	}
@Override
	public boolean qaAssign2Panelist( final String subject, final long postPro, final OnTaskRet ret) {
		// postPro is forwarded as a long. The task type here is QaAssignPanelistTask.
		return addTask(new QaAssignPanelistTask(this, subject, postPro, ret));
	}
@Override
	public boolean qaSetReplyByVoice(final String subject, final boolean enable, final OnTaskRet ret) {
		return addTask(new QaSetReplyByVoiceTask(this, subject, enable, ret));
	}
@Override
	public boolean qaNowReplyingByVoice( final String subject, final boolean isReplyByVoice, final OnTaskRet ret) {
		return addTask(new QaNowReplyingByVoiceTask(this, subject, isReplyByVoice, ret));
	}
@Override
	public boolean qaNowReplyingByText( final String subject, final int cnt, final OnTaskRet ret) {
		return addTask(new QaNowReplyingByTextTask(this, subject, cnt, ret));
	}
@Override
	public boolean qaSetState(final boolean isShow, final boolean isActive,final boolean isCanSubmit, final OnTaskRet ret) {
		// All three state flags travel together in one task.
		return addTask(new QaSetStateTask(this, isShow, isActive, isCanSubmit, ret));
	}
@Override
	public boolean lotteryBegin(final OnTaskRet ret) {
		// Begin and cancel take no arguments; lotteryEnd carries the XmlAllMemInfo string.
		return addTask(new LotteryBeginTask(this, ret));
	}

	@Override
	public boolean lotteryEnd(final String XmlAllMemInfo, final OnTaskRet ret) {
		return addTask(new LotteryEndTask(this, XmlAllMemInfo, ret));
	}
@Override
	public boolean lotteryCancel(final OnTaskRet ret) {
		return addTask(new LotteryCancelTask(this, ret));
	}


}
