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
 * work, and a public method of the same name with a trailing OnTaskRet queues it through addTask
 * from GSWork and reports the outcome through the callback. Public natives such as setLogLevel,
 * the event setters and getUserInfoByID are called directly on the caller's thread.
 */
public class Routine extends GSWork implements IRoutine {
	 protected static final String TAG = "Routine";
	 
	 /**
	  * Handle of the native routine, shared by every Routine instance because it is static. 0
	  * means no routine exists. join, leave and routineRelease branch on it, and only the
	  * createRTRoutine and routineRelease tasks write it.
	  */
	 static long cRoutine = 0;
	 private static boolean isLibLoaded = false;
	 static{
		 // Runs once when the class is initialised, so the libraries are loaded before any native
		 // method here is first called. A failure is not rethrown, and the class still loads.
		 loadLibrarys();
	 }
	 
	/**
	 * Set by setExtraInitParam, cleared by routineRelease, and read by the join task.
	 */
	ExtraInitParam extraInitParam;
	final native  long createRTRoutine(String processorPath );
	@Override
	public boolean createRTRoutine(final String processorPath ,final OnTaskRet ret){
		boolean ret1= false;
		ret1 = addTask(new Runnable() {
			
			@Override
			public void run() {
				long tmp =createRTRoutine(processorPath);
				// The new handle is taken only if it differs from the current one. A call that
				// yields the same handle, including 0 when none exists yet, is reported with FAIL.
				// The success flag is still cRoutine != 0, so a repeated non-zero handle gives
				// success true together with FAIL.
				if(tmp != cRoutine){
					cRoutine = tmp;
					ret.onTaskRet(cRoutine != 0, GSErrorCode.OK, "createRTRoutine");
				} else {
					ret.onTaskRet(cRoutine != 0, GSErrorCode.FAIL, "createRTRoutine");
				}
			}
		});
		if(!ret1){
			
		}else{
			// The heartbeat starts as soon as the creation task is queued. Nothing here waits for
			// that task to run or for cRoutine to be set.
			startHeartBeat();
		}
		return ret1;
		
	}
	
	@Override
	public void startHeartBeat(){
		// The cast runnable is set before super.startHeartBeat so it is in place when beating
		// begins. Each beat calls the native heartBeat.
		setCastHBeat(new Runnable() {
			
			@Override
			public void run() {
				heartBeat();
			}
		});
		super.startHeartBeat();
	}

	final native void heartBeat();
	/**
	 * These public natives are not queued. They run on whatever thread calls them.
	 */
	@Override
	public native void setLogLevel(int nLevel);
	@Override
	public native void setRoomEvent(IRTEvent.IRoomEvent iRoomEvent);
	@Override
	public native void setLodEvent(IRTEvent.ILodEvent iLodEvent);
	@Override
	public native void setAsEvent(IRTEvent.IAsEvent iAsEvent);
	@Override
	public native void setVoteEvent(IRTEvent.IVoteEvent iVoteEvent);
	@Override
	public native void setChatEvent(IRTEvent.IChatEvent iChatEvent);
	@Override
	public native void setVideoEvent(IRTEvent.IVideoEvent iVideoEvent);
	@Override
	public native void setDocEvent(IRTEvent.IDocEvent iDocEvent) ;
	@Override
	public native void setFtEvent(IRTEvent.IFtEvent iFtEvent);
	@Override
	public native void setQaEvent(IRTEvent.IQaEvent iQaEvent) ;
	@Override
	public native void setAuidoEvent(IRTEvent.IAudioEvent iAudioEvent);
	
	final native boolean init(String fileName);
	
	final native boolean initWithParam(String param);
	
	
	/**
	 * Receives the fields of extraInitParam one by one, and only from the join task.
	 */
	final native boolean setExtraInitParam(long addcode,boolean useGSLayoutLod,boolean useGSVideoLod,int lodQueueLen,
			int lodPolicy,int lodLevel,boolean isAutoClearLodData,int mergeNum,int mergeInterval);
	final native boolean join();
	
