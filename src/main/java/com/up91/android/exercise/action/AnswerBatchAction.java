/*
 * Submits a batch of answers for one paper through PaperService.submitAnswers and returns its
 * Boolean result as the action's Serializable output.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.PaperService;
import com.up91.android.exercise.service.model.request.RequestAnswer;

import java.io.Serializable;
import java.util.ArrayList;

public class AnswerBatchAction implements FrameAction
{
    private int paperId;

    private ArrayList<RequestAnswer> answers;

    private boolean isFinal;

    private boolean isSync;

    public AnswerBatchAction()
    {
    }

    /**
     * The list is stored by reference and not copied, so any change the caller makes before
     * execute runs is included in the submission.
     */
    public AnswerBatchAction(int paperId, ArrayList<RequestAnswer> answers, boolean isFinal,
        boolean isSync)
    {
        this.paperId = paperId;
        this.answers = answers;
        this.isFinal = isFinal;
        this.isSync = isSync;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return submitAnswerBatch();
    }

    /**
     * isFinal and isSync are passed unchanged as the third and fourth arguments.
     */
    public Boolean submitAnswerBatch()
        throws Exception
    {
        return PaperService.submitAnswers(paperId, answers, isFinal, isSync);
    }
}
