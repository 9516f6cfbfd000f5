/*
 * Splits a video list into per-quality groups and joins groups back into one list.
 * groupByQualities scans the whole list once per requested quality and stores only non-empty
 * groups in a LinkedHashMap, so iteration follows the requested order. flattenVideos concatenates
 * the groups in the map's iteration order.
 */
package com.nd.hy.android.video.util;

import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VideoGrouping {

    public static List<Video> flattenVideos(Map<Quality, List<Video>> groupVideos) {
        List<Video> videos = new ArrayList<>();
        // A null map yields an empty list rather than an exception.
        if (groupVideos != null) {
            for (Quality key : groupVideos.keySet()) {
                videos.addAll(groupVideos.get(key));
            }
        }
        return videos;
    }

    public static Map<Quality, List<Video>> groupByQuality(List<Video> videos) {
        return groupByQualities(new Quality[]{
                Quality.Standard, Quality.Smooth,
                Quality.HD, Quality.Low, Quality.SD
        }, videos);
    }


    public static Map<Quality, List<Video>> groupByQualities(Quality[] qualityOrder, List<Video> videos) {
        Map<Quality, List<Video>> groupVideos = new LinkedHashMap<>();
        for (Quality quality : qualityOrder) {
            List<Video> videosByGroup = filterByQuality(videos, quality);
            // Videos whose quality is missing from the order array are dropped. A quality listed
            // twice replaces its group with an equal list and keeps its first position.
            if (videosByGroup != null && videosByGroup.size() > 0) {
                groupVideos.put(quality, videosByGroup);
            }
        }
        return groupVideos;
    }

    private static List<Video> filterByQuality(List<Video> videos, Quality quality) {
        List<Video> videosResult = new ArrayList<>();
        for (Video video : videos) {
            if (video.getQuality() == quality) {
                videosResult.add(video);
            }
        }
        return videosResult;
    }

}