	@Override
	public native  boolean initPrvgFromXml(String processorPath );
	final native void routineRelease();
	final native boolean leave(final boolean isEnd);
	final native int roomPublishTime();
	final native boolean roomLock(final boolean isLock);
	final native boolean roomPublish(final byte from);
	@Override
	public native void qaHistoryOff(boolean historyOff);
	final native boolean roomRecord( final byte record) ;
	final native boolean roomSetData(final String dataInfo,long dataTime) ;
	final native boolean roomOpenUserAudio(long userId);
	final native boolean roomCloseUserAudio(long userId);
	final native boolean roomOpenUserVideo(final long userId);
	final native boolean roomCloseUserVideo(final long userId);
	final native boolean audioCloseMic() ;
	final native boolean audioOpenMic() ;
	final native boolean audioCloseSpeaker();
	final native boolean audioOpenSpeaker();
	final native boolean roomSetUserTopmost(final long userId,boolean isTopmost) ;
	final native boolean roomEjectUser(final long userId,boolean isEject); 
	final native boolean roomUpgradeUserClient(final long userId);
	final native boolean roomInvateUserAudio(final long userId,boolean isInvate) ;
	final native boolean roomHandup( final String desc);
	final native boolean roomHanddown(final boolean permitHanddown) ;
	final native boolean roomRollcall(final int rollcallSecond);
	final native boolean roomRollcallAck() ;
	final native boolean roomSaveRollcallResult() ;
	final native boolean roomRename(final long userId,final String name);
	final native boolean roomReleaseToken();
	@Override
	public native int roomDetectToken();
	@Override
	public native int roomGetToken();
	final native boolean roomGrantHost(final long userId);
	final native boolean roomGrantPresentor(final long userId) ;
	
	final native boolean  roomSetWebLayout(final int layoutType) ;
	final native boolean  roomSetFakeUserBaseQuantity(final int fakeUserBaseQuantity);
	final native int roomGetFakeUserBaseQuantity();
	final native boolean roomPushUserQuantity2Web(final boolean isPush) ;
	final native boolean roomPushUserList2Web(final boolean isPush) ;
	final native boolean roomNotifyBroadcastMsg(String msg,final boolean repeat) ;
	final native boolean roomCallPhone( final String tel) ;
	final native boolean roomCancelCalling( final String id);
	@Override
	public native UserInfo getUserInfoByID(final long userId);
	@Override
	public native UserInfo getMyUserInfo();
	@Override
	public native boolean asForceKey();
	
	/**
	 * These counts are native-only and have no queued wrapper here.
	 */
	private native int getDataCount();
	private native int getDataCountByType(byte type);

	final native boolean docRemoteOpen(final String docName);

	final native boolean docNewWhiteboard(final String docName, final boolean isUseToClass);

	final native PduDoc docOpen(final String docPath, final int fromId) ;

	@Override
	public native PduDoc docGetCurrentDoc();

	final native boolean docClose( final int docID, final boolean isNotifyOthers);
	final native boolean docGotoPage(final int docID, final int pageNum, final boolean isNotifyOthers);
	final native boolean docGotoAnimation(final int docID, final int pageNum, final int ani, final boolean isNotifyOthers);
	final native boolean docSaveToServer(final int docID);
	final native boolean docAddAnnotation(final int docID, final int pageNum, final AbsAnno anno);
	final native boolean docRemoveAllAnnotation( final int docId,final int pageId);
	final native boolean docRemoveAnnotation(final int docID,final int pageNum,final AbsAnno anno);
	final native boolean docTranslateBegin( final int forUserID);
	final native boolean docTranslataData( final int forUserID,final  int docID,
			final int pageCount, final int currentPageNum, final int pageStep, final String doctype,
			final String subpath, final String filepath, final String svrPageFlag,final  byte[] data);
	final native boolean docTranslateEnd( final int forUserID,final  boolean isSuc);
	final native void setSwfdocOff();
	
	final native boolean chatWithPersion(String text, final String url, final long userId);
	final native boolean chatWithPanelist(String content, final String url);
	final native boolean chatWithPublic(String content, final String url);
	final native boolean chatEnable(final long userId, final boolean enable) ;
	
	final native boolean lodStart( final String docPath, final int speed,final int modePPT);
	final native boolean lodSkip(String text, final int flag);
	final native boolean lodStop(final String text);
	final native boolean lodPause(final String text);
	final native boolean lodAdd( final String text, final String url);
	final native boolean lodRemove(final String name);
	private final native boolean lodGetPlayParam();
	@Override
	public native void setAllowLodWithMic();
	private  final native boolean lodSetPlayParam(
			final int speedLod, final int frameCount,
			final int volIdx, final boolean reportVideo);
	
	/*****************vote**************************/
	final native boolean voteAdd(VoteGroup vote); 
	final native boolean voteDel(final String subject);
	final native boolean votePublish(String subject, final boolean isClose);
	final native boolean votePublishResult( final String subject);
	final native boolean voteSubmit(final VoteGroup vote);
	final native boolean voteDeadline(final String subject);
	final native boolean voteAddThirdUrl(final String thirdUrl) ;
	@Override
	public native boolean voteExport( String  xmlPath);
	@Override
	public native boolean voteImport(String  xmlPath);
	@Override
	public native VoteGroup voteQuary(final String subject);
	/***********dynamic card************************/
	public native boolean cardPublish(final int cardIdx,final int[] forUserID,final String[] questionArray,final int questionState);
	public native boolean cardPublishResult(final int[] forUserID);
	public native boolean cardSubmit(final int[] answerArray);
	public native boolean cardEnd();
	
