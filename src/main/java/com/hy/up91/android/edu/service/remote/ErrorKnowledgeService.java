package com.hy.up91.android.edu.service.remote;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;

/**
 * 错题
 */
public class ErrorKnowledgeService extends BaseRemote {

    /**
     * The wrong-question knowledge tree of the current course from catalogId (0 for the root),
     * depth levels down.
     */
    public static ErrowQuestionKnowledge getErrorKnowledge(int catalogId, int depth) throws BizException {
        int courseId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        BaseEntry<ErrowQuestionKnowledge> entry = getApi().getErrorKnowledge(courseId, catalogId, depth);
        entry.throwExceptionIfError();
        return entry.getData();
    }
}
