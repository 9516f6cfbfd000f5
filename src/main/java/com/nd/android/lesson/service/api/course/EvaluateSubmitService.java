/*
 * Builds request bodies for two evaluation submissions, sends each through the shared API client
 * and returns the CourseEvaluate the server answers with. A first evaluation is a new
 * SaveCourseEvaluate that carries the user id. A later summary updates an existing evaluation
 * named by its id.
 */
package com.nd.android.lesson.service.api.course;

import com.nd.android.lesson.model.AdditionalCourseEvaluate;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.SaveCourseEvaluate;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BizException;

/**
 * 
 * 提交课程评价、提交计划外课程总结service
 *
 */
public class EvaluateSubmitService {

	/**提交课程评价
	 */
	public static CourseEvaluate submitCourseEvaluate(int courseId, int rating,
			String evaluate) throws BizException {
		// The user id comes from the global user state at the moment of the call, not from a
		// parameter.
		SaveCourseEvaluate saveCourseEvaluate = new SaveCourseEvaluate(AssistModule.INSTANCE.getUserState().getUserId(), rating, evaluate, courseId);
		return AppClient.INSTANCE.getApi().saveCourseEvaluate(saveCourseEvaluate);

	}

	/**提交计划外课程总结
	 */
	public static CourseEvaluate submitAdditionalEvaluate(int evaluateId,
			String studyExperience) throws BizException {
		// The summary body carries only the text. The evaluation it adds to travels as a separate
		// request argument.
		AdditionalCourseEvaluate additionalCourseEvaluate = new AdditionalCourseEvaluate(studyExperience);
		return AppClient.INSTANCE.getApi().updateCourseEvaluate(evaluateId, additionalCourseEvaluate);
	}
}