	//video 
	public native boolean videoOpenCamera();
	public native boolean videoCloseCamera();

	final native boolean videoDisplayVideo(final long userId);
	final native boolean videoUndisplayVideo(final long userId);
	final native boolean videoActive(final long userId,final boolean isActive);
	final native boolean videoSetSyncDisplay(final boolean isSyncDisplay);
	final native boolean videoSetParam(final long userId,final int paramWidth , final int paramHeight,final int maxZ,final int minZ);
	final native boolean videoGetParam(final long userId,VideoParam videoParam);
	
/****************file transport*************/
	final native boolean ftDownloadFile(int action,String parm);
	final native boolean ftUploadFile(String path); 
	final native boolean ftCancelDownload(final int downloadID);
	final native boolean ftCancelUpload(final int uploadID); 
	
	
	/***********as*****************/
	final native boolean asBegin(final boolean isOpenAddressBook);
	final native boolean asEnd();
	
	//idc
	final native boolean roomIDCSetCurrent(String idcName);
	@Override
	public native IDCInfo[] roomIDCGetList();
	
	@Override
	public native String roomIDCGetCurrent();
	
	//qa
	final native boolean qaAddQuestion(String subject);
	final native boolean qaAddAnswer( String subject, final String text);
	final native boolean qaPublish(String subject, final boolean isAnonymous);
	final native boolean qaPush2Panelist(final String subject);
	final native boolean qaAssign2Panelist(String subject, final long postPro) ;
	final native boolean qaSetReplyByVoice(String subject, final boolean enable);
	final native boolean qaNowReplyingByVoice(String subject, final boolean isReplyByVoice) ;
	final native boolean qaNowReplyingByText(String subject, final int cnt);
	final native boolean qaSetState( final boolean isShow, final boolean isActive,final boolean isCanSubmit);
	
	 
	//Lottery
	final native boolean lotteryBegin();
	final native boolean lotteryEnd( final String XmlAllMemInfo);
	final native boolean lotteryCancel();
	
	@Override
	public native boolean audioSetMicVolume(byte volume);
	@Override
	public native boolean audioSetSpeakerVolume(byte volume) ; 

	/**
	 * After one full success this returns true without loading again. It is also called from the
	 * static initializer, so a direct call is needed only to retry after a failure.
	 */
	public static boolean loadLibrarys(){
		if(isLibLoaded){
			return isLibLoaded;
		}
		
		// Libraries load one at a time in this order. A library that links against another one
		// listed here must stay after it.
		try {
			System.loadLibrary("stlport_shared");
			System.loadLibrary("x264");
			System.loadLibrary("speex");
			System.loadLibrary("AVCDecoder");
			System.loadLibrary("H264Android");
			System.loadLibrary("ucbase");
			System.loadLibrary("ucnet");
			System.loadLibrary("ucpdu");
			System.loadLibrary("ucpingpdu");
			System.loadLibrary("ucwcc");
			System.loadLibrary("RtRoutine");
			System.loadLibrary("android_routine");
			// Set only after all twelve loads succeed. A failure part way leaves it false, so the
			// next call starts again from the first library. Calling System.loadLibrary again for
			// a library already loaded by the same class loader does not load it twice.
			isLibLoaded = true;
		} catch (Exception e) {
			e.printStackTrace();
			GenseeLog.w(TAG, e.getMessage());
		}catch(Error e){
			e.printStackTrace();
			GenseeLog.w(TAG, e.getMessage());
		}

		return isLibLoaded;
	}

	@Override
	public boolean routineRelease(final OnTaskRet ret) {
		boolean result = true;
		// Cleared on every release, even when no routine exists. A later join needs a fresh
		// setExtraInitParam call first.
		extraInitParam = null;
		// Without a routine, ret is called at once on the caller's thread with success true.
		// Otherwise it is called from the task after the native release. ret may be null on both
		// paths.
		if(cRoutine ==0){
			GenseeLog.w("Routine routineRelease cRoutine is 0");
			if( null != ret) {
				ret.onTaskRet(true, 0, "routineRelease");
			}
		} else {
			result = addTask(new Runnable(){

				@Override
				public void run() {
					routineRelease();
					// Reset only after the native release returns, so join and leave treat the
					// routine as present until then.
					cRoutine = 0;
					if( null != ret) {
						ret.onTaskRet(true, 0, "routineRelease");
					}
				}
			});
		}
		return result;
	}

