package com.gensee.routine;

import com.gensee.card.Card;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.vote.VoteGroup;

/**
 * Stand-in for the live SDK's IRTEvent (the SDK jar can't be had): the events the native routine
 * raises, one interface a module. The routine calls them on its heartbeat thread.
 */
public interface IRTEvent {

    interface IRoomEvent {
        void OnInit(boolean ret);

        void OnRoomJoin(int result, long userId, boolean failOver);

        void OnRoomLeave(int reason);

        void OnRoomReconnecting();

        void OnRoomLock(boolean locked);

        void OnRoomPublish(State state);

        void OnRoomRecord(State state);

        void OnRoomData(String key, long value);

        void OnRoomUserJoin(UserInfo user);

        void OnRoomUserUpdate(UserInfo user, int type);

        void OnRoomUserLeave(long userId);

        void OnRoomBroadcastMsg(String msg);

        void OnRoomRollcall(int timeout);

        void OnRoomRollcallAck(long userId);

        void OnRoomHandup(long userId, String data);

        void OnRoomHanddown(long userId);

        void OnRoomSendLog();

        int OnSettingQuery(String key, int defValue);

        String OnSettingQuery(String key);

        boolean OnSettingSet(String key, int value);

        boolean OnSettingSet(String key, String value);

        void OnUpgradeNotify(String downloadUrl);

        void OnNetworkReport(byte level);

        void OnNetworkBandwidth(int downBandwidth, int upBandwidth);

        void OnRoomWebLayoutChange(int layout);

        void OnRoomPushUserQuantity2WebChange(boolean push);

        void OnRoomPushUserList2WebChange(boolean push);

        void OnLottery(byte state, String userList);
    }

    interface IChatEvent {
        void OnChatJoinConfirm(boolean ret);

        void OnChatWithPublic(long userId, String text, String richText);

        void OnChatWithPersion(long userId, String text, String richText);

        void OnChatToPersion(long toUserId, String text, String richText);

        void OnChatEnable(long userId, boolean enable);
    }

    interface IAudioEvent {
        void OnAudioJoinConfirm(boolean ret);

        void OnAudioMicAvailable(boolean available);

        void OnAudioMicOpened();

        void OnAudioMicClosed();

        void OnAudioSpeakerOpened();

        void OnAudioSpeakerClosed();

        void OnAudioLevel(int level, long userId);
    }

    interface IVideoEvent {
        void onVideoJoinConfirm(boolean joined);

        void onVideoCameraAvailiable(boolean availiable);

        void onVideoCameraOpened();

        void onVideoCameraClosed();

        void onVideoJoin(UserInfo user);

        void onVideoLeave(long userId);

        void onVideoDisplay(UserInfo user);

        void onVideoUndisplay(long userId);

        void onVideoActived(UserInfo user, boolean bActived);

        void onVideoSyncDisplay(boolean bAutoSync, long[] otherUsers);

        void onVideoData4Render(long userId, int width, int height, int fmt, float framRatio,
                                byte[] data, int nLen);

        String getDeviceName(int number);

        boolean startCaptureVideo(long sendHandle, String nameUniq, int width, int height, int fps);

        boolean stopCaptureVideo();

        int getNumberOfCameras();
    }

    interface IDocEvent {
        void onDocJoinConfirm(boolean bRet);

        void onDocOpened(PduDoc doc);

        void onDocClosed(int docId);

        void onDocGotoPage(int docId, int pageId, int aniStep);

        void onDocGotoAnimation(int docId, int pageId, int step);

        void onDocSavedOnServer(int docId, boolean bRet, boolean savedByMyself);

        void onDocPageReady(int docId, PduPage page, byte[] data);

        void onDocReceiveAnno(int docId, int pageId, AbsAnno anno);

        void onDocRemoveAnno(int docId, int pageId, long llAnnoId);
    }

    interface IVoteEvent {
        void OnVoteJoinConfirm(boolean bRet);

        void OnVoteAdd(VoteGroup vote, long optUser);

        void OnVoteDel(VoteGroup vote, long optUser);

        void OnVotePublish(VoteGroup vote, long optUser);

        void OnVotePublishResult(VoteGroup vote, long optUser);

        void OnVoteSubmit(VoteGroup vote, long optUser);

        void OnVoteDeadline(VoteGroup vote, long optUser);

        void OnVotePostUrl(String url, long optUser);

        void onCardPublish(Card card);

        void onCardResultPublish(int voteType, int nSubmit, int[] itemIds, int[] itemCounts);

        void onCardSubmit(long userId, int[] itemIds);

        void onCardEnd();
    }

    interface ILodEvent {
        void onLodJoinConfirm(boolean ret);

        void onLodFailed(String id);

        void onLodStart(LiveodItem item);

        void onLodSkip(LiveodItem item);

        void onLodPause(LiveodItem item);

        void onLodStop(LiveodItem item);

        void onLodPlaying(LiveodItem item);

        void onLodResourceAdd(LiveodItem item);

        void onLodResourceRemove(String id);
    }

    interface IAsEvent {
        boolean isAsPlaying();

        void OnAsJoinConfirm(boolean ret);

        void OnAsBegin(long ownerId);

        void OnAsEnd();
    }

    interface IQaEvent {
        void OnQaJoinConfirm(boolean ret);

        void OnQaQuestion(String questionId, String question, long userId);

        void OnQaAnswer(String questionId, String answer, long userId);
    }

    interface IFtEvent {
        void OnFtJoinConfirm(boolean ret);

        void OnFtFileAdd(int fileId, String name, long ownerId);
    }
}
