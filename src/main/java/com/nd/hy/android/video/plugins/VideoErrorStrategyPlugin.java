/*
 * Decides what follows a playback error. Each error is logged, handed to a PlayErrorHandler with
 * the current video, the player's list and this plugin as listener, and reported to the dispatcher
 * as code 1005. Through retryPlay, reloadPlay and errorFinish, it retries at the last position,
 * reloads a list, or ends playback. Retries share a budget of 5 on the original engine and 3
 * otherwise, restored once playback passes the failing position. When playback ends on an error,
 * its description is shown and the player is destroyed three seconds later.
 */
package com.nd.hy.android.video.plugins;

import android.widget.TextView;

import com.hy.android.base.commons.util.log.Logger;
import com.hy.android.base.commons.util.text.StringUtil;
import com.nd.hy.android.error.log.util.MessageFactory;
import com.nd.hy.android.error.log.model.ErrorMessage;
import com.nd.hy.android.error.log.model.ResourceType;
import com.nd.hy.android.error.log.model.UploadErrorMessage;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.R;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.error.PlayErrorHandler;
import com.nd.hy.android.video.core.listener.VideoRetryListener;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.EngineType;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.engine.model.VideoState;
import com.nd.hy.android.video.core.VideoCoreRegistry;
import com.nd.hy.android.video.engine.EngineSelector;
import com.nd.hy.android.video.util.VideoLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 视频错误处理插件
 *
 */
public class VideoErrorStrategyPlugin extends VideoPlugin implements PlayErrorHandler.PlayErrorListener, VideoRetryListener {

    /**
     * Reads the engine selected at call time, so a change of engine changes the limit applied to
     * retries already counted.
     */
    private int getMaxTryCount() {

        return EngineType.ORIGINAL == EngineSelector.getEngineType() ? ORIGINAL_TRY_MAX_COUNT : VLC_TRY_MAX_COUNT;
    }

    private PlayErrorHandler mPlayErrorHandler;

    /**
     * Only changed in this class, so onBeforeTryPlay and retryPlay draw on one shared retry
     * budget; onVideoPositionChanged gives it back once the video plays on past the error.
     */
    private int mErrorTryCount = 0;

    // 如果使用原生内核 允许重试的次数
    private static final int ORIGINAL_TRY_MAX_COUNT = 5;
    // 如果使用VLC内核 允许重试的次数
    private static final int VLC_TRY_MAX_COUNT = 3;

    private TextView mTvErrorDesc;

    public VideoErrorStrategyPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mTvErrorDesc = (TextView) findViewById(R.id.error_desc);
        // The error view stays hidden until onPlayErrorFinish shows it.
        hide();
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
    }

    /**
     * A second of playing past where the last error stopped the video ends that failure, so a
     * later error gets the full retry budget again; an error that comes back at the same place
     * keeps drawing on the budget it has used.
     */
    @Override
    public void onVideoPositionChanged() {
        super.onVideoPositionChanged();
        Video video = getVideo();
        // With the saved position at 20000 ms, a position of 21001 ms clears the count, while
        // 20900 ms keeps it.
        if (mErrorTryCount > 0 && video != null && getTime() > video.getLastPostitionBack() + 1000) {
            mErrorTryCount = 0;
        }
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
        super.onVideoFinish(videoState);
        Video video = getVideo();
        if (video != null) {
            // Every finish asks the dispatcher for another try from the last position with success
            // false; onTryPlay below replays only on success, so this call alone starts nothing
            // here.
            VideoCoreRegistry.getDispatcher(getAppId()).onTryPlay(video, video.getLastPosition(), false);
        }
    }

    @Override
    public void onPlayError(VideoState videoState, PlayError playError) {
        super.onPlayError(videoState, playError);

        Video video = getVideo();
        if (video != null) {
            VideoLog.logPlayError(getContext(), playError);
            getPlayErrorHandler().handle(
                    playError,
                    video,
                    getVideoPlayer().getVideoList(),
                    this);

            uploadErrorInfo(getVideo(), playError);
        }
    }

    /**
     * A try is allowed only while the saved position is more than 1.5 s from the video's end and
     * budget remains. Because && short-circuits, the count rises only when the position test
     * passes. With limit 3 and count 2 it returns true and leaves 3; the next call returns false
     * but still raises the count to 4.
     */
    public boolean onBeforeTryPlay(Video video, long lastPosition) {
        return Math.abs(video.getLastPostitionBack() - video.getLength()) > 1500
                && mErrorTryCount++ < getMaxTryCount();
    }

    @Override
    public void onTryPlay(Video video, long lastPosition, boolean success) {
        // A failed try ends here without replaying.
        if (success) {
            replay(lastPosition);
            Logger.debug(this, "=== 产生错误，视频进行重试播放");
        }
    }

    @Override
    public void onPlayErrorFinish(PlayError playError) {
        setDesc(playError);
        show();
        // The delay keeps the description on screen before the player is torn down.
        finishDelay(3000);
    }

    @Override
    public void retryPlay(PlayError playError) {
        // Unlike onBeforeTryPlay, this tests before counting, so the count stops at the limit here
        // and errorFinish takes over. Without a current video, the count still rises but no retry
        // starts.
        if (mErrorTryCount < getMaxTryCount()) {
            mErrorTryCount++;
            if (getVideo() != null) {
                retryPlay(getVideo().getLastPosition());
                Logger.debug(this, "视频播放错误，需要重试 --> 重试次数" + mErrorTryCount);
            }

        } else {
            errorFinish(playError);
        }
    }

    @Override
    public void reloadPlay(PlayError playError, List<Video> videoList) {
        VideoCoreRegistry.getDispatcher(getAppId()).onReload(videoList);
    }

    @Override
    public void errorFinish(PlayError playError) {
        VideoCoreRegistry.getDispatcher(getAppId()).onErrorFinish(playError);
    }


    private void setDesc(PlayError error) {
        if (mTvErrorDesc != null && error != null)
            mTvErrorDesc.setText(error.getDescription());
    }


    /**
     * Created on first use and reused for every later error.
     */
    public PlayErrorHandler getPlayErrorHandler() {
        if (mPlayErrorHandler == null) {
            mPlayErrorHandler = new PlayErrorHandler(getContext());
        }
        return mPlayErrorHandler;
    }

    private void uploadErrorInfo(Video video, PlayError playError) {

        // The message reads description(code), and the cause is the error detail cut to 1000
        // characters by limitLength.
        UploadErrorMessage uploadErrorMessage = UploadErrorMessage.builder()
                .setErrorMessage(ErrorMessage.builder()
                        .setCode(1005)
                        .setMessage(playError.getDescription() + "(" + playError.getCode() + ")")
                        .setCause(StringUtil.limitLength(playError.getDetail(), 1000))
                        .build())
                .setResourceMessage(MessageFactory.createResourceMessage(
                        ResourceType.VIDEO,
                        video.getTitle(),
                        video.getVideoId(),
                        video.getVideoUrl()))
                .setRequestMessage(MessageFactory.createRequestMessage(video.getVideoUrl(), "", "", ""))
                .build();


        VideoCoreRegistry.getDispatcher(getAppId()).onVideoError(uploadErrorMessage);
    }

    private void finishDelay(long delayMills) {

        // The timer emits once after the delay, and destroy runs on the main thread; the empty
        // error handler discards any failure.
        Observable.timer(delayMills, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> getVideoPlayer().destroy(), throwable -> {
                });

    }
}
