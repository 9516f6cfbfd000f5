package com.hy.up91.android.edu;

import com.nd.android.lesson.offline.CourseDownloadQueries;

import java.util.List;

import rx.a_2;
import rx.b.e;

class LessonIdsSupplier implements e {

    final EduPlatformApp.LessonSyncManager owner;

    LessonIdsSupplier(EduPlatformApp.LessonSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public a_2<List<Long>> call() {
        return fetchLessonIds();
    }

    /**
     * The paused task ids are queried at call time, so each subscription sees the current set.
     */
    public a_2<List<Long>> fetchLessonIds() {
        List<Long> taskIds = CourseDownloadQueries.getPausedTaskIds();
        return a_2.a(taskIds);
    }

}
