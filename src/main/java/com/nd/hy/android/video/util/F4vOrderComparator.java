/*
 * A stateless singleton Comparator that casts both arguments to Video and delegates to
 * VideoClassifier.compareFormatF4v, which orders f4v first, then flv, then the rest.
 */
package com.nd.hy.android.video.util;

import com.nd.hy.android.video.core.model.Video;

import java.util.Comparator;

final class F4vOrderComparator implements Comparator {
    private static final F4vOrderComparator INSTANCE = new F4vOrderComparator();

    private F4vOrderComparator() {
    }

    public static Comparator getInstance() {
        return INSTANCE;
    }

    @Override
    public int compare(Object videoLeft, Object videoRight) {
        return VideoClassifier.compareFormatF4v((Video) videoLeft, (Video) videoRight);
    }
}
