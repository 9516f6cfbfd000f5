package com.hy.up91.android.edu.request;

import com.nd.hy.android.hermes.assist.base.BizException;
import com.hy.up91.android.edu.service.remote.ErrorKnowledgeService;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;

import java.io.Serializable;

public class FetchErrorKnowledgeAction implements FrameAction {

    private int questionId;
    private int courseId;

    public FetchErrorKnowledgeAction() {

    }

    public FetchErrorKnowledgeAction(int questionId, int courseId) {
        this.questionId = questionId;
        this.courseId = courseId;
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchErrorKnowledge();
    }

    /**
     * questionId comes before courseId, matching the constructor. This narrows the throws clause
     * to BizException, while execute declares Exception.
     */
    public ErrowQuestionKnowledge fetchErrorKnowledge() throws BizException {
        return ErrorKnowledgeService.getErrorKnowledge(questionId, courseId);
    }
}
