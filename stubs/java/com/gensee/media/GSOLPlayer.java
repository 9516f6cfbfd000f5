package com.gensee.media;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;

import java.util.List;

/**
 * Stand-in for the live SDK's GSOLPlayer (the SDK jar can't be had): the SDK's player of a
 * recording, here only what its listener is told. Positions and durations are in ms.
 */
public abstract class GSOLPlayer {

    public interface OnOLPlayListener {
        /** result 0 when the recording opened; its documents in the order they come up */
        void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docInfos);

        void onPlayStop();

        void onPlayPause();

        void onPlayResume();

        void onPosition(int position);

        void onVideoSize(int position, int width, int height);

        /** a document page is shown: the page number of its document, the page's size */
        void onPageSize(int pageNum, int width, int height);

        void onSeek(int position);

        void onAudioLevel(int level);

        void onCaching(boolean caching);

        void onVideoStart();

        /** the chat messages sent up to the position played */
        void onChat(List<ChatMsg> messages);

        /** 1 play, 2 pause, 3 resume, 4 stop, 5 seek failed */
        void onError(int error);
    }
}