	@Override
	public boolean init(final String processorPath ,final OnTaskRet ret) {
		return addTask(new Runnable() {
			
			@Override
			public void run() {
				// The native boolean is the success flag, and the code is OK even when init fails.
				// ret must be non-null.
				ret.onTaskRet(init( processorPath),GSErrorCode.OK, "init");
			}
		});
		
	}

	@Override
	public boolean initWithParam(final String param ,final OnTaskRet ret) {
		return addTask(new Runnable() {
			
			@Override
			public void run() {
				// Same contract as init: success comes from the native boolean, and the code is
				// always OK.
				ret.onTaskRet(initWithParam( param),GSErrorCode.OK, "initWithParam");
			}
		});
		
	}

	@Override
	public void setExtraInitParam(ExtraInitParam extraInitParam) {
	   // Only stored here. Nothing reaches the native side until the join task runs.
	   this.extraInitParam = extraInitParam;
	}
	
	@Override
	public boolean join(final OnTaskRet ret) {
		// With no native routine, join returns true without queuing anything, and ret is never
		// called. The return value alone does not tell this path apart from a queued join.
		if(cRoutine ==0){
			GenseeLog.w("Routine join cRoutine is 0");
			return true;
		} else {}

		return addTask(new Runnable(){
			@Override
			public void run() {
				// extraInitParam is read when the task runs, not when join is called, so it must
				// be set by then. If it is null, because it was never set or routineRelease
				// cleared it, this line throws NullPointerException on the task thread and ret is
				// never called. The extra parameters are always pushed to the native side before
				// the native join.
				setExtraInitParam(  extraInitParam.getAddcode(), extraInitParam.isUseGSLayoutLod(), extraInitParam.isUseGSVideoLod(),
						extraInitParam.getLodQueueLen(), extraInitParam.getLodPolicy(), extraInitParam.getLodLevel(),
						 extraInitParam.isAutoClearLodData(), extraInitParam.getMergeNum(),
						extraInitParam.getMergeInterval());
				ret.onTaskRet(join(), GSErrorCode.OK, "join");
			}     
		});
	} 

	@Override
	public boolean leave(final boolean isEnd,final OnTaskRet ret) {
		// Without a routine, ret, if given, gets success false at once on the caller's thread, and
		// the method still returns true. On the queued path ret must be non-null because the task
		// dereferences it.
		if(cRoutine ==0){
			GenseeLog.w("Routine leave cRoutine is 0");
			if( null != ret) {
				ret.onTaskRet(false, 0, "leave");
			} else {}
			return true;
		} else {}
	    
		return addTask(new Runnable(){

			@Override
			public void run() {
				ret.onTaskRet(leave(isEnd), GSErrorCode.OK, "leave");
			}
			
		});
	}  

	@Override
	public boolean roomPublishTime(final OnTaskRet ret) {
		return addTask(new Runnable(){

			@Override
			public void run() {
				// The native result is an int, so it travels in the code argument and success is
				// always true. Callers read the second argument as the time, not as a GSErrorCode.
				ret.onTaskRet(true, roomPublishTime(), "roomPublishTime");
			}
			
		});
	}

	/**
	 * This is the pattern for the wrappers below. Each queues the native of the same name and
	 * reports its boolean as success, always with GSErrorCode.OK, so callers must check the first
	 * argument. The boolean returned here is addTask's result, not the native call's. ret must be
	 * non-null because it is dereferenced on the task thread.
	 */
	@Override
	public boolean roomLock(final boolean isLock,final OnTaskRet ret) {
		return addTask(new Runnable(){

			@Override
			public void run() {
				// Inside the anonymous Runnable this one-argument call binds to the native
				// roomLock(boolean) of the enclosing Routine. Wrapper and native share a name and
				// differ only by the trailing OnTaskRet.
				ret.onTaskRet(roomLock(isLock), GSErrorCode.OK, "roomLock");
			}
		});
	}

	@Override
	public boolean roomPublish(final byte from,final OnTaskRet ret) {
		return addTask(new Runnable(){

			@Override
			public void run() {
				ret.onTaskRet(roomPublish(from), GSErrorCode.OK, "roomPublish");
			}
		});
	}

	@Override
	public boolean roomRecord(final byte record,final OnTaskRet ret) {

		return addTask(new Runnable(){

			@Override
			public void run() {
				ret.onTaskRet(roomRecord(record), GSErrorCode.OK, "roomRecord");
			}
		});
	}

