/*
 * Groups candidate videos by quality and orders each group for the chosen playback engine.
 * groupAndSortVideos first passes the list through VideoListNormalizer.normalize. It then groups
 * the list in the instance's fixed quality order and replaces each group with the list returned by
 * sortForEngine. The static comparison methods back the two singleton comparators, so the sort
 * rules live here.
 */
package com.nd.hy.android.video.util;

import android.content.Context;

import com.nd.hy.android.video.core.model.Quality;
import com.nd.hy.android.video.core.model.Video;
import com.nd.hy.android.video.engine.model.EngineType;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * <p>对video进行分类的组件</p>
 */
public class VideoClassifier {
    /**
     * <p>检查Quality的分类</p>
     */
    private Quality[] qualityOrder;

    /**
     * <p>Constructor Of VideoClassifier</p>
     */
    public VideoClassifier() {
        // Qualities appear in the result map in this sequence, because VideoGrouping keeps
        // insertion order. Qualities that have no videos are omitted.
        this.qualityOrder = new Quality[]{
                Quality.Standard,
                Quality.Smooth,
                Quality.HD,
                Quality.Low,
                Quality.SD
        };
    }

    /**
     * <p>对Source video进行分类</p>
     *
     * @param context
     * @param engineType
     * @param sourceVideos
     */
    public Map<Quality, List<Video>> groupAndSortVideos(Context context, EngineType engineType, List<Video> sourceVideos) {
        VideoListNormalizer.normalize(sourceVideos);
        Map<Quality, List<Video>> groupVideos = VideoGrouping.groupByQualities(qualityOrder, sourceVideos);
        // Putting new values for existing keys while iterating keySet is not a structural change,
        // so no ConcurrentModificationException occurs.
        for (Quality quality : groupVideos.keySet()) {
            List<Video> orderedVideos = sortForEngine(context, engineType, groupVideos.get(quality));
            groupVideos.put(quality, orderedVideos);
        }
        return groupVideos;
    }

    /**
     * <p>根据不同Engine类型排序</p>
     *
     * @param context
     * @param engineType
     * @param videos
     * @return
     */
    private List<Video> sortForEngine(Context context, EngineType engineType, List<Video> videos) {
        // This starts as the group list itself, so the f4v sorts reorder the caller's group in
        // place; the filtered branch returns a new list instead.
        List<Video> sortedVideos = videos;
        // VLC engines keep every format and sort f4v first. The built-in engine does the same only
        // when the device is not special and f4v is still a stored supported type; otherwise it
        // drops all f4v videos and sorts mp4 first. Other engine types leave the group unsorted.
        switch (engineType) {
            case VLC:
            case VLC_NEW:
                sortByFormatF4v(sortedVideos);
                break;
            case ORIGINAL:
                // Reads the supported-type list saved for this engine, or the built-in default
                // when nothing is saved.
                VideoTypeManager vdTypeManager = new VideoTypeManager(context, engineType);
                if (!DeviceUtil.isSpecialDevice() && vdTypeManager.isSupportedType(Video.Type.f4v.getTypeName())) {
                    sortByFormatF4v(sortedVideos);
                } else {
                    sortedVideos = vdTypeManager.filterOutType(Video.Type.f4v.getTypeName(), sortedVideos);
                    sortByMp4First(sortedVideos);
                }
                break;
            default:
                break;
        }
        return sortedVideos;
    }

    private void sortByFormatF4v(List<Video> videos) {
        // Collections.sort is stable, so videos that compare equal keep their incoming order.
        Collections.sort(videos, F4vOrderComparator.getInstance());
    }

    /**
     * Returns -1 when only the left video is f4v and 1 when only the right is. If neither or both
     * are f4v, it applies the same test to flv, and otherwise returns 0. Examples: (flv, mp4)
     * gives -1, (mp4, f4v) gives 1, and (mp4, mp3) gives 0.
     */
    static int compareFormatF4v(Video videoLeft, Video videoRight) {
        int returnValue = 0;
        if (videoLeft.getType().equals(Video.Type.f4v) && !videoRight.getType().equals(Video.Type.f4v)) {
            returnValue = -1;
        } else if (!videoLeft.getType().equals(Video.Type.f4v) && videoRight.getType().equals(Video.Type.f4v)) {
            returnValue = 1;
        } else if (videoLeft.getType().equals(Video.Type.flv) && !videoRight.getType().equals(Video.Type.flv)) {
            returnValue = -1;
        } else if (!videoLeft.getType().equals(Video.Type.flv) && videoRight.getType().equals(Video.Type.flv)) {
            returnValue = 1;
        }
        return returnValue;
    }

    private void sortByMp4First(List<Video> videos) {
        Collections.sort(videos, Mp4OrderComparator.getInstance());
    }

    /**
     * Only separates Mp4 from non-Mp4. Example: (Mp4, flv) gives -1 and (f4v, flv) gives 0, so
     * non-Mp4 videos keep their relative order after the stable sort.
     */
    static int compareMp4First(Video videoLeft, Video videoRight) {
        int returnValue = 0;
        if (videoLeft.getType().equals(Video.Type.Mp4) && !videoRight.getType().equals(Video.Type.Mp4)) {
            returnValue = -1;
        } else if (!videoLeft.getType().equals(Video.Type.Mp4) && videoRight.getType().equals(Video.Type.Mp4)) {
            returnValue = 1;
        }
        return returnValue;
    }
}
