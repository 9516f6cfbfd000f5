package com.nd.hy.android.video.util;

import android.text.TextUtils;

import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;

import java.util.Iterator;
import java.util.List;

/**
 * Makes a loaded video list fit for grouping: a video without a url is dropped, and one without a
 * quality counts as Standard.
 */
class VideoListNormalizer {

    static void normalize(List<Video> videos) {
        for (Iterator<Video> it = videos.iterator(); it.hasNext(); ) {
            Video video = it.next();
            if (video == null || TextUtils.isEmpty(video.getVideoUrl())) {
                it.remove();
            } else if (video.getQuality() == null) {
                video.setQuality(Quality.Standard);
            }
        }
    }
}