	@Override
	public boolean roomSetData(final String dataInfo, final long dataTime,final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomSetData(dataInfo, dataTime), GSErrorCode.OK, "roomSetData");
			}
		});
	}

	@Override
	public boolean roomOpenUserAudio(final long userId,final OnTaskRet ret) {
		return addTask(new Runnable(){

			@Override
			public void run() {
				ret.onTaskRet(roomOpenUserAudio(userId), GSErrorCode.OK, "roomOpenUserAudio");
			}
		});
	}
@Override
	public boolean roomCloseUserAudio(final long userId,final OnTaskRet ret) {
		return addTask(new Runnable(){

			@Override
			public void run() {
				ret.onTaskRet(roomCloseUserAudio(userId), GSErrorCode.OK, "roomCloseUserAudio");
			}
		});
	}
@Override
    public boolean roomOpenUserVideo(final long userId,final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomOpenUserVideo(userId), GSErrorCode.OK, "roomOpenUserVideo");
			}
		});
	}
@Override
	public boolean roomCloseUserVideo(final long userId,final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomCloseUserVideo(userId), GSErrorCode.OK, "roomCloseUserVideo");
			}
		});
	}
@Override
	public boolean audioCloseMic(final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(audioCloseMic(), GSErrorCode.OK, "audioCloseMic");
			}
		});
	}
@Override
	public boolean audioOpenMic(final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(audioOpenMic(), GSErrorCode.OK, "audioOpenMic");
			}
		});
	}
@Override
	public boolean audioCloseSpeaker(final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(audioCloseSpeaker(), GSErrorCode.OK, "audioCloseSpeaker");
			}
		});
	}

	@Override
	public boolean audioOpenSpeaker(final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(audioOpenSpeaker(), GSErrorCode.OK, "audioOpenSpeaker");
			}
		});
	}
@Override
	public boolean roomSetUserTopmost(final long userId, final boolean isTopmost,final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomSetUserTopmost( userId,  isTopmost), GSErrorCode.OK, "roomSetUserTopmost");
			}
		});
	}
@Override
	public boolean roomEjectUser(final long userId, final boolean isEject, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomEjectUser( userId,  isEject), GSErrorCode.OK, "roomEjectUser");
            }
		});
	}
@Override
	public boolean roomUpgradeUserClient(final long userId, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomUpgradeUserClient(userId), GSErrorCode.OK, "roomUpgradeUserClient");
			}
		});
	}
@Override
	public boolean roomInvateUserAudio(final long userId, final boolean isInvate,final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomInvateUserAudio(userId, isInvate), GSErrorCode.OK, "roomInvateUserAudio");
			}
		});
	}
@Override
	public boolean roomHandup(final String desc, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomHandup(desc), GSErrorCode.OK, "roomHandup");
			}
		});
	}
@Override
	public boolean roomHanddown(final boolean permitHanddown, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomHanddown(permitHanddown), GSErrorCode.OK, "roomHanddown");
			}
		});
	}
@Override
	public boolean roomRollcall(final int rollcallSecond, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomRollcall(rollcallSecond), GSErrorCode.OK, "roomRollcall");
			}
		});
	}
@Override
	public boolean roomRollcallAck(final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomRollcallAck(), GSErrorCode.OK, "roomRollcallAck");
			}
		});
	}
@Override
	public boolean roomSaveRollcallResult(final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomSaveRollcallResult(), GSErrorCode.OK, "roomSaveRollcallResult");
			}
		});
	}
@Override
	public boolean roomRename(final long userId,final String name, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomRename(userId, name), GSErrorCode.OK, "roomRename");
			}
		});
	}
@Override
	public boolean roomReleaseToken(final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomReleaseToken(), GSErrorCode.OK, "roomReleaseToken");
			}
		});
	}
@Override
	public boolean roomGrantHost(final long userId, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomGrantHost(userId), GSErrorCode.OK, "roomGrantHost");
			}
		});
	}
@Override
	public boolean roomGrantPresentor(final long userId, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomGrantPresentor(userId), GSErrorCode.OK, "roomGrantPresentor");
			}
		});
	}
@Override
	public boolean roomSetWebLayout(final int layoutType, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomSetWebLayout(layoutType), GSErrorCode.OK,"roomSetWebLayout");
			}
		});
	}
@Override
	public boolean roomSetFakeUserBaseQuantity(final int fakeUserBaseQuantity, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomSetFakeUserBaseQuantity(fakeUserBaseQuantity), GSErrorCode.OK,"roomSetFakeUserBaseQuantity");
			}
		});
	}
