/*
 * Checks which loaded videos can actually play before playback starts. A null or empty list is
 * reported to the app's dispatcher as a loading failure. If the player's checker is enabled, the
 * videos are grouped by quality and sorted. The first usable video then becomes the player's only
 * list entry and onCheckEnd is dispatched. The remaining candidates are checked on the io
 * scheduler and appended. With checking off, the list goes straight to onCheckEnd.
 */
package com.nd.hy.android.video.plugins;

import com.hy.android.base.commons.util.log.Logger;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.VideoPlugin;
import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.EngineSelector;
import com.nd.hy.android.video.core.VideoCoreRegistry;
import com.nd.hy.android.video.util.TimerRegistry;
import com.nd.hy.android.video.util.VideoClassifier;
import com.nd.hy.android.video.util.VideoLog;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 视频检测插件
 *
 */
public class VideoCheckerPlugin extends VideoPlugin {

    /**
     * Quality groups built by check and passed on to checkOther; replaced on every new check.
     */
    private Map<Quality, List<Video>> mQualityVideos;

    public VideoCheckerPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onContentLoadingComplete(List<Video> videos) {
        super.onContentLoadingComplete(videos);
        // Null and empty lists stop here, so check never receives an empty list.
        if (videos == null || videos.size() == 0) {
            VideoCoreRegistry.getDispatcher(getAppId()).onContentLoadingFailed(new Exception("no available video list"));
            return;
        }
        if (getVideoPlayer().getVideoChecker().isCheckEnabled()) {
            check(videos);
        } else {
            // Checking is disabled, so the unfiltered list is passed on as the result.
            VideoCoreRegistry.getDispatcher(getAppId()).onCheckEnd(videos);
        }
    }

    private void check(List<Video> videos) {
        mQualityVideos = new VideoClassifier().groupAndSortVideos(getContext(),
                EngineSelector.getEngineType(), videos);
        TimerRegistry.clearTimers();
        VideoLog.logCheckVideosInfo(getContext(), mQualityVideos);

        getVideoPlayer().getVideoChecker().check(mQualityVideos)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(video -> {
                    // 首个可用视频
                    if (video != null) {
                        // The list is cleared so that it holds just the first working video when
                        // onCheckEnd fires; listeners at that point see one entry, and checkOther
                        // appends the rest later.
                        getVideoPlayer().getVideoList().clear();
                        getVideoPlayer().getVideoList().add(video);

                        VideoCoreRegistry.getDispatcher(getAppId()).onCheckEnd(getVideoPlayer().getVideoList());

                        checkOther(video, mQualityVideos);
                    } else {
                        try {
                            VideoCoreRegistry.getDispatcher(getAppId()).onContentLoadingFailed(new Exception("no available video list"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                    // A failing check is logged and then turned into the same loading-failed
                    // signal, so callers see a single failure path.
                    Logger.error(throwable);
                    try {
                        VideoCoreRegistry.getDispatcher(getAppId()).onContentLoadingFailed(new Exception("no available video list"));
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                });

    }

    private void checkOther(Video video, Map<Quality, List<Video>> qualityVideos) {
        getVideoPlayer().getVideoChecker().checkOther(video, qualityVideos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videos -> {
                    // Only a non-empty batch is appended, and only then is the check count kept by
                    // VideoLog reset.
                    if (videos.size() > 0) {
                        getVideoPlayer().getVideoList().addAll(videos);
                        VideoLog.resetCheckCount();
                    }
                }, Logger::error);
    }

    @Override
    public void onAppDestroy() {
        super.onAppDestroy();
    }

}
