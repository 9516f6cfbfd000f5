/*
 * Builds course evaluation lists for display and can put the current user's own evaluation first.
 * getMyCourseEvaluate looks up the user's entry by the stored user id, and getCourseEvaluatesPage
 * reads one page. getCourseEvaluatesExcludingSelf merges the two into one CourseEvaluates and
 * drops the user's entries from the server page.
 */
package com.nd.android.lesson.service.api.course;

import android.util.Log;

import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BizException;

import java.util.ArrayList;
import java.util.List;

public class CourseEvaluateService {


    public static CourseEvaluate getMyCourseEvaluate(int courseId) throws BizException {
        return AppClient.INSTANCE.getApi().getUserCourseEvaluate(courseId, AssistModule.INSTANCE.getUserState().getUserId());
    }

    public static CourseEvaluates getCourseEvaluatesPage(long courseid, int pageSize, int pageNo, boolean isSug) throws BizException {
        return AppClient.INSTANCE.getApi().getCourseEvaluates(courseid, pageSize, pageNo, isSug);
    }

    /**
     * Example: isPurchased false, a page of 10 with one item by the user, and count 25 gives the
     * tagged own entry plus 9 others, with count 24.
     */
    public static CourseEvaluates getCourseEvaluatesExcludingSelf(int courseId, int pageNo, boolean isPurchased) throws BizException {
        List<CourseEvaluate> list = new ArrayList<>();
        if (!isPurchased) {
            // Any failure, including a null response that breaks the setter call, is logged and
            // swallowed, so the list still loads without the user's own entry.
            try {
                CourseEvaluate mycourseevaluate = getMyCourseEvaluate(courseId);
                mycourseevaluate.setCourseEvaluteType("MY_COURSEEVALUATE_TYPE");
                list.add(mycourseevaluate);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("ServiceException", e.toString());
            }
        }

        // Always asks for a suggested page of 10, whatever page size the caller uses elsewhere.
        CourseEvaluates courseEvaluates = getCourseEvaluatesPage(courseId, 10, pageNo, true);
        if (courseEvaluates != null && courseEvaluates.getItems() != null && courseEvaluates.getItems().size() > 0) {
            // Loops over a copy so the removal below does not change the list being iterated,
            // which could throw ConcurrentModificationException.
            List<CourseEvaluate> listTemp = new ArrayList<>();
            listTemp.addAll(courseEvaluates.getItems());
            for (CourseEvaluate courseEvaluate : listTemp) {
                if (courseEvaluate.getUserId() == AssistModule.INSTANCE.getUserState().getUserId()) {
                    courseEvaluates.getItems().remove(courseEvaluate);
                    courseEvaluates.setCount(courseEvaluates.getCount() - 1);
                }

            }
            list.addAll(courseEvaluates.getItems());
        }

        // A null page response still yields a holder, so the own-evaluation list can be returned.
        if (courseEvaluates == null) {
            courseEvaluates = new CourseEvaluates();
        }
        courseEvaluates.setItems(list);
        courseEvaluates.setCount(courseEvaluates.getCount());
        return courseEvaluates;

    }


}
