/*
 * Asks the server how many wrong, collected and noted questions the user has in the current
 * course. The course id comes from the shared user state, and a BizException is raised when the
 * entry reports an error.
 */
package com.hy.up91.android.edu.service.remote;

import com.hy.up91.android.edu.service.model.race.QuestionCountResult;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;

/**
 * 练习题数
 */
public class RaceService extends BaseRemote {

    /**
     * The counts of the user's wrong, collected and noted questions in the current course.
     */
    public static QuestionCountResult getQuestionCount(int catalogId, int includeRace, int type) throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        // catalogId, includeRace and type go through as given; nothing here checks them.
        BaseEntry<QuestionCountResult> entry = getApi().getQuestionCount(courseId, catalogId, includeRace, type);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