@Override
	public boolean roomGetFakeUserBaseQuantity(final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				// As with roomPublishTime, the quantity is passed as the code argument and success
				// is always true.
				ret.onTaskRet(true, roomGetFakeUserBaseQuantity(), "roomGetFakeUserBaseQuantity");
			}
		});
	}
@Override
	public boolean roomPushUserQuantity2Web(final boolean isPush, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomPushUserQuantity2Web(isPush),GSErrorCode.OK, "roomPushUserQuantity2Web");
			}
		});
	}

	@Override
	public boolean roomPushUserList2Web(final boolean isPush, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomPushUserList2Web(isPush),  GSErrorCode.OK,"roomPushUserList2Web");
			}
		});
	}
@Override
	public boolean roomNotifyBroadcastMsg(final String msg,final boolean repeat, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomNotifyBroadcastMsg(msg, repeat),  GSErrorCode.OK,"roomNotifyBroadcastMsg");
			}
		});
	}
@Override
	public boolean roomCallPhone( final String tel, final OnTaskRet ret) {
        return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomCallPhone(tel),  GSErrorCode.OK,"roomCallPhone");
			}
		});
	}
@Override
	public boolean roomCancelCalling( final String id, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomCancelCalling(id),  GSErrorCode.OK,"roomCancelCalling");
			}
		});
	}
@Override
	public boolean docOpen(final String docPath, final int fromId,  final AbsTaskRet<PduDoc> ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				// Unlike the other wrappers, the PduDoc returned by the native goes through
				// AbsTaskRet instead of a boolean and a code.
				ret.onTaskRet(docOpen(docPath,fromId), "docOpen");
			}
		});	
	}
@Override
	public boolean docRemoteOpen(final String docName, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(docRemoteOpen(docName),  GSErrorCode.OK,"docRemoteOpen");
			}
		});
	}
@Override
	public boolean docNewWhiteboard(final String docName, final boolean isUseToClass, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(docNewWhiteboard(docName, isUseToClass),  GSErrorCode.OK,"docNewWhiteboard");
			}
		});
	}

	@Override
	public boolean docClose(final int docID, final boolean isNotifyOthers, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(docClose( docID,  isNotifyOthers),  GSErrorCode.OK,"docClose");
			}
		});
	}
@Override
	public boolean docGotoPage(final int docID, final int pageNum, final boolean isNotifyOthers, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(docGotoPage( docID,  pageNum,  isNotifyOthers),  GSErrorCode.OK,"docGotoPage");
			}
		});
	}
@Override
	public boolean docGotoAnimation(final int docID, final int pageNum, final int ani, final boolean isNotifyOthers,
			 final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(docGotoAnimation( docID, pageNum, ani, isNotifyOthers),  GSErrorCode.OK,"docGotoAnimation");
			}
		});
	}
@Override
	public boolean docSaveToServer(final int docID,final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(docSaveToServer( docID),  GSErrorCode.OK,"docSaveToServer");
			}
		});
	}
@Override
	public boolean docAddAnnotation( final int docID,  final int pageNum,final AbsAnno anno, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				// The annotation object is handed to the native when the task runs, not when it is
				// queued, so its state at that moment is what counts.
				ret.onTaskRet(docAddAnnotation(docID,pageNum, anno),  GSErrorCode.OK,"docAddAnnotation");
			}
		});
	}
@Override
	public boolean docRemoveAllAnnotation(final int docId,final int pageId, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(docRemoveAllAnnotation(docId,pageId),  GSErrorCode.OK,"docRemoveAllAnnotation");
			}
		});
	}
@Override
	public boolean docRemoveAnnotation( final int docID, final int pageNum, final AbsAnno anno, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(docRemoveAnnotation(docID,pageNum, anno),  GSErrorCode.OK,"docRemoveAnnotation");
			}
		});
	}
@Override
	public boolean docTranslateBegin(final int forUserID,final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(docTranslateBegin(forUserID),  GSErrorCode.OK,"docTranslateBegin");
			}
		});
	}
@Override
	public boolean docTranslataData(final int forUserID, final int docID, final int pageCount,
			final int currentPageNum, final int pageStep, final String doctype, final String subpath, final String filepath,
			final String svrPageFlag, final byte[] data,  final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				// The byte array and the strings are captured by reference and read only when the
				// task runs. Changes the caller makes to data before then reach the native call.
				ret.onTaskRet(docTranslataData( forUserID,  docID,  pageCount, 
						 currentPageNum,  pageStep,  doctype,  subpath,  filepath, 
						 svrPageFlag,  data),  GSErrorCode.OK,"docTranslataData");
			}
		});
	}
