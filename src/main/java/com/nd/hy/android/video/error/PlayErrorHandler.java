package com.nd.hy.android.video.error;

import android.content.Context;
import android.media.MediaPlayer;

import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.EngineSelector;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.util.VideoLog;
import com.nd.hy.android.video.util.VideoTypeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Decides what a play error leads to. A format the engine can't play is struck from the engine's
 * formats for good, and a file it can't decode from the list; the player then goes on with the
 * videos left, or finishes when none is. Any other error is worth a retry.
 */
public class PlayErrorHandler {

    public interface PlayErrorListener {

        void retryPlay(PlayError playError);

        void reloadPlay(PlayError playError, List<Video> videoList);

        void errorFinish(PlayError playError);
    }

    private final Context context;

    public PlayErrorHandler(Context context) {
        this.context = context;
    }

    public void handle(PlayError playError, Video video, List<Video> videoList, PlayErrorListener listener) {
        List<Video> videosLeft;
        switch (playError.getCode()) {
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                VideoLog.logPlayErrorUnsupportedType(context, video);
                videosLeft = new VideoTypeManager(context, EngineSelector.getEngineType())
                        .removeTypeAndFilter(video.getType().getTypeName(), videoList);
                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                VideoLog.logPlayErrorUndecode(context, video);
                VideoLog.logPlayErrorRemoveVideo(context, video);
                videosLeft = new ArrayList<Video>(videoList);
                videosLeft.remove(video);
                break;
            default:
                VideoLog.logPlayErrorRetry(context, video);
                listener.retryPlay(playError);
                return;
        }
        if (videosLeft.isEmpty()) {
            listener.errorFinish(playError);
        } else {
            VideoLog.logPlayErrorRemoveReload(context, video);
            listener.reloadPlay(playError, videosLeft);
        }
    }
}
