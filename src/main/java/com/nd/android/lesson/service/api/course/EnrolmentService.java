package com.nd.android.lesson.service.api.course;

import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.android.lesson.service.api.AppClient;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.assist.base.ModelSaver;
import com.nd.hy.android.hermes.assist.store.KeyValueStore;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;

import java.util.List;

public class EnrolmentService {
    /**
     * Fetches one page, stamps every item with the current uid, and caches it under that uid.
     * pageNo is 1-based. Page 1 replaces the cached set through saveList. Page 3 with pageSize 20
     * is saved at offset 40.
     */
    public static EnrolmentsCourses getEnrolledCourses(int pageSize, int pageNo) throws BizException {

        EnrolmentsCourses courses = AppClient.INSTANCE.getApi().getEnrolments(pageSize, pageNo);
        List<EnrolmentsCourse> list = null;
        if (courses != null && courses.getItems() != null && courses.getItems().size() > 0) {
            // remember the total count of enrolled courses for this user
            KeyValueStore.put(AssistModule.INSTANCE.getUserState().getUserId() + "_has_sign_up_fragment", Integer.valueOf(courses.getTotalCount()));
            list = courses.getItems();
            for (EnrolmentsCourse c : list) {
                c.setUid(AssistModule.INSTANCE.getUserState().getUserId());
            }
        }
        WhereBuilder params = new WhereBuilder();
        params.and("uid", AssistModule.INSTANCE.getUserState().getUserId());

        ModelSaver<EnrolmentsCourse> modelCache = new ModelSaver<EnrolmentsCourse>(EnrolmentsCourse.class, params.getWhere(), params.getArgs());
        int realPageNo = pageNo - 1;
        if (realPageNo == 0) {
            modelCache.saveList(list);
        } else {
            modelCache.savePage(list, pageSize, realPageNo * pageSize);
        }
        return courses;

    }
}
