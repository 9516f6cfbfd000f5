/*
 * Framework action that fetches a RefreshQuestion from RefreshQuestionRemote for a parent catalog,
 * depth and bank fixed at construction.
 */
package com.hy.up91.android.edu.request;

import com.hy.up91.android.edu.service.remote.RefreshQuestionRemote;
import com.nd.hy.android.hermes.assist.base.BizException;
import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.model.RefreshQuestion;

import java.io.Serializable;

public class RefreshQuestionAction implements FrameAction {

    private int parentCatalogId;
    private int depth;
    private int bankId;

    public RefreshQuestionAction() {

    }

    /**
     * Arguments reach getRefreshQuestion in this same order; the no-argument constructor sends
     * zero for all three.
     */
    public RefreshQuestionAction(int parentCatalogId, int depth, int bankId) {
        this.parentCatalogId = parentCatalogId;
        this.depth = depth;
        this.bankId = bankId;
    }

    @Override
    public Serializable execute() throws Exception {
        return refreshQuestion();
    }

    /**
     * Narrows the throws clause to BizException, while execute declares Exception.
     */
    public RefreshQuestion refreshQuestion() throws BizException {
        return RefreshQuestionRemote.getRefreshQuestion(parentCatalogId, depth, bankId);
    }
}
