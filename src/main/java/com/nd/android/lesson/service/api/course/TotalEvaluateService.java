/*
 * Fetches a course's aggregate evaluation with one blocking call to the shared API client.
 * CourseService.getCourseDetail uses it when building a course detail.
 */
package com.nd.android.lesson.service.api.course;

import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.base.BizException;

/**
 * 
 * 评价总结相关的Service
 *
 */
public class TotalEvaluateService {
	
	/**
	 * 获取课程评价内容
	 */
	public static CourseTotalEvaluate getTotalEvaluate(long courseId) throws BizException{
		return AppClient.INSTANCE.getApi().getCourseTotalEvaluate(courseId);
	}
}
