package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.FrameAction;
import com.up91.android.exercise.service.ad.PaperService;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * FrameAction that takes the answers the server holds for the given questions of a paper into the
 * local store.
 */
public class SubmitQuestionIdsAction implements FrameAction
{
    private int paperId;

    private ArrayList<Integer> questionIds;

    public SubmitQuestionIdsAction()
    {
    }

    public SubmitQuestionIdsAction(int paperId, ArrayList<Integer> questionIds)
    {
        this.paperId = paperId;
        this.questionIds = questionIds;
    }

    @Override
    public Serializable execute()
        throws Exception
    {
        return submitQuestionIds();
    }

    public Boolean submitQuestionIds()
        throws Exception
    {
        return PaperService.syncAnswers(paperId, questionIds);
    }
}