@Override
	public boolean docTranslateEnd( final int forUserID,  final boolean isSuc, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(docTranslateEnd(forUserID,isSuc),  GSErrorCode.OK,"docTranslateEnd");
			}
		});
	}

	@Override
	public boolean chatWithPersion(final String text, final String url, final long userId,final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(chatWithPersion( text,  url,  userId),  GSErrorCode.OK,"chatWithPersion");
			}
		});
	}
@Override
	public boolean chatWithPanelist( final String content,  final String url, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(chatWithPanelist( content, url),  GSErrorCode.OK,"chatWithPanelist");
			}
		});
	}
@Override
	public boolean chatWithPublic(final String content,  final String url, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(chatWithPublic( content, url),  GSErrorCode.OK,"chatWithPublic");
			}
		});
	}
@Override
	public boolean chatEnable(final long userId, final boolean enable, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(chatEnable( userId,  enable),  GSErrorCode.OK,"chatEnable");
			}
		});
	}
@Override
	public boolean lodStart(final String docPath, final int speed,final int modePPT, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(lodStart(docPath, speed, modePPT),  GSErrorCode.OK,"lodStart");
			}
		});
	}
@Override
	public boolean lodSkip(final String text, final int flag, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(lodSkip(text, flag),  GSErrorCode.OK,"lodSkip");
			}
		});
	}

	@Override
	public boolean lodStop(final String text, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(lodStop( text),  GSErrorCode.OK,"lodStop");
			}
		});
	}
@Override
	public boolean lodPause(final String text, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(lodPause( text),  GSErrorCode.OK,"lodPause");
			}
		});
	}
@Override
	public boolean lodAdd( final String text,  final String url, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(lodAdd( text, url),  GSErrorCode.OK,"lodAdd");
			}
		});
	}
@Override
	public boolean lodRemove(final String name, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(lodRemove( name),  GSErrorCode.OK,"lodRemove");
			}
		});
	}

	@Override
	public boolean voteAdd(final VoteGroup vote, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(voteAdd(vote),  GSErrorCode.OK,"voteAdd");
			}
		});
	}
@Override
	public boolean voteDel(final String subject, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(voteDel(subject),  GSErrorCode.OK,"voteDel");
			}
		});
	}
	
@Override
	public boolean votePublish(final String subject, final boolean isClose, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(votePublish(subject, isClose),  GSErrorCode.OK,"votePublish");
			}
		});
	}
@Override
	public boolean votePublishResult(final String subject, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(votePublishResult(subject),  GSErrorCode.OK,"votePublishResult");
			}
		});
	}
@Override
	public boolean voteSubmit(final VoteGroup vote, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(voteSubmit(vote),  GSErrorCode.OK,"voteSubmit");
			}
		});
	}
@Override
	public boolean voteDeadline(final String subject, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(voteDeadline(subject),  GSErrorCode.OK,"voteDeadline");
			}
		});
	}
@Override
	public boolean voteAddThirdUrl(final String thirdUrl, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(voteAddThirdUrl(thirdUrl),  GSErrorCode.OK,"voteAddThirdUrl");
			}
		});
	}
@Override
	public boolean cardPublish(final int cardIdx, final int[] forUserID,
			final String[] questionArray, final int questionState,  final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				// forUserID and questionArray are captured by reference. Changes made to them
				// before the task runs reach the native call.
				ret.onTaskRet(cardPublish(cardIdx, forUserID, questionArray, questionState),  GSErrorCode.OK,"cardPublish");
			}
		});
	}
@Override
	public boolean cardPublishResult(final int[] forUserID, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(cardPublishResult(forUserID),  GSErrorCode.OK,"cardPublishResult");
			}
		});
	}
@Override
	public boolean cardSubmit(final int[] answerArray, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(cardSubmit(answerArray),  GSErrorCode.OK,"cardSubmit");
			}
		});
	}
@Override
	public boolean cardEnd(final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(cardEnd(),  GSErrorCode.OK,"cardEnd");
			}
		});
	}
@Override
	public boolean videoOpenCamera(final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(videoOpenCamera(),  GSErrorCode.OK,"videoOpenCamera");
			}
		});
	}
@Override
	public boolean videoCloseCamera(final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(videoCloseCamera(),  GSErrorCode.OK,"videoCloseCamera");
			}
		});
	}
@Override
	public boolean videoDisplayVideo(final long userId, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(videoDisplayVideo(userId),  GSErrorCode.OK,"videoDisplayVideo");
			}
		});
	}
@Override
	public boolean videoUndisplayVideo(final long userId, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(videoUndisplayVideo(userId),  GSErrorCode.OK,"videoUndisplayVideo");
			}
		});
	}
@Override
	public boolean videoActive(final long userId, final boolean isActive, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(videoActive(userId,isActive),  GSErrorCode.OK,"videoActive");
			}
		});
	}
