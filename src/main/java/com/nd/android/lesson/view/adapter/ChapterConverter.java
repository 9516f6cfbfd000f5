/*
 * Rx mapping function that turns a Chapter into the platform catalog model. It saves the chapter
 * locally under the provider's course id and stores the result as the provider's current catalog
 * before returning it.
 */
package com.nd.android.lesson.view.adapter;

import com.nd.android.lesson.helper.LocalStudyDataHelper;
import com.nd.android.lesson.model.Chapter;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;

import rx.functions.Func1;

class ChapterConverter implements Func1 {

    final Up91PlatformDataProvider provider;

    ChapterConverter(Up91PlatformDataProvider provider) {
        this.provider = provider;
    }

    @Override
    public Object call(Object o) {
        // Unchecked cast: any input that is not a Chapter throws ClassCastException.
        return convert((Chapter) o);
    }

    public PlatformCatalog convert(Chapter chapter) {
        PlatformCatalog platformCatalog = chapter.convertPlatform();
        LocalStudyDataHelper.saveChapter(chapter, provider.mCourseId);
        // Overwritten on each call, so the provider keeps only the most recently converted
        // chapter's catalog.
        provider.mPlatformCatalog = platformCatalog;
        return platformCatalog;
    }

}
