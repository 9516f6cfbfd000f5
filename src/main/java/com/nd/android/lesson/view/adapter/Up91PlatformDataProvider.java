/*
 * Supplies course info and the chapter catalog as observables, using locally cached data when the
 * device is offline and cached data exists, and otherwise the course service with results
 * delivered on the main thread. convertCourseInfo keeps the last converted course info and sale
 * type between calls, and posts a refresh event when the sale type changes to 1.
 */
package com.nd.android.lesson.view.adapter;

import com.nd.android.lesson.helper.LocalStudyDataHelper;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.service.api.course.CourseService;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.hy.android.platform.course.view.common.BasePlatformDataProvider;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class Up91PlatformDataProvider extends BasePlatformDataProvider {

    private PlatformCourseInfo mPlatformCourseInfo;
    PlatformCatalog mPlatformCatalog;
    int mCourseId;

    private int mSaleType;

    public Up91PlatformDataProvider(int courseId) {
        this.mCourseId = courseId;
    }

    @Override
    public Observable<PlatformCourseInfo> getCourseInfo() {
        CourseInfo cacheCourseInfo ;
        // The cache is read only when offline; the assignment inside the condition is skipped when
        // online.
        if (!AssistUtils.isNetworkConnected(FrameContext.getContext()) && (cacheCourseInfo = LocalStudyDataHelper.getCourseInfo(mCourseId)) != null){
            return Observable.just(convertCourseInfo(cacheCourseInfo));
        }
        Observable<PlatformCourseInfo> result = null;
        try {
            result = CourseService.getCourseInfoObservable(mCourseId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new CourseInfoConverter(this));
        } catch (BizException biz) {
            biz.printStackTrace();
            // On a service error the last converted course info is emitted instead, which is null
            // before any conversion.
            result = Observable.just(mPlatformCourseInfo);
        }
        return result;
    }

    final PlatformCourseInfo convertCourseInfo(CourseInfo courseInfo) {
        PlatformCourseInfo mPlatformCourseInfo = courseInfo.convertCourseInfo();
        // The check runs before mSaleType and the field are updated, so it compares with the
        // previous call, and the first conversion never posts; for example, sale type 2 and then 1
        // posts the event on the second call.
        if (null != this.mPlatformCourseInfo && courseInfo.getPriceStrategy() != null && mSaleType != courseInfo.getPriceStrategy().getSaleType()) {
            if (courseInfo.getPriceStrategy().getSaleType() == 1) {
                EventBus.post("eOnRefreshResource");
            }
        }

        if (null != courseInfo.getPriceStrategy()){
            mSaleType = courseInfo.getPriceStrategy().getSaleType();
        }

        // The local variable shadows the field; this line stores the result for the next
        // comparison and for getPlatformCourseInfo.
        this.mPlatformCourseInfo = mPlatformCourseInfo;
        return mPlatformCourseInfo;
    }

    @Override
    public Observable<PlatformCatalog> getRootCatalog() {
        Chapter chapter ;
        if (!AssistUtils.isNetworkConnected(FrameContext.getContext())
                && (chapter = LocalStudyDataHelper.getChapter(mCourseId)) != null){
            mPlatformCatalog = chapter.convertPlatform();
            return Observable.just(mPlatformCatalog);
        }
        Observable<PlatformCatalog> result = null;
        try {
            result = CourseService.getChapterObservable(mCourseId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ChapterConverter(this));
        } catch (BizException e) {
            // After a service error result stays null, so null is returned.
            e.printStackTrace();
        }
        return result;
    }

    public PlatformCourseInfo getPlatformCourseInfo() {
        return mPlatformCourseInfo;
    }

    public PlatformCatalog getPlatformCatalog() {
        return mPlatformCatalog;
    }

}
