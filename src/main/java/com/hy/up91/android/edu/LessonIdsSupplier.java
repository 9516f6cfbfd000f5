/*
 * Deferred source of lesson ids. Each call reads the currently paused download task ids from
 * CourseDownloadQueries and wraps that single list in an Observable that emits it once.
 */
package com.hy.up91.android.edu;

import com.nd.android.lesson.offline.CourseDownloadQueries;

import java.util.List;

import rx.Observable;
import rx.functions.Func0;

class LessonIdsSupplier implements Func0<Observable<List<Long>>> {

    final EduPlatformApp.LessonSyncManager owner;

    LessonIdsSupplier(EduPlatformApp.LessonSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public Observable<List<Long>> call() {
        return fetchLessonIds();
    }

    public Observable<List<Long>> fetchLessonIds() {
        List<Long> taskIds = CourseDownloadQueries.getPausedTaskIds();
        return Observable.just(taskIds);
    }

}