@Override
	public boolean videoSetSyncDisplay(final boolean isSyncDisplay, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(videoSetSyncDisplay( isSyncDisplay),  GSErrorCode.OK,"videoSetSyncDisplay");
			}
		});
	}
@Override
	public boolean videoSetParam(final long userId,final int paramWidth , final int paramHeight,final int maxZ,final int minZ, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(videoSetParam( userId, paramWidth ,  paramHeight, maxZ, minZ),  GSErrorCode.OK,"videoSetParam");
			}
		});
	}
@Override
	public boolean videoGetParam(final long userId, final VideoParam videoParam, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				// videoParam is captured by reference and passed to the native only when the task
				// runs.
				ret.onTaskRet(videoGetParam( userId,  videoParam),  GSErrorCode.OK,"videoGetParam");
			}
		});
	}
@Override
	public boolean ftDownloadFile(final int action, final String parm, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(ftDownloadFile(action, parm),  GSErrorCode.OK,"ftDownloadFile");
			}
		});
	}
@Override
	public boolean ftUploadFile(final String path, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(ftUploadFile( path),  GSErrorCode.OK,"ftUploadFile");
			}
		});
	
	}
@Override
	public boolean ftCancelDownload(final int downloadID, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(ftCancelDownload( downloadID),  GSErrorCode.OK,"ftCancelDownload");
			}
		});
	}
@Override
	public boolean ftCancelUpload(final int uploadID, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(ftCancelUpload( uploadID),  GSErrorCode.OK,"ftCancelUpload");
			}
		});
	}
@Override
	public boolean asBegin(final boolean isOpenAddressBook, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(asBegin( isOpenAddressBook),  GSErrorCode.OK,"asBegin");
			}
		});
	}
@Override
	public boolean asEnd(final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(asEnd(),  GSErrorCode.OK,"asEnd");
			}
		});
	}
@Override
	public boolean roomIDCSetCurrent(final String idcName, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(roomIDCSetCurrent( idcName),  GSErrorCode.OK,"roomIDCSetCurrent");
			}
		});
	}
@Override
	public boolean qaAddQuestion(final String subject, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(qaAddQuestion( subject),  GSErrorCode.OK,"qaAddQuestion");
			}
		});
	}
@Override
	public boolean qaAddAnswer( final String subject,final String text, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(qaAddAnswer( subject, text),  GSErrorCode.OK,"qaAddAnswer");
			}
		});
	}
@Override
	public boolean qaPublish(final String subject, final boolean isAnonymous, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(qaPublish( subject,  isAnonymous),  GSErrorCode.OK,"qaPublish");
			}
		});
	}
@Override
	public boolean qaPush2Panelist( final String subject, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(qaPush2Panelist( subject),  GSErrorCode.OK,"qaPush2Panelist");
			}
		});
	}
@Override
	public boolean qaAssign2Panelist( final String subject, final long postPro, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(qaAssign2Panelist(subject,postPro),  GSErrorCode.OK,"qaAssign2Panelist");
			}
		});
	}
@Override
	public boolean qaSetReplyByVoice(final String subject, final boolean enable, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(qaSetReplyByVoice(subject, enable),  GSErrorCode.OK,"qaSetReplyByVoice");
			}
		});
	}
@Override
	public boolean qaNowReplyingByVoice( final String subject, final boolean isReplyByVoice, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(qaNowReplyingByVoice( subject, isReplyByVoice),  GSErrorCode.OK,"qaNowReplyingByVoice");
			}
		});
	}
@Override
	public boolean qaNowReplyingByText( final String subject, final int cnt, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(qaNowReplyingByText( subject, cnt),  GSErrorCode.OK,"qaNowReplyingByText");
			}
		});
	}
@Override
	public boolean qaSetState(final boolean isShow, final boolean isActive,final boolean isCanSubmit, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(qaSetState( isShow, isActive, isCanSubmit),  GSErrorCode.OK,"qaSetState");
			}
		});
	}
@Override
	public boolean lotteryBegin(final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(lotteryBegin(),  GSErrorCode.OK,"lotteryBegin");
			}
		});
	}

	@Override
	public boolean lotteryEnd(final String XmlAllMemInfo, final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(lotteryEnd(XmlAllMemInfo),  GSErrorCode.OK,"lotteryEnd");
			}
		});
	}
@Override
	public boolean lotteryCancel(final OnTaskRet ret) {
		return addTask(new Runnable(){
			@Override
			public void run() {
				ret.onTaskRet(lotteryCancel(),  GSErrorCode.OK,"lotteryCancel");
			}
		});
	}


}
