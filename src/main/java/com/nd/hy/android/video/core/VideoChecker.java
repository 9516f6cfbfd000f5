package com.nd.hy.android.video.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.exception.ErrorLogException;
import com.nd.hy.android.video.util.UrlChecker;
import com.nd.hy.android.video.util.VideoGrouping;
import com.nd.hy.android.video.util.VideoLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Checks, off the main thread, that the server really gives a video at each url before the player
 * plays it; a url that fails is reported to the player's error listeners. Files on the device need
 * no check.
 */
public class VideoChecker {

    private final Context context;
    private final String instanceId;

    public VideoChecker(Context context, String instanceId) {
        this.context = context;
        this.instanceId = instanceId;
    }

    /**
     * Checking needs the network; without one the engine is left to find out.
     */
    public boolean isCheckEnabled() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Gives the first video, in the order of the groups, that passes; null when none does.
     */
    public Observable<Video> check(final Map<Quality, List<Video>> qualityVideos) {
        return Observable.fromCallable(() -> {
            for (Video video : VideoGrouping.flattenVideos(qualityVideos)) {
                if (passes(video)) {
                    return video;
                }
            }
            return null;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Gives the other videos that pass, in the order of the groups.
     */
    public Observable<List<Video>> checkOther(final Video checked, final Map<Quality, List<Video>> qualityVideos) {
        return Observable.fromCallable(() -> {
            List<Video> videos = new ArrayList<Video>();
            for (Video video : VideoGrouping.flattenVideos(qualityVideos)) {
                if (video != checked && passes(video)) {
                    videos.add(video);
                }
            }
            return videos;
        });
    }

    private boolean passes(Video video) {
        String url = video.getVideoUrl();
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return url != null;
        }
        VideoLog.logCheckVideoStart(context, video);
        boolean result = false;
        try {
            result = UrlChecker.checkVideoUrl(url);
        } catch (ErrorLogException e) {
            VideoCoreRegistry dispatcher = VideoCoreRegistry.getDispatcher(instanceId);
            if (dispatcher != null) {
                dispatcher.onVideoError(e.getErrorMessage(context, video));
            }
        }
        VideoLog.logCheckVideoEnd(context, video, result);
        return result;
    }
}
