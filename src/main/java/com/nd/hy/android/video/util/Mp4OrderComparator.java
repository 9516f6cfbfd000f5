/*
 * A stateless singleton Comparator that casts both arguments to Video and delegates to
 * VideoClassifier.compareMp4First, which puts Mp4 videos ahead of all others.
 */
package com.nd.hy.android.video.util;

import com.nd.hy.android.video.core.model.Video;

import java.util.Comparator;

final class Mp4OrderComparator implements Comparator {
    private static final Mp4OrderComparator INSTANCE = new Mp4OrderComparator();

    private Mp4OrderComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object videoLeft, Object videoRight) {
        return VideoClassifier.compareMp4First((Video) videoLeft, (Video) videoRight);
    }
}
