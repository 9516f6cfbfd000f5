/*
 * Static wrappers around the shared API client for course data, with no state of their own. Most
 * methods forward to one remote call, and the Observable variants return RxJava streams for the
 * same data keyed by an int id. getCourseDetail builds a CourseDetail from four blocking calls
 * made in sequence. getLiveCourseDetail can add a nickname fetched from a second client.
 */
package com.nd.android.lesson.service.api.course;

import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseDetail;
import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.model.LiveCourseDetail;
import com.nd.android.lesson.model.PersonalInfo;
import com.nd.android.lesson.model.SimpleCourse;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;

import rx.Observable;

/**
 * 
 * 课程相关的Service
 *
 */
public class CourseService {
	
	/**
	 * 获取课程信息
	 */
	public static CourseInfo getCourseInfo(long courseId) throws BizException {
		return AppClient.INSTANCE.getApi().getCourseDetails(courseId, 2);
	}
	
	/**
	 * 获取课程的简介信息
	 */
	public static SimpleCourse getSimpleCourse(long courseId) {
		return AppClient.INSTANCE.getApi().getCourse(courseId);
	}
	
	/**
	 *获取课程
	 */
	public static Observable<CourseInfo> getCourseInfoObservable(int cas_course_id)
			throws BizException {
		return AppClient.INSTANCE.getApi().observeCourseDetails(cas_course_id, 2);
	}

	/**
	 *获取章节
	 */
	public static Chapter getChapter(long courseId) throws BizException {
		return AppClient.INSTANCE.getApi().getCourseCatalog(courseId, 2);
	}

	/**
	 *获取章节列表
	 */
	public static Observable<Chapter> getChapterObservable(
			int cas_course_id) throws BizException {
		return AppClient.INSTANCE.getApi().observeCourseCatalog(cas_course_id, 2);
	}

	/**
	 * 获取课程详情
	 */
	public static CourseDetail getCourseDetail(long cas_course_id) throws BizException{
		// The four calls run in sequence on the calling thread. A BizException from any of them
		// propagates at once, so no partial CourseDetail is built.
		CourseInfo courseInfo = getCourseInfo(cas_course_id);
		Chapter chapter = getChapter(cas_course_id);
		CourseTotalEvaluate totalEvaluate = TotalEvaluateService.getTotalEvaluate(cas_course_id);
		// Requests a single page of evaluations with the fixed arguments 10 and 1, so the detail
		// holds only that slice, not every evaluation.
		CourseEvaluates courseEConllection = CourseEvaluateService.getCourseEvaluatesPage(cas_course_id, 10, 1, true);
		return new CourseDetail(courseInfo, chapter, totalEvaluate, courseEConllection);
	}
	
	/**
	 * 获取直播课课程详情
	 */
	public static LiveCourseDetail getLiveCourseDetail(String id, boolean isGetAuthorName) throws BizException{
		LiveCourseDetail liveCourseDetail = AppClient.INSTANCE.getApi().getLiveCourseDetail(id);
		// The extra request runs only when a detail came back and the caller asked for it.
		// Otherwise the detail is returned exactly as received, and may be null.
		if(liveCourseDetail != null && isGetAuthorName){
			BaseEntry<PersonalInfo> baseEntry = AppClient.INSTANCE.getNetApi().getPersonalInfo();
			baseEntry.throwExceptionIfError();
			if(baseEntry != null && baseEntry.getData() != null){
				// getPersonalInfo takes no argument, so the nickname does not depend on the course
				// id.
				liveCourseDetail.setNickName(baseEntry.getData().getNickName());
			}
		}
		return liveCourseDetail;
	}
}
