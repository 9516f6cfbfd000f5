/*
 * Framework action that reads error-question knowledge data from ErrorKnowledgeService for one
 * catalog at a given depth. Both values are fixed when the action is built and are read again each
 * time execute runs.
 */
package com.hy.up91.android.edu.request;

import com.nd.hy.android.hermes.assist.base.BizException;
import com.hy.up91.android.edu.service.remote.ErrorKnowledgeService;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;

import java.io.Serializable;

public class FetchErrorKnowledgeAction implements FrameAction {

    /**
     * The no-argument constructor leaves both at zero, and that is what the service then receives.
     */
    private int catalogId;
    private int depth;

    public FetchErrorKnowledgeAction() {

    }

    public FetchErrorKnowledgeAction(int catalogId, int depth) {
        this.catalogId = catalogId;
        this.depth = depth;
    }

    @Override
    public Serializable execute() throws Exception {
        return fetchErrorKnowledge();
    }

    /**
     * catalogId comes before depth, matching the constructor. This narrows the throws clause
     * to BizException, while execute declares Exception.
     */
    public ErrowQuestionKnowledge fetchErrorKnowledge() throws BizException {
        return ErrorKnowledgeService.getErrorKnowledge(catalogId, depth);
    }
}
